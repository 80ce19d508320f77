/*
 * Stops a recording and, if the stop succeeds, publishes the recorded file at the head of the
 * shared file list. pendingPaths maps each controller to its output path and must hold that entry
 * before handleFileResult runs; otherwise a successful stop reports rs_fail.
 */
package app.support;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSDefine;

import record.RecordControl;

import java.io.File;
import java.util.HashMap;

public enum PlaybackHandleManager {
    INSTANCE;
    /**
     * Keys are the record controllers themselves: none overrides equals or hashCode.
     */
    public final HashMap<RecordControl, String> pendingPaths = new HashMap<>();

    public final RSDefine.RSErrorCode handleFileResult(RecordControl result) {
        // The recording is stopped before any lookup, so it ends even when the result is later
        // reported as rs_fail.
        RSDefine.RSErrorCode code = result.stopRecord();

        if (code == RSDefine.RSErrorCode.rs_success) {
            RecordControl key = result;

            String path =
                    pendingPaths.get(key);

            if (path == null)
                return RSDefine.RSErrorCode.rs_fail;

            File file = new File(path);
            // A missing or empty file has length 0 and is not listed, but its entry is still
            // removed.
            if (file.length() != 0L) {
                FileManagerRepository fileRepo =
                        FileManagerRepository.INSTANCE;

                FileItemData fileItem =
                        new FileItemData(file);

                // Inserting at index 0 keeps the newest recording first.
                fileRepo.files.add(0, fileItem);
            }
            // The entry is dropped only after a successful stop, so a failed stop keeps the path
            // for a retry.
            pendingPaths.remove(result);
        }
        return code;
    }
}
