package ads.util;

/**
 * Receives a result; NoOpListener is the one that ignores it.
 */
public interface ResultListener {
}
