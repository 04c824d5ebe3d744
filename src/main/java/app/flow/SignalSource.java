/*
 * Source exposing an enabled flag, a rate, a suspending state fetch and a logger.
 */
package app.flow;

public interface SignalSource {

    Boolean isEnabled();

    Double getRate();

    Object fetchState(c9.d_2 continuation);

    x9.a_2 getLogger();
}
