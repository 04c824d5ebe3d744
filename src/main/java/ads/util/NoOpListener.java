/*
 * ResultListener with no members of its own, so it relies on whatever defaults the interface
 * provides.
 */
package ads.util;

public final class NoOpListener implements ResultListener {}
