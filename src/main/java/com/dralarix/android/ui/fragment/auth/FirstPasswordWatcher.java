/*
 * Keeps PasswordFragment's isPassReady and the mismatch display in step with passwordET. The
 * fragment attaches this watcher to that field in onViewCreated. Each finished edit ends in
 * afterTextChanged, which also writes the package-private isPassReady that the next button reads.
 */
package com.dralarix.android.ui.fragment.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralarix.android.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordBinding;

/**
 * Runs after passwordET changes and compares it with the current text of confirmPasswordET. It
 * updates isPassReady, the background of confirmPasswordLayout and the text and visibility of
 * passwordErrorText.
 */
public final class FirstPasswordWatcher
        implements TextWatcher {

    public final PasswordBinding binding;

    @Override
    public void afterTextChanged(Editable editable) {

        CharSequence entered = editable;

        CharSequence seq = binding.confirmPasswordET.getText();

        // Both sides go through String.valueOf, so the texts are compared as plain strings, not as
        // Editable objects or spans. For example, two empty fields match, which sets isPassReady
        // true; the next button's empty check still stops that case first.
        if (Intrinsics.areEqual(String.valueOf(entered), String.valueOf(seq))) {

            binding.passwordErrorText.setVisibility(View.GONE);

            // confirmPasswordLayout is reached through the fragment's getBinding at call time,
            // while the error text uses the binding stored at construction.
            PasswordFragment.access$getBinding(fragment).confirmPasswordLayout
                    .setBackgroundResource(R.drawable.background_border_edittext);

            binding.passwordErrorText.setText("");

            fragment.isPassReady = true;

        } else {

            fragment.isPassReady = false;

            PasswordFragment.access$getBinding(fragment).confirmPasswordLayout
                    .setBackgroundResource(R.drawable.background_border_edittext_error);

            // This is the same escaped string the next button shows when isPassReady is false.
            binding.passwordErrorText.setText("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a");

            binding.passwordErrorText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Left empty, because the comparison needs the finished text, which only afterTextChanged
     * sees.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public FirstPasswordWatcher(PasswordBinding binding, PasswordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;

    }

    public final PasswordFragment fragment;
}
