/*
 * Besides the toolbar back arrow, the send button is the only way out. It builds an ACTION_SEND
 * intent from the trimmed text, starts a chooser and then finishes.
 */
package com.dralarix.challenge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralarix.android.R;

/**
 * Lets the player write a question for the quiz and hands it to a sharing app of their choice.
 */
public class SuggestQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_question);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final EditText question = findViewById(R.id.suggest_question_text);
        findViewById(R.id.suggest_question_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = question.getText().toString().trim();
                // Blank or whitespace-only input does nothing, and the screen stays open.
                if (text.isEmpty()) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggest_question_title));
                send.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser lists every app that accepts text/plain sends, even if the user has
                // set a default for them.
                startActivity(Intent.createChooser(send, getString(R.string.suggest_question_title)));
                // Closes right after starting the chooser, so the text is gone whether or not the
                // user completes the share.
                finish();
            }
        });
    }
}
