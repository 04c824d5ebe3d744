/*
 * Callbacks that deliver Applilink screen events to the host; every event except onDismissed
 * carries the ListenerContainer that describes the screen.
 */
package app.valdelix.web;

/**
 * ValdelixListenerインターフェース。<br>
 * Applilinkで起きたことを取得する。<br>
 *
 */

public interface ValdelixListener {

	void onLoaded(ListenerContainer openInfo);

	void onResponseError(ListenerContainer appliInfo, int resultCode, String responseString);

	/**
	 * 画面が表示された時にコールされる
	 * @param openInfo Applilink画面表示情報オブジェクト
	 */
	void onOpened(ListenerContainer openInfo);

	void onClosed(ListenerContainer openInfo);

	void onFailed(ListenerContainer openInfo, final int error, final String errorMessage, final Throwable cause);


	void onDismissed();

}
