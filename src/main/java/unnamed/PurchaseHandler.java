/*
 * Mediates in-app purchases for the signed-in user. initBillingFlow creates a controller and
 * connects it, and on success queries existing purchases, each of which is routed to
 * notifyPurchase. launchPurchase starts a new purchase tagged with the user key and uses
 * purchaseInProgress to refuse a second launch while one is pending. Only purchases whose payload
 * equals the user key reach the listener or are consumed. Failures from connecting, launching or
 * querying reach listener.onError as the throwable's message, or as an empty string when there is
 * none.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public final class PurchaseHandler {
    public interface PurchaseListener {
        void onPurchased(Purchase purchase);

        void onError(String str);
    }

    /**
     * Supplies the user key through getUserKey, with the value coming from UserKeyProvider.
     */
    public final Lazy userKey$delegate;

    public BillingController controller;
    /**
     * Set when a launch starts and cleared only when the launch callback fires.
     */
    public boolean purchaseInProgress;
    public final PurchaseListener listener;

    public PurchaseHandler(PurchaseListener purchaseListener) {
        Intrinsics.checkNotNullParameter(purchaseListener, "purchaseListener");
        this.listener = purchaseListener;
        this.userKey$delegate = LazyFactory.createLazy(UserKeyProvider.INSTANCE);
    }

    public final void onPurchaseResult(Purchase purchase, Function1 function1) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Intrinsics.checkNotNullParameter(function1, "result");
        // A purchase with a foreign payload is neither consumed nor reported, and the result
        // callback is never invoked for it.
        if (!isOwnPurchase(purchase)) {
            return;
        }
        BillingController billingController = this.controller;
        if (billingController != null) {
            billingController.consume(purchase, function1);
        }
    }

    public final void notifyPurchase(Purchase purchase) {
        if (isOwnPurchase(purchase)) {
            this.listener.onPurchased(purchase);
        }
    }

    // A purchase belongs to this user when its payload matches the user key.
    public final boolean isOwnPurchase(Purchase purchase) {
        return Intrinsics.areEqual(purchase.getPayload(), getUserKey());
    }

    public final PurchaseListener getListener() {
        return this.listener;
    }

    public final String getUserKey() {
        return (String)this.userKey$delegate.getValue();
    }

    public final void launchPurchase(final String sku, final ActivityResultRegistry activityResultRegistry) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(activityResultRegistry, "activityResultRegistry");

        // A second launch before the first callback returns is rejected with an error, and the new
        // purchase is not started.
        if (this.purchaseInProgress) {
            this.listener.onError("Another purchase is already in progress, please wait.");
            return;
        }

        this.purchaseInProgress = true;
        final BillingController ctrl = this.controller;
        if (ctrl != null) {
            // The user key is passed as the purchase payload, which is what later lets
            // isOwnPurchase recognise the purchase as this user's.
            ctrl.launchPurchase(sku, getUserKey(), activityResultRegistry, new Function1() {
                public void handleResult(Object result) {
                    // Cleared before the outcome is inspected, so both success and failure allow
                    // the next launch.
                    PurchaseHandler.setPurchaseInProgress(PurchaseHandler.this, false);
                    if (Result3.isSuccess(result)) {
                        // Inside the success branch isFailure is false, so the raw value is the
                        // Purchase itself; a null purchase is silently ignored.
                        Purchase purchase = (Purchase) (Result3.isFailure(result) ? null : result);
                        if (purchase != null) {
                            dispatchPurchase(PurchaseHandler.this, purchase);
                        }
                    } else if (Result3.isFailure(result)) {
                        PurchaseListener listener = getListener();
                        Throwable error = Result3.exceptionOrNull(result);
                        String message = error != null ? error.getMessage() : null;
                        listener.onError(message == null ? "" : message);
                    }
                }
                // Unwraps the boxed Result3 before handling and returns Unit as Function1
                // requires.
                public Object invoke(Object p1) { handleResult(((Result3) p1).unbox()); return Unit.INSTANCE; }
            });
        }
    }

    public final void initBillingFlow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        ActivityBillingController controller = new ActivityBillingController(activity);
        controller.startConnection(new Function1() {
            public void handleResult(Object result) {
                if (Result3.isSuccess(result)) {
                    BillingController billingController = PurchaseHandler.getController(PurchaseHandler.this);
                    if (billingController != null) {
                        // Existing purchases go to PurchaseResultConsumer, which sends each one
                        // through dispatchPurchase and so through the user-key filter.
                        billingController.queryPurchases(new PurchaseResultConsumer(PurchaseHandler.this, result));
                    }
                } else if (Result3.isFailure(result)) {
                    PurchaseListener listener = getListener();
                    Throwable error = Result3.exceptionOrNull(result);
                    String message = error != null ? error.getMessage() : null;
                    listener.onError(message == null ? "" : message);
                }
            }
            public Object invoke(Object p1) { handleResult(((Result3) p1).unbox()); return Unit.INSTANCE; }
        });
        // The success callback reads the controller through this field rather than through the
        // local variable.
        this.controller = controller;
    }

    public final void endConnection() {
        BillingController ctrl = this.controller;
        if (ctrl != null) {
            ctrl.endConnection();
        }
    }

    /**
     * Static accessors used by the anonymous callbacks and by PurchaseResultConsumer to reach this
     * handler's state.
     */
    public static final void setPurchaseInProgress(PurchaseHandler handler, boolean inProgress) {
        handler.purchaseInProgress = inProgress;
    }

    public static final void dispatchPurchase(PurchaseHandler handler, Purchase purchase) {
        handler.notifyPurchase(purchase);
    }

    public static final BillingController getController(PurchaseHandler handler) {
        return handler.controller;
    }
}
