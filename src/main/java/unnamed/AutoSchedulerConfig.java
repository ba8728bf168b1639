/*
 * Immutable scheduler settings that pair a clock with a map of values. Both are required. Equality
 * and hashing use only that pair, so any SchedulerConfig with equal parts compares equal.
 */
package unnamed;

import java.util.Map;

public final class AutoSchedulerConfig extends SchedulerConfig {

    public final Clock clock;

    public final Map values;

    /**
     * The clock is checked before the values, so when both are null the exception names the clock.
     */
    public AutoSchedulerConfig(Clock clock, Map map) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (map != null) {
            this.values = map;
            return;
        }
        throw new NullPointerException("Null values");
    }

    @Override // unnamed.SchedulerConfig
    public Clock getClock() {
        return this.clock;
    }

    @Override // unnamed.SchedulerConfig
    public Map getValues() {
        return this.values;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any SchedulerConfig, not just this class, and reads the other side through its
        // getters.
        if (!(obj instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
        return this.clock.equals(schedulerConfig.getClock()) && this.values.equals(schedulerConfig.getValues());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The multiplication may overflow and wrap around, which only changes the resulting hash
        // value.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }
}
