/*
 * Unpacks a Dispatcher's primary and secondary values into a typed profile and its name.
 */
package app.bridge;

import app.support.Dispatcher;

public final class LabeledProfile {
    public final Profile profile;
    public final String name;

    public LabeledProfile(Dispatcher dispatcher) {
        this.profile = (Profile) dispatcher.primary;
        this.name = (String) dispatcher.secondary;
    }
}
