/*
 * The callback for one batch of application ids. Each success either ends the chain or posts the
 * next batch through the manager, passing on the same list and observer, so the batches run one
 * after another until the list is empty.
 */
package app.applist;

import java.util.ArrayList;

import org.json.JSONObject;

import app.http.JsonCallbackHandler;
import app.reward.RewardManager;
import valdelix.ValdelixTaskObserver;

/**
 * Answer to one batch of the application id list: sends the ids still left, ten at a time, and
 * tells the observer when all are sent or a batch fails.
 */
public final class AppliListCallback extends JsonCallbackHandler {
    public final RewardManager manager;
    public final ArrayList<String> remaining;
    public final ValdelixTaskObserver observer;

    public AppliListCallback(RewardManager manager, ArrayList<String> remaining, ValdelixTaskObserver observer) {
        this.manager = manager;
        this.remaining = remaining;
        this.observer = observer;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // This checks the same list object handed to postAppliIds, so the chain ends only once
        // that list has been emptied.
        if (remaining.isEmpty()) {
            // Only the last batch's response reaches the observer.
            observer.onResult(data);
        } else {
            manager.postAppliIds(remaining, observer);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject data) {
        // A failed batch ends the chain, and any ids still in the list are not sent.
        observer.onFailure(error);
    }
}
