/*
 * Captures the generation when a lookup starts, then reports whether HomeDns's counter still
 * matches, so lookupChecked skips cache writes after clearAll or a network change.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;

public final class GenerationCheck extends Lambda implements Function0 {
    public final int expectedGeneration;

    public GenerationCheck(final int expectedGeneration) {
        super(0);
        this.expectedGeneration = expectedGeneration;
    }

    @Override
    public final Boolean invoke() {
        return HomeDns.generationCounter().get() == expectedGeneration;
    }
}
