/*
 * Job handle exposing its parent and accepting child-cancellation notices, each answered with a
 * boolean.
 */
package unnamed;

public interface ChildJob extends JobHandle {
    ChannelOptions getParent();

    boolean childCancelled(Throwable th);
}
