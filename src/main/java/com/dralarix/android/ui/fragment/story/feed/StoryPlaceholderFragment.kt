/*
 * Hosts a pager of StoryFragment pages built from one of three story lists in the shared
 * StoryViewModel, picked by string arguments. Pages are added in reverse, so the last page shows
 * story 0, and the start page is mirrored from the view model's currentStoryIndex. Next and
 * previous callbacks move one page through an animated fake drag guarded by animationState, or
 * dismiss at either end. Time between resume and pause is reported as a tracked event.
 */
package com.dralarix.android.ui.fragment.story.feed

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dralarix.android.R
import com.dralarix.android.data.model.story.Story
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.BaseFragment
import unnamed.FragmentStoryPlaceholderBinding
import unnamed.ScrollInterpolator
import com.dralarix.android.ui.fragment.story.StoryFragment
import unnamed.StoryNavigationListener
import unnamed.StoryPageChangeListener
import unnamed.StoryPagerAdapter
import unnamed.StoryScrollUpdateListener
import unnamed.StoryViewModel
import unnamed.formatDuration
import unnamed.trackEvent

class StoryPlaceholderFragment :
    BaseFragment<FragmentStoryPlaceholderBinding, StoryViewModel>(R.layout.fragment_story_placeholder),
    StoryNavigationListener {
    override val viewModel by sharedViewModel<StoryViewModel>()

    /**
     * Shared by reference with the lazily built adapter; onViewCreated clears and refills it
     * before the adapter is attached.
     */
    private val fragments = mutableListOf<StoryFragment>()

    private val adapter by lazy {
        StoryPagerAdapter(fragments, childFragmentManager)
    }

    /**
     * 0 means idle and 1 means a fake-drag animation is running; animateScroll refuses to start
     * while it is 1, and the animator's end or cancel callback resets it.
     */
    private var animationState = 0
    /**
     * Set on each resume and subtracted in onPause to get the stay duration.
     */
    private var startTime: Long = 0

    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var storyList: List<Story>

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onNextClicked() {
        // A missing adapter counts as 0 pages, which leads to dismiss. Example: with 3 pages, item
        // 1 scrolls, but at item 2 the check 3 < 3 fails and the fragment dismisses.
        if (binding.viewPager.currentItem + 1 < (binding.viewPager.adapter?.count ?: 0)) {
            // Errors from starting the scroll are swallowed, so a failed scroll leaves the current
            // page in place.
            try {
                animateScroll(isNext = true)
            } catch (_: Exception) {
            }
        } else {
            dismiss()
        }
    }

    override fun onPreviousClicked() {
        // Page 0 has no earlier page, so the fragment dismisses instead.
        if (binding.viewPager.currentItem > 0) {
            try {
                animateScroll(isNext = false)
            } catch (_: Exception) {
            }
        } else {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Milliseconds elapsed since the last onResume.
        val durationOnPaged = System.currentTimeMillis() - startTime
        trackEvent(
            "z3gumv",
            "STAY_DURATION" to formatDuration(durationOnPaged, false)
        )
        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Flags arrive as strings and go through String.toBoolean, so a missing argument or any
        // value other than "true" (ignoring case) counts as false. When both flags are set,
        // is_user_story takes precedence.
        val isUserStory = arguments?.getString("is_user_story")?.toBoolean() ?: false
        val isSingleUser = arguments?.getString("is_single_user")?.toBoolean() ?: false

        storyList = if (isUserStory) {
            viewModel.userStories.value ?: emptyList()
        } else if (isSingleUser) {
            // Gives an empty list when the single story is null.
            listOfNotNull(viewModel.singleUserStory.value)
        } else {
            viewModel.stories.value ?: emptyList()
        }

        // Clearing prevents duplicate pages when the view is recreated while this fragment
        // instance survives.
        fragments.clear()
        // Stories inverted for correct ordering from bottom
        storyList.forEachIndexed { index, _ ->
            val reverseIndex = storyList.size - 1 - index
            val args =
                bundleOf(
                    "storyPosition" to reverseIndex,
                    "isUserStory" to isUserStory,
                    "isSingleStory" to isSingleUser
                )

            val fragment = StoryFragment()
            fragment.arguments = args

            fragments.add(fragment)
        }

        binding.viewPager.adapter = adapter

        // Mirrors the view model index onto the reversed pages. With 3 stories and
        // currentStoryIndex 0, the pager opens on page 2.
        binding.viewPager.currentItem = storyList.size - 1 - viewModel.currentStoryIndex

        binding.viewPager.addOnPageChangeListener(
            StoryPageChangeListener(this)
        )
    }

    // Scrolls one page by fake-dragging the pager across its width
    private fun animateScroll(isNext: Boolean) {
        try {
            // beginFakeDrag returning false means nothing animates, and the state check blocks
            // overlapping scrolls.
            if (animationState == 0 && binding.viewPager.beginFakeDrag()) {
                // Animates an integer from 0 to the pager width in pixels over 400 ms. Each value
                // goes to StoryScrollUpdateListener, which is built with the scroll direction.
                val animator =
                    ValueAnimator.ofInt(
                        0,
                        binding.viewPager.width,
                    ).apply {
                        duration = 400
                        interpolator = ScrollInterpolator()

                        addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(p0: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Update listeners are detached first so no further values
                                    // reach the pager once the drag ends.
                                    removeAllUpdateListeners()
                                    if (binding.viewPager.isFakeDragging) {
                                        try {
                                            binding.viewPager.endFakeDrag()
                                        } catch (_: Exception) {
                                        }
                                    }
                                    // Reset last so the next click can start a new scroll.
                                    animationState = 0
                                }

                                // Cancel follows the end path: stop updates, end any active drag
                                // and mark the scroll idle.
                                override fun onAnimationCancel(animation: Animator) {
                                    removeAllUpdateListeners()
                                    if (binding.viewPager.isFakeDragging) {
                                        binding.viewPager.endFakeDrag()
                                    }
                                    animationState = 0
                                }

                                override fun onAnimationRepeat(p0: Animator) {
                                }
                            },
                        )

                        addUpdateListener(
                            StoryScrollUpdateListener(this@StoryPlaceholderFragment, isNext),
                        )
                    }
                // Marked busy before start so clicks during the animation are ignored.
                animationState = 1
                animator.start()
            }
        } catch (e: Exception) {
            // Setup failures are logged rather than rethrown.
            e.printStackTrace()
        }
    }
}
