/*
 * Rx mapping function that turns a BaseResponseBean into rs_success when its result is "success",
 * and into rs_fail otherwise.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.network.dallatia.base.BaseResponseBean;

import io.reactivex.rxjava3.functions.Function;

public final class ResponseToErrorCode implements Function {

    @Override
    public final Object apply(Object response) {
        // Calling equals on the literal makes a null result fall to rs_fail. Any other input type
        // throws ClassCastException.
        return "success".equals(((BaseResponseBean) response).getResult())
                ? RSDefine.RSErrorCode.rs_success
                : RSDefine.RSErrorCode.rs_fail;
    }

}
