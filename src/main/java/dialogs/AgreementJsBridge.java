/*
 * The page's script calls these methods, and each hands its JSON to ValdelixAgreement. Only
 * dialogForceEnd also sets status 2, runs the listener with 2 and dismisses the dialog given at
 * construction.
 */
package dialogs;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import valdelix.agreement.ValdelixAgreement;

/**
 * The agreement page's "ValdelixJSObject": its first answers are stored where none are stored
 * yet, later changes replace them, and the end of the dialog stores the final answers, reports
 * them to the engine and closes the dialog.
 */
public final class AgreementJsBridge {
    public final Dialog dialog;

    public AgreementJsBridge(Dialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void initAgreement(String json) {
        try {
            ValdelixAgreement.savePreferences(new JSONObject(json), true);
        } catch (JSONException e) {
            // Malformed JSON stores nothing and sets status -1 instead.
            ValdelixAgreement.setStatus(-1);
        }
    }

    @JavascriptInterface
    public void recordAgreement(String json) {
        ValdelixAgreement.saveFromJson(json);
    }

    @JavascriptInterface
    public void dialogForceEnd(String json) {
        // Answers are saved before the status is set and the listener runs, so the final answers
        // are stored by the time the listener is called.
        ValdelixAgreement.saveFromJson(json);
        ValdelixAgreement.setStatus(2);
        ValdelixAgreement.executeListener(2);
        dialog.dismiss();
    }
}
