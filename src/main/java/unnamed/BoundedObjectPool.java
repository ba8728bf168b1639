/*
 * Keeps released objects in a deque guarded by one lock. Release adds at the front and acquire
 * takes from the back, so objects come out oldest first. When the pool already holds maxSize
 * objects, release first removes the oldest one. It hands that object to the eviction listener
 * only after the lock is released.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * 一个有界的对象池；池满时调用{@linkplain #release(Object)}会先移除最旧的对象，并通知{@link ObjectPool.EvictionListener}
 */
public class BoundedObjectPool implements ObjectPool {

	/**
	 * 支持线程去访问池
	 */
	public final Object lock = new Object();
	/**
	 * 当对象池释放时需要被传递到EvictionListener
	 */
	public final ObjectPool.EvictionListener evictionListener;
	/**
	 * 池的容量
	 */
	public final int maxSize;
	/**
	 * 对象池用于存储对象
	 */
	public final ArrayDeque<Object> pool;

	public BoundedObjectPool(int maxSize) {
		this(maxSize, null);
	}

	public BoundedObjectPool(int maxSize, ObjectPool.EvictionListener evictionListener) {
		this.maxSize = maxSize;
		this.pool = new ArrayDeque<>(maxSize);
		this.evictionListener = evictionListener;
	}

	@Override
	public Object acquire() {
		synchronized (lock) {
			// ArrayDeque.removeLast throws NoSuchElementException when the pool is empty.
			return pool.removeLast();
		}
	}

	@Override
	public void release(Object object) {
		Object evicted = null;
		synchronized (lock) {
			if (pool.size() >= maxSize) {
				// Reuses acquire while already holding the lock; Java monitors are reentrant, so
				// the nested synchronized block does not block itself.
				evicted = acquire();
			}
			pool.addFirst(object);
		}

		// The listener runs outside the lock, so listener code never executes while the pool is
		// held.
		if (evictionListener != null && evicted != null) {
			evictionListener.onEvicted(evicted);
		}
	}

	@Override
	public boolean isEmpty() {
		synchronized (lock) {
			return pool.isEmpty();
		}
	}

}
