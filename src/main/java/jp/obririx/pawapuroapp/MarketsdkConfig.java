/*
 * Supplies configuration values: two strings read from app resources and two fixed constants.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;
import android.content.res.Resources;

public class MarketsdkConfig {

	/* スキーム名の取得 */
	public static String GetSchemeString(Context context)
	{
		String scheme_name = null;

		// If the resource lookup throws, the stack trace is printed and null is returned.
		try {
			Resources res = context.getResources();
			scheme_name = res.getString(R.string.art_scheme);
		}
		 catch (Exception ex) {
			ex.printStackTrace();
		}

		return scheme_name;

	}

	/**
	 * Compile-time constant, so GetArtJumpEnable returns false on every call.
	 */
	private static final boolean ARTJUMP_ENABLE = false;
	public static boolean GetArtJumpEnable()
	{
		return ARTJUMP_ENABLE;
	}

	private static final String FOXJUMP_URL = "default";
	public static String GetFoxJumpUrl()
	{
		return FOXJUMP_URL;
	}

	/* Dynalyst Dmid の取得 */
	public static String GetDynalystDmid(Context context)
	{
		String dynalyst_dmid = null;

		try {
			Resources res = context.getResources();
			dynalyst_dmid = res.getString(R.string.dynalyst_dmid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return dynalyst_dmid;
	}
}
