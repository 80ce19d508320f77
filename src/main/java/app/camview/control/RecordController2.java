/*
 * Wraps native recording and snapshot calls behind a handle. Each operation returns rs_fail
 * without touching native code while the handle is still 0. Requests are sent as small JSON
 * strings, and the native result codes are mapped to RSErrorCode.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

import record.RecordControl;

public final class RecordController2 implements RecordControl {

    /**
     * Starts at 0 and must be assigned from outside before any call can succeed.
     */
    public long nativeHandle = 0L;



    @Override
    public final RSDefine.RSErrorCode stopRecord() {
        return nativeHandle != 0L
                ? RSDefine.RSErrorCode.fromCode(JniHandler.rs_stop_record(nativeHandle))
                : RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * Sends {"picture name": pictureName}. The name is not validated here.
     */
    public final RSDefine.RSErrorCode capturePicture(String pictureName) throws JSONException {
        if (nativeHandle != 0L) {
            JSONObject json = new JSONObject();
            json.put("picture name", pictureName);
            return RSDefine.RSErrorCode.fromCode(JniHandler.rs_capture_picture(nativeHandle, json.toString()));
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * The file and picture names go in one JSON request, so the native call receives both
     * together.
     */
    public final RSDefine.RSErrorCode startRecord(String fileName, String pictureName) throws JSONException {
        if (nativeHandle != 0L) {
            JSONObject json = new JSONObject();
            json.put("file name", fileName);
            json.put("picture name", pictureName);
            return RSDefine.RSErrorCode.fromCode(JniHandler.rs_start_record(nativeHandle, json.toString()));
        }
        return RSDefine.RSErrorCode.rs_fail;
    }



}
