/*
 * Draws random numbers from the calling thread's ThreadLocalRandom instead of from a shared
 * generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomIntProvider {

    @Override
	public int nextIntInRange(int start, int end){
		// start is inclusive and end is exclusive; a start that is not below end throws
		// IllegalArgumentException.
		return ThreadLocalRandom.current().nextInt(start, end);
	}
	
	@Override
	public Random getRandom(){
		ThreadLocalRandom current = ThreadLocalRandom.current();
		Intrinsics.checkNotNullExpressionValue(current, "current(...)");
		return current;
	}
}
