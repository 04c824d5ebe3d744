/*
 * Builds the same kind of WebView dialog as DialogActionHandler and chooses the page by kind. Kind
 * 12 shows the question list with a single Close button. Any other kind, not only 13, shows the
 * questions followed by an optional foreword row and the consent checkbox, with the agree and
 * cancel buttons from buildButtonsHtml. Both pages report through AgreementJsBridge as
 * ValdelixJSObject, but at different times: the kind 12 page reports on load and on every change,
 * and the other page reports only when a button ends the dialog.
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
 * Builds the agreement dialog of type 1 (kind 12: the questions only) or type 3 (kind 13: the
 * questions and a consent check with agree and cancel buttons).
 */
public final class DialogEventHandler implements DialogFactory {
    public final int kind;

    public DialogEventHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public AlertDialog createDialog(Context context) {
        // Kind 12 builds the questions-only page; every other kind falls through to default.
        switch (this.kind) {
            case 12:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = ValdelixAgreement.getTitle();
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    builder.setTitle(title);
                    String titleHtml = ValdelixAgreement.getTitle();
                    JSONObject data = ValdelixAgreement.agreementData;
                    String footer = "";
                    String message;
                    // A null agreementData leaves message empty, and footer keeps its "" unless a
                    // footer value is found.
                    if (data == null || (message = data.optString("message")) == null) {
                        message = "";
                    }
                    // Ready-made question rows from buildQuestionsHtml fill the VALUES slot of the
                    // selection table; the page script walks every input element, so those inputs'
                    // names become the keys of the reported JSON.
                    String values = ValdelixAgreement.buildQuestionsHtml();
                    // The answers stored so far, pasted into the script as initvalues so that each
                    // input starts from them.
                    String initValues = ValdelixAgreement.collectAgreementValues().toString();
                    JSONObject footerSource = ValdelixAgreement.agreementData;
                    if (footerSource != null) {
                        String footerValue = footerSource.optString("footer");
                        if (footerValue != null) {
                            footer = footerValue;
                        }
                    }
                    // On load, setupFunc sets every input from initvalues. A checkbox is checked
                    // when the stored value and its own value are both true-like or both
                    // false-like, a radio when its value equals the stored one, and any other
                    // input takes the stored value. It attaches collectInputs to every change and
                    // calls it once while initFlag is true, which sends initAgreement, then clears
                    // initFlag so that later changes send recordAgreement. An unchecked checkbox
                    // reports the opposite of its value, e.g. "true" gives "false"; unchecked
                    // radios are skipped. Close sends an empty object.
                    String encoded = Base64.encodeToString("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Agreement Dialog</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1em;text-align: center;}.descpart {margin-bottom: 1em;}.selectionpart {margin-top: 1em;margin-bottom: 1em;margin-left: 0.7em;}.selectionpart .chkbtn {vertical-align: text-top;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: flex-end;}.buttonpart .item {flex: 0 1 auto;margin: 0;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};var initFlag = true;function collectInputs () {console.log(\"exec collectInputs\");var elm, elms;var jsonobj = {};var jsonstr;var i;elms = document.getElementsByTagName(\"input\");for (i=0;i<elms.length;i++) {elm = elms.item(i);if (elm.type == 'checkbox' || elm.type == 'radio') {if (!elm.checked) {if (elm.type == 'checkbox') {switch (elm.value) {case 'true':jsonobj[elm.name] = 'false';break;case 1:jsonobj[elm.name] = 0;break;case true:jsonobj[elm.name] = false;break;case 'false':jsonobj[elm.name] = 'true';break;case 0:jsonobj[elm.name] = 1;break;case false:jsonobj[elm.name] = true;break;}}continue;}}jsonobj[elm.name] = elm.value;}jsonstr = JSON.stringify(jsonobj);if (initFlag) {ValdelixJSObject.initAgreement(jsonstr);} else {ValdelixJSObject.recordAgreement(jsonstr);}}function forceEnd () {console.log(\"exec forceEnd\");var jsonobj = {};var jsonstr;jsonstr = JSON.stringify(jsonobj);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log(\"exec setupFunc\");var elm, elms;var i;elms = document.getElementsByTagName(\"input\");for (i=0;i<elms.length;i++) {elm = elms.item(i);console.log(\"elm name : \" + elm.name + \" / elm type : \" + elm.type);elm.onchange = collectInputs;if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) &&(elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) &&(elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}} else if (elm.type == 'radio') {if (elm.value == initvalues[elm.name]) {elm.checked = true;} else {elm.checked = false;}} else {elm.value = initvalues[elm.name];}}}collectInputs();elm = document.getElementById(\"close\");elm.onclick = forceEnd;initFlag = false;}window.addEventListener(\"load\", setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\">{VALUES}</table>{FOOTER}</div><div class=\"buttonpart\"><div class=\"item\"><button id=\"close\" name=\"close\">Close</button></div></div></div></body></html>"
                            .replace("{TITLE}", titleHtml).replace("{MESSAGE}", message).replace("{VALUES}", values)
                            .replace("{INITVALUES}", initValues).replace("{FOOTER}", footer).getBytes(), 1);
                    webView.setId(1464156758);
                    builder.setView(webView);
                    // Pinch zoom stays on while the on-screen zoom buttons are hidden.
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    // The dialog exists before the bridge is made, since the bridge dismisses it
                    // on Close.
                    AlertDialog dialog = builder.create();
                    webSettings.setJavaScriptEnabled(true);
                    // Added ahead of loadData so the name is there when setupFunc first calls
                    // initAgreement.
                    webView.addJavascriptInterface(new AgreementJsBridge(dialog), "ValdelixJSObject");
                    webView.loadData(encoded, "text/html", "base64");
                    return dialog;
                }
            default:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = ValdelixAgreement.getTitle();
                    WebView webView = new WebView(context);
                    WebSettings webSettings = webView.getSettings();
                    builder.setTitle(title);
                    String titleHtml = ValdelixAgreement.getTitle();
                    JSONObject data = ValdelixAgreement.agreementData;
                    String footer = "";
                    String message;
                    if (data == null || (message = data.optString("message")) == null) {
                        message = "";
                    }
                    // These reads don't guard against a null agreementData, so this branch needs
                    // it set; with it null they throw NullPointerException.
                    String label = ValdelixAgreement.agreementData.optString("label");
                    String defaultValue = ValdelixAgreement.agreementData.optString("defaultvalue");
                    String explanation = ValdelixAgreement.agreementData.optString("explaination");
                    String foreword = ValdelixAgreement.agreementData.optString("foreword");
                    // A non-null foreword becomes one row spanning both columns, placed above the
                    // checkbox row.
                    String forewordRow = foreword != null
                            ? AdUtils2.concat("", "", "<tr><td colspan=2>{MESSAGE}</td></tr>".replace("{MESSAGE}", foreword)) : "";
                    // String.replace swaps every occurrence, so both BTNID spots, the input's id
                    // and the label's for, become c1, the id that changeButtonAttribute looks up;
                    // the name comes from label and the shown text from explanation.
                    String checkboxRow = "<tr><th class=\"chkbtn\"><input type=\"{BTNTYPE}\" id=\"{BTNID}\" name=\"{BTNLABEL}\" value=\"{BTNVALUE}\" {BTNCHECKED} {BTNDISABLE}></th><td class=\"item\"><label for=\"{BTNID}\">{BTNTEXT}</label></td></tr>"
                            .replace("{BTNTYPE}", "checkbox").replace("{BTNLABEL}", label).replace("{BTNID}", "c1")
                            .replace("{BTNVALUE}", "true").replace("{BTNTEXT}", explanation);
                    // Only a defaultvalue of exactly "true" adds checked; "false", "" or "1" leave
                    // the box clear. BTNDISABLE is always emptied, so the box is never disabled.
                    String consentRows = forewordRow + (defaultValue.compareTo("true") == 0
                            ? checkboxRow.replace("{BTNCHECKED}", "checked")
                            : checkboxRow.replace("{BTNCHECKED}", "")).replace("{BTNDISABLE}", "");
                    // When these question rows aren't empty, a spacer row of class v-separator
                    // goes between them and the consent rows; with none, the consent rows stand
                    // alone in the table.
                    String values = ValdelixAgreement.buildQuestionsHtml();
                    String initValues = ValdelixAgreement.collectAgreementValues().toString();
                    JSONObject footerSource = ValdelixAgreement.agreementData;
                    if (footerSource != null) {
                        String footerValue = footerSource.optString("footer");
                        if (footerValue != null) {
                            footer = footerValue;
                        }
                    }
                    // setupFunc seeds inputs from initvalues as the kind 12 page does, but gives
                    // only checkboxes and radios the collectInputs listener. collectInputs records
                    // only those inputs and keeps the answers in currentvalues instead of sending
                    // them. c1 also drives changeButtonAttribute, which enables yes only while c1
                    // is checked and no only while it isn't. Either button calls forceEnd, which
                    // sends currentvalues through dialogForceEnd, so the bridge hears nothing
                    // before a button is pressed. buildButtonsHtml must supply the ids yes and no.
                    String encoded = Base64.encodeToString("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta http-equiv=\"content-type\" content=\"text/html\"><meta http-equiv=\"content-script-type\" content=\"text/javascript\"><meta http-equiv=\"content-style-type\" content=\"text/css\"><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0\"><title>Acme CMP</title><style type=\"text/css\">body {font-size: medium;line-height: 170%;font-family: \"Hiragino Kaku Gothic Pro\", Helvetica;text-size-adjust: 100%;-webkit-text-size-adjust: 100%;}.outframe {margin: 1em 12% 1em 12%;}.titlepart {font-weight: bold;margin-bottom: 1rem;text-align: center;}.descpart {margin-bottom: 1rem;}.selectionpart {margin-top: 1rem;margin-bottom: 1rem;margin-left: 0.7rem;}.selectionpart .chkbtn {vertical-align: text-top;padding-left: 1rem;}.selectionpart .v-separator {font-size: small;line-height: 100%;}input[type=\"radio\"], input[type=\"checkbox\"] {width: 20px;height: 20px;margin: 4px;}.buttonpart {display: flex;justify-content: center;}.buttonpart .item {flex: 0 1 auto;margin-right: 0.5em;margin-left: 0.5em;}.buttonpart .item button {font-size: medium;padding:0.3em;min-width: 5em;background-color: white;border-width: 1px;border-style: solid;border-color: black;border-radius: 5px;}.buttonpart .item button:disabled {background-color: silver;border-color: gray;}</style><script type=\"text/javascript\">var initvalues = {INITVALUES};var initFlag = true;var currentvalues;function changeButtonAttribute () {var elm, elmy, elmn;elm = document.getElementById('c1');elmy = document.getElementById('yes');elmn = document.getElementById('no');if (elm.checked) {elmy.disabled = false;elmn.disabled = true;} else {elmy.disabled = true;elmn.disabled = false;}}function collectInputs () {console.log('exec collectInputs');var elm, elms;var jsonobj = {};var jsonstr;var i;elms = document.getElementsByTagName('input');for (i=0;i<elms.length;i++) {elm = elms.item(i);if (elm.type == 'checkbox' || elm.type == 'radio') {if (!elm.checked) {if (elm.type == 'checkbox') {switch (elm.value) {case 'true':jsonobj[elm.name] = 'false';break;case 1:jsonobj[elm.name] = 0;break;case true:jsonobj[elm.name] = false;break;case 'false':jsonobj[elm.name] = 'true';break;case 0:jsonobj[elm.name] = 1;break;case false:jsonobj[elm.name] = true;break;}}continue;}jsonobj[elm.name] = elm.value;}}currentvalues = jsonobj;}function forceEnd () {console.log('exec forceEnd');var jsonstr;jsonstr = JSON.stringify(currentvalues);ValdelixJSObject.dialogForceEnd(jsonstr);}function setupFunc () {console.log('exec setupFunc');var elm, elms;var i;elms = document.getElementsByTagName('input');for (i=0;i<elms.length;i++) {elm = elms.item(i);console.log('elm name : ' + elm.name + ' / elm type : ' + elm.type);if (elm.type == 'checkbox' || elm.type == 'radio') {elm.addEventListener('change', collectInputs);}if (initvalues.hasOwnProperty(elm.name)) {if (elm.type == 'checkbox') {if ((initvalues[elm.name] === 'true' || initvalues[elm.name] == 1 || initvalues[elm.name] === true) && (elm.value === 'true' || elm.value == 1 || elm.value === true)) {elm.checked = true;} else if ((initvalues[elm.name] === 'false' || initvalues[elm.name] == 0 || initvalues[elm.name] === false) && (elm.value === 'false' || elm.value == 0 || elm.value === false)) {elm.checked = true;} else {elm.checked = false;}} else if (elm.type == 'radio') {if (elm.value == initvalues[elm.name]) {elm.checked = true;} else {elm.checked = false;}} else {elm.value = initvalues[elm.name];}}}collectInputs();changeButtonAttribute();elm = document.getElementById('c1');elm.addEventListener('change', changeButtonAttribute);elm = document.getElementById('yes');elm.addEventListener('click', forceEnd);elm = document.getElementById('no');elm.addEventListener('click', forceEnd);initFlag = false;}window.addEventListener('load', setupFunc);</script></head><body><div class=\"outframe\"><div class=\"titlepart\">{TITLE}</div><div class=\"descpart\">{MESSAGE}<table class=\"selectionpart\">{VALUES}</table>{FOOTER}</div><div class=\"buttonpart\">{BUTTONLAYOUT}</div></div></body></html>"
                            .replace("{TITLE}", titleHtml).replace("{MESSAGE}", message)
                            .replace("{VALUES}",
                            (values.length() > 0 ? values.concat("<tr><th></th><td class=\"v-separator\">&nbsp;</td></tr>")
                            : values).concat(consentRows)).replace("{INITVALUES}", initValues).replace("{FOOTER}", footer)
                            .replace("{BUTTONLAYOUT}", ValdelixAgreement.buildButtonsHtml()).getBytes(), 1);
                    webView.setId(1464156758);
                    builder.setView(webView);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    // Built before the bridge so that agree or cancel can dismiss it through
                    // dialogForceEnd.
                    AlertDialog dialog = builder.create();
                    webSettings.setJavaScriptEnabled(true);
                    // The page's script reaches the bridge under this name, so it must match
                    // ValdelixJSObject in the template.
                    webView.addJavascriptInterface(new AgreementJsBridge(dialog), "ValdelixJSObject");
                    // Base64 mode lets the page's quotes and percent signs pass through loadData
                    // unescaped.
                    webView.loadData(encoded, "text/html", "base64");
                    return dialog;
                }
        }
    }
}
