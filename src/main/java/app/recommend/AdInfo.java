/*
 * Holds one recommended ad. fromJson fills the public fields from a server JSON object, including
 * lists of alternative creative URLs and a nested external_ad_disp_mng block, and derives local
 * file names from those URLs. toJson then picks one creative from each list at random, creates a
 * new shared impression id and a tracking link, and writes a JSON string whose image URLs point
 * into the cache directory. PublishOver checks whether the current time lies between startDate and
 * endDate. toJson overwrites the single URL and file-name fields, so it relies on fromJson having
 * run first.
 */
package app.recommend;

import android.text.TextUtils;

import app.ads.AdvertisingIdHolder;
import app.ads.CacheManager;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.ValdeLixConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.ErrorMapper;
import logging.Logger2;

public final class AdInfo {
	public int adId = 0;
	public String genre = null;
	public String title = null;
	public String shortTitle = null;
	public String countryCode = null;
	public String categoryId = null;
	public String appliId = null;
	public String targetUrl = null;
	public String bannerIconUrl = null;

	public String bannerUrl = null;
	public String interstitialBannerUrl = null;
	public String bannerIconFileName = null;
	public String interstitialFileName = null;
	public String bannerFileName = null;
	public String description = null;
	public String introduction = null;
	public String indicator = null;
	public String carrier = null;
	public String pay = null;
	public String defaultScheme = null;
	public String defaultPackage = null;
	public String launchClass = null;
	public String incentiveType = null;
	public int readFlg = 0;
	public boolean primaryFlg = false;
	public int adType = 0;
	public String posterUrlRect = null;
	public String movieUrl = null;
	public String movieEndImgUrl = null;
	public String deleteFlg = null;
	public String popupImageUrl = null;
	public String lastUpdate = null;
	public String entryDate = null;
	public String saveTargetUrl = null;

	/**
	 * fromJson sets these only from non-empty JSON arrays, so when they are non-null each holds at
	 * least one entry. toJson picks one entry at random on every call.
	 */
	public String bannerUrlList[] = null;
	public String bannerIconUrlList[] = null;
	public String interstitialBannerUrlList[] = null;
	public String movieUrlList[] = null;
	public String posterUrlRectList[] = null;
	public String movieEndImgUrlList[] = null;

	/**
	 * These are the last path segments of the matching URL lists, in the same length and order.
	 * fromJson also copies the first entry into the single file-name field.
	 */
	public String bannerIconFileNames[] = null;
	public String bannerFileNames[] = null;
	public String interstitialFileNames[] = null;

	public double rate = 0.0;
	public int sortNo = 0;
	/**
	 * These are schedule strings from external_ad_disp_mng and default to empty. PublishOver
	 * compares startDate and endDate as plain text against the current time string.
	 */
	public String indicatorStartDate = "";
	public String startDate = "";
	public String endDate = "";
	public int specialFrameFlg = 0;
	public String indicatorEndDate = "";
	public int indicatorStatus = 0;
	public int targetingDispFlg = 0;
	public int withdrawalDispFlg = 0;
	public int adContentKind = 0;
	public int displayCount = 0;
	public int priority = 0;

	/**
	 * Empty or null input becomes the bare JSON literal null. Any other text is escaped and
	 * wrapped in double quotes by JSONObject.quote, so the result can be spliced straight into
	 * hand-built JSON.
	 */
	public static String quote(String s) {
		if (TextUtils.isEmpty(s)) return "null";
		return JSONObject.quote(s);
	}

	/**
	 * Returns a uniformly random element, or null for a null array. An empty array would make
	 * nextInt throw, which is why fromJson never stores empty lists.
	 */
	public static String pickRandom(String[] array) {
		if (array == null) return null;
		return array[new Random().nextInt(array.length)];
	}
	
	public final boolean PublishOver(){
		// The current time is built as the date string from ValdelixClickStore plus a space and
		// HH:mm:ss. The comparison below only orders correctly if startDate and endDate use the
		// same text layout.
		String nowDateTime = ValdelixClickStore.todayDateString() + " "
				+ new SimpleDateFormat("HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());

		// The comparison is lexicographic: the start must sort strictly before now, and the end at
		// or after now. If now is 12:00:00 on the end day and endDate ends 23:59:59, the ad is
		// still live. An empty endDate always sorts first, so it fails.
		if(startDate.compareTo(nowDateTime) < 0 && endDate.compareTo(nowDateTime) >= 0){
			// こっちの場合は掲載期間
			ValdelixClickStore.isPackageInstalled(defaultPackage);
		}else{
			Logger2.debug("ad_id " + adId + " : publication over");
			Logger2.debug("now : " + nowDateTime);
			Logger2.debug("start : " + startDate);
			Logger2.debug("end : " + endDate);
			return false;
		}
		return true;
	}
	
	/**
	 * Each call picks fresh random creatives, so two calls on the same ad can return different
	 * images. The call also replaces the global impression id.
	 */
	public final String toJson(int adModel, int displayNumber, String adLocation) {
		// A null list sets the field to null, replacing any single URL that fromJson read from
		// banner_url and similar keys.
		this.bannerIconUrl = pickRandom(bannerIconUrlList);
		this.bannerUrl = pickRandom(bannerUrlList);
		this.interstitialBannerUrl = pickRandom(interstitialBannerUrlList);

		// One index is used for both lists so the movie and its poster stay paired. It is drawn
		// below the shorter length, so lengths 3 and 2 give an index of 0 or 1.
		if (movieUrlList != null && posterUrlRectList != null) {
			int len = Math.min(movieUrlList.length, posterUrlRectList.length);
			int index = new Random().nextInt(len);
			movieUrl = movieUrlList[index];
			posterUrlRect = posterUrlRectList[index];
		}

		movieEndImgUrl = pickRandom(movieEndImgUrlList);

		// The file name is the text after the last slash, so ".../res/a.png" gives "a.png". split
		// drops trailing empty parts, so a trailing slash yields the previous segment.
		if (bannerIconUrl != null) {
			String str[] = bannerIconUrl.split("/");
			bannerIconFileName = str[str.length - 1];
		}

		if (bannerUrl != null) {
			String str[] = bannerUrl.split("/");
			bannerFileName = str[str.length - 1];
		}

		if (interstitialBannerUrl != null) {
			String str[] = interstitialBannerUrl.split("/");
			interstitialFileName = str[str.length - 1];
		}
		String saveTargetUrlFileName = saveTargetUrl;

		// This static id is shared with RecommendAdManager and is replaced on every call. The link
		// below and any later reader see only the latest value.
		RecommendAdManager.impressionId = UUID.randomUUID().toString();

		// This local shadows the field of the same name, so toJson never changes the stored
		// targetUrl. If encoding fails, target_url is empty and quote turns it into null.
		String targetUrl = "";
		try {
			boolean b = ValdelixClickStore.isPackageInstalled(defaultPackage);
			// This is true only when tracking is not limited and a non-empty adLocation is
			// configured. It selects which base URLs are used and whether user fields are added.
			boolean not_adtracking_limited = !AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation);
			// One of four ErrorMapper URLs is chosen, depending on two things: whether the package
			// is installed and the tracking state above.
			String main = b ? (not_adtracking_limited ? ErrorMapper.getUrl(23) : ErrorMapper.getUrl(24)) : (not_adtracking_limited ? ErrorMapper.getUrl(21) : ErrorMapper.getUrl(22));
			String sub = not_adtracking_limited ? ErrorMapper.getUrl(45) : ErrorMapper.getUrl(46);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("&ad_id_from=").append(RecommendAdManager.adId).append("&ad_id_to="
			).append(adId).append("&is_sdk=").append("1").append("&ad_type="
			).append(adType).append("&ad_model=").append(adModel).append("&system="
			).append("ad").append("&impression_id=").append(RecommendAdManager.impressionId	).append("&ad_location=").append(adLocation).append("&appli_id_to="
			).append(appliId);
			// The country_code and user_id pair is appended only when not_adtracking_limited is
			// false. The commonParams block below follows the same rule.
			if (!not_adtracking_limited) {
			stringBuilder.append("&country_code=").append(ValdeLixConfig.appId).append("&user_id=").append(ValdeLixConfig.getUserId());
			}
			// The creative id follows adType: 2 gives the banner file name, 3 gives the icon file
			// name, and any other value gives the interstitial file name.
			String str = adType == 2 ? bannerFileName : adType == 3 ? bannerIconFileName	: interstitialFileName;
			stringBuilder.append("&creative_id=").append(str).append("&display_number=").append(displayNumber).append("&incentive_type="
			).append(incentiveType);
			stringBuilder.append(b ? "&install_flg=1" : "&install_flg=0");
			stringBuilder.append("&default_package=").append(defaultPackage);
			if (!not_adtracking_limited) {
			if (ValdeLixConfig.commonParams != null) {
				for (String key : ValdeLixConfig.commonParams.keySet()) {
					if (key != null && ValdeLixConfig.commonParams.get(key) != null) {
						stringBuilder.append("&").append(key).append("=").append(ValdeLixConfig.commonParams.get(key));
					}
				}
			}}
			// The parameter string begins with "&", which URLEncoder turns into %26. The
			// parameters are therefore carried inside the suburl value, not as separate query
			// parameters of the link.
			targetUrl = "valdelix://ext-app:80/send?url=" + URLEncoder.encode(main, "UTF-8") + "&suburl=" + URLEncoder.encode(sub, "UTF-8") + URLEncoder.encode(stringBuilder.toString(), "UTF-8");
			Logger2.debug("Create Link URL : " + targetUrl);
			Logger2.debug("Create Link MAIN : " + main);
			Logger2.debug("Create Link SUB : " + sub);
			Logger2.debug("Create Link PARAM : " + stringBuilder);
		} catch (UnsupportedEncodingException e) {
			Logger2.debug("########## Error : URL Encode Error. ##########");
			Logger2.error(e);
		}

		String bannerUrlStr = "file://" + CacheManager.cacheDir + "/res/"
				+ bannerFileName;
		String bannerLandscapeUrlStr = "file://" + CacheManager.cacheDir
				+ "/res/" + interstitialFileName;
		String bannerIconUrlStr = "file://" + CacheManager.cacheDir + "/res/"
				+ bannerIconFileName;

		// The JSON is assembled by hand, so every string must go through quote to get escaping and
		// the null literal. Numbers and booleans are appended raw.
		StringBuilder builder = new StringBuilder("{");

		builder.append("\"pay\":").append(quote(this.pay));
		builder.append(",\"banner_icon_url\":").append(quote(bannerIconUrlStr));
		builder.append(",\"creative_id\":").append(quote(posterUrlRect));
		builder.append(",\"read_flg\":").append(this.readFlg);
		builder.append(",\"default_package\":").append(quote(defaultPackage));
		builder.append(",\"default_scheme\":").append(quote(defaultScheme));
		builder.append(",\"ad_type\":").append(this.adType);
		builder.append(",\"poster_url_rect\":").append(quote(posterUrlRect));
		builder.append(",\"primary_flg\":").append(primaryFlg);
		builder.append(",\"movie_url\":").append(quote(movieUrl));
		builder.append(",\"indicator\":").append(quote(indicator));
		builder.append(",\"genre\":").append(quote(genre));
		builder.append(",\"target_url\":").append(quote(targetUrl));
		builder.append(",\"priority\":").append(priority);
		builder.append(",\"delete_flg\":").append(quote(deleteFlg));
		builder.append(",\"incentive_type\":").append(quote(incentiveType));
		builder.append(",\"popup_image_url\":").append(quote(popupImageUrl));
		builder.append(",\"banner_url\":").append(quote(bannerUrlStr));
		builder.append(",\"last_update\":").append(quote(lastUpdate));
		builder.append(",\"interstitial_banner_url\":").append(
				quote(bannerLandscapeUrlStr));
		builder.append(",\"entry_date\":").append(quote(entryDate));
		builder.append(",\"category_id\":").append(quote(categoryId));
		builder.append(",\"appli_id\":").append(quote(appliId));
		builder.append(",\"ad_id\":").append(adId);
		builder.append(",\"category_id\":").append(quote(categoryId));
		// Installation is checked again here, and the flag is written as the quoted string "1" or
		// "0".
		builder.append(",\"install_flg\":").append(
				ValdelixClickStore.isPackageInstalled(defaultPackage) ? quote("1")
						: quote("0"));
		builder.append(",\"country_code\":").append(quote(this.countryCode));
		builder.append(",\"launch_class\":").append(quote(launchClass));
		builder.append(",\"movie_end_img_url\":").append(
				quote(movieEndImgUrl));
		builder.append(",\"save_target_url\":").append(
				quote(saveTargetUrlFileName));
		builder.append(",\"carrier\":").append(quote(carrier));
		builder.append(",\"title\":").append(quote(title));
		builder.append(",\"short_title\":").append(quote(shortTitle));
		builder.append(",\"description\":").append(quote(description));
		builder.append(",\"introduction\":").append(quote(introduction));

		// The schedule fields are nested under external_ad_disp_mng, which mirrors the block that
		// fromJson reads.
		builder.append(",\"external_ad_disp_mng\":");

		builder.append("{");

		builder.append("\"sort_no\":").append(this.sortNo);
		builder.append(",\"special_frame_flg\":").append(
				this.specialFrameFlg);
		builder.append(",\"start_date\":").append(quote(this.startDate));
		builder.append(",\"end_date\":").append(quote(this.endDate));
		builder.append(",\"indicator_start_date\":").append(
				quote(this.indicatorStartDate));
		builder.append(",\"indicator_end_date\":").append(
				quote(this.indicatorEndDate));
		builder.append(",\"indicator_status\":").append(
				this.indicatorStatus);
		builder.append(",\"ad_content_kind\":").append(
				this.adContentKind);

		builder.append("}");

		builder.append("}");

		return builder.toString();
	}

	/**
	 * Each key that is present overwrites its field, and missing keys keep the current value.
	 * Returns false on the first JSONException, with fields set before that point left in place.
	 */
	public final boolean fromJson(JSONObject jsonObject) {

		try {
			if (jsonObject.has("ad_id")) {
				adId = jsonObject.optInt("ad_id");
			}

			if (jsonObject.has("genre")) {
				genre = jsonObject.getString("genre");
			}

			if (jsonObject.has("title")) {
				title = jsonObject.getString("title");
			}

			if (jsonObject.has("short_title")) {
				shortTitle = jsonObject.getString("short_title");
			}

			if (jsonObject.has("country_code")) {
				countryCode = jsonObject.getString("country_code");
			}

			if (jsonObject.has("category_id")) {
				categoryId = jsonObject.getString("category_id");
			}

			if (jsonObject.has("appli_id")) {
				appliId = jsonObject.getString("appli_id");
			}

			if (jsonObject.has("target_url")) {
				targetUrl = jsonObject.getString("target_url");
			}

			if (jsonObject.has("banner_icon_url")) {
				bannerIconUrl = jsonObject.getString("banner_icon_url");
			}

			if (jsonObject.has("banner_url")) {
				bannerUrl = jsonObject.getString("banner_url");
			}

			if (jsonObject.has("interstitial_banner_url")) {
				interstitialBannerUrl = jsonObject
						.getString("interstitial_banner_url");
			}

			if (jsonObject.has("description")) {
				description = jsonObject.getString("description");
			}

			if (jsonObject.has("introduction")) {
				introduction = jsonObject.getString("introduction");
			}
			
			if (jsonObject.has("indicator")) {
				indicator = jsonObject.getString("indicator");
			}

			if (jsonObject.has("carrier")) {
				carrier = jsonObject.getString("carrier");
			}

			if (jsonObject.has("pay")) {
				pay = jsonObject.getString("pay");
			}

			if (jsonObject.has("default_scheme")) {
				defaultScheme = jsonObject.getString("default_scheme");
			}

			if (jsonObject.has("default_package")) {
				defaultPackage = jsonObject.getString("default_package");
			}

			if (jsonObject.has("launch_class")) {
				launchClass = jsonObject.getString("launch_class");
			}

			if (jsonObject.has("incentive_type")) {
				incentiveType = jsonObject.getString("incentive_type");
			}


			if (jsonObject.has("read_flg")) {
				readFlg = jsonObject.optInt("read_flg");
			}

			if (jsonObject.has("primary_flg")) {
				// getBoolean throws if the value is neither a boolean nor the string true or
				// false, and that ends the whole parse with false.
				primaryFlg = jsonObject.getBoolean("primary_flg");
			}

			if (jsonObject.has("ad_type")) {
				adType = jsonObject.optInt("ad_type");
			}

			if (jsonObject.has("poster_url_rect")) {
				posterUrlRect = jsonObject.getString("poster_url_rect");
			}

			if (jsonObject.has("movie_url")) {
				movieUrl = jsonObject.getString("movie_url");
			}

			if (jsonObject.has("movie_end_img_url")) {
				movieEndImgUrl = jsonObject.getString("movie_end_img_url");
			}

			if (jsonObject.has("delete_flg")) {
				deleteFlg = jsonObject.getString("delete_flg");
			}

			if (jsonObject.has("popup_image_url")) {
				popupImageUrl = jsonObject.getString("popup_image_url");
			}

			if (jsonObject.has("last_update")) {
				lastUpdate = jsonObject.getString("last_update");
			}

			if (jsonObject.has("entry_date")) {
				entryDate = jsonObject.getString("entry_date");
			}

			if (jsonObject.has("save_target_url")) {
				saveTargetUrl = jsonObject.getString("save_target_url");
			}

			if (jsonObject.has("rate")) {
				rate = jsonObject.optDouble("rate");
			}

			// A list is only replaced when its array has at least one element, so an empty array
			// keeps the previous list. That keeps pickRandom and nextInt safe.
			if (jsonObject.has("banner_url_list")) {
				if (jsonObject.getJSONArray("banner_url_list").length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("banner_url_list");
					bannerUrlList = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						bannerUrlList[i] = array.getString(i);
					}
				}
			}

			if (jsonObject.has("banner_icon_url_list")) {
				if (jsonObject.getJSONArray("banner_icon_url_list").length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("banner_icon_url_list");
					bannerIconUrlList = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						bannerIconUrlList[i] = array.getString(i);
					}
				}
			}

			if (jsonObject.has("interstitial_banner_url_list")) {
				if (jsonObject.getJSONArray("interstitial_banner_url_list")
						.length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("interstitial_banner_url_list");
					interstitialBannerUrlList = new String[array
							.length()];

					for (int i = 0; i < array.length(); i++) {
						interstitialBannerUrlList[i] = array
								.getString(i);
					}
				}
			}

			if (jsonObject.has("movie_url_list")) {
				if (jsonObject.getJSONArray("movie_url_list").length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("movie_url_list");
					movieUrlList = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						movieUrlList[i] = array.getString(i);
					}
				}
			}

			if (jsonObject.has("poster_url_rect_list")) {
				if (jsonObject.getJSONArray("poster_url_rect_list").length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("poster_url_rect_list");
					posterUrlRectList = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						posterUrlRectList[i] = array.getString(i);
					}
				}
			}

			if (jsonObject.has("movie_end_img_url_list")) {
				if (jsonObject.getJSONArray("movie_end_img_url_list").length() >= 1) {
					JSONArray array = jsonObject
							.getJSONArray("movie_end_img_url_list");
					movieEndImgUrlList = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						movieEndImgUrlList[i] = array.getString(i);
					}
				}
			}

			// The file-name arrays are derived from the final URL lists. The file name from the
			// first URL becomes the default until toJson picks a random one.
			if (bannerIconUrlList != null) {
				bannerIconFileNames = new String[bannerIconUrlList.length];
				for(int i = 0 ; i < bannerIconUrlList.length ; i++){
					String str[] = bannerIconUrlList[i].split("/");
					bannerIconFileNames[i] = str[str.length - 1];
				}
				bannerIconFileName = bannerIconFileNames[0];
			}

			if (bannerUrlList != null) {
				bannerFileNames = new String[bannerUrlList.length];
				for(int i = 0 ; i < bannerUrlList.length ; i++){
					String str[] = bannerUrlList[i].split("/");
					bannerFileNames[i] = str[str.length - 1];
				}
				bannerFileName = bannerFileNames[0];
			}

			if (interstitialBannerUrlList != null) {
				interstitialFileNames = new String[interstitialBannerUrlList.length];
				for(int i = 0 ; i < interstitialBannerUrlList.length ; i++){
					String str[] = interstitialBannerUrlList[i].split("/");
					interstitialFileNames[i] = str[str.length - 1];
				}
				interstitialFileName = interstitialFileNames[0];
			}
			
			// This key is read without a has check, so a missing external_ad_disp_mng block throws
			// and makes fromJson return false. By then every top-level field has already been set.
			JSONObject obj = jsonObject.getJSONObject("external_ad_disp_mng");

			if (obj.has("sort_no")) {
				sortNo = obj.optInt("sort_no");
			}

			if (obj.has("special_frame_flg")) {
				specialFrameFlg = obj.optInt("special_frame_flg");
			}

			if (obj.has("indicator")) {
				String tmp = obj.getString("indicator");

			}

			if (obj.has("start_date")) {
				startDate = obj.getString("start_date");
			}

			if (obj.has("end_date")) {
				endDate = obj.getString("end_date");
			}

			if (obj.has("indicator_start_date")) {
				indicatorStartDate = obj.getString("indicator_start_date");
			}

			if (obj.has("indicator_end_date")) {
				indicatorEndDate = obj.getString("indicator_end_date");
			}

			if (obj.has("indicator_status")) {
				indicatorStatus = obj.optInt("indicator_status");
			}

			if (obj.has("targeting_disp_flg")) {
				targetingDispFlg = obj.optInt("targeting_disp_flg");
			}

			if (obj.has("withdrawal_disp_flg")) {
				withdrawalDispFlg = obj.optInt("withdrawal_disp_flg");
			}
			
			if (obj.has("movie_voice_flg")) {
				obj.optInt("movie_voice_flg");
			}
			
			if (obj.has("ad_content_kind")) {
				adContentKind = obj.optInt("ad_content_kind");
			}

		} catch (JSONException e) {
			Logger2.error(e);
			return false;
		}
		return true;
	}
}
