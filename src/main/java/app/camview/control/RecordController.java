/*
 * Owns one native playback stream handle and its recording calls. The handle is assigned from
 * outside once rs_start_remote_playback succeeds. While the handle is 0, startRecord and
 * stopRecord return rs_fail without calling the SDK. statusCallback is handed to the SDK when
 * playback starts, and each status string it receives is re-emitted on the Android main thread to
 * a kind 0 PlaybackCallback, which reports to listener.
 */
package app.camview.control;

import callback.StatusCallback;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import record.RecordControl;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordController implements RecordControl {
    /**
     * PlaybackCallback casts this listener to PlaybackViewModel.RecordListener, so implementations
     * must be that type.
     */
    public interface Listener {
        void onPlayStarted();
    }

    public long handle = 0;
    public Listener listener;

    public final StatusCallback statusCallback = new StatusCallback() {
        @Override
        public void onStatus(String msg) {
            // Status messages from the SDK are handled on the main thread.
            Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaybackCallback(0, RecordController.this));
        }
    };

    @Override
    public RSDefine.RSErrorCode stopRecord() {
        if (handle != 0) {
            final int resultCode = JniHandler.rs_stop_record(handle);
            final RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.fromCode(resultCode);
            return errorCode;
        }

        return RSDefine.RSErrorCode.rs_fail;
    }

    public RSDefine.RSErrorCode startRecord(String localPath, String picturePath) throws JSONException {
        if (handle != 0) {
            JSONObject jsonObject = new JSONObject();
            // The SDK receives both paths in one JSON object, and the int it returns is mapped
            // through RSErrorCode.fromCode.
            jsonObject.put("file name", localPath);
            jsonObject.put("picture name", picturePath);
            int resultCode = JniHandler.rs_start_record(handle, jsonObject.toString());
            RSDefine.RSErrorCode code = RSDefine.RSErrorCode.fromCode(resultCode);
            return code;
        }
        return RSDefine.RSErrorCode.rs_fail;
    }
}
