/*
 * Immutable value holding an index and two doubles, with equals, hashCode and toString covering
 * all three fields.
 */
package unnamed;

public final class NextProgress {
    public final int currentIndex;
    public final double offsetPercentage;
    public final double progress;

    public NextProgress(
            int currentIndex,
            double offsetPercentage,
            double progress
    ) {
        this.currentIndex = currentIndex;
        this.offsetPercentage = offsetPercentage;
        this.progress = progress;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final double getOffsetPercentage() {
        return offsetPercentage;
    }

    public final double getProgress() {
        return progress;
    }

    @Override
    public boolean equals(
            Object other
    ) {
        if (this == other) {
            return true;
        }
        if (
                !(other instanceof NextProgress)
        ) {
            return false;
        }

        NextProgress progress = (NextProgress) other;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches hashCode's use of doubleToLongBits.
        if (
                this.currentIndex != progress.currentIndex
                        ||
                        Double.compare(this.offsetPercentage, progress.offsetPercentage) != 0
        ) {
            return false;
        }

        return Double.compare(this.progress, progress.progress) == 0;
    }

    @Override
    public int hashCode() {
        // Each double is folded by XORing the high and low halves of its bits; example: index 2
        // with both doubles 0.0 gives (62 + 0) * 31 + 0 = 1922.
        int result = currentIndex * 31;
        long offsetPercentageBits = Double.doubleToLongBits(offsetPercentage);
        long progressBits = Double.doubleToLongBits(progress);
        return (result + (int) (offsetPercentageBits ^ (offsetPercentageBits >>> 32)))
                * 31 + (int) (progressBits ^ (progressBits >>> 32));
    }

    @Override
    public String toString() {
        return "NextProgress(currentIndex=" + currentIndex
                + ", offsetPercentage=" + offsetPercentage
                + ", progress=" + progress + ")";
    }
}
