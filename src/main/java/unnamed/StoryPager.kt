package unnamed

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.ui.fragment.story.StoryFragment
import com.dralarix.android.ui.fragment.story.feed.StoryPlaceholderFragment
import java.util.Locale

/*
 * The story pager (StoryPlaceholderFragment): one story screen a page, and its moves.
 */

/** The pager around story screens; the story screens reach it as their PageViewOperator. */
interface StoryNavigationListener : PageViewOperator {
    fun onNextClicked()
    fun onPreviousClicked()

    override fun nextPageView() = onNextClicked()
    override fun backPageView() = onPreviousClicked()
}

class StoryPagerAdapter(private val fragments: List<StoryFragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount() = fragments.size
}

/** Keeps the view model's story index on the page shown (pages hold the stories in reverse). */
class StoryPageChangeListener(private val fragment: StoryPlaceholderFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.viewModel.currentStoryIndex = fragment.storyList.size - 1 - position
    }
}

/** Feeds an animated page scroll (0 to the pager's width) to the pager's fake drag. */
class StoryScrollUpdateListener(private val fragment: StoryPlaceholderFragment, private val isNext: Boolean) :
    ValueAnimator.AnimatorUpdateListener {
    private var last = 0

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val step = (value - last).toFloat()
        last = value
        if (fragment.binding.viewPager.isFakeDragging) fragment.binding.viewPager.fakeDragBy(if (isNext) -step else step)
    }
}

class ScrollInterpolator : AccelerateDecelerateInterpolator()

/** m:ss, or h:mm:ss with hours. */
fun formatDuration(millis: Long, withHours: Boolean): String {
    val seconds = millis / 1000
    return if (withHours) String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    else String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60)
}

/** An analytics event: its name, with each parameter as name=value. */
fun trackEvent(name: String, vararg params: Pair<String, String>) =
    DralarixApp.getInstance().trackEvent(name, params.joinToString { "${it.first}=${it.second}" }, null)
