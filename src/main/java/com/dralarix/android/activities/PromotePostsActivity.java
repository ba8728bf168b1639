/*
 * Loads the signed-in user's promoted posts with the client token, shows a progress view until the
 * first reply, then fills a paged list. Each reply is parsed with Gson, and its meta next-page
 * link is kept in NextURL. The adapter's load-more footer calls loadPage with that link, so paging
 * goes one request at a time until a reply has no link. Taps on a post's image, comment button or
 * owner start the post, comment or profile screen; a post is passed whole as JSON under
 * post_object.
 */
package com.dralarix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.PromotePostsAdapter;
import com.dralarix.android.data.ApiPromotedObject;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.interfaces.PostInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.google.gson.Gson;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.topmessagebar.TopToast;

/**
 * The user's promoted posts (the credit tab of the own profile), page by page; a tap opens the post.
 */
public class PromotePostsActivity extends BaseActivity implements PostInterface {

    private Context mContext;
    private CoordinatorLayout mCoordinator;
    private MobyRecyclerView mRecyclerView;
    private PromotePostsAdapter mAdapter;
    /**
     * Next page link from the last reply's meta. It is null before the first reply and after the
     * last page; in that case the next load-more call stops the footer instead of sending a
     * request.
     */
    private String NextURL;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        mContext = this;
        mCoordinator = findViewById(R.id.coordinator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.promoted_posts_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView = findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The activity itself is the adapter's PostInterface, so row taps come back to the methods
        // below.
        mRecyclerView.setAdapter(mAdapter = new PromotePostsAdapter(mContext, Glide.with(this), this));
        // The footer shows when the list reaches its end, and showing it starts the next page
        // load; a tap on the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadPage(NextURL, false);
            }

            @Override
            public void onMoreClick() {
            }
        });
        // The progress view stays until the first reply, whether success or error, reaches
        // showRecycler.
        mRecyclerView.showProgress();
        loadPage("https://gateway.app.example/api/v6/post/promoted/?token=" + UserConfig.getClientToken(), true);
    }

    /**
     * Fetches one page and appends its posts. firstPage decides whether an empty reply shows the
     * empty-state row or only ends paging. A null or empty url, as after a reply with no next
     * page, stops the footer without sending a request.
     */
    private void loadPage(String url, final boolean firstPage) {
        if (url == null || url.isEmpty()) {
            mAdapter.pauseMore();
            return;
        }
        NetworkRequestsManager.getInstance().getStreamData(url, new GeneralNetworkListener<String>() {
            @Override
            public void getResult(String response, boolean isError) {
                if (isError) {
                    // On error the response text is shown as the message and paging stops, so the
                    // footer will not fire again on this screen.
                    showToast(response);
                    mAdapter.pauseMore();
                    mRecyclerView.showRecycler();
                    return;
                }
                ApiPromotedObject promoted = gson.fromJson(response, ApiPromotedObject.class);
                // Set before rows are added, so a footer bound after addAll fetches the new link.
                // Example: a reply with a next page and 10 posts adds 10 rows, and the footer's
                // next show fetches that link. A reply without meta leaves null, and the following
                // show pauses paging.
                NextURL = promoted.Meta != null ? promoted.Meta.NextPage : null;
                // An empty first page means there is nothing to show: one Empty row stands in for
                // the list and paging stops. An empty later page only stops paging.
                if (firstPage && promoted.Objects.isEmpty()) {
                    mAdapter.add(new Empty(R.mipmap.ic_empty_view, R.string.promoted_posts_empty_title, R.string.promoted_posts_empty_note));
                    mAdapter.pauseMore();
                } else if (promoted.Objects.isEmpty()) {
                    mAdapter.pauseMore();
                } else {
                    mAdapter.addAll(promoted.Objects);
                }
                mRecyclerView.showRecycler();
            }
        });
    }

    @Override
    public void didClickImage(Post post) {
        Intent intent = new Intent(mContext, PostActivity.class);
        // The post is serialized with the same Gson instance and passed whole under post_object.
        intent.putExtra("post_object", gson.toJson(post));
        startActivity(intent);
    }

    @Override
    public void didClickComment(Post post) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("post_object", gson.toJson(post));
        startActivity(intent);
    }

    /**
     * Promoting, category taps and the post menu have no effect on this screen.
     */
    @Override
    public void showPromote(Post post, int position) {
    }

    @Override
    public void didClickPostOwner(User postOwner) {
        Intent intent = new Intent(mContext, ProfileActivity.class);
        intent.putExtra("username", postOwner.Username);
        startActivity(intent);
    }

    @Override
    public void didClickCategory(CategoryChild child) {
    }

    @Override
    public void showMenu(Post post, int position, boolean isItMine) {
    }

    @Override
    public void showToast(String message) {
        // Shown over the coordinator for 1300 ms in the light app font.
        TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300L).show();
    }
}
