/*
 * Registers the user with the challenge server when the view is created and lists the challenges
 * it returns. onViewCreated sends the register request and shows a loading view. registerCallback
 * hides that view, copies the challenges into the shared list and builds a ChallengeListAdapter
 * from the server date-time and the profile-completed flag. It also saves the returned challenge
 * user id to preferences, where CompleteProfileFragment reads it when deleting a profile.
 */
package com.dralarix.challenge.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.DralarixLoading;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.challenge.activities.ChallengeListActivity;
import com.dralarix.challenge.adapters.ChallengeListAdapter;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.data.ChallengesData;
import com.dralarix.challenge.webServices.models.response.RegisterResponse;

import java.util.ArrayList;
import java.util.List;

public class MainChallengeFragment extends Fragment {

    private Context context;
    private Typeface lightTypeface;
    private ChallengeListActivity activity;

    /**
     * One list instance, cleared and refilled on each successful response rather than replaced.
     */
    private List<ChallengesData> challenges = new ArrayList<>();

    private ChallengeListAdapter listAdapter;

    //Views
    private RecyclerView mainList;
    private DralarixLoading loadingLayout;

    public MainChallengeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ChallengeListActivity) getActivity();

        //Init Views

        lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        loadingLayout = view.findViewById(R.id.loading);

        mainList = view.findViewById(R.id.main_list);

        // The layout manager is set now, but the adapter is only attached once registerCallback
        // succeeds.
        mainList.setLayoutManager(new LinearLayoutManager(context));

        ApiController apiController = new ApiController();
        apiController.setRegisterCallBack(registerCallback);
        Log.i("tag", "user id: " + UserConfig.getClientUserId());
        Log.i("tag", "user name: " + UserConfig.getClientUsername());
        // Sends the token, a value read from shared preferences under a key named by a string
        // resource, the user id and the username.
        apiController.register(UserConfig.getClientToken(), AndroidUtilities.getStringFromSP(getString(R.string.firbase_token_key)), UserConfig.getClientUserId(), UserConfig.getClientUsername());
        // The loading view stays visible until registerCallback.onResponse or onFailed hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private API.RegisterCallBack registerCallback = new API.RegisterCallBack() {
        @Override
        public void onResponse(RegisterResponse response) {
            if (activity != null)
                activity.hideSwipeRefresh();
            loadingLayout.setVisibility(View.GONE);
            // On an error or a null challenge list only the loading views are hidden. The list
            // keeps any earlier adapter and no toast is shown.
            if (!response.isError() && response.getChallenges() != null) {
                challenges.clear();
                challenges.addAll(response.getChallenges());
                Log.i("tag", "response.isProfileCompleted():  " + response.isProfileCompleted());
                // A new adapter is built on each success. It receives the server date-time and
                // whether the profile is complete, together with the shared list.
                listAdapter = new ChallengeListAdapter(response.getDateTime(), challenges, response.isProfileCompleted());

                listAdapter.setChallengeListListener(challengeListListener);

                mainList.setAdapter(listAdapter);

                // Saved only on success. CompleteProfileFragment.deleteUserData reads this id
                // back.
                MyPreferenceManager.getInstance(context).saveChallengeUserId(response.getChallengeUserId());
            }
        }

        @Override
        public void onFailed(String message) {
            if (activity != null)
                activity.hideSwipeRefresh();
            loadingLayout.setVisibility(View.GONE);

            // Skips the toast when the fragment is no longer attached to an activity.
            if (getActivity() != null)
                Toast.makeText(getActivity(), getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Invoked by ChallengeListAdapter through onChallengeSelected. It shows the complete-profile
     * message as a toast.
     */
    private ChallengeListAdapter.ChallengeListListener challengeListListener = new ChallengeListAdapter.ChallengeListListener() {
        @Override
        public void onChallengeSelected() {
            Toast.makeText(context, getString(R.string.complete_profile), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }
}
