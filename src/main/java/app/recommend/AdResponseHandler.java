/*
 * Logs the outcome of a JSON request. onSuccess checks error_code and prints the whole response,
 * and onFailure logs the response and the throwable. The variant given at construction selects the
 * switch branch, but default shares its branch with 0 and 1, so every value behaves the same.
 */
package app.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.JsonCallbackHandler;

import logging.Logger2;

public final class AdResponseHandler extends JsonCallbackHandler {

    public final int variant;

    public AdResponseHandler(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        switch (variant) {
            default:
            case 0:
            case 1: {
                try {
                    // getString throws when error_code is missing, which lands in the catch and
                    // logs the second error message instead of either outcome.
                    String errorCode = json.getString("error_code");
                    // Only this exact string counts as success; any other code, including an empty
                    // one, logs the first error message.
                    if ("100000000".equals(errorCode)) {
                        Logger2.log("########## Success : L-12 Success. ##########");
                    } else {
                        Logger2.log("########## Error 1 : L-12 Error. ##########");
                    }
                    // toString(4) pretty-prints with four-space indentation and can itself throw
                    // JSONException.
                    Logger2.log(json.toString(4));

                } catch (JSONException e) {
                    Logger2.log("########## Error 2 : L-12 Error. ##########");
                    Logger2.error(e);
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(Throwable th, JSONObject json) {
        switch (variant) {
            default:
            case 0:
            case 1: {
                Logger2.log("########## Error 3 : L-12 Error. ##########");
                // String.valueOf lets a null response be logged as the text null instead of
                // throwing.
                Logger2.log(String.valueOf(json));
                Logger2.error(th);
                break;
            }
        }
    }

}
