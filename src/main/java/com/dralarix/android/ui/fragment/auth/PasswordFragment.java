package com.dralarix.android.ui.fragment.auth;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.R;
import com.dralarix.android.util.base.DataBindingFragment;
import com.dralarix.components.CustomEditText;

import unnamed.PasswordBinding;
import unnamed.PasswordViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.ViewUtilsKt;

/**
 * Password step of sign-up. Moving on requires the texts of passwordET and confirmPasswordET to
 * match, which the two watchers record in isPassReady.
 */
public final class PasswordFragment extends DataBindingFragment<PasswordBinding, PasswordViewModel> {

    public PasswordFragment() {
        super(R.layout.fragment_password);
        // The fragment itself is the store owner provider, so the view model lives in this
        // fragment's store rather than the activity's.
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The view model is resolved lazily on first access
        viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelInitializer(this, null, ownerProducer, null, null));
    }

    /**
     * Only the two watchers write this. It starts false, so until a text change makes both texts
     * equal, the click on next shows the mismatch message.
     */
    boolean isPassReady = false;

    private final Lazy viewModel$delegate;

    // Lets the text watchers reach the binding of this fragment
    public static final PasswordBinding access$getBinding(PasswordFragment fragment) {
        return fragment.getBinding();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each watcher re-compares passwordET with confirmPasswordET after its own field changes, so
        // whichever field was edited last decides isPassReady.
        PasswordBinding binding = this.getBinding();

        binding.passwordET.addTextChangedListener(new FirstPasswordWatcher(binding, this));

        binding.confirmPasswordET.addTextChangedListener(new SecondPasswordWatcher(binding, this));

        // The flag is flipped first and then read back, so the input type and icon always follow
        // the stored state.
        binding.passwordToggle.setOnClickListener(v -> {

            this.getViewModel()
                    .setPasswordVisible(
                            !this.getViewModel().isPasswordVisible());

            if (this.getViewModel().isPasswordVisible()) {
                binding.passwordET
                        .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                binding.passwordToggle.setImageResource(R.drawable.ic_hide_pass);
            } else {
                binding.passwordET
                        .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                binding.passwordToggle.setImageResource(R.drawable.ic_show_pass);

            }

            CustomEditText ediText = binding.passwordET;

            CharSequence text = ediText.getText();

            // Keep the cursor at the end after the input type changes
            ediText.setSelection(text != null? text.length() : 0);
        });

        binding.confirmPasswordToggle.setOnClickListener(v -> {

            this.getViewModel()
                    .setConfirmVisible(
                            !this.getViewModel().isConfirmVisible());

            if (this.getViewModel().isConfirmVisible()) {

                binding.confirmPasswordET
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                binding.confirmPasswordToggle.setImageResource(R.drawable.ic_hide_pass);
            } else {

                binding.confirmPasswordET
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                binding.confirmPasswordToggle.setImageResource(R.drawable.ic_show_pass);
            }

            CustomEditText ediText = binding.confirmPasswordET;

            CharSequence text = ediText.getText();

            // As for passwordET, a null text puts the cursor at 0.
            ediText.setSelection((text != null)?text.length():0);
        });

        binding.next.setOnClickListener(
                v -> {
                   // Checks run in order and only the first failing one shows a message. Lengths
                   // come from String.valueOf, so a null text counts as four characters.
                   if (String.valueOf(binding.passwordET.getText())
                           .length() == 0 && String.valueOf(binding.confirmPasswordET
                           .getText()).length() == 0)
                        ViewUtilsKt.hideKeyboardAndShowMessage(
                                this, "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a");
                   else if (String.valueOf(binding.passwordET.getText())
                           .length() < 8 && String.valueOf(binding.confirmPasswordET.getText())
                           .length() < 8)
                        ViewUtilsKt.hideKeyboardAndShowMessage(
                                this, "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0646\u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u0632\u06cc\u0631 \u06f8 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f");
                   else if (!this.isPassReady)
                       ViewUtilsKt.hideKeyboardAndShowMessage(
                               this, "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a");
                   else {
                       // Phone and username are copied from this fragment's arguments; without
                       // arguments both are put as null. The password is the text of passwordET.
                       Bundle resultBundle = new Bundle();

                       Bundle arguments = getArguments();

                       resultBundle.putString("phone", arguments != null? arguments.getString("phone") : null);
                       resultBundle.putString("password",
                               String.valueOf(binding.passwordET.getText()));

                       Bundle currentArguments = getArguments();

                       resultBundle.putString("username", currentArguments != null? currentArguments.getString("username") : null);

                       NavHostFragment.findNavController(this).navigate(R.id.genderAndBirthdayFragment, resultBundle);
                   }


                });
        }


    @Override
    public PasswordViewModel getViewModel() {
        // The first call runs ViewModelInitializer and later calls reuse its result.
        // LazyThreadSafetyMode.NONE adds no locking, so the first access must stay on one thread.
        return (PasswordViewModel) viewModel$delegate.getValue();
    }


}
