/*
 * Serves two RxJava roles, chosen by type. apply maps a response to rs_success only when its
 * result equals success, so a null result or any other text gives rs_fail. accept casts its value
 * to Throwable for type 1 and to an RSErrorCode for any other type, so a mismatched value throws
 * ClassCastException.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.network.dallatia.base.BaseResponseBean;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ResultHandler implements Function<BaseResponseBean<Void>, RSDefine.RSErrorCode>, Consumer<Object> {
    public final int type;

    public ResultHandler(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object obj) {
        // Neither the error (type 1) nor the result code is used any further.
        switch (type) {
            case 1: {
                Throwable error = (Throwable) obj;
                return;
            }
            default: {
                RSDefine.RSErrorCode code = (RSDefine.RSErrorCode) obj;
                return;
            }
        }
    }

    @Override
    public RSDefine.RSErrorCode apply(BaseResponseBean<Void> bean) {
        if (!"success".equals(bean.getResult())) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            return RSDefine.RSErrorCode.rs_success;
        }
    }
}
