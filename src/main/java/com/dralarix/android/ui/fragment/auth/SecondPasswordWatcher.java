/*
 * Runs only on confirmPasswordET edits, so the state it sets holds until passwordET changes and
 * FirstPasswordWatcher judges again. For example, with both fields at abcdefgh this sets
 * isPassReady true; deleting the last h from passwordET then makes the other watcher set it false.
 */
package com.dralarix.android.ui.fragment.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralarix.android.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordBinding;

/**
 * Same logic as FirstPasswordWatcher with the sides swapped: it runs after confirmPasswordET
 * changes and compares with passwordET. Both write confirmPasswordLayout, passwordErrorText and
 * isPassReady, so edits to one must be made to the other.
 */
public final class SecondPasswordWatcher
        implements TextWatcher {

    public final PasswordBinding binding;

    @Override
    public void afterTextChanged(Editable editable) {
        CharSequence entered = editable;
        CharSequence seq = binding.passwordET.getText();
        // Compares string content after String.valueOf on both sides, so an empty confirm field
        // against an empty password field counts as a match.
        if (Intrinsics.areEqual(String.valueOf(entered), String.valueOf(seq))) {

            binding.passwordErrorText.setVisibility(View.GONE);
            // The layout comes from the fragment's current binding, while the error text uses the
            // binding passed in at construction.
            PasswordFragment.access$getBinding(fragment).confirmPasswordLayout
                    .setBackgroundResource(R.drawable.background_border_edittext);

            binding.passwordErrorText.setText("");
            fragment.isPassReady = true;
        } else {

            fragment.isPassReady = false;

            PasswordFragment.access$getBinding(fragment).confirmPasswordLayout
                    .setBackgroundResource(R.drawable.background_border_edittext_error);

            // The next button shows the same escaped string when isPassReady is false.
            binding.passwordErrorText.setText("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a");
            binding.passwordErrorText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Empty, as in the other watcher, because only the final text after the edit matters here.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    public SecondPasswordWatcher(PasswordBinding binding, PasswordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;

    }

    public final PasswordFragment fragment;
}
