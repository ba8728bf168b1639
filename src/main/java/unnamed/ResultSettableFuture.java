/*
 * Future whose result or failure is set from outside: setResult and setException pass on to the
 * base class's complete and completeExceptionally.
 */
package unnamed;

public class ResultSettableFuture extends SettableFutureBase {
    public ResultSettableFuture(Object data, boolean cancel) {
        super(data, cancel);
    }

    public static ResultSettableFuture create(Object data) {
        // create always passes false for cancel.
        return new ResultSettableFuture(data, false);
    }

    public void setException(Throwable throwable) {
        completeExceptionally(throwable);
    }

    public void setResult(Object obj) {
        complete(obj);
    }
}
