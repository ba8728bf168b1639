/*
 * Callback for a purchase query. It unwraps the Result3 value and either reports the failure
 * message (an empty string when absent) to the handler's listener, or passes each returned
 * purchase to PurchaseHandler.dispatchPurchase, which keeps only purchases matching the user key.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PurchaseResultConsumer extends Lambda implements Function1 {
    public final PurchaseHandler purchaseHandler;
    public final Object result;

    public PurchaseResultConsumer(PurchaseHandler purchaseHandler, Object obj) {
        super(1);
        this.purchaseHandler = purchaseHandler;
        this.result = obj;
    }

    @Override
    public Object invoke(Object obj) {
        handleResult(((Result3) obj).unbox());
        return Unit.INSTANCE;
    }

    public final void handleResult(Object obj) {
        if (Result3.isFailure(obj)) {
            PurchaseHandler.PurchaseListener purchaseListener = purchaseHandler.getListener();
            Throwable exceptionOrNull = Result3.exceptionOrNull(obj);
            String str = "";
            if (exceptionOrNull != null) {
                String message = exceptionOrNull.getMessage();
                if (message != null) {
                    str = message;
                }
            }
            purchaseListener.onError(str);
            return;
        }

        // The failure case has already returned, so the value here is the purchase list; a null
        // list dispatches nothing.
        List<Purchase> purchases = (List<Purchase>)(Result3.isFailure(obj) ? null : obj);
        if (purchases != null) {

            for (Purchase purchase : purchases) {
                // Purchases are dispatched in list order, one listener call per purchase that
                // matches the user key.
                PurchaseHandler.dispatchPurchase(purchaseHandler, purchase);
            }
        }
    }
}
