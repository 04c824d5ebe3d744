/*
 * Written by AdjustIdListener and AdjustTrackingListener, which share one instance per activity.
 */
package tracking;

/**
 * The latest Adjust device id and session state, kept by the Adjust listeners. sessionState 2
 * means a session was tracked.
 */
public final class AdjustState {
	public String adid;
	public int sessionState;
}
