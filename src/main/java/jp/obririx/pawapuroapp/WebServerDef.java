package jp.obririx.pawapuroapp;

public final class WebServerDef {
	/** GAMESERVER */
	private static final String GAMESERVER = "game.example/asc/";
	
	/** INQUIRY_PAGE */
	private static final String INQUIRY_PAGE = "contact/contact.php";

	
	/**
	 * ゲームサーバのURLか判定
	 */
	public static final boolean isGameServerUrl(final String url){
		// Prefix test on scheme, host and path. The contact page is excluded even on the game server.
		return (url.indexOf(INQUIRY_PAGE) < 0
				&& (url.startsWith("http://" + GAMESERVER) || url.startsWith("https://" + GAMESERVER)));
	}
	
}
