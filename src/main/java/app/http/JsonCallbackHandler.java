/*
 * Turns a response body into a JSONObject and routes it to onSuccess or onFailure. postText parses
 * the text and dispatches code 0 with the object, or code 1 with {Throwable, JSONObject or null}.
 * handleMessage unpacks those codes; any other code, or an exception while unpacking or inside a
 * callback, reaches onFailure as an SdkError with code 3.
 */
package app.http;

import android.os.Message;

import com.google.android.gms.internal.measurement.SdkError;

import prewarm.HandlerBaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public abstract class JsonCallbackHandler extends HandlerBaseAdapter {
    public abstract void onFailure(Throwable errorThrowable, JSONObject data);

    public abstract void onSuccess(JSONObject data);

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public final void onCancelled() {

    }

    @Override
    public final void onSuccess() {

    }

    /**
     * Logs the full response text before rethrowing, so callers still receive the original
     * JSONException.
     */
    public static JSONObject parseJson(String responseString) throws JSONException {
        JSONObject json;
        try {
            json = new JSONObject(responseString);
        } catch (JSONException e) {
            Logger2.logError(e);
            Logger2.log("### json parse error. response=" + responseString + "###");
            throw e;
        }

        return json;
    }

    @Override
    public final void postText(String responseString) {
        try {
            JSONObject json = parseJson(responseString);
            dispatchMessage(obtainMessage(0, json));
        } catch (Exception e) {
            // The second parse separates two causes. When dispatch threw after a good parse, the
            // failure carries the parsed object. When the text is not JSON, the parse fails again
            // and the data is null.
            try {
                JSONObject json = parseJson(responseString);
                dispatchMessage(obtainMessage(1, new Object[]{e, json}));
            } catch (Exception e1) {
                dispatchMessage(obtainMessage(1, new Object[]{e1, null}));
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // An exception thrown by onSuccess is reported through onFailure as a new
                // SdkError, replacing the original exception.
                try {
                    final JSONObject data = (JSONObject) message.obj;
                    onSuccess(data);
                } catch (Exception e) {
                    final Throwable error = new SdkError("unknown message code (SUCCESS Exception)", 3);
                    onFailure(error, null);
                }
                break;
            case 1:
                try {
                    final Object[] objectArray = (Object[]) message.obj;
                    final Throwable errorThrowable = (Throwable) objectArray[0];
                    final Object dataObject = objectArray[1];
                    final JSONObject data = dataObject != null ? (JSONObject) dataObject : null;
                    onFailure(errorThrowable, data);

                } catch (Exception e) {
                    final Throwable error = new SdkError("unknown message code (FAILURE Exception)", 3);
                    onFailure(error, null);
                }
                break;
            default:
                final Throwable other = new SdkError("unknown message code (Other Reason)", 3);
                onFailure(other, null);
        }
    }
}
