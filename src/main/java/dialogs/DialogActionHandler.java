/*
 * Fills a page template from ValdelixAgreement.agreementData by plain string replacement, loads it
 * into a WebView that is the dialog's only view, and links the page's script to an
 * AgreementJsBridge named ValdelixJSObject. The agree and cancel buttons both call forceEnd, which
 * reports the checkbox's name mapped to "true" or "false" through dialogForceEnd.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

import ads.util.AdUtils2;
import dialog.DialogFactory;
import valdelix.agreement.ValdelixAgreement;

/**
 * Builds the agreement dialog of type 2: one consent check with agree and cancel buttons.
 */
public final class DialogActionHandler implements DialogFactory {
    public final int kind;

    public DialogActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public AlertDialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = ValdelixAgreement.getTitle();
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        builder.setTitle(title);
        String pageTitle = ValdelixAgreement.getTitle();
        JSONObject messageData = ValdelixAgreement.agreementData;
        String message;
        // With no agreementData the message is empty; otherwise it is inserted into the page as
        // markup, not as plain text.
        if (messageData == null || (message = messageData.optString("message")) == null) {
            message = "";
        }

        // The answers stored so far, as a JSON object literal that is pasted into the script as
        // initvalues. setupFunc checks the box when its stored value is "true", 1 or true, clears
        // it for any other stored value, and leaves the BTNCHECKED default when there is no entry.
        String initValues = ValdelixAgreement.collectAgreementValues().toString();
        JSONObject footerData = ValdelixAgreement.agreementData;
        String footer;
        if (footerData == null || (footer = footerData.optString("footer")) == null) {
            footer = "";
        }

        // Placeholders are filled in stages: TITLE and MESSAGE here, the checkbox's name, text and
        // checked mark below, and INITVALUES, FOOTER and BUTTONLAYOUT while encoding. In the page,
        // changeButtonAttribute enables yes and disables no while c1 is checked, and does the
        // reverse otherwise, so exactly one button can be pressed.
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Acme CMP</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1rem;text-align: center;}.descpart {margin-bottom: 1rem;}.selectionpart {margin-top: 1rem;margin-bottom: 1rem;margin-left: 0.7rem;}.selectionpart .chkbtn {vertical-align: text-top;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: center;}.buttonpart .item {flex: 0 1 auto;margin-right: 0.5em;margin-left: 0.5em;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}.buttonpart .item button:disabled {background-color: silver;border-color: gray;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};function changeButtonAttribute () {var elm, elmy, elmn;elm = document.getElementById(\"c1\");elmy = document.getElementById(\"yes\");elmn = document.getElementById(\"no\");if (elm.checked) {elmy.disabled = false;elmn.disabled = true;} else {elmy.disabled = true;elmn.disabled = false;}}function forceEnd () {console.log(\"exec forceEnd\");var elm;var jsonobj = {};var jsonstr;elm = document.getElementById(\"c1\");if (elm.checked) {jsonobj[elm.name] = \"true\";} else {jsonobj[elm.name] = \"false\";}jsonstr = JSON.stringify(jsonobj);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log(\"exec setupFunc\");var elm;elm = document.getElementById(\"c1\");console.log(\"elm name : \" + elm.name + \" / elm type : \" + elm.type);elm.onchange = changeButtonAttribute;if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) &&(elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) &&(elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}}}changeButtonAttribute();elm = document.getElementById(\"yes\");elm.onclick = forceEnd;elm = document.getElementById(\"no\");elm.onclick = forceEnd;}window.addEventListener(\"load\", setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\"><tr><th class=\"chkbtn\"><input type=\"checkbox\" id=\"c1\" name=\"{BTNLABEL}\" value=\"true\" {BTNCHECKED} /></th><td class=\"item\"><label for=\"c1\">{BTNTEXT}</label></td></tr></table>{FOOTER}</div><div class=\"buttonpart\">{BUTTONLAYOUT}</div></div></body></html>".replace("{TITLE}", pageTitle).replace("{MESSAGE}", message);
        JSONObject buttonData = ValdelixAgreement.agreementData;
        // Without agreementData, the BTNLABEL, BTNTEXT and BTNCHECKED placeholders stay in the
        // page as literal text.
        if (buttonData != null) {
            String label = buttonData.optString("label");
            String defaultValue = ValdelixAgreement.agreementData.optString("defaultvalue");
            String explanation = ValdelixAgreement.agreementData.optString("explaination");
            String labeled;
            if (label != null) {
                labeled = html.replace("{BTNLABEL}", label);
            } else {
                labeled = html.replace("{BTNLABEL}", "");
            }

            String explained;
            if (explanation != null) {
                explained = labeled.replace("{BTNTEXT}", explanation);
            } else {
                explained = labeled.replace("{BTNTEXT}", "");
            }

            // Only the exact text "true" pre-checks the box; "TRUE", "1" or "" leave it unchecked.
            if (defaultValue.compareTo("true") == 0) {
                html = explained.replace("{BTNCHECKED}", "checked");
            } else {
                html = explained.replace("{BTNCHECKED}", "");
            }
        }

        // buildButtonsHtml must supply elements with the ids yes and no, which setupFunc and
        // changeButtonAttribute look up. Base64 lets loadData take the page without
        // percent-escaping its characters, and getBytes uses the platform charset, which on
        // Android is UTF-8 and matches the page's charset meta.
        String encoded = Base64.encodeToString(html.replace("{INITVALUES}", initValues).replace("{FOOTER}", footer).replace("{BUTTONLAYOUT}", ValdelixAgreement.buildButtonsHtml()).getBytes(), 1);
        webView.setId(1464156758);
        builder.setView(webView);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Created before the bridge, which holds the dialog so that dialogForceEnd can dismiss it.
        AlertDialog dialog = builder.create();
        // Without JavaScript setupFunc never runs, so neither button gets its click handler.
        settings.setJavaScriptEnabled(true);
        // Registered before loadData so that ValdelixJSObject exists when the loaded page's script
        // runs.
        webView.addJavascriptInterface(new AgreementJsBridge(dialog), "ValdelixJSObject");
        webView.loadData(encoded, "text/html", "base64");
        return dialog;
    }
}
