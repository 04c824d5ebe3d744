/*
 * Keeps a global registry of AdWebView stacks keyed by SdkType and searches across them. It can
 * find a view by its exact Activity class, gather every registered view, or post a ControllerTask
 * to the main thread for the first full-screen view found.
 */
package app.recommend;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import app.valdelix.web.ControllerTask;
import app.valdelix.web.SdkType;

public abstract class AdStackRegistry {

	/**
	 * This static map is shared across the process. The methods here only read it; pushing and
	 * popping views is done elsewhere.
	 */
	public static final HashMap<SdkType, Stack<AdWebView>> stacksByType = new HashMap<>();

	/**
	 * 指定したSdkTypeとActivityクラスに一致する AdWebView を検索して返す。<br>
	 *
	 * @param type      検索するのに使用する SdkType。<br>
	 * @param activity  検索するのに使用する Activity のクラス。<br>
	 *
	 * @return AdWebView 該当したものを返す。<br>
	 */
	public static AdWebView findByType(SdkType type, Class<?> activity) {
		// The class check uses ==, so an Activity subclass does not match. A Stack iterates from
		// bottom to top, so the earliest pushed match is returned.
		Stack<AdWebView> stack = stacksByType.get(type);
		if (stack != null) {
			for (AdWebView webView : stack) {
				if (webView.activity.getClass() == activity) {
					return webView;
				}
			}
		}
		return null;
	}

	/**
	 * すべてのスタックの中から fullScreen=true の AdWebView をひとつだけ取得して
	 * メインスレッドでタスクを実行する <br>
	 */
	public static void dispatchToFirstActive() {
		// The order across types follows HashMap iteration, so which full-screen view counts as
		// first is not fixed. Only one task is posted, and it runs later on the main looper.
		ArrayList<AdWebView> all = getAllInstances();
		for (AdWebView webView : all) {
			if (webView.fullScreen) {

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ControllerTask(webView, 1));
				break;
			}
		}
	}

	/**
	 * すべてのスタックからインスタンスをかき集めて返す<br>
	 */
	public static ArrayList<AdWebView> getAllInstances() {
		// The result is a new list on every call, so changing it does not affect the registered
		// stacks.
		ArrayList<AdWebView> v = new ArrayList<>();
		Stack<AdWebView> stack;
		for (Object o : stacksByType.values()) {
			stack = (Stack<AdWebView>) o;
			v.addAll(stack);
		}

		return v;
	}
}
