/*
 * onCreate builds the tabs, then requests the results once and keeps the reply in result.
 * showResult runs on that reply and on every tab change, and does nothing until the reply has
 * arrived. It swaps a BestUsersFragment into result_container, telling it whether the best-users
 * tab is the one showing.
 */
package com.dralarix.challenge.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.challenge.adapters.ChallengeListAdapter;
import com.dralarix.challenge.fragments.BestUsersFragment;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.response.GetResultResponse;
import com.google.android.material.tabs.TabLayout;

/**
 * A challenge's results: its best users and its lottery winners, one tab each; a result-only
 * challenge shows the winners only.
 */
public class ResultActivity extends AppCompatActivity {

    private TabLayout tabs;
    private GetResultResponse result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra(ChallengeListAdapter.CHALLENGE_NAME_ID));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabs = findViewById(R.id.tabs);
        // With the result-only extra, the best-users tab is never added, leaving a single winners
        // tab at position 0.
        if (!getIntent().getBooleanExtra(ChallengeListAdapter.RESULT_ONLY_BUNDLE_KEY, false)) {
            tabs.addTab(tabs.newTab().setText(R.string.challenge_best_users));
        }
        tabs.addTab(tabs.newTab().setText(R.string.challenge_lottery_winners));
        // Attached after the tabs exist, so adding them does not call it; if it did, showResult
        // would return early while result is still null.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showResult();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ApiController apiController = new ApiController();
        apiController.setGetResultCallBack(new API.GetResultCallBack() {
            @Override
            public void onResponse(GetResultResponse response) {
                // Kept so that later tab switches can redraw from it without another request.
                result = response;
                showResult();
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(ResultActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        apiController.getResult(UserConfig.getClientToken(), ChallengeListAdapter.challengeId, UserConfig.getClientToken());
    }

    private void showResult() {
        // result is null until the reply arrives; the finishing check keeps a late reply from
        // starting a transaction on a closing activity.
        if (result == null || isFinishing()) {
            return;
        }
        // Two tabs with position 0 selected gives true (best users), and two tabs with position 1
        // gives false (winners). A single tab always gives false.
        boolean showAllUsers = tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 0;
        // Allows state loss because the reply may land after onSaveInstanceState, where commit()
        // would throw IllegalStateException; such a transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.result_container, BestUsersFragment.newInstance(result, showAllUsers))
                .commitAllowingStateLoss();
    }
}
