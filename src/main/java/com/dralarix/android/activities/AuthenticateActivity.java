/*
 * Hosts the sign-in screen. A two-tab strip switches the embedded form view between its two modes,
 * a first-run tap-target tour points at the tabs, and the activity answers the form's callbacks by
 * showing error dialogs, redirecting, or continuing as a guest. Password recovery is a chain of
 * three dialogs: an email request, then a verification code with a two-minute countdown, then a
 * new password with confirmation. Each dialog opens only after the previous request succeeds and
 * carries the email forward. The isActivityActive flag, kept by onResume and onPause, decides
 * whether error dialogs are shown at all, and the back key needs two presses within three seconds
 * to leave.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dd.CircularProgressButton;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiPhoneReset;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.interfaces.AuthenticateInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.AuthenticateView;
import com.dralarix.android.ui.components.FontTabLayout;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.materialdialog.MaterialDialog;
import ir.may3am.topmessagebar.TopToast;

/**
 * Acts as both the host of the form view and the callback target it reports to, so the form never
 * talks to the network or to navigation directly.
 */
public class AuthenticateActivity extends BaseActivity implements AuthenticateInterface {

    /**
     * One shared parser, used by the reset and verification callbacks to turn successful response
     * bodies into data objects.
     */
    Gson gson = new Gson();
    /*General views*/
    LayoutInflater mInflater;
    RelativeLayout header;
    /**
     * Index 0 titles the first tab and index 1 the second; the tab position later passed to
     * updateConfig follows the same order.
     */
    String tabsString[];
    AuthenticateView mForm;
    /**
     * Set by the first back press and cleared 3000 ms later by a posted runnable; while true, the
     * next back press leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    Typeface mTypeface;

    FontTabLayout tabLayout;

    /**
     * True only between onResume and onPause; showDialog checks it so that results arriving while
     * the screen is paused do not build dialogs.
     */
    private boolean isActivityActive = false;

    @Override
    public void onPause() {
        // Cleared first so that network callbacks finishing after this point skip their dialogs.
        isActivityActive = false;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        /*Attach the analytics exception parser to the default reporter*/
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The parser is swapped only when the installed default handler is the analytics
        // ExceptionReporter; any other handler is left as it is.
        if (oldHandler instanceof ExceptionReporter) {
            ((ExceptionReporter) oldHandler).setExceptionParser(
                    new AnalyticsExceptionParser());
        }

        AndroidUtilities.hideKeyboard(getCurrentFocus());

        mInflater = LayoutInflater.from(this);
        mTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        header = (RelativeLayout) findViewById(R.id.header);
        mForm = (AuthenticateView) findViewById(R.id.form);
        // The form needs both the activity and the callback interface before the user interacts
        // with it, because its actions come back through alert, redirect, resetLinkCalled and
        // asGuestCalled.
        mForm.setActivity(this);
        mForm.setInterface(this);
        tabsString = new String[]{getString(R.string.old_signIn), getString(R.string.new_sign_in)};

        tabLayout = (FontTabLayout) findViewById(R.id.form_toggle);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(tabsString[0]); // set the Text for the first Tab
        tabLayout.addTab(firstTab, false); // add  the tab  in the TabLayout
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(tabsString[1]); // set the Text for the second Tab
        // Passing true selects the second tab. The selection listener is attached only afterwards,
        // so this initial selection never reaches updateConfig and the form starts in its own
        // default mode.
        tabLayout.addTab(secondTab, true); // add  the tab  in the TabLayout

        // Only onTabSelected acts. Tapping the already selected tab calls onTabReselected, which
        // is empty, so the form is not reconfigured.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // The position is 0 or 1, matching the order in which the tabs were added above.
                mForm.updateConfig(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }

        });

        // The help is posted 100 ms later rather than run inline, giving the tab layout a layout
        // pass before the tour measures the tab views it points at.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                showFirstRunHelp();
            }
        };

        handler.postDelayed(r, 100);


    }

    private void showFirstRunHelp() {
        // Once the tour has been finished and saved, later launches skip it entirely.
        if (UserConfig.authenticateHelp) {
            return;

        }

        // The tab layout's first child is the strip that holds one view per tab. Child 1 is the
        // second tab and child 0 the first, so the tour points at the selected second tab first.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        View view1 = tabStrip.getChildAt(1);
        View view2 = tabStrip.getChildAt(0);

        // Targets play in the order listed. With cancelable(false), tapping outside does not end
        // the tour; the user must tap each target to move on.
        TapTargetSequence sequence = new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(view1, getString(R.string.signIn_signUp)).outerCircleColor(R.color.colorPrimaryDark)
                                .targetCircleColor(R.color.windowBackground)
                                .textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
                                .titleTextSize(18)
                                .drawShadow(false)
                                .cancelable(false)
                                .descriptionTextSize(14)
                        ,
                        TapTarget.forView(view2, getString(R.string.old_sign_in), getString(R.string.signUp_help_note))
                                .outerCircleColor(R.color.colorPrimaryDark)
                                .targetCircleColor(R.color.windowBackground)
                                .textTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"))
                                .titleTextSize(18)
                                .drawShadow(false)
                                .cancelable(false)
                                .descriptionTextSize(14)
                );

        sequence.listener(new TapTargetSequence.Listener() {
            // Once all targets have been shown, remember that the help was seen.
            @Override
            public void onSequenceFinish() {

                // Only a finished sequence sets the flag. If the tour is interrupted before its
                // last target, the flag stays false and the tour runs again on the next onCreate.
                UserConfig.authenticateHelp = true;
                UserConfig.saveConfig(false);

            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
            }
        });

        sequence.start();


    }


    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations a caller asks for, 0 and 0 are passed on, so every transition routed
        // through this override runs without animation.
        super.overridePendingTransition(0, 0);
    }

    /**
     * A title of 0 means no title is set. While the activity is not resumed, the call does nothing
     * and the message is dropped.
     */
    private void showDialog(int title, final String message) {
        if (isActivityActive) {
            final MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
            materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));

            if (title != 0) {
                materialDialog.setTitle(title);
            }

            materialDialog.setMessage(message);

            // The single button only closes the dialog; it triggers no retry or navigation.
            materialDialog.setPositiveButton(getString(R.string.general_error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                }
            });

            materialDialog.setCanceledOnTouchOutside(true);
            materialDialog.show();
        }
    }

    @Override
    public void alert(String message) {
        // Every alert from the form uses the generic error title.
        showDialog(R.string.general_error_title, message);
    }

    @Override
    public void redirect(Class<?> to, boolean isNewUser) {
        Intent intent = new Intent(AuthenticateActivity.this, to);
        // CLEAR_TOP makes an existing instance of the target the top of the stack, and the finish
        // call below removes this screen, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle b = new Bundle();
        b.putBoolean("isNewUserBundleKey", isNewUser);
        // The tab extra is always 4, whatever isNewUser is; only the isNewUser extra changes
        // between callers.
        b.putInt("active_tab", 4);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    @Override
    public void resetLinkCalled() {

        // First step of recovery: asks for the email address that the later steps use.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        materialDialog.setTitle(R.string.reset);


        View v = LayoutInflater.from(this).inflate(R.layout.dialog_reset_layout, null);

        final EditText resetEt = v.findViewById(R.id.reset_edit_text);
        resetEt.setTypeface(mTypeface);


        final CircularProgressButton btn = v.findViewById(R.id.form_button);
        btn.setTypeface(mTypeface);
        btn.setText(getString(R.string.reset));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String reset = resetEt.getText().toString();

                // Validation runs in order: an empty field only moves focus with no message, and a
                // non-empty but invalid address shows the email error. For example, "abc" fails
                // the check and gets the dialog, while "" just focuses the field.
                if (reset.isEmpty()) {
                    resetEt.requestFocus();

                    return;
                } else if (!AndroidUtilities.isEmailValid(reset)) {
                    showDialog(R.string.general_error_title, getString(R.string.authenticate_email_error));
                    resetEt.requestFocus();

                    return;
                } else {
                    // The button is locked against repeat taps while the request is pending.
                    // Progress 50 in indeterminate mode shows the spinning state, and progress 0
                    // later brings back the normal label.
                    btn.setClickable(false);
                    btn.setIndeterminateProgressMode(true);

                    btn.setProgress(50);

                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            NetworkRequestsManager.getInstance().resetPassword(reset, new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String result, boolean isError) {
                                    // Both branches restore the button first, so it is usable
                                    // again whether the request failed or the flow moved on.
                                    if (isError) {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);

                                        // On error, the result string is shown as is and the reset
                                        // dialog stays open for another attempt.
                                        showDialog(R.string.general_error_title, result);
                                    } else {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);

                                        // A successful body is read as an ErrorObject, and its
                                        // Message field is the text shown to the user.
                                        ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                        materialDialog.dismiss();

                                        // The message dialog is opened first and the verify dialog
                                        // second, so the verify dialog opens after it. If the
                                        // activity is paused, the message is skipped but the
                                        // verify dialog still opens.
                                        showDialog(R.string.reset, errorObject.Message);
                                        showVerifyDialog(reset);
                                    }
                                }
                            });
                        }
                    });
                }

            }
        });

        materialDialog.setContentView(v);

        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    @Override
    public void asGuestCalled() {
        redirect(MainActivity.class, false);
    }

    /**
     * Second step of recovery: takes the code sent for the given email and sends both to the
     * server.
     */
    private void showVerifyDialog(final String emailOrPhone) {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        materialDialog.setTitle(R.string.verify_title);


        View v = LayoutInflater.from(this).inflate(R.layout.dialog_verify_layout, null);

        final EditText verifyEt = v.findViewById(R.id.verify_edit_text);
        verifyEt.setTypeface(mTypeface);

        TextView timer = v.findViewById(R.id.verify_timer);
        timer.setTypeface(mTypeface);

        // The countdown starts as soon as the dialog is built, so the user has two minutes from
        // this point before the dialog closes itself.
        counter(timer, materialDialog);

        final CircularProgressButton btn = v.findViewById(R.id.form_button);
        btn.setTypeface(mTypeface);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String code = verifyEt.getText().toString();

                // An empty code only moves focus; any non-empty text is sent without further
                // checks.
                if (code.isEmpty()) {
                    verifyEt.requestFocus();
                    return;
                } else {
                    btn.setClickable(false);
                    btn.setIndeterminateProgressMode(true);
                    btn.setProgress(50);
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The code and the email from the first step travel together in this
                            // request.
                            NetworkRequestsManager.getInstance().sendVerification(code, emailOrPhone, new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String result, boolean isError) {
                                    if (isError) {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);

                                        showDialog(R.string.general_error_title, result);
                                    } else {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);

                                        ApiPhoneReset phoneReset = gson.fromJson(result, ApiPhoneReset.class);
                                        // This dialog closes before the password dialog opens, so
                                        // only one recovery dialog is on screen at a time.
                                        materialDialog.dismiss();
                                        // The email is carried on into the final step.
                                        showChangePasswordDialog(emailOrPhone);


                                    }
                                }
                            });
                        }
                    });
                }
            }


        });

        materialDialog.setContentView(v);

        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

    }

    /**
     * Final step of recovery: collects and confirms a new password. It reuses the verify dialog's
     * title.
     */
    private void showChangePasswordDialog(String emailOrPhone) {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        materialDialog.setTitle(R.string.verify_title);

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_new_password_layout, null);

        final EditText passwordEt = v.findViewById(R.id.phone_edit_text);
        passwordEt.setTypeface(mTypeface);
        final EditText confirmEt = v.findViewById(R.id.confirm_edit_text);
        confirmEt.setTypeface(mTypeface);

        final TextView passwordHint = v.findViewById(R.id.phone_hint);
        // Both labels copy the password field's current hint colour, so they look like the hints
        // they replace.
        passwordHint.setTextColor(passwordEt.getCurrentHintTextColor());
        passwordHint.setTypeface(mTypeface);
        final TextView confirmHint = v.findViewById(R.id.confirm_hint);
        confirmHint.setTextColor(passwordEt.getCurrentHintTextColor());
        confirmHint.setTypeface(mTypeface);

        final ToggleButton passTgle = v.findViewById(R.id.password_toggle_view);
        final ToggleButton confirmTgle = v.findViewById(R.id.confirm_toggle_view);

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Here i is the start, i1 the number of characters replaced and i2 the number
                // inserted. Any insertion hides the hint, and a deletion that leaves the field
                // empty shows it again. Typing the first letter gives start 0, before 0, count 1, so the
                // hint hides. Backspacing a single remaining letter gives start 0, before 1, count
                // 0, so the hint shows.
                if (i2 != 0 && i >= 0) {
                    passwordHint.setVisibility(View.GONE);
                }
                // Without the empty-length check, deleting part of the text would bring the label
                // back over the remaining characters.
                if (i1 != 0 && i == 0 && charSequence.length() == 0) {
                    passwordHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same hint rule as the password field: inserting text hides the hint, and
                // a deletion that leaves the field empty shows it.
                if (i2 != 0 && i >= 0) {
                    confirmHint.setVisibility(View.GONE);
                }
                if (i1 != 0 && i == 0 && charSequence.length() == 0) {
                    confirmHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passTgle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked shows the password as plain text and unchecked masks it. The visible
                // characters change but the text itself does not.
                if (passTgle.isChecked()) {
                    passwordEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // The label stays hidden whenever text is present, whichever mode the toggle just
                // chose.
                if (passwordEt.getText().length() > 0) {
                    passwordHint.setVisibility(View.GONE);
                }

                // The cursor is put back at the end of the text after the display switch, so
                // typing continues where the user left off.
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });

        confirmTgle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the password toggle for the confirmation field.
                if (confirmTgle.isChecked()) {
                    confirmEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());

                } else {
                    confirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                if (confirmEt.getText().length() > 0) {
                    confirmHint.setVisibility(View.GONE);
                }

                confirmEt.setSelection(confirmEt.getText().length());
            }
        });
        final Button btn = v.findViewById(R.id.form_button);
        btn.setTypeface(mTypeface);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: empty password, password shorter than 6, empty
                // confirmation, then mismatch. For example, "abc" gets the length error; "abcdef"
                // with "abcdeg" gets the mismatch error; "abcdef" twice reaches the request.
                String password = passwordEt.getText().toString();
                String confirm = confirmEt.getText().toString();

                if (password.isEmpty()) {
                    passwordEt.requestFocus();
                    return;
                } else if (password.length() < 6) {
                    passwordEt.requestFocus();
                    showDialog(R.string.general_error_title, getString(R.string.authenticate_password_length_error));
                    return;
                } else {

                    // An empty confirmation only moves focus and shows no message, like an empty
                    // password.
                    if (confirm.isEmpty()) {
                        confirmEt.requestFocus();
                        return;
                    } else {

                        if (!password.equals(confirm)) {
                            showDialog(R.string.general_error_title, getString(R.string.authenticate_password_confirm_error));
                            return;
                        } else {
                            // Unlike the earlier dialogs, this step shows no progress state on the
                            // button while the request runs.
                            NetworkRequestsManager.getInstance().setNewPassword(password, confirm, new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String result, boolean isError) {
                                    // On error, the dialog stays open with its fields intact so
                                    // the user can retry. On success, it simply closes and no
                                    // further message is shown.
                                    if (isError) showDialog(R.string.general_error_title, result);
                                    else materialDialog.dismiss();
                                }
                            });
                        }

                    }
                }
            }
        });

        materialDialog.setContentView(v);
        materialDialog.show();
    }

    /**
     * Ties a countdown to the given label and dialog; the verify dialog calls it once per dialog
     * it builds.
     */
    private void counter(final TextView timer, final MaterialDialog mat) {
        // Two-minute countdown; the dialog closes when it runs out
        final CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText(AndroidUtilities.convertSecondsToMmSs(millisUntilFinished));
            }

            public void onFinish() {
                // The label is forced to 00:00 because the last tick may fire with a little time
                // still left, before the timer reaches zero.
                timer.setText("00:00");
                mat.dismiss();
            }
        };
        // The countdown stops once the dialog's views leave the window.
        timer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // This also covers early closes, such as a tap outside the dialog or a successful
                // verification, both of which take the label off the window.
                countDownTimer.cancel();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void onResume() {

        // Set before the superclass runs, so dialogs are allowed again as soon as the screen
        // returns.
        isActivityActive = true;
        super.onResume();
        // A screen view is recorded on every resume, not just the first.
        DralarixApp.getInstance().trackScreenView(getString(R.string.Authenticate));
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set falls through to the default back behaviour,
        // which leaves the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        // The first press only shows the exit warning and arms the flag.
        TopToast.make(header, AuthenticateActivity.this,
                AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                getString(R.string.app_exit_warning), 1300).show();
        // After 3000 ms the flag clears, so a later press needs two taps again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 3000);
    }
}
