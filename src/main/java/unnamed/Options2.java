/*
 * Immutable holder of a policy, a listener and a priority. Its mutable Builder starts either from
 * defaults or from a copy of an existing instance, so callers can derive a changed copy without
 * touching the original.
 */
package unnamed;

public final class Options2 {
    public final Policy policy;
    public final Listener listener;
    public final int priority;
    public Options2(Policy policy, Listener listener, Callback fallback, int priority) {
        this.policy = policy;
        this.listener = listener;
        this.priority = priority;
    }
    public int getPriority() {
        return priority;
    }
    public Policy getPolicy() {
        return policy;
    }
    /** Always null; the fallback passed to the constructor is not kept. */
    public Callback getFallback() {
        return null;
    }
    public Listener getListener() {
        return listener;
    }
    public static final class Builder {
        /**
         * The defaults are Policy.DEFAULT, no listener and priority 0; build() uses whatever
         * values are set at the time it is called.
         */
        public Policy policy=Policy.DEFAULT;
        public Listener listener=null;
        public int priority=0;
        public Builder() {
        }
        public Builder(Options2 options) {
            policy=options.getPolicy();
            listener=options.getListener();
            options.getFallback();
            priority=options.getPriority();
        }
        public static Builder from(Options2 options) {
            return new Builder(options);
        }
        /**
         * Each call returns a new Options2, so one builder can produce several instances; the
         * fallback is always passed as null.
         */
        public Options2 build() {
            return new Options2(policy, listener, null, priority);
        }
        /**
         * Each setter returns this so that calls can be chained.
         */
        public Builder setPriority(int priority) {
            this.priority=priority;
            return this;
        }
        public Builder setPolicy(Policy policy) {
            this.policy=policy;
            return this;
        }
        public Builder setListener(Listener listener) {
            this.listener=listener;
            return this;
        }
    }
}
