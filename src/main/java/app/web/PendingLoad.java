/*
 * Pairs a PrefStore with a URL string in two final fields that only the constructor sets.
 */
package app.web;

import games.core.PrefStore;

public final class PendingLoad {
    public final PrefStore callback;
    public final String url;

    public PendingLoad(PrefStore prefStore, String string2) {
        this.callback = prefStore;
        this.url = string2;
    }
}
