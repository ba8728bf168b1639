/*
 * Shows the signed-in user's profile settings as a list with one group of six rows, beneath a
 * header that holds the avatar and cover images. Tapping a row opens a dialog or menu that writes
 * the new value into UserConfig, saves it, refreshes the list and, for name, gender, biography and
 * privacy, sends the whole profile with updateProfile. Changing the avatar or cover runs as a
 * chain: storage permission, a camera or gallery choice, ImageChooserManager, onActivityResult,
 * onImageChosen, a UCrop crop, a copy to external storage and a multipart upload. The
 * isAvatarChoose and isCoverChoose flags are shared state that every step of that chain reads to
 * know which image it is handling, so they must be set before the chooser starts.
 */
package com.dralarix.android.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dd.CircularProgressButton;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.SettingAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.Profile;
import com.dralarix.android.data.Setting;
import com.dralarix.android.data.SettingsItem;
import com.dralarix.android.data.User;
import com.dralarix.android.eventbus.UpdateProfileEvent;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.interfaces.SettingInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.ui.components.FittedImageView;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Utilities;
import com.yalantis.ucrop.UCrop;

import ir.may3am.materialdialog.MaterialDialog;
import ir.may3am.mediapicker.api.ChosenImage;
import ir.may3am.mediapicker.api.ImageChooserListener;
import ir.may3am.mediapicker.api.ImageChooserManager;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.mobyrecyclerview.decoration.SpaceDecoration;
import ir.may3am.topmessagebar.TopToast;
import ir.may3am.uploadservice.MultipartUploadRequest;
import ir.may3am.uploadservice.UploadNotificationConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SettingInterface so the adapter reports row taps to itemClicked, and
 * ImageChooserListener so the chooser delivers picked images to onImageChosen and failures to
 * onError.
 */
public class ProfileSetting extends BaseActivity implements SettingInterface, ImageChooserListener {

    /**
     * Set only when the adapter inflates its header; removeAvatar passes it back to initHeader to
     * reload the header images.
     */
    private View header;
    private MobyRecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Always this activity; it must be set before initUI because the adapter is built with it.
     */
    private SettingInterface mListener;
    private List<Setting> mSettingsList;
    /**
     * The only Setting group in the list; itemClicked compares against it by reference to decide
     * whether a tap is handled.
     */
    private Setting profile;
    private SettingAdapter mAdapter;
    private Toolbar mToolbar;
    private ImageView mActivity_Icon;
    private ImageView mAvatarEdit;
    private ImageView mCoverEdit;
    private ImageView mProfileAvatar;
    private FittedImageView mProfileCover;
    /**
     * Rows are kept as fields so the edit dialogs can change their displayed values and then call
     * notifyDataSetChanged.
     */
    private SettingsItem profileName;
    private SettingsItem profileUsername;
    private SettingsItem profileGender;
    private SettingsItem profileType;
    private SettingsItem profileBiography;
    private SettingsItem profilePhoneNumber;
    private Gson gson = new Gson();

    /**
     * Replaced by a new instance for each camera or gallery request. If it is null when a result
     * arrives, onActivityResult rebuilds it from mChooserType and the stored path.
     */
    private ImageChooserManager mImageChooserManager;

    /**
     * First holds the value returned by the chooser's choose(), used to resume a rebuilt chooser;
     * after cropping it holds the copied file's path that uploadFile sends as the avatar.
     */
    private String mAvatarPath;
    private String mOriginalAvatarFilePath = "";
    private String mThumbnailAvatarFilePath = "";
    /**
     * Same role as mAvatarPath, for the cover image.
     */
    private String mCoverPath;
    private String mOriginalCoverFilePath = "";
    private String mThumbnailCoverFilePath = "";

    private Uri mImageUri;

    /**
     * Set when a cropped file is over 4,000,000 bytes; while either flag is true, uploadFile shows
     * the size error instead of uploading.
     */
    private boolean isTooLargeAvatar = false;
    private boolean isTooLargeCover = false;

    /**
     * Request type of the last chooser started, pick or capture, so onActivityResult can rebuild a
     * chooser of the same kind.
     */
    private int mChooserType;

    /**
     * Set true once a chosen image arrives in onImageChosen.
     */
    private boolean isActivityResultOver = false;

    /**
     * Say which header image the current pick, crop and upload chain is for. menuPhotoAction sets
     * them as opposites; onImageChosen, basisConfig and savedCroppedImage branch on them.
     */
    private boolean isAvatarChoose = false;
    private boolean isCoverChoose = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to the app's analytics under its string title on every resume.
        DralarixApp.getInstance().trackScreenView(getString(R.string.ProfileSetting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout supplies the list_view and toolbar ids looked up in initUI and
        // setupToolbar.
        setContentView(R.layout.activity_toolbar_list);

        // Let the analytics crash reporter describe exceptions with our own parser
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler instanceof ExceptionReporter) {
            ((ExceptionReporter) defaultHandler).setExceptionParser(new AnalyticsExceptionParser());
        }

        // Both must be assigned before initUI, which builds the adapter with mListener and
        // inflates the header with mContext.
        mContext = this;
        mListener = this;

        initUI();
        setupToolbar();
    }

    /**
     * Builds the list with 16 dp start spacing, an adapter with the avatar and cover header, and
     * one Setting group whose rows are filled from UserConfig. The order rows are added here is
     * the index order itemClicked switches on: 0 name, 1 username, 2 private switch, 3 gender, 4
     * biography, 5 phone.
     */
    private void initUI() {
        mRecyclerView = (MobyRecyclerView) findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        SpaceDecoration decoration = new SpaceDecoration((int) AndroidUtilities.convertDpToPixel(16, this));
        decoration.setPaddingHeaderFooter(false);
        decoration.setPaddingStart(true);
        decoration.setPaddingEnd(false);
        decoration.setPaddingEdgeSide(false);
        mRecyclerView.addItemDecoration(decoration);

        // The adapter sends row taps back through mListener into itemClicked.
        mAdapter = new SettingAdapter(this, mListener);
        mRecyclerView.setAdapter(mAdapter);

        // The header views, and so all fields set in initHeader, exist only after the adapter
        // calls onCreateView for the header.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                header = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_profile_setting_view_layout, parent, false);
                initHeader(header);
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        mRecyclerView.showProgress();

        profile = new Setting();
        profile.setSettingTitle(R.string.setting_profile_title);

        profileName = new SettingsItem();
        profileName.setItemTitle(R.string.setting_profile_name_title);
        profileName.setItemNote(R.string.setting_profile_name_note);
        profileName.setItemBoolean(false);
        profileName.setItemCurrentValue(UserConfig.getProfileName());

        profileUsername = new SettingsItem();
        profileUsername.setItemTitle(R.string.setting_profile_username_title);
        profileUsername.setItemNote(R.string.setting_profile_username_note);
        profileUsername.setItemBoolean(false);
        // The @ is added only for display; the username dialog shows and stores the name without
        // it.
        profileUsername.setItemCurrentValue("@" + UserConfig.getClientUsername());

        profileType = new SettingsItem();
        profileType.setItemTitle(R.string.setting_profile_private_title);
        profileType.setItemNote(R.string.setting_profile_private_note);
        // Only this row is flagged true and given a switch value instead of a text value.
        profileType.setItemBoolean(true);
        profileType.setItemSwitchValue(UserConfig.isProfilePrivate());

        profileGender = new SettingsItem();
        profileGender.setItemTitle(R.string.setting_profile_gender_title);
        profileGender.setItemNote(R.string.setting_profile_gender_note);
        profileGender.setItemBoolean(false);
        // Any stored gender other than "F", including "M", is shown as male.
        if (UserConfig.getProfileGender().equals("F"))
            profileGender.setItemCurrentValue(R.string.female);
        else
            profileGender.setItemCurrentValue(R.string.male);

        profileBiography = new SettingsItem();
        profileBiography.setItemTitle(R.string.setting_profile_biography_title);
        profileBiography.setItemNote(R.string.setting_profile_biography_not);
        profileBiography.setItemBoolean(false);
        // The biography and phone rows start with empty text.
        profileBiography.setItemCurrentValue("");

        profilePhoneNumber = new SettingsItem();
        profilePhoneNumber.setItemTitle(R.string.setting_profile_phone_title);
        profilePhoneNumber.setItemNote(R.string.setting_profile_phone_note);
        profilePhoneNumber.setItemBoolean(false);
        profilePhoneNumber.setItemCurrentValue("");

        List<SettingsItem> items = new ArrayList<>();
        items.add(profileName);
        items.add(profileUsername);
        items.add(profileType);
        items.add(profileGender);
        items.add(profileBiography);
        items.add(profilePhoneNumber);

        profile.setSettingItems(items);

        mSettingsList = new ArrayList<>();
        mSettingsList.add(profile);

        mAdapter.addAll(mSettingsList);
    }

    /**
     * Replaces the action bar's title and icon with an inflated custom view that fills the bar.
     * Tapping that view scrolls the list to the top; the navigation button goes back.
     */
    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        View mCustomView = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);

        mActivity_Icon = (ImageView) mCustomView.findViewById(R.id.logo);
        mActivity_Icon.setImageResource(R.mipmap.dr_user_setting);

        TextView TitleText = (TextView) mCustomView.findViewById(R.id.title);
        TitleText.setText(R.string.profile_setting_title);
        TitleText.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        ActionBar actionBar = getSupportActionBar();
        // MATCH_PARENT in both directions so the custom view covers the whole bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(mCustomView, params);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });

    }


    /**
     * Jumps straight to the top when the adapter holds more than 50 items and scrolls smoothly
     * otherwise; 51 items jump, 50 animate.
     */
    private void goToTop() {
        int count = mRecyclerView.getRecyclerView().getAdapter().getItemCount();
        if (count > 50)
            mRecyclerView.scrollToPosition(0);
        else
            mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Binds the avatar and cover edit buttons and loads the current images from UserConfig. Both
     * buttons need WRITE_EXTERNAL_STORAGE; without it they request it with code 647, which
     * onRequestPermissionsResult answers. removeAvatar calls this again so the new avatar is
     * loaded.
     */
    private void initHeader(View headerView) {
        mAvatarEdit = (ImageView) headerView.findViewById(R.id.avatar_edit);
        mAvatarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.hasPermissions(ProfileSetting.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showImageEditMenu(true);
                } else {
                    // Recorded before the request because onRequestPermissionsResult reopens the
                    // image menu using isAvatarChoose to choose the target.
                    isAvatarChoose = true;
                    ActivityCompat.requestPermissions(ProfileSetting.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 647);
                }
            }
        });

        mCoverEdit = (ImageView) headerView.findViewById(R.id.cover_edit);
        mProfileCover = (FittedImageView) headerView.findViewById(R.id.profile_cover);

        mCoverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.hasPermissions(ProfileSetting.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showImageEditMenu(false);
                } else {
                    ActivityCompat.requestPermissions(ProfileSetting.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 647);
                }
            }
        });

        mProfileAvatar = (ImageView) headerView.findViewById(R.id.user_avatar);
        // The avatar is cached as a decoded resource, fitted, then cut to a circle, with the large
        // avatar placeholder shown while it loads.
        Glide.with(mContext).asBitmap().load(UserConfig.getClientAvatar()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.dr_user_avatar_large).transform(new FitCenter(), new CropCircleTransformation(mContext)).into(mProfileAvatar);
        Glide.with(mContext).load(UserConfig.getProfileCover()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mProfileCover);
    }

    /**
     * Routes taps by row index within the profile group; taps on any other Setting are ignored.
     * Index 2 toggles privacy at once with no dialog, while the other rows open an editor or
     * screen.
     */
    @Override
    public void itemClicked(Setting setting, int item) {
        if (setting == profile) {
            if (item == 0)
                showEditName();

            if (item == 1)
                showEditUsername();

            if (item == 2) {
                // The flag is flipped on the stored Profile and saved; the switch then reads it
                // back from UserConfig, so the row shows the saved value.
                Profile userProfile = UserConfig.getCurrentProfile();
                if (UserConfig.isProfilePrivate())
                    userProfile.setPrivate(false);
                else
                    userProfile.setPrivate(true);
                UserConfig.setCurrentProfile(userProfile);
                UserConfig.saveConfig(false);

                profileType.setItemSwitchValue(UserConfig.isProfilePrivate());

                // The list refresh is posted 350 ms later on the UI thread, while updateProfile
                // starts right away.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                }, 350);
                updateProfile();
            }

            if (item == 3)
                showGenderMenu();

            if (item == 4)
                showEditBio();

            // The phone row only opens ChangePhoneActivity; nothing here changes the phone value.
            if (item == 5)
                startActivity(new Intent(mContext, ChangePhoneActivity.class));
        }
    }

    /**
     * Offers camera at index 0 and gallery at index 1; the chosen index and the isAvatar flag go
     * to menuPhotoAction.
     */
    private void showImageEditMenu(boolean isAvatar) {
        final BottomSheet.Builder builder = new BottomSheet.Builder(mContext);
        CharSequence[] items = new CharSequence[]{getString(R.string.from_camera), getString(R.string.from_gallery)};
        int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_share};
        builder.setItems(items, icons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                menuPhotoAction(which, isAvatar);
            }
        });
        showDialog(builder.create());
    }

    /**
     * Opens a dialog prefilled with the current name, cursor at the end. Saving writes the text
     * exactly as typed, empty included, into the stored Profile, updates the row and sends the
     * whole profile with updateProfile.
     */
    private void showEditName() {
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        View profileNameEdit = getLayoutInflater().inflate(R.layout.view_edit_name_bottom_sheet, null);

        final EditText name = (EditText) profileNameEdit.findViewById(R.id.username_edit_text);
        name.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        // The direction test runs on the name after Utilities.EmojiEreaser; right-to-left text is
        // aligned right, anything else left.
        if (BidiFormatter.getInstance().isRtl(Utilities.EmojiEreaser(UserConfig.getProfileName())))
            name.setGravity(Gravity.RIGHT);
        else
            name.setGravity(Gravity.LEFT);

        name.setText(UserConfig.getProfileName());
        name.requestFocus();
        name.setSelection(name.getText().length());

        final CircularProgressButton button = (CircularProgressButton) profileNameEdit.findViewById(R.id.form_button);
        button.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        button.setText(R.string.edit_post_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, so the save and the network request run after it is
                // gone.
                materialDialog.dismiss();
                Profile userProfile = UserConfig.getCurrentProfile();
                userProfile.setName(name.getText().toString());
                UserConfig.setCurrentProfile(userProfile);
                UserConfig.saveConfig(false);

                profileName.setItemCurrentValue(UserConfig.getProfileName());
                mAdapter.notifyDataSetChanged();
                updateProfile();
            }
        });

        materialDialog.setContentView(profileNameEdit);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * Edits the username in a dialog whose save button stays disabled until the server reports the
     * typed name as usable. Saving stores the new name locally and updates the row first, then
     * asks the server to change it; the server's answer only decides which toast text is shown.
     */
    private void showEditUsername() {
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        View profileUsernameEdit = getLayoutInflater().inflate(R.layout.view_edit_username_bottom_sheet, null);

        final TextView hint = (TextView) profileUsernameEdit.findViewById(R.id.username_edit_hint);
        hint.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        hint.setText("نام کاربری مورد نظر خود را وارد کنید.");

        final EditText name = (EditText) profileUsernameEdit.findViewById(R.id.username_edit_text);
        name.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        name.setText(UserConfig.getClientUsername());
        // Always left-aligned, unlike the name and biography dialogs, which follow the text
        // direction.
        name.setGravity(Gravity.LEFT);
        name.requestFocus();
        name.setSelection(name.getText().length());

        final CircularProgressButton button = (CircularProgressButton) profileUsernameEdit.findViewById(R.id.form_button);

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit disables the button until the new text is checked; empty or unchanged
                // text only resets the hint. Each other keystroke sends its own availability
                // request, and an answer for text no longer in the field is ignored.
                button.setEnabled(false);
                final String typed = charSequence.toString();
                if (charSequence.length() != 0 && !UserConfig.getClientUsername().equals(charSequence.toString())) {
                    Log.d("profile settings", charSequence.toString() + " " + UserConfig.getClientUsername());
                    NetworkRequestsManager.getInstance().usernameExists(charSequence.toString(), new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String response, boolean isError) {
                            if (!typed.equals(name.getText().toString()))
                                return;
                            // An error from the existence check sets the error hint and keeps
                            // saving disabled; a non-error result sets the success hint and
                            // enables the button.
                            if (isError) {
                                hint.setText("این نام کاربری قابل استفاده نیست");
                                button.setEnabled(false);
                            } else {
                                hint.setText("این نام کاربری قابل استفاده است");
                                Log.e("response", response);
                                button.setEnabled(true);
                            }
                        }
                    });
                } else {
                    hint.setText("نام کاربری مورد نظر خود را وارد کنید.");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        button.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        button.setText(R.string.edit_post_btn);
        // Disabled at first, so the unchanged current username cannot be submitted until a
        // different one passes the check.
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                final String username = name.getText().toString();
                // The new username goes into the stored AuthUser and is saved before
                // usernameChange is sent.
                AuthUser authUser = UserConfig.getCurrentUser();
                authUser.setUsername(username);
                UserConfig.setCurrentUser(authUser);
                UserConfig.saveConfig(false);

                profileUsername.setItemCurrentValue("@" + UserConfig.getClientUsername());
                mAdapter.notifyDataSetChanged();

                NetworkRequestsManager.getInstance().usernameChange(username, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String response, boolean isError) {
                        if (isError)
                            showToast("خطا در تعویض نام کاربری");
                        else
                            showToast("نام کاربری تغییر کرد");
                    }
                });
            }
        });

        materialDialog.setContentView(profileUsernameEdit);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * Same dialog pattern as the name editor, for the biography, with the text anchored to the
     * top. Saving stores the text as typed, refreshes the list and calls updateProfile.
     */
    private void showEditBio() {
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        View profileBioEdit = getLayoutInflater().inflate(R.layout.view_edit_bio_bottom_sheet, null);

        final EditText bio = (EditText) profileBioEdit.findViewById(R.id.bio_edit_text);
        bio.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        if (BidiFormatter.getInstance().isRtl(Utilities.EmojiEreaser(UserConfig.getProfileBiography())))
            bio.setGravity(Gravity.TOP | Gravity.RIGHT);
        else
            bio.setGravity(Gravity.TOP | Gravity.LEFT);

        bio.setText(UserConfig.getProfileBiography());
        bio.requestFocus();
        bio.setSelection(bio.getText().length());

        final CircularProgressButton button = (CircularProgressButton) profileBioEdit.findViewById(R.id.form_button);
        button.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        button.setText(R.string.edit_post_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                Profile userProfile = UserConfig.getCurrentProfile();
                userProfile.setBiography(bio.getText().toString());
                UserConfig.setCurrentProfile(userProfile);
                UserConfig.saveConfig(false);

                mAdapter.notifyDataSetChanged();
                updateProfile();

            }
        });

        materialDialog.setContentView(profileBioEdit);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * Index 0 stores "M" and index 1 stores "F"; the row is then refreshed from the saved value
     * and the profile is sent. Any other index skips the save but still refreshes and sends.
     */
    private void showGenderMenu() {
        final BottomSheet.Builder builder = new BottomSheet.Builder(mContext);
        builder.setItems(new CharSequence[]{getString(R.string.male), getString(R.string.female)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Profile userProfile = UserConfig.getCurrentProfile();
                    userProfile.setGender("M");
                    UserConfig.setCurrentProfile(userProfile);
                    UserConfig.saveConfig(false);
                } else if (which == 1) {
                    Profile userProfile = UserConfig.getCurrentProfile();
                    userProfile.setGender("F");
                    UserConfig.setCurrentProfile(userProfile);
                    UserConfig.saveConfig(false);
                }

                if (UserConfig.getProfileGender().equals("F"))
                    profileGender.setItemCurrentValue(R.string.female);
                else
                    profileGender.setItemCurrentValue(R.string.male);
                mAdapter.notifyDataSetChanged();
                updateProfile();
            }
        });
        showDialog(builder.create());
    }

    /**
     * Records which image the chain targets before starting the camera (0) or gallery (1); other
     * indexes do nothing. The flags must be set here because the results return later through
     * onActivityResult and onImageChosen, which read them.
     */
    private void menuPhotoAction(int which, boolean isAvatarChoose) {
        if (which == 0) {
            this.isAvatarChoose = isAvatarChoose;
            this.isCoverChoose = !isAvatarChoose;
            takePhoto(isAvatarChoose);
        }
        if (which == 1) {
            this.isAvatarChoose = isAvatarChoose;
            this.isCoverChoose = !isAvatarChoose;
            choosePhoto(isAvatarChoose);
        }
    }

    /**
     * Shows a message at the top over the list, with a duration value of 1300 and the light app
     * font.
     */
    private void showToast(String message) {
        TopToast.make(mRecyclerView, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300).show();
    }

    /**
     * Shows a loading dialog, then posts to the UI thread an editProfile request with the saved
     * name, gender, biography and privacy flag as "true" or "false". The values are read when the
     * runnable runs. Both outcomes close the dialog; an error shows the response as a toast, and
     * success posts an UpdateProfileEvent to the default EventBus.
     */
    private void updateProfile() {
        Utilities.showLoadingDialog(mContext);
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String name = UserConfig.getProfileName();
                String gender = UserConfig.getProfileGender();
                String biography = UserConfig.getProfileBiography();
                String isPrivate = String.valueOf(UserConfig.isProfilePrivate());
                NetworkRequestsManager.getInstance().editProfile(name, gender, biography, isPrivate, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String response, boolean isError) {
                        if (isError) {
                            Utilities.dismissLoadingDialog();
                            showToast(response);
                        } else {
                            Utilities.dismissLoadingDialog();
                            // The first two event arguments are null; only the new name and
                            // biography are passed.
                            EventBus.getDefault().post(new UpdateProfileEvent(null, null, UserConfig.getProfileName(), UserConfig.getProfileBiography()));
                            Log.e("response", response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server to remove the avatar. On success the response is parsed as a User, and a new
     * AuthUser is saved that keeps the token, id and username but takes the avatar from the
     * response; the header is then rebuilt so the new avatar loads.
     */
    private void removeAvatar() {
        Log.e("remove_avatar", "Called successfully");
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().removeAvatar(new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(String response, boolean isError) {
                        Log.e("response", response);
                        if (isError) {
                            showToast(response);
                        } else {
                            User user = gson.fromJson(response, User.class);
                            AuthUser authUser = new AuthUser(UserConfig.getClientToken(), UserConfig.getClientUserId(), user.UserAvatar, UserConfig.getClientUsername());
                            UserConfig.setCurrentUser(authUser);
                            UserConfig.saveConfig(false);
                            initHeader(header);
                            showToast("Avatar removed successfully");
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the gallery picker. The value returned by choose() is stored as the avatar or cover
     * path so a rebuilt chooser can resume with it. Exceptions are only printed, so the chain
     * stops with no message to the user.
     */
    private void choosePhoto(boolean isAvatarChoose) {
        // REQUEST_PICK_PICTURE must match the request code checked in onActivityResult. Unlike
        // takePhoto, the gallery path clears the chooser's old files first.
        mChooserType = ImageChooserManager.REQUEST_PICK_PICTURE;
        mImageChooserManager = new ImageChooserManager(this, ImageChooserManager.REQUEST_PICK_PICTURE, true);
        mImageChooserManager.setImageChooserListener(this);
        mImageChooserManager.clearOldFiles();
        try {
            if (isAvatarChoose)
                mAvatarPath = mImageChooserManager.choose();
            else
                mCoverPath = mImageChooserManager.choose();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the camera in the same way as choosePhoto, without clearing old files.
     */
    private void takePhoto(boolean isAvatarChoose) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // REQUEST_CAPTURE_PICTURE must match the request code checked in onActivityResult.
        // mChooserType keeps it so the chooser can be rebuilt there.
        mChooserType = ImageChooserManager.REQUEST_CAPTURE_PICTURE;
        mImageChooserManager = new ImageChooserManager(this, ImageChooserManager.REQUEST_CAPTURE_PICTURE, true);
        mImageChooserManager.setImageChooserListener(this);
        try {
            if (isAvatarChoose)
                mAvatarPath = mImageChooserManager.choose();
            else
                mCoverPath = mImageChooserManager.choose();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The chooser's result is handled on the UI thread: it records the original and thumbnail
     * paths for the current target and opens the crop screen on the original file. If neither flag
     * is set, nothing happens.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                isActivityResultOver = true;
                if (isAvatarChoose) {
                    mOriginalAvatarFilePath = image.getFilePathOriginal();
                    mThumbnailAvatarFilePath = image.getFileThumbnail();

                    if (image != null) {
                        // A file URI for the original image, used as the crop input.
                        mImageUri = Uri.fromFile(new File(mOriginalAvatarFilePath));
                        Log.e("mImageUri", mImageUri.toString());
                        startCropActivity(mImageUri);
                    }
                } else if (isCoverChoose) {
                    mOriginalCoverFilePath = image.getFilePathOriginal();
                    mThumbnailCoverFilePath = image.getFileThumbnail();

                    if (image != null) {
                        mImageUri = Uri.fromFile(new File(mOriginalCoverFilePath));
                        Log.e("mImageUri", mImageUri.toString());
                        startCropActivity(mImageUri);
                    }
                }
            }
        });
    }

    /**
     * Maps the chooser's error text to a message. Only that exact file-not-found text gives the
     * file-not-found string; any other text, or null, gives the general error.
     */
    @Override
    public void onError(final String reason) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (reason != null) {
                    if (reason.equals("java.io.FileNotFoundException: No such file or directory"))
                        showToast(getString(R.string.file_not_found));
                    else
                        showToast(getString(R.string.file_general_error));
                } else
                    showToast(getString(R.string.file_general_error));
            }
        });
    }

    /**
     * Routes results back to the image chooser (REQUEST_PICK_PICTURE and REQUEST_CAPTURE_PICTURE)
     * and to the crop screen. Cancelled or failed results, with resultCode other than RESULT_OK,
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == ImageChooserManager.REQUEST_PICK_PICTURE || requestCode == ImageChooserManager.REQUEST_CAPTURE_PICTURE)) {
            // With no chooser held, one is rebuilt from mChooserType and the path stored by
            // choose(), the avatar or cover path chosen by the flags, before the result is
            // submitted. If neither flag is set, the result is dropped.
            if (mImageChooserManager == null) {
                if (isAvatarChoose) {
                    reinitializeAvatarImageChooser();
                    mImageChooserManager.submit(requestCode, data);
                }
                if (isCoverChoose) {
                    reinitializeCoverImageChooser();
                    mImageChooserManager.submit(requestCode, data);
                }
            } else {
                mImageChooserManager.submit(requestCode, data);
            }
        }

        // The crop screen returns under UCrop.REQUEST_CROP, separately from the chooser codes
        // above.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        }

    }

    /**
     * Builds a chooser of the last request type and resumes it with the avatar path returned by
     * choose().
     */
    private void reinitializeAvatarImageChooser() {
        mImageChooserManager = new ImageChooserManager(this, mChooserType, true);
        mImageChooserManager.setImageChooserListener(this);
        mImageChooserManager.reinitialize(mAvatarPath);
    }

    /**
     * Same as the avatar version, resuming with the stored cover path.
     */
    private void reinitializeCoverImageChooser() {
        mImageChooserManager = new ImageChooserManager(this, mChooserType, true);
        mImageChooserManager.setImageChooserListener(this);
        mImageChooserManager.reinitialize(mCoverPath);
    }

    /**
     * Sends the image to UCrop with an output file in the app cache named after the current
     * milliseconds, for example dralarix_1000.jpg at time 1000, so each crop writes a new file.
     */
    private void startCropActivity(Uri uri) {
        String destinationFileName = "dralarix_" + System.currentTimeMillis() + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop.start(ProfileSetting.this);
    }

    /**
     * Avatars crop square, 1:1, with a circular dim overlay; covers crop at 16:4, four times as
     * wide as tall, so a crop 1600 wide is 400 high. Output is JPEG with theme colors and a blank
     * toolbar title.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(ContextCompat.getColor(ProfileSetting.this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(ProfileSetting.this, R.color.colorPrimaryDark));
        options.setActiveWidgetColor(ContextCompat.getColor(ProfileSetting.this, R.color.colorPrimaryDark));
        options.setToolbarTitle(" ");
        if (isAvatarChoose) {
            options.setCircleDimmedLayer(true);
            uCrop = uCrop.withAspectRatio(1, 1);
        } else {
            uCrop = uCrop.withAspectRatio(16, 4);
        }
        uCrop = uCrop.withOptions(options);

        return uCrop;
    }

    /**
     * A result without an output URI shows the general error; otherwise the cropped file is saved
     * and uploaded.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            savedCroppedImage(resultUri);
        } else {
            TopToast.make(mRecyclerView, ProfileSetting.this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), getString(R.string.general_error_message), 1300).show();
        }
    }

    /**
     * Only file URIs are processed; a null URI or any other scheme does nothing. The cropped file
     * is copied into DralarixApp/Temp on external storage, checked against the 4,000,000-byte
     * limit, shown in the header and stored as the avatar or cover path; both paths then go to
     * uploadFile. Any exception is printed and the remaining steps are skipped.
     */
    private void savedCroppedImage(final Uri imageUri) {
        if (null == imageUri) {
            return;
        }

        if (imageUri.getScheme().equals("file")) {
            // mkdirs creates the folder and any missing parent folders.
            File imagePath = new File(Environment.getExternalStorageDirectory(), "/DralarixApp/Temp");
            if (!imagePath.exists()) {
                imagePath.mkdirs();
            }

            String dirName = "/DralarixApp/Temp";
            // This public directory resolves to the same DralarixApp/Temp folder that was created
            // above under the external storage root.
            File dir = Environment.getExternalStoragePublicDirectory(dirName);
            String destPath = dir.getAbsolutePath();
            // The current time in milliseconds is put before the crop's own file name, so repeated
            // crops never overwrite each other. For example, 123 and "dralarix_456.jpg" give
            // "123_dralarix_456.jpg".
            String fileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), imageUri.getLastPathSegment());
            Log.e("fileName", fileName);
            File outFile = new File(destPath, fileName);

            try {
                // The copy is one channel transfer from position 0 to the source file's size.
                FileInputStream inputStream = new FileInputStream(new File(imageUri.getPath()));
                FileOutputStream outputStream = new FileOutputStream(outFile);
                FileChannel inChannel = inputStream.getChannel();
                FileChannel outChannel = outputStream.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                inputStream.close();
                outputStream.close();
                Uri newUri = Uri.fromFile(outFile);

                if (isAvatarChoose) {
                    Log.e("Uri Scheme", newUri.getScheme());
                    File file;
                    if (newUri.getScheme().equals("file")) {
                        file = new File(newUri.getPath());
                    } else {
                        file = new File(getPath(newUri));
                    }
                    Log.e("Image File Size", file.length() + "");
                    // The limit is 4,000,000 bytes: a 4,000,001-byte crop sets the too-large flag
                    // and shows the error, yet the path and preview below are still updated.
                    if (file.length() > 4000000) {
                        isTooLargeAvatar = true;
                        showToast(getString(R.string.large_file_error));
                    }
                    mAvatarPath = newUri.getPath();
                    Glide.with(mContext).asBitmap().load(newUri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.dr_user_avatar_large).transform(new FitCenter(), new CropCircleTransformation(mContext)).into(mProfileAvatar);
                } else if (isCoverChoose) {
                    Log.e("Uri Scheme", newUri.getScheme());
                    File file;
                    if (newUri.getScheme().equals("file")) {
                        file = new File(newUri.getPath());
                    } else {
                        file = new File(getPath(newUri));
                    }
                    Log.e("Image File Size", file.length() + "");

                    if (file.length() > 4000000) {
                        isTooLargeCover = true;
                        showToast(getString(R.string.large_file_error));
                    }
                    mCoverPath = newUri.getPath();
                    Glide.with(mContext).load(newUri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mProfileCover);
                }
                // uploadFile adds each path that is not null, avatar and cover alike.
                uploadFile(mAvatarPath, mCoverPath);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a multipart POST to the profile update endpoint with the client token in the query,
     * adding each non-null image path as the avatar or cover part plus the profile text fields
     * from UserConfig; website and location are sent empty. It starts in the background with up to
     * 2 retries and a progress notification. If either too-large flag is set, nothing is sent and
     * the size error is shown.
     */
    private void uploadFile(String AvatarPath, String CoverPath) {
        if (!isTooLargeAvatar && !isTooLargeCover) {
            String PATH;
            PATH = "https://gateway.photoapp.example/api/v6/auth/user/update/?token=" + UserConfig.getClientToken();
            try {
                // A new random UUID per call gives each upload its own id.
                String uploadId = UUID.randomUUID().toString();
                MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(mContext, uploadId, PATH);

                if (AvatarPath != null)
                    multipartUploadRequest.addFileToUpload(AvatarPath, "avatar");

                if (CoverPath != null)
                    multipartUploadRequest.addFileToUpload(CoverPath, "cover");

                multipartUploadRequest.addParameter("name", UserConfig.getProfileName());

                // The gender is sent under the field name jens.
                multipartUploadRequest.addParameter("jens", UserConfig.getProfileGender());

                multipartUploadRequest.addParameter("website", "");
                multipartUploadRequest.addParameter("location", "");
                multipartUploadRequest.addParameter("bio", UserConfig.getProfileBiography());
                multipartUploadRequest.addParameter("is_private", String.valueOf(UserConfig.isProfilePrivate()));

                multipartUploadRequest.setMethod("POST");
                multipartUploadRequest.setNotificationConfig(getNotificationConfig(mContext.getResources().getString(R.string.edit_profile_notification)));
                multipartUploadRequest.setMaxRetries(2);
                multipartUploadRequest.startUpload();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        } else {
            showToast(getString(R.string.large_file_error));
        }
    }

    /**
     * Sets the title, in-progress, done and error texts from string resources, with system upload,
     * done and warning icons. A successful notification is not cleared automatically; tapping it
     * opens MainActivity and clears it, and the ringtone is enabled.
     */
    private UploadNotificationConfig getNotificationConfig(String message) {
        UploadNotificationConfig config = new UploadNotificationConfig();
        config.setIcon(android.R.drawable.stat_sys_upload);
        config.setTitle(message);
        config.setInProgressMessage(mContext.getResources().getString(R.string.edit_profile_notification_in_progress));
        config.setCompletedMessage(mContext.getResources().getString(R.string.edit_profile_notification_done));
        config.setCompletedIcon(android.R.drawable.stat_sys_upload_done);
        config.setErrorMessage(mContext.getResources().getString(R.string.edit_profile_notification_error));
        config.setErrorIcon(android.R.drawable.stat_sys_warning);
        config.setAutoClearOnSuccess(false);

        Intent clickIntent = new Intent(this, MainActivity.class);
        config.setClickIntent(clickIntent);

        config.setClearOnAction(true);
        config.setRingToneEnabled(true);
        return config;
    }

    /**
     * Queries the media store's DATA column for the URI and returns the first row's value; returns
     * null when the query gives no cursor.
     */
    private String getPath(Uri uri) {
        String[] projection = {android.provider.MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return (s);
    }

    /**
     * Handles request code 647 from the edit buttons. On grant it reopens the image menu for the
     * image recorded in isAvatarChoose; on denial it explains the need for storage access and lets
     * the user ask again, which returns here, or give up. An empty result, as when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && requestCode == 647) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageEditMenu(isAvatarChoose);
            } else {
                final MaterialDialog materialDialog = new MaterialDialog(this);
                materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
                materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
                materialDialog.setMessage(R.string.write_permission_text);
                materialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(ProfileSetting.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 647);
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setNegativeButton(R.string.i_dont_allow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setCanceledOnTouchOutside(true);
                materialDialog.show();

            }
        }
    }
}
