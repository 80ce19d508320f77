/*
 * Resolves a stream type to an RSErrorCode and may throw JSONException.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSDefine;

import org.json.JSONException;

public interface StreamCodeResolver {
    RSDefine.RSErrorCode resolve(RSDefine.StreamType streamType) throws JSONException;
}
