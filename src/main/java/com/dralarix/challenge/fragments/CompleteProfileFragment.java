/*
 * Lets the user view, edit and delete their challenge profile. onViewCreated wires the views,
 * registers three callbacks on one ApiController and then requests the current user data. The get
 * callback fills the adapter's four fields and the province box, and locks name and family once
 * they hold text. The update button sends those fields plus the province text, and the delete
 * button asks for confirmation first. Each request shows the host activity's swipe refresh, and
 * update and delete also disable their button; the matching callback hides the refresh and
 * re-enables the button.
 */
package com.dralarix.challenge.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.challenge.activities.ChallengeListActivity;
import com.dralarix.challenge.adapters.CompleteProfileAdapter;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.Response;
import com.dralarix.challenge.webServices.models.data.GetUserData;
import com.dralarix.challenge.webServices.models.response.GetUserResponse;
import com.dralarix.challenge.webServices.models.response.UpdateUserResponse;

import ir.may3am.materialdialog.MaterialDialog;

public class CompleteProfileFragment extends Fragment {

    private Context context;
    private Typeface lightTypeface;
    /**
     * The host activity cast to ChallengeListActivity, used to show and hide its swipe refresh.
     * The cast throws ClassCastException if another activity hosts this fragment.
     */
    private ChallengeListActivity activity;

    /**
     * Fixed suggestions for the province AutoCompleteTextView. Typed text outside this list is
     * still accepted, because provinceView's raw text is what gets sent.
     */
    private String[] provinces = new String[]{"آذربایجان شرقی", "آذربایجان غربی", "اردبیل", "اصفهان", "البرز", "ایلام", "بوشهر", "تهران", "چهارمحال و بختیاری", "خراسان جنوبی", "خراسان رضوی", "خراسان شمالی", "خوزستان", "زنجان", "سمنان", "سیستان و بلوچستان", "فارس", "قزوین", "قم", "کردستان", "کرمان", "کرمانشاه", "کهگیلویه و بویراحمد", "گلستان", "گیلان", "لرستان", "مازندران", "مرکزی", "هرمزگان", "همدان", "یزد"};

    private RecyclerView list;
    /**
     * Holds four editable fields by index: 0 from getName, 1 from getFamily, 2 from getEmail and 3
     * from getHesab. Both the get callback and the update call use this mapping.
     */
    private CompleteProfileAdapter adapter;
    private AutoCompleteTextView provinceView;
    private TextView titleTv;
    private TextView provinceTitle;
    private TextView provinceDesc;
    private Button deleteProfile;
    private Button updateProfile;

    /**
     * Created in onViewCreated. All three callbacks are registered on it before the first
     * getUserData request is sent.
     */
    private ApiController apiController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_profile, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ChallengeListActivity) getActivity();

        lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        adapter = new CompleteProfileAdapter();

        list = view.findViewById(R.id.complete_profile_list);
        list.setNestedScrollingEnabled(false);

        deleteProfile = view.findViewById(R.id.delete_profile);
        deleteProfile.setTypeface(lightTypeface);

        updateProfile = view.findViewById(R.id.update_profile);
        updateProfile.setTypeface(lightTypeface);

        titleTv = view.findViewById(R.id.profile_title);
        titleTv.setTypeface(lightTypeface);

        provinceView = view.findViewById(R.id.province);
        provinceView.setTypeface(lightTypeface);

        provinceTitle = view.findViewById(R.id.province_title);
        provinceTitle.setTypeface(lightTypeface);

        provinceDesc = view.findViewById(R.id.province_description);
        provinceDesc.setTypeface(lightTypeface);

        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, provinces);
        // A threshold of 1 makes suggestions appear after a single typed character.
        provinceView.setThreshold(1);
        provinceView.setAdapter(provinceAdapter);

        // A touch opens the full suggestion list without any typing. Returning false lets the view
        // still handle the touch itself, for focus and cursor placement.
        provinceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                provinceView.showDropDown();
                return false;
            }
        });

        deleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog materialDialog = new MaterialDialog(context);
                materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
                materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
                materialDialog.setMessage(R.string.delete_ch_profile_dialog);
                // Only the positive button disables delete and sends the request. The negative
                // button and a touch outside only close the dialog.
                materialDialog.setPositiveButton(R.string.dialog_ok_label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled before the request so a second delete can't start
                        // while one is in progress. Both deleteUserDataCallback methods enable it
                        // again.
                        deleteProfile.setEnabled(false);
                        deleteUserData();
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setNegativeButton(R.string.dialog_no_label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setCanceledOnTouchOutside(true);
                materialDialog.show();
            }
        });

        apiController = new ApiController();

        apiController.setGetUserCallBack(userCallback);
        apiController.setUpdateUserCallBack(updateUserCallBack);
        // The generic ResponseCallBack slot is used for the delete request's result.
        apiController.setResponseCallBack(deleteUserDataCallback);

        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the adapter's fields are checked here. The province text is not part of
                // this check.
                if (!adapter.isFieldsFilled()) {
                    Toast.makeText(context, getString(R.string.fill_fields), Toast.LENGTH_SHORT).show();
                } else {
                    // Argument order: token, field 0, field 1, field 2, province text, field 3,
                    // username, user id.
                    apiController.updateUserData(UserConfig.getClientToken(),
                            adapter.getFieldText(0), adapter.getFieldText(1),
                            adapter.getFieldText(2), provinceView.getText().toString(),
                            adapter.getFieldText(3), UserConfig.getClientUsername(),
                            UserConfig.getClientUserId());

                    // Stays disabled until updateUserCallBack reports a response or a failure.
                    updateProfile.setEnabled(false);
                    if (activity != null)
                        activity.showSwipeRefresh();
                }
            }
        });

        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        // Sent last, after the adapter is attached, so the callback can write straight into the
        // fields.
        apiController.getUserData(UserConfig.getClientToken(), UserConfig.getClientUsername());

        if (activity != null)
            activity.showSwipeRefresh();
    }

    /**
     * Re-enables the update button and hides the swipe refresh on every path. The toast depends on
     * the response's error flag.
     */
    private API.UpdateUserCallBack updateUserCallBack = new API.UpdateUserCallBack() {
        @Override
        public void onResponse(UpdateUserResponse response) {
            updateProfile.setEnabled(true);
            if (!response.isError()) {
                Toast.makeText(context, getString(R.string.info_updated), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(context, getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();

            if (activity != null) {
                activity.hideSwipeRefresh();
            }
        }

        @Override
        public void onFailed(String message) {
            Toast.makeText(context, getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
            updateProfile.setEnabled(true);
            if (activity != null) {
                activity.hideSwipeRefresh();
            }
        }
    };

    private API.GetUserCallBack userCallback = new API.GetUserCallBack() {
        @Override
        public void onResponse(GetUserResponse response) {
            // On a null or error response only a toast is shown, and the fields keep their current
            // contents.
            if (response == null || response.isError()) {
                Toast.makeText(context, getString(R.string.error_get_data), Toast.LENGTH_SHORT).show();
            } else {
                Log.i("tag", "GetUserResponse is error: " + response.isError());
                // A NullPointerException from null data is swallowed. Fields set before the throw
                // keep their new values.
                try {
                    GetUserData userData = response.getData();
                    adapter.setFieldText(0, userData.getName());
                    adapter.setFieldText(1, userData.getFamily());
                    adapter.setFieldText(2, userData.getEmail());
                    adapter.setFieldText(3, userData.getHesab());

                    provinceView.setText(userData.getCity());

                    // Name and family become fixed once the server returns non-empty values; email
                    // and field 3 stay editable. For example, a name of "" leaves field 0
                    // editable.
                    if (userData.getName() != null && !userData.getName().equals(""))
                        adapter.setFieldFixed(0);

                    if (userData.getFamily() != null && !userData.getFamily().equals(""))
                        adapter.setFieldFixed(1);

                } catch (NullPointerException e) {
                }

            }

            // The swipe refresh is hidden on both the error and the success branch.
            if (activity != null) {
                activity.hideSwipeRefresh();
            }
        }

        @Override
        public void onFailed(String message) {
            if (activity != null) {
                // The activity is the toast's context here, so nothing is shown when it is null.
                Toast.makeText(activity, getString(R.string.error_get_data), Toast.LENGTH_SHORT).show();
                activity.hideSwipeRefresh();
            }
        }
    };

    private API.ResponseCallBack deleteUserDataCallback = new API.ResponseCallBack() {
        @Override
        public void onResponse(Response response) {
            // Counts as success only when the response is non-null and not flagged as an error.
            deleteProfile.setEnabled(true);
            activity.hideSwipeRefresh();
            if (response != null && !response.isError()) {
                Toast.makeText(context, getString(R.string.deleted_message), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(String message) {
            deleteProfile.setEnabled(true);
            if (activity != null)
                activity.hideSwipeRefresh();
            Toast.makeText(context, getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The challenge user id is the one MainChallengeFragment saved after registering. The swipe
     * refresh shown here is hidden in deleteUserDataCallback.
     */
    private void deleteUserData() {
        apiController.deleteUserData(UserConfig.getClientToken(),
                MyPreferenceManager.getInstance(context).getChallengeUserId(), UserConfig.getClientUserId());

        activity.showSwipeRefresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Saved for toasts, the dialog and the adapters. onAttach runs before onViewCreated, so it
        // is set by the time those use it.
        this.context = context;
    }
}
