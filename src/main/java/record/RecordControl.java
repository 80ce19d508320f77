/*
 * Interface for a player whose recording can be stopped, returning an RSDefine error code.
 */
package record;

import com.dallatia.camviewplus.tv.model.data.RSDefine;

/**
 * A player that can record to a file: stopRecord ends the recording and gives the SDK's result.
 */
public interface RecordControl {
    RSDefine.RSErrorCode stopRecord();
}
