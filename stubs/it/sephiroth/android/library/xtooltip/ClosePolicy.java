/*
 * Stand-in for the unserved xtooltip library: whether a touch inside or outside a Tooltip
 * closes it.
 */
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {

    final boolean inside, outside;

    private ClosePolicy(boolean inside, boolean outside) {
        this.inside = inside;
        this.outside = outside;
    }

    public static class Builder {

        private boolean inside, outside;

        public Builder inside(boolean value) {
            inside = value;
            return this;
        }

        public Builder outside(boolean value) {
            outside = value;
            return this;
        }

        public ClosePolicy build() {
            return new ClosePolicy(inside, outside);
        }
    }
}
