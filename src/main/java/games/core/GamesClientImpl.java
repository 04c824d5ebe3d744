/*
 * Play Games client that adds a kind selector and a sync request to ApiClient. The static block
 * creates two Api descriptors once, each with a name, its own factory and its own consent
 * dispatcher. requestSync packs a callback, a fixed method key and an urgency flag into an
 * AdjustState call and passes it to execute, whose first argument depends on urgency.
 */
package games.core;

import android.content.Context;

import app.bridge.ConsentDispatcher;

import factory.ApiFactory;

import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;
import com.google.android.gms.internal.games_v2.zzq;

import shared.Api;

import api.ApiClient;
import api.ApiKey;
import api.ClientCallbacks;

import calls.AdjustState;

import tasks.PendingTask;

import keys.KeyHolder;

public final class GamesClientImpl extends ApiClient {
    public static final Api GAMES_API;
    public static final Api GAMES_CONNECT_API;

    static {
        ApiFactory apiFactory = new ApiFactory(5);
        ConsentDispatcher dispatcher = new ConsentDispatcher(4);
        GAMES_API = new Api("Games.API", apiFactory, dispatcher);
        ConsentDispatcher dispatcher2 = new ConsentDispatcher(4);
        GAMES_CONNECT_API = new Api("GamesConnect.API", new ApiFactory(6), dispatcher2);
    }

    public final int kind;

    public GamesClientImpl(Context context, PlayGamesAppShortcutsActivity parentActivity, Api api, ApiKey apiKey, ClientCallbacks clientCallbacks, int i) {
        super(context, parentActivity, api, apiKey, clientCallbacks);
        this.kind = i;
    }

    @Override
    public CallResult createCallResult() {
        // Only kind 0 reads apiKey, and both branches return the superclass result unchanged.
        switch (this.kind) {
            case 0:
                CallResult result = super.createCallResult();
                if (this.apiKey != null) {
                    KeyHolder holder = (KeyHolder) this.apiKey;
                }
                return result;
            default:
                return super.createCallResult();
        }
    }

    public final PendingTask requestSync(zzq callback, boolean urgent) {
        AdjustState b = AdjustState.builder();
        b.call = new Api(this, callback, 7, false);
        b.methodKey = 6737;
        b.urgent = urgent;
        AdjustState call = b.build();
        // The urgent flag is stored on the call and also picks execute's first argument: 1 when
        // urgent, 2 otherwise.
        if (urgent) {
            return execute(1, call);
        } else {
            return execute(2, call);
        }
    }
}
