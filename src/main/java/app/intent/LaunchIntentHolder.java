/*
 * Pairs a launch Intent with a SessionState created fresh for each holder.
 */
package app.intent;

import android.content.Intent;

public final class LaunchIntentHolder {

    public final Intent intent;
    public final session.SessionState sessionState;

    public LaunchIntentHolder(Intent intent) {
        this.intent = intent;
        this.sessionState = new session.SessionState();
    }
}
