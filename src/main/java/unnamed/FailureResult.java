/*
 * Immutable result that holds a non-null failure cause and is compared and hashed by that cause
 * alone.
 */
package unnamed;

public final class FailureResult extends SettableFutureBase.Result {

    public final Throwable error;

    public FailureResult(Throwable error) {
        // Null is rejected here, so getError, equals and hashCode can dereference error without
        // checks.
        if (error == null) {
            throw new NullPointerException("Null error");
        }
        this.error = error;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any Result whose getError equals this error, not only to other FailureResults.
        if (obj instanceof SettableFutureBase.Result) {
            SettableFutureBase.Result that = (SettableFutureBase.Result) obj;
            return getError().equals(that.getError());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getError().hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "ErrorWrapper{error=" + error + "}";
    }
}
