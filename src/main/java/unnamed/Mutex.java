/*
 * Lock contract with an optional owner token: tryLock, lock that suspends through a Continuation,
 * unlock and a locked query. DefaultImpls supplies the calls for omitted owner arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Mutex {
    boolean tryLock(Object owner);

    boolean isLocked();

    void unlock(Object owner);

    Object lock(Object owner, Continuation continuation);

    abstract class DefaultImpls {

        /**
         * Bit 1 of the mask means the owner argument was omitted, so null is passed; any non-null
         * superCall is rejected with UnsupportedOperationException.
         */
        public static boolean tryLock(Mutex mutex, Object owner, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                return mutex.tryLock(owner);
            }
        }

        /**
         * Same mask rule as tryLock: bit 1 clears the owner before unlocking.
         */
        public static void unlock(Mutex mutex, Object owner, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                mutex.unlock(owner);
            }
        }
    }
}
