/*
 * onCreate reads the post, sets up the list and starts the first page load. loadComments fetches
 * one page through NetworkRequestsManager and either replaces the adapter's contents (first page)
 * or appends to them, saving the next page's URL in NextURL for the load-more footer. A sent
 * comment triggers onRefresh, which reloads the first page, and a deleted comment is removed in
 * place. A tap opens a bottom sheet whose choice leads to a reply, copy, delete or report, and the
 * tapped row stays highlighted until the sheet is dismissed.
 */
package com.dralarix.android.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.adapters.CommentAdapter;
import com.dralarix.android.data.ApiCommentsObject;
import com.dralarix.android.data.Comment;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.interfaces.CommentInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.BottomSheet;
import com.dralarix.android.utils.AndroidUtilities;
import com.google.gson.Gson;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;
import ir.may3am.topmessagebar.TopToast;

/**
 * The comments of one post (extra "post_object": the post as JSON): lists them page by page,
 * sends a new one, and on a tap offers reply, copy, report and, for own comments, delete.
 */
public class CommentActivity extends BaseActivity implements CommentInterface, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    private Post mPost;
    private CoordinatorLayout mCoordinator;
    private MobyRecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private EditText mCommentEditText;
    /**
     * Holds the URL of the next page, taken from the last loaded page's Meta. Null or empty means
     * no more pages, so the next load-more call pauses the footer instead of sending a request.
     */
    private String NextURL;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mContext = this;
        // Gson returns null for a null string, so a missing post_object extra yields null and the
        // activity closes before any view is used.
        mPost = gson.fromJson(getIntent().getStringExtra("post_object"), Post.class);
        if (mPost == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.comments_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCoordinator = findViewById(R.id.coordinator);
        mCommentEditText = findViewById(R.id.comment_edit_text);
        ImageButton sendButton = findViewById(R.id.send_button);
        mRecyclerView = findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter = new CommentAdapter(mContext, Glide.with(this), this));
        // onMoreShow fires when the load-more footer comes into view and requests NextURL as a
        // later page. A click on the footer does nothing.
        mAdapter.setMore(R.layout.view_general_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadComments(NextURL, false);
            }

            @Override
            public void onMoreClick() {
            }
        });

        // The send button still gets its click listener below, but a disabled button cannot fire
        // it, so no comment is sent on such a post.
        if (mPost.isCommentDisabled) {
            mCommentEditText.setEnabled(false);
            mCommentEditText.setHint(R.string.comments_disabled);
            sendButton.setEnabled(false);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // The progress view stays until the first page's result replaces it with the list, the
        // empty view or the error view.
        mRecyclerView.showProgress();
        loadComments(NetworkRequestsManager.getInstance().commentsUrl(mPost.Id), true);
    }

    private void loadComments(String url, final boolean firstPage) {
        // This runs when the last response gave no next page; pausing stops the footer from asking
        // again.
        if (url == null || url.isEmpty()) {
            mAdapter.pauseMore();
            return;
        }
        NetworkRequestsManager.getInstance().getComments(url, new GeneralNetworkListener<String>() {
            @Override
            public void getResult(String response, boolean isError) {
                // The spinner is cleared on every result, since a swipe refresh also lands here.
                mRecyclerView.setRefreshing(false);
                if (isError) {
                    showMessage(response);
                    // A failed first page shows the error view. A failed later page only pauses
                    // the footer, so the comments already shown stay.
                    if (firstPage) {
                        mRecyclerView.showError();
                    } else {
                        mAdapter.pauseMore();
                    }
                    return;
                }
                ApiCommentsObject comments = gson.fromJson(response, ApiCommentsObject.class);
                NextURL = comments.Meta != null ? comments.Meta.NextPage : null;
                // A first page replaces the list, so a refresh, or the reload after sending, does
                // not duplicate rows. If that page has no comments, the empty view is shown and
                // nothing else is done.
                if (firstPage) {
                    mAdapter.clear();
                    if (comments.Comments.isEmpty()) {
                        mRecyclerView.showEmpty();
                        return;
                    }
                }
                // An empty later page means the end, so the footer is paused rather than asking
                // again.
                if (comments.Comments.isEmpty()) {
                    mAdapter.pauseMore();
                } else {
                    mAdapter.addAll(comments.Comments);
                }
            }
        });
    }

    private void sendComment() {
        // A signed-out client is sent to sign-in and nothing is posted.
        if (!UserConfig.isClientActivated()) {
            startActivity(new Intent(mContext, AuthenticateActivity.class));
            return;
        }
        final String text = mCommentEditText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        NetworkRequestsManager.getInstance().sendComment(mPost.Id, text, new GeneralNetworkListener<String>() {
            @Override
            public void getResult(String response, boolean isError) {
                if (isError) {
                    showMessage(response);
                    return;
                }
                // The field is cleared only on success, so the text survives a failed send. The
                // reload then shows the new comment as returned by the server.
                mCommentEditText.setText("");
                onRefresh();
            }
        });
    }

    @Override
    public void didUserClicked(User user) {
        Intent intent = new Intent(mContext, ProfileActivity.class);
        intent.putExtra("username", user.Username);
        startActivity(intent);
    }

    /**
     * The argument is the tapped row's adapter position.
     */
    @Override
    public void didCommentClicked(int position) {
        // Ignores positions outside the adapter, for example -1 or getCount() itself.
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        final Comment comment = mAdapter.getItem(position);
        comment.setScelected(true);
        mAdapter.notifyItemChanged(position);
        // The user may delete a comment if they wrote it or own the post. Ids are compared as
        // strings: a UserId of 42 matches a client id of "42".
        final boolean isOwner = String.valueOf(comment.CommentOwner.UserId).equals(UserConfig.getClientUserId())
                || String.valueOf(mPost.Owner.UserId).equals(UserConfig.getClientUserId());
        // Both lists share positions 0 and 1 and differ only at position 2, so the click handler
        // tells delete from report by isOwner alone.
        final CharSequence[] items = isOwner
                ? new CharSequence[]{getString(R.string.comment_reply), getString(R.string.comment_copy), getString(R.string.comment_delete)}
                : new CharSequence[]{getString(R.string.comment_reply), getString(R.string.comment_copy), getString(R.string.comment_report)};
        BottomSheet sheet = new BottomSheet.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Reply prefills "@username " and puts the cursor at the end, so typing
                    // continues after the mention.
                    mCommentEditText.setText("@" + comment.CommentOwner.Username + " ");
                    mCommentEditText.setSelection(mCommentEditText.length());
                } else if (which == 1) {
                    didCommentMoved(comment.CommentContent);
                } else if (isOwner) {
                    deleteComment(comment);
                } else {
                    reportComment(comment);
                }
            }
        }).create();
        // Clears the highlight when the sheet is dismissed, whether or not an item was chosen.
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                comment.setScelected(false);
                mAdapter.notifyDataSetChanged();
            }
        });
        sheet.show();
    }

    /**
     * Copies the comment's text, given as HTML, as plain text.
     */
    @Override
    public void didCommentMoved(String htmlText) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Html.fromHtml drops the markup, so the clipboard gets the text as it is displayed.
        clipboard.setPrimaryClip(ClipData.newPlainText("comment", Html.fromHtml(htmlText).toString()));
        showMessage(getString(R.string.comment_copied));
    }

    private void deleteComment(final Comment comment) {
        NetworkRequestsManager.getInstance().deleteComment(comment.CommentId, new GeneralNetworkListener<String>() {
            @Override
            public void getResult(String response, boolean isError) {
                if (isError) {
                    showMessage(response);
                    return;
                }
                // If that was the last row, the empty view replaces the list.
                comment.setDeleted(true);
                mAdapter.remove(comment);
                if (mAdapter.getCount() == 0) {
                    mRecyclerView.showEmpty();
                }
            }
        });
    }

    private void reportComment(Comment comment) {
        NetworkRequestsManager.getInstance().reportComment(comment.CommentId, new GeneralNetworkListener<String>() {
            @Override
            public void getResult(String response, boolean isError) {
                // Shows the server's error text on failure and a confirmation otherwise.
                showMessage(isError ? response : getString(R.string.comment_reported));
            }
        });
    }

    private void showMessage(String message) {
        TopToast.make(mCoordinator, mContext, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, 1300L).show();
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page's URL, which replaces the list and resets NextURL from the
        // new response.
        loadComments(NetworkRequestsManager.getInstance().commentsUrl(mPost.Id), true);
    }
}
