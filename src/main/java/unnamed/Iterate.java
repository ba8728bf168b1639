package unnamed;

import java.io.IOException;

/** Static methods for supporting iterative application of a function. */
public abstract class Iterate {

    /**
     * Applies {@code doFirst} to {@code start}. When {@code iterations} is at least one, this is
     * repeated up to {@code iterations} times: each input is combined with its result using
     * {@code combineFirstAndRest}, which supplies the next input. Iteration stops early when
     * {@code combineFirstAndRest} returns null.
     *
     * @return the result of the last application of {@code doFirst}
     * @throws IOException if {@code doFirst} or {@code combineFirstAndRest} throw
     */
    public static Object iterate(
            int iterations,
            Object start,
            ThrowingFunction doFirst,
            ThrowingBiFunction combineFirstAndRest)
            throws IOException {
        // Below one, doFirst runs once and combineFirstAndRest is never called.
        if (iterations < 1) {
            return doFirst.apply(start);
        }
        Object output;
        do {
            output = doFirst.apply(start);
            start = combineFirstAndRest.apply(start, output);
        } while (start != null && --iterations >= 1);
        return output;
    }
}
