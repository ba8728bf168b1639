/*
 * Lets the user change their password through a three-field form. Each field has a hint label that
 * its text watcher hides while the field holds text, and a toggle that switches it between masked
 * and plain display. submitForm checks the fields in a fixed order, stopping at the first problem
 * with a message and focus on that field; when all pass it locks the button, shows progress and
 * sends the old, new and confirmation values through NetworkRequestsManager. A successful reply is
 * parsed as an ErrorObject whose Message is shown, and a true Status clears the form through
 * clearForm, which also re-masks the fields.
 */
package com.dralarix.android.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dd.CircularProgressButton;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.EditTextUtils;

import ir.may3am.topmessagebar.TopToast;

public class ChangePassword extends BaseActivity {

    private Toolbar mToolbar;
    private ImageView mActivity_Icon;
    private EditText mOldPasswordEt;
    private EditText mNewPasswordEt;
    private EditText mConfirmEt;
    private ToggleButton mOldPasswordToggle;
    private ToggleButton mNewPasswordToggle;
    private ToggleButton mConfirmToggle;
    /**
     * Submit button; its progress state serves as the busy indicator, and it is made unclickable
     * while a request is out so further taps are ignored.
     */
    private CircularProgressButton mButton;
    private TextView mOldPasswordHint;
    private TextView mNewPasswordHint;
    private TextView mConfirmHint;
    /**
     * Loaded in onCreate before initUI, which applies it to the fields, hints and button.
     */
    private Typeface mTypeface;
    /**
     * Reused to parse each successful reply into an ErrorObject.
     */
    private Gson gson = new Gson();
    /**
     * Container that the TopToast messages are shown in.
     */
    private FrameLayout mWrapper;
    /**
     * Root of the view tree walked by clearForm after a confirmed change.
     */
    private LinearLayout mFormHolder;

    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(
                getString(R.string.ChangePassword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Thread.UncaughtExceptionHandler oldHandler = Thread
                .getDefaultUncaughtExceptionHandler();

        if (oldHandler instanceof ExceptionReporter) {
            // Use a custom parser for exceptions reported to Analytics
            ((ExceptionReporter) oldHandler)
                    .setExceptionParser(new AnalyticsExceptionParser());
        }
        // Must come before initUI, which reads this typeface.
        mTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        initUI();
        setupToolbar();
    }

    private void initUI() {
        mFormHolder = findViewById(R.id.form_holder);

        mWrapper = findViewById(R.id.wrapper);

        mOldPasswordEt = findViewById(R.id.password_edit_text);
        mNewPasswordEt = findViewById(R.id.new_edit_text);
        mConfirmEt = findViewById(R.id.confirm_edit_text);

        mOldPasswordEt.setTypeface(mTypeface);
        mNewPasswordEt.setTypeface(mTypeface);
        mConfirmEt.setTypeface(mTypeface);

        mOldPasswordHint = findViewById(R.id.password_hint);
        mNewPasswordHint = findViewById(R.id.new_hint);
        mConfirmHint = findViewById(R.id.confirm_hint);

        mOldPasswordHint.setTypeface(mTypeface);
        mNewPasswordHint.setTypeface(mTypeface);
        mConfirmHint.setTypeface(mTypeface);

        mOldPasswordToggle = findViewById(R.id.password_toggle_view);
        mNewPasswordToggle = findViewById(R.id.new_toggle_view);
        mConfirmToggle = findViewById(R.id.confirm_toggle_view);

        mButton = findViewById(R.id.form_button);
        mButton.setTypeface(mTypeface);
        mButton.setText(R.string.change_password);

        // Keeps the hint in step with the field: inserted characters hide it, and a deletion that
        // leaves the field empty shows it again. Deleting a lone "a" arrives as start 0, before 1,
        // count 0 with length 0, so the hint reappears; pasting into an empty field has count
        // above 0 and hides it.
        mOldPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (count != 0 && start >= 0) {
                    mOldPasswordHint.setVisibility(View.GONE);
                }
                if (before != 0 && start == 0 && s.length() == 0) {
                    mOldPasswordHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same hint rule as the old-password watcher, applied to the new-password field.
        mNewPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (count != 0 && start >= 0) {
                    mNewPasswordHint.setVisibility(View.GONE);
                }
                if (before != 0 && start == 0 && s.length() == 0) {
                    mNewPasswordHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same hint rule again, applied to the confirmation field.
        mConfirmEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (count != 0 && start >= 0) {
                    mConfirmHint.setVisibility(View.GONE);
                }
                if (before != 0 && start == 0 && s.length() == 0) {
                    mConfirmHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Checked shows the text plainly while keeping it on one line; unchecked masks it again.
        mOldPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOldPasswordToggle.isChecked()) {
                    mOldPasswordEt
                            .setTransformationMethod(SingleLineTransformationMethod
                                    .getInstance());
                } else {
                    mOldPasswordEt
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());

                }
                // A field that already has text keeps its hint hidden after the switch.
                if (mOldPasswordEt.getText().length() > 0) {
                    mOldPasswordHint.setVisibility(View.GONE);
                }

                // Puts the cursor back at the end of the text after the display method changes.
                mOldPasswordEt.setSelection(mOldPasswordEt.getText().length());
            }
        });

        // Same reveal and mask behaviour as the old-password toggle, for the new-password field.
        mNewPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewPasswordToggle.isChecked()) {
                    mNewPasswordEt
                            .setTransformationMethod(SingleLineTransformationMethod
                                    .getInstance());
                } else {
                    mNewPasswordEt
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());

                }
                if (mNewPasswordEt.getText().length() > 0) {
                    mNewPasswordHint.setVisibility(View.GONE);
                }

                mNewPasswordEt.setSelection(mNewPasswordEt.getText().length());
            }
        });

        // Same reveal and mask behaviour, for the confirmation field.
        mConfirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmToggle.isChecked()) {
                    mConfirmEt
                            .setTransformationMethod(SingleLineTransformationMethod
                                    .getInstance());
                } else {
                    mConfirmEt
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());

                }
                if (mConfirmEt.getText().length() > 0) {
                    mConfirmHint.setVisibility(View.GONE);
                }

                mConfirmEt.setSelection(mConfirmEt.getText().length());
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

    }

    private void setupToolbar() {

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        View view = getLayoutInflater().inflate(R.layout.view_main_toolbar,
                null);

        mActivity_Icon = view.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_security);

        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.change_password_title);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void submitForm() {
        // Hides the keyboard and drops focus before validating, so a field that fails can take
        // focus and reopen the keyboard itself.
        View focused = getCurrentFocus();
        if (focused != null) {
            AndroidUtilities.hideKeyboard(focused);
            focused.clearFocus();
        }
        // All three state labels use the same string, so the button text stays the same whether
        // the request is idle, failed or done.
        mButton.setIdleText(getString(R.string.change_password));
        mButton.setErrorText(getString(R.string.change_password));
        mButton.setCompleteText(getString(R.string.change_password));

        final String oldPass = mOldPasswordEt.getText().toString();
        final String newPass = mNewPasswordEt.getText().toString();
        final String confirm = mConfirmEt.getText().toString();

        // Checks run in field order and stop at the first failure: empty old password, empty new
        // password, new password under six characters, empty confirmation, then a confirmation
        // that differs from the new password. Each failure shows a message, focuses that field and
        // opens the keyboard.
        if (oldPass.isEmpty() || oldPass.equals("")) {
            showToast(getString(R.string.authenticate_empty_field_error));
            mOldPasswordEt.requestFocus();
            AndroidUtilities.showKeyboard(mOldPasswordEt);
            return;
        } else if (newPass.isEmpty() || newPass.equals("")) {
            showToast(getString(R.string.authenticate_empty_field_error));
            mNewPasswordEt.requestFocus();
            AndroidUtilities.showKeyboard(mNewPasswordEt);
            return;
        } else if (newPass.length() < 6) {
            showToast(getString(R.string.authenticate_password_length_error));
            mNewPasswordEt.requestFocus();
            AndroidUtilities.showKeyboard(mNewPasswordEt);
            return;
        } else if (confirm.isEmpty() || confirm.equals("")) {
            showToast(getString(R.string.authenticate_empty_field_error));
            mConfirmEt.requestFocus();
            AndroidUtilities.showKeyboard(mConfirmEt);
            return;
        } else if (!confirm.equals(newPass)) {
            showToast(getString(R.string.authenticate_password_confirm_error));
            mConfirmEt.requestFocus();
            AndroidUtilities.showKeyboard(mConfirmEt);
            return;
        } else {

            // Stays unclickable until the reply arrives; both reply branches below make it
            // clickable again.
            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            // Indeterminate mode with a progress of 50 puts the button into its spinning progress
            // state; setProgress(0) in the reply handler returns it to idle.
            mButton.setProgress(50);

            AndroidUtilities.runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    // The confirmation is sent along with the new password, even though the two
                    // were already checked as equal.
                    NetworkRequestsManager.getInstance().changePassword(
                            oldPass, newPass, confirm,
                            new GeneralNetworkListener<String>() {

                                @Override
                                public void getResult(String result,
                                                      boolean hasError) {
                                    // On error the result text itself is shown as the message; it
                                    // is not parsed as JSON.
                                    if (hasError) {
                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                        showToast(result);
                                    } else {
                                        // A successful reply holds Status and Message; Message is
                                        // shown whether Status is true or false.
                                        ErrorObject errorObject = gson
                                                .fromJson(result,
                                                        ErrorObject.class);

                                        if (errorObject.Status) {
                                            // Only a confirmed change clears the fields, so after
                                            // a refused change the entries stay for the user to
                                            // correct.
                                            clearForm(mFormHolder);
                                        }
                                        showToast(errorObject.Message);

                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                    }
                                }
                            });

                }
            });

        }

    }

    /**
     * Each message is shown inside mWrapper in the app's light font.
     */
    private void showToast(String message) {

        TopToast.make(mWrapper, ChangePassword.this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300L).show();

    }

    /**
     * Depth-first walk of the view tree under group. Each EditText is emptied, which fires its
     * watcher and brings its hint back; clearing "abc" arrives as start 0, before 3, count 0 with
     * empty text. Each ToggleButton is unchecked and its click listener run, so its field returns
     * to masked display. Only ViewGroups that have children are descended into.
     */
    private void clearForm(ViewGroup group) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).setChecked(false);
                ((ToggleButton) view).callOnClick();
            }

            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm(((ViewGroup) view));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the EditTextUtils line cache each time the activity stops.
        EditTextUtils.clearTextLineCache();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
