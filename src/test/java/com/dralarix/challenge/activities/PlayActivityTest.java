/*
 * Plays quiz rounds through the challenge screens. The first test sets a challenge id in a static
 * field, as a tap on the challenge list would, then opens CategoryActivity and taps the first
 * category. It starts PlayActivity from the captured intent, answers the first of four options,
 * waits for the next question, and expects the user's name first in ResultActivity. The second
 * test sets a category id that has no questions left and expects PlayActivity to finish. The main
 * looper is advanced by hand so the screens' delayed steps run.
 */
package com.dralarix.challenge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.challenge.adapters.CategoryAdapter;
import com.dralarix.challenge.adapters.ChallengeListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest extends OldScreensTestBase {

    @Test
    public void answeredQuestionScoresAndShowsInTheResults() {
        ValueAnimator.setDurationScale(0); // the round's time bar would run the clock on to the timeout
        // MediaInfo takes a duration of 100 ms and a preparation delay of 0, so the answer sound
        // is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the answer's sound
        signInAs("sara");
        ChallengeListAdapter.challengeId = 1; // as a tap on the running challenge sets it
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.category_list);
        assertTrue(waitFor(() -> categoryList.getChildCount() > 0));
        categoryList.getChildAt(0).findViewById(R.id.root_layout).performClick();
        Intent play = shadowOf(categories).getNextStartedActivity();

        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        // One second of idling runs the delayed startup posts before the screen is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView options = activity.findViewById(R.id.question_list);
        TextView question = activity.findViewById(R.id.question_text);
        assertTrue(waitFor(() -> options.getChildCount() == 4));
        String first = question.getText().toString();
        options.getChildAt(0).findViewById(R.id.root_layout).performClick();
        // Each poll advances the clock by 200 ms. With 1 s until the answer is sent and 2 s more
        // until the next question, about 15 polls pass before the text changes.
        assertTrue(waitFor(() -> { // the answer goes after 1 s, the next question shows 2 s after the reply
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !first.equals(question.getText().toString());
        }));
        // The question counter must read "4" once the next question is shown.
        assertEquals("4", ((TextView) activity.findViewById(R.id.q_count)).getText().toString());

        // ResultActivity is built without extras, so it depends on the challenge id still set in
        // the static field.
        ResultActivity results = Robolectric.buildActivity(ResultActivity.class).setup().get();
        RecyclerView resultList = results.findViewById(R.id.result_list);
        assertTrue(waitFor(() -> resultList.getChildCount() > 0));
        assertEquals("sara", ((TextView) resultList.getChildAt(0).findViewById(R.id.super_username)).getText().toString());
    }

    @Test
    public void roundWithNoQuestionLeftCloses() {
        signInAs("sara");
        ChallengeListAdapter.challengeId = 1;
        CategoryAdapter.categoryId = 99; // a category with no question left: the server answers with an error
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Finishing is the screen's response to the server's error, and waitFor gives the reply
        // time to arrive.
        assertTrue(waitFor(activity::isFinishing));
    }
}
