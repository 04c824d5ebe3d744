/*
 * Computes a retry delay for a priority and attempt from that priority's entry in values and the
 * clock; equals, hashCode and toString cover both fields.
 */
package app.scheduling;

import java.util.HashMap;

public final class SchedulerConfig {

    public final w2.a_2 clock;
    public final HashMap values;

    public SchedulerConfig(w2.a_2 clock, HashMap priorityMap) {
        this.clock = clock;
        this.values = priorityMap;
    }

    public final long computeDelay(k2.d_2 priority, long timestampDeadline, int attempt) {
        long priorityDeadline = timestampDeadline - this.clock.i();
        c_2 policy = (c_2) values.get(priority);

		long baseDelay = policy.a;

		// Base 1000 at attempt 3 gives log(10000)/log(2000) ≈ 1.21, so 1000 × 9 × 1.21 ≈ 10905; at
		// attempt 1 the log of 0 makes the ratio -0.0 and the modifier 1.
		long smallBase = baseDelay > 1L ? baseDelay : 2L;
		double attemptAmplitudeModifier = Math.max(1.0, Math.log(10000.0) / Math.log(smallBase * (attempt - 1)));
		long attemptDelay = (long) (baseDelay * Math.pow(3.0, attempt - 1) * attemptAmplitudeModifier);
		// The larger of the attempt delay and the deadline gap is then capped at policy.b.
		long unboundedDelay = Math.max(attemptDelay, priorityDeadline);

		long upperLimit = policy.b;

        return Math.min(unboundedDelay, upperLimit);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        else if (!(obj instanceof SchedulerConfig)) return false;

        SchedulerConfig other = (SchedulerConfig) obj;
        return this.clock.equals(other.clock) && this.values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        // Multiplication binds tighter than XOR, so this is ((clock hash ^ 1000003) * 1000003) ^
        // values hash.
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        String baseClock = String.valueOf(this.clock);
        String values = String.valueOf(this.values);
        return "SchedulerConfig{clock=" + baseClock + ", values=" + values + "}";
    }

}
