/*
 * Constants shared across the package: two request codes, and the action and extra keys used to
 * pass messages and notification data in Intents.
 */
package jp.obririx.pawapuroapp;

public final class BerettaCommon {

	static final int				RC_REQUEST_PURCHASE = 2570;
    static final int				RC_REQUEST_SHOW_ACHIEVEMENT = 3000;

    static final String DISPLAY_MESSAGE_ACTION =	// Intent用メッセージ
            "jp.obririx.pawapuroapp.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE =				// Intent用インテント項目
            "message";
    static final String EXTRA_GCMMESSAGE =
            "GCMMESS";
    static final String EXTRA_NOTIFICATION_ID =		// Intent用通知項目
            "notification_id";
    static final String EXTRA_NOTIFICATION_MSG =	// Intent用通知項目
    		"notification_message";
	
}
