/*
 * No-argument Kotlin function that restores a user row's follow button to its blue follow look and
 * returns Unit. The adapter schedules it after showing the send-error state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.res.ColorStateList;

import com.dralarix.android.R;

public final class ResetButtonAction extends Lambda implements Function0 {
  public final ItemUserBinding binding;
  public final UserInfoAdapter.UserViewHolder holder;

  public ResetButtonAction(ItemUserBinding $binding, UserInfoAdapter.UserViewHolder $holder) {
    super(0);
    this.binding = $binding;
    this.holder = $holder;
  }

  public Object invoke() {
    resetButton();
    return Unit.INSTANCE;
  }

  public final void resetButton() {
    ItemUserBinding $this$resetButton_u24lambda_u244 = this.binding;
    // Only tint and text change here; the error state has already set stroke width 0 and enabled
    // the button.
    $this$resetButton_u24lambda_u244.followButton.setBackgroundTintList(ColorStateList.valueOf($this$resetButton_u24lambda_u244.getRoot().getContext().getResources().getColor(R.color.blue)));
    this.binding.followButton.setText(this.holder.getBinding().getRoot().getContext().getResources().getString(R.string.follow));
  }
}
