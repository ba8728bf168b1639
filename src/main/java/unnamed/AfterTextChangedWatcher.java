/*
 * Adapts a Kotlin one-argument function to an Android TextWatcher that forwards only the
 * after-change event with its Editable; the other two callbacks do nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

public final class AfterTextChangedWatcher implements TextWatcher {
    public final Function1 onTextChanged;

    /**
     * Intrinsics throws NullPointerException on a null callback here, so afterTextChanged never
     * needs its own check.
     */
    public AfterTextChangedWatcher(Function1 onTextChanged) {
        Intrinsics.checkNotNullParameter(onTextChanged, "onTextChanged");
        this.onTextChanged = onTextChanged;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.onTextChanged.invoke(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
