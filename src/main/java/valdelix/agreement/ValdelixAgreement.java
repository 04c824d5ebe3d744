/*
 * Holds the state of the consent dialog. It reads and writes a map of answers, stored AES-GCM
 * encrypted under a hashed preference key, and builds HTML for the dialog's questions and buttons
 * from the static agreementData configuration. When executeListener gets status 2, it reports the
 * stored answers to native code. Answers are saved as objects holding "value" and "time", and
 * collectAgreementValues flattens them back to plain key-to-value pairs. The HTML builders,
 * getTitle and getType all read the shared static agreementData and fall back to defaults when it
 * is null.
 */
package valdelix.agreement;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AesPrefsCrypto;
import app.valdelix.ValdelixClickStore;
import app.web.WebOverlayController;
import jp.obririx.pawapuroapp.BerettaJNI;
import logging.Logger2;
import messages.ErrorMapper;
import overlay.AgreementResultListener;

/**
 * The recommend SDK's consent (agreement) dialog data: its configuration, the answers stored
 * encrypted in the SDK's preferences, the dialog's HTML parts, and the report to the engine.
 */
public abstract class ValdelixAgreement {

	/**
	 * Dialog configuration read through the keys "buttonlayout", "agree", "cancel", "values",
	 * "title" and "type"; while it is null the builders return their defaults.
	 */
	public static JSONObject agreementData	= null;
	/**
	 * Only its null check is used here: executeListener does nothing while it is null.
	 */
	public static AgreementResultListener listener		= null;




	public final int kind;

	public ValdelixAgreement( int kind ){
		this.kind = kind;
	}



	/**
	 * Only logs the status; no state changes.
	 */
	public static void setStatus( int status ){
		Logger2.log("[ValdelixAgreementDialog] setStatus status = "+status);
	}

	/**
	 * Acts only when a listener is set and status is 2. It stores the flattened answers as JSON
	 * text in WebOverlayController.pageName, then looks up the answer named by the "label" field
	 * of WebOverlayController.pageParam.
	 */
	public static void executeListener( int status ){
		if( listener != null) {
			Logger2.log("[ValdelixAgreementDialog] executeListener status = "+status);

			if(status==2){
				String values = collectAgreementValues().toString();
				ErrorMapper.logWithValue("[ValdelixAgreementDialog] get = ", values);
				WebOverlayController.pageName = values;

				// Stays false if pageParam is not JSON, has no "label", or the answer under that
				// label is missing or not boolean; the native callback still runs with false.
				// Example: pageParam {"label":"ads"} with stored {"ads":true} gives true.
				boolean result = false;
				try {
					JSONObject paramobj = new JSONObject ( WebOverlayController.pageParam );
					String keyname = paramobj.getString("label");

					// pageName was just set to the collected answers, so this parses them back.
					JSONObject name = new JSONObject(WebOverlayController.pageName);
					result = name.getBoolean(keyname);
				}catch (JSONException e) {  }

				BerettaJNI.get().ValdelixCMPCallBack( WebOverlayController.pageName , result );
			}
		}
	}





	/**
	 * The same name serves as the source of the preference key (its SHA-256 hex) and as the
	 * encryption key label. A missing preference, failed decryption or invalid JSON all yield an
	 * empty object, so callers never get null.
	 */
	public static JSONObject loadAgreementData() {
		JSONObject data = new JSONObject();
		String dataStr;
		if( (dataStr = ValdelixClickStore.getPreference(null, AesPrefsCrypto.sha256Hex("ValdelixCommonAgreementData"))) != null ){
			if( (dataStr = AesPrefsCrypto.decryptAesGcm( "ValdelixCommonAgreementData", dataStr )) != null ){
				try {
					data = new JSONObject(dataStr);
					Logger2.log("[ValdelixAgreementDialog] get finish = "+dataStr);
				} catch (JSONException e) {
					Logger2.log("[ValdelixAgreementDialog] faild to get");
				}
			}else{
				Logger2.log("[ValdelixAgreementDialog] you may need to initialize valdelix before");
			}
		}else{
			Logger2.log("[ValdelixAgreementDialog] you may need to initialize valdelix before");
		}
		return data;
	}




	/**
	 * Merges value into the stored answers, then re-encrypts and rewrites the whole map. With
	 * onewise true, keys already stored are left unchanged and only new keys are added; with
	 * false, every given key overwrites the stored one.
	 */
	public static void savePreferences(JSONObject value, boolean onewise ){

		final JSONObject dataobj = loadAgreementData();
		final Iterator<String> keys = value.keys();


		long time1970 = System.currentTimeMillis();
		// Seconds since the epoch, recorded as "time"; for example, 5000 ms gives 5.
		long time = time1970/1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.JAPAN);
		String nowTime = sdf.format(time1970);

		while( keys.hasNext() ) {
			final String key = keys.next();
			final Object v;
			try {
				v = value.get(key);
			}catch(JSONException e) {
				ErrorMapper.logWithValue("[ValdelixAgreementDialog] value is null : ", key);
				continue;
			}

			// Plain values are wrapped as {"value": v, "time": seconds}, and JSONObject values are
			// stored as given. Example: {"ads":true} at 5000 ms is stored as
			// {"ads":{"value":true,"time":5}}.
			if(!onewise || dataobj.has(key)==false){
				JSONObject val = new JSONObject();
				try {
					if( v instanceof JSONObject ){
						val = (JSONObject)v;
					}else{
						val.put("value", v);
						val.put("time",  time);
					}
					dataobj.put(key,val);
				} catch (JSONException e) {
					ErrorMapper.logWithValue("[ValdelixAgreementDialog] failed to put value : ", key);
				}
			}
		}

		// The full map is written back even when no key was added or changed.
		final String jsonstring = dataobj.toString();
		String data = AesPrefsCrypto.encryptAesGcm("ValdelixCommonAgreementData", jsonstring);
		ValdelixClickStore.savePreference(null, AesPrefsCrypto.sha256Hex("ValdelixCommonAgreementData"), data);
		Logger2.log("[ValdelixAgreementDialog] recordPreference = "+jsonstring);


	}



	/**
	 * Invalid JSON is logged and nothing is written; otherwise every key is saved with overwrite
	 * (onewise false).
	 */
	public static void saveFromJson(String jsonstring){
		try {
			JSONObject json  = new JSONObject(jsonstring);
			savePreferences(json, false);
		}catch(JSONException e) {
			Logger2.log("[ValdelixAgreementDialog] faild to putByJson");
		}
	}


	/**
	 * Flattens the stored map. Object entries are replaced by their "value" and skipped if they
	 * lack one; non-object entries are copied as they are. Example:
	 * {"ads":{"value":true,"time":5},"n":1} gives {"ads":true,"n":1}.
	 */
	public static JSONObject collectAgreementValues( ){
		JSONObject data = loadAgreementData();
		JSONObject result = new JSONObject();

		final Iterator<String> keys = data.keys();
		while( keys.hasNext() ) {
			final String key = keys.next();
			Object v = null;
			try {
				v = data.get(key);
			}catch(JSONException e) {
				ErrorMapper.logWithValue("[ValdelixAgreementDialog] value is null : ", key);
				continue;
			}

			if( v instanceof JSONObject ){
				try {
					JSONObject jobj = (JSONObject)v;
					v = jobj.get("value");
				} catch (JSONException e1) {
					ErrorMapper.logWithValue("[ValdelixAgreementDialog] new format : value is null : ", key);
					continue;
				}
			}

			try {
				result.put( key, v );
			} catch (JSONException e) {
				ErrorMapper.logWithValue("[ValdelixAgreementDialog] failed to put return value : ", key);
			}
		}

		return result;
	}


	//------

	public static String buildButtonsHtml(){
		// Agree-first is the default order, and "reverse" swaps it. With no configuration, the
		// {BTNAGREE} and {BTNCANCEL} placeholders are returned unreplaced.
		String result1 = "<div class=\"item\"><button id=\"yes\" name=\"yes\">{BTNAGREE}</button></div><div class=\"item\"><button id=\"no\" name=\"no\">{BTNCANCEL}</button></div>"; //buttonlayout="normal"
		String result2 = "<div class=\"item\"><button id=\"no\" name=\"no\">{BTNCANCEL}</button></div><div class=\"item\"><button id=\"yes\" name=\"yes\">{BTNAGREE}</button></div>"; //buttonlayout="reverse"
		String html = result1;


		if(agreementData != null){

			String str_layout = agreementData.optString("buttonlayout");
			if (str_layout.compareTo("reverse") == 0) {
				html = result2;
			} else if (str_layout.compareTo("normal") == 0) {
				html = result1;
			}

		}
		if(agreementData == null){
			return html;
		}

		String agreestring = null;
		String cancelstring = null;


		// optString returns "" for a missing key, so a missing "agree" or "cancel" produces an
		// empty button label.
		agreestring = agreementData.optString("agree");
		cancelstring = agreementData.optString("cancel");

			if( agreestring!=null ) {
				html = html.replace("{BTNAGREE}", agreestring);
			}else {
				html = html.replace("{BTNAGREE}", "");
			}


			if( cancelstring!=null ) {
				html = html.replace("{BTNCANCEL}",  cancelstring);
			}else {
				html = html.replace("{BTNCANCEL}",  "");
			}

		return html;
	}





	/**
	 * Builds table rows for each object in "values". An item with an "explaination" array becomes
	 * one radio button per entry, all sharing name=label; otherwise it becomes one checkbox with
	 * value "true". A button is checked when its value equals "defaultvalue" and disabled when
	 * "type" is "constant".
	 */
	public static String buildQuestionsHtml(){
		final String itemAgreeHtml = "<tr><th class=\"chkbtn\"><input type=\"{BTNTYPE}\" id=\"{BTNID}\" name=\"{BTNLABEL}\" value=\"{BTNVALUE}\" {BTNCHECKED} {BTNDISABLE}></th><td class=\"item\"><label for=\"{BTNID}\">{BTNTEXT}</label></td></tr>";
		String subText = "";

		if (agreementData!=null) {
			JSONArray jsonval = agreementData.optJSONArray("values");
			if( jsonval != null ) {
				// Counts across all items, so the ids q1, q2, … are unique within the whole
				// fragment.
				int msgnum=1;
				final int typeNum = getType();
				String foreword = null;
				String afterword = null;
				for (int i=0; i< jsonval.length(); i++){
					JSONObject jsonobj = jsonval.optJSONObject(i);
					if( jsonobj != null ){
						// html of this item only; joined to the others with a separator row
						String itemText = "";
						String label = jsonobj.optString("label");
						String defaultvalue = jsonobj.optString("defaultvalue");
						String type = jsonobj.optString("type");
						String itemdata = jsonobj.optString("explaination");
						JSONArray itemList = jsonobj.optJSONArray("explaination");
						// Below type 3 these stay null and no message rows are emitted. From type
						// 3 on, each item reassigns them, and a missing key gives "", which still
						// emits an empty message row.
						if( typeNum >= 3){
							foreword = jsonobj.optString("foreword");
							afterword = jsonobj.optString("afterword");
						}

						if ( foreword!=null){
							String tmphtml = "<tr><td colspan=2>{MESSAGE}</td></tr>";
							itemText += "" + tmphtml.replace("{MESSAGE}",  foreword);
						}
						if (itemList != null) {
							for (int j=0; j<itemList.length(); j++){
								Logger2.log("radio loop");
								String itemname = itemList.optString(j);
								if(itemname != null){
									// Example: item
									// {"label":"ads","defaultvalue":"2","explaination":["Yes","No"]}
									// with msgnum 1 gives ids q1 (value 1) and q2 (value 2,
									// checked), leaving msgnum at 3.
									String btnLabel  = String.format("q%1d", msgnum);
									String btnValue = String.format("%1d", j+1);
									msgnum++;

									String itemHtml = itemAgreeHtml.replace("{BTNTYPE}",   "radio");
									itemHtml = itemHtml.replace("{BTNLABEL}",   label);
									itemHtml = itemHtml.replace("{BTNID}",      btnLabel);
									itemHtml = itemHtml.replace("{BTNVALUE}",   btnValue);
									itemHtml = itemHtml.replace("{BTNTEXT}",    itemname);

									if (defaultvalue.compareTo(btnValue) == 0) {
										itemHtml = itemHtml.replace("{BTNCHECKED}", "checked");
									} else {
										itemHtml = itemHtml.replace("{BTNCHECKED}", "");
									}
									if (type.compareTo("constant") == 0) {
										itemHtml = itemHtml.replace("{BTNDISABLE}", "disabled");
									} else {
										itemHtml = itemHtml.replace("{BTNDISABLE}", "");
									}
									itemText += itemHtml;
								}
							}
						} else if (itemdata != null) {
							// The explanation string becomes the label text of a single checkbox.
							String btnLabel = String.format("q%1d", msgnum);
							String btnValue = "true";
							msgnum++;

							String itemHtml = itemAgreeHtml.replace("{BTNTYPE}", "checkbox");
							itemHtml = itemHtml.replace("{BTNLABEL}", label);
							itemHtml = itemHtml.replace("{BTNID}", btnLabel);
							itemHtml = itemHtml.replace("{BTNVALUE}", btnValue);
							itemHtml = itemHtml.replace("{BTNTEXT}", itemdata);

							if (defaultvalue.compareTo(btnValue) == 0) {
								itemHtml = itemHtml.replace("{BTNCHECKED}", "checked");
							} else {
								itemHtml = itemHtml.replace("{BTNCHECKED}", "");
							}
							if (type.compareTo("constant") == 0) {
								itemHtml = itemHtml.replace("{BTNDISABLE}", "disabled");
							} else {
								itemHtml = itemHtml.replace("{BTNDISABLE}", "");
							}

							itemText += itemHtml;
						}
						if ( afterword!=null) {
							String tmphtml = "<tr><td colspan=2>{MESSAGE}</td></tr>";
							itemText += tmphtml.replace("{MESSAGE}", afterword);
						}


						// Puts a separator row between items but never before the first one.
						if (!(subText.length() <= 0))
						{
							subText += "<tr><th></th><td class=\"v-separator\">&nbsp;</td></tr>";
						}
						subText += itemText;

					}
				}
			}
		}

		return subText;
	}

	/**
	 * Returns "" both when there is no configuration and when "title" is absent.
	 */
	public static String getTitle(){
		if(agreementData == null){
			return "";
		}

		String sTitle = agreementData.optString("title");
		if(sTitle == null){
			return "";
		}

		return sTitle;
	}


	/**
	 * A numeric "type", as a number or numeric string, gives that number; missing, empty or
	 * non-numeric values give 1. Example: "3" gives 3, "abc" gives 1, and "0" falls through to
	 * parseInt and returns 0.
	 */
	public static int getType(){
		if(agreementData == null){
			return  1;
		}



		int dialogtype = 1;
		if ( agreementData.optInt("type")!=0 ) {
			dialogtype = agreementData.optInt("type");
		} else {
			String str_type = agreementData.optString("type");
			if(str_type.isEmpty()){
				return  1;
			}
			try {
				dialogtype = Integer.parseInt(str_type);
			} catch (NumberFormatException e) {
				return  1;
			}
		}

		return dialogtype;
	}




}
