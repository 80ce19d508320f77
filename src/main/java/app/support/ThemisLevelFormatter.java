/*
 * Holds small string and level helpers and also serves as an RxJava callback. As a Function it
 * maps a BaseResponseBean to rs_success when its result is exactly "success" and to rs_fail
 * otherwise. As a Consumer it accepts an error and takes no action on it.
 */
package app.support;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.network.dallatia.base.BaseResponseBean;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ThemisLevelFormatter implements Function, Consumer {

    /** Always throws a NullPointerException */
    public static void throwStub(
            Object value,
            int first,
            int second,
            int third
    ) {
        throw null;
    }

        /** Concatenates three strings */
        public static String t5SyntheticStringIntermediate(String first, String second, String third){
            return new StringBuilder(first)
                    .append(second)
                    .append(third)
                    .toString();
        }

        /** Concatenates two strings into a builder */
        public static StringBuilder concatToBuilder(String first, String second){
            return new StringBuilder()
                    .append(first)
                    .append(second);
        }

            /**
             * Levels 1, 2 and 3 map to "LOW", "MID" and "HIGH"; any other value throws a
             * NullPointerException through throw null.
             */
            public static String levelName(int level) {
                if (level == 1) {
                    return "LOW";
                }
                if (level == 2) {
                    return "MID";
                }
                if (level != 3) {
                    throw null;
                }
                return "HIGH";
            }

    @Override
    public Object apply(Object json) {
        // The match is case-sensitive, and a null result gives rs_fail; an input that is not a
        // BaseResponseBean throws ClassCastException.
        return "success"
                .equals(
                        ((BaseResponseBean) json).getResult()
                )
                ? RSDefine.RSErrorCode.rs_success
                : RSDefine.RSErrorCode.rs_fail;
    }

    @Override
    public void accept(Object error) {
        // The error is cast and then ignored, so a non-Throwable argument throws
        // ClassCastException.
        Throwable e = (Throwable) error;
    }
}
