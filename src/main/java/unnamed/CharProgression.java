/*
 * Models an immutable run of chars from a start value toward an end value by a fixed signed step.
 * The constructor checks the step before storing anything. It then stores a normalised end rather
 * than the raw end argument. Each call to iterator hands the three stored values to a fresh
 * CharProgressionIterator, so a progression can be walked many times.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CharProgression implements Iterable, IteratorMarker
{
    /**
     * Companion Obj
     */
    public static final class Companion
    {
        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        public Companion()
        {
        }
    }

    public final char start;

    public final char end;

    public final int step;

    public static final Companion Companion = new Companion(null);

    public CharProgression(char start, char end, int step)
    {
        super();
        if (step == 0)
        {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Negating Integer.MIN_VALUE overflows back to itself, so this step is rejected along with
        // zero.
        if (step == Integer.MIN_VALUE)
        {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.start = start;
        // The stored end is whatever ProgressionUtils.progressionLastElement computes from start,
        // end and step, narrowed back to char.
        this.end = (char) ProgressionUtils.progressionLastElement(start, end, step);
        this.step = step;
    }

    public final char getStart()
    {
        return start;
    }

    public final char getEnd()
    {
        return end;
    }

    @Override
    public CharIterator iterator()
    {
        // Each call builds a new iterator, so separate traversals never share a position.
        return new CharProgressionIterator(start, end, step);
    }

}
