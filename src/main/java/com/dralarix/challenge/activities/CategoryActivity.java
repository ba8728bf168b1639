/*
 * onCreate sets up the toolbar, titled from the challenge-name extra, and an empty list. onResume
 * then asks the server for the categories and, on success, fills the score line and installs a
 * fresh CategoryAdapter with this activity as its listener. Server-reported errors and request
 * failures both end in a short toast and leave the list as it was. The challenge comes from the
 * static ChallengeListAdapter.challengeId, so that field must be set before this screen resumes.
 */
package com.dralarix.challenge.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.challenge.adapters.CategoryAdapter;
import com.dralarix.challenge.adapters.ChallengeListAdapter;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.response.CategoryResponse;

/**
 * The categories of the running challenge with their remaining questions, the player's score and
 * free questions; a category with questions left starts a round (CategoryAdapter).
 */
public class CategoryActivity extends AppCompatActivity implements CategoryAdapter.CategoryListener {

    private RecyclerView categoryList;
    private TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra(ChallengeListAdapter.CHALLENGE_NAME_ID));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scoreText = findViewById(R.id.challenge_score);
        categoryList = findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reloaded on every return from a round, so the remaining counts stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new controller and callback are made on each resume, so every return to this screen
        // sends a fresh request.
        ApiController apiController = new ApiController();
        apiController.setCategoryCallBack(new API.CategoryCallBack() {
            @Override
            public void onResponse(CategoryResponse response) {
                if (response.isError()) {
                    Toast.makeText(CategoryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format string takes score, rank and free-question count in that order, and
                // its placeholders must match.
                scoreText.setText(getString(R.string.challenge_score_line, response.getScore(), response.getRank(), response.getCount_free_question()));
                // A new adapter replaces the previous one on each successful load rather than
                // updating it in place.
                CategoryAdapter adapter = new CategoryAdapter(response.getCategory());
                adapter.setCategoryListener(CategoryActivity.this);
                categoryList.setAdapter(adapter);
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(CategoryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        apiController.getCategories(UserConfig.getClientToken(), ChallengeListAdapter.challengeId, "1", UserConfig.getClientUsername());
    }

    @Override
    public void noQuestionCount(String categoryId) {
        Toast.makeText(this, R.string.challenge_no_question_left, Toast.LENGTH_SHORT).show();
    }
}
