/*
 * Provides an abstract base for screens that inflate a layout chosen by the subclass, track one
 * visible dialog, and act on a post picked from an item menu. onAttach caches the context and
 * resources, onCreate loads two typefaces, and onCreateView inflates getLayoutResourceId() and
 * keeps the root as mRootView, which every toast here uses as its anchor. menuAction maps a menu
 * index to edit, delete, share, copy, report or download, and what an index means depends on login
 * state and ownership. When storage permission is missing, a download's URL and kind are kept in
 * fields and replayed from onRequestPermissionsResult. Network replies come back through
 * GeneralNetworkListener callbacks that show toasts.
 */
package com.dralarix.android.fragments.base;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.PromotePostsActivity;
import com.dralarix.android.activities.SendEditPostActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.Price;
import com.dralarix.android.eventbus.DeletePostEvent;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.android.utils.DownloadManagerResolver;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.android.utils.ShareImageTask;
import com.dralarix.android.utils.Utilities;

import ir.may3am.materialdialog.MaterialDialog;
import ir.may3am.mobyrecyclerview.MobyRecyclerView;
import ir.may3am.topmessagebar.TopToast;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the layout id and the refresh, willBeDisplayed and willBeHidden hooks, none of
 * which are called here. They may also override onDialogDismiss and dismissDialogOnPause to change
 * how tracked dialogs behave.
 */
abstract public class MainBaseFragment extends Fragment {

    /**
     * Holds at most one tracked dialog. showDialog replaces it, and its dismiss listener clears it
     * only while it still points at the dialog being dismissed.
     */
    protected Dialog visibleDialog = null;
    /**
     * onCreateView inflates this layout and casts its root to ViewGroup, so the root view of the
     * layout must be a ViewGroup.
     */
    protected abstract int getLayoutResourceId();

    public Typeface mNormalTypeface;
    public Typeface mLightTypeface;
    /**
     * Is null until onCreateView runs, and every TopToast in this class uses it as its parent
     * view.
     */
    public ViewGroup mRootView;

    /**
     * Is set in onAttach and is null before it. promoteAction and goToCreditList use it rather
     * than getContext().
     */
    public Context mContext;
    public Resources mRes;
    public Gson gson;

    /**
     * Holds a download that is waiting for the storage permission. Despite the name it holds the
     * video URL when videoForDownload is true, and onRequestPermissionsResult uses the flag to
     * choose the download method.
     */
    private String imageUrlForDownload;
    private boolean videoForDownload;

    public MainBaseFragment() {
        // One Gson per fragment. It serializes a post for the edit screen and parses ErrorObject
        // replies.
        this.gson = new Gson();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mRes = mContext.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The typefaces are loaded in onCreate, so subclasses can use them from onCreate on, but
        // they are null before it.
        mNormalTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf");
        mLightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // A layout whose root is not a ViewGroup fails here with a ClassCastException.
        mRootView = (ViewGroup) view;
        return view;
    }

    public boolean isLoggedIn() {
        // Login state depends only on whether UserConfig has a current user, and no session data
        // is checked here.
        return UserConfig.getCurrentUser() != null;
    }

    public Dialog showDialog(Dialog dialog) {
        return showDialog(dialog, false);
    }

    /**
     * A null dialog returns null and leaves the tracked dialog unchanged. Otherwise any tracked
     * dialog is dismissed first, with exceptions swallowed so that a failed dismiss cannot stop
     * the new dialog. The result is the shown dialog, or null if show() throws.
     */
    public Dialog showDialog(Dialog dialog, boolean allowInTransition) {
        if (dialog == null) {
            return null;
        }
        try {
            if (visibleDialog != null) {
                visibleDialog.dismiss();
                visibleDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The listener captures this exact dialog. When dialog A is replaced by B, A's
            // dismissal callback can arrive after visibleDialog already points at B, and the
            // identity check below stops it from clearing B.
            final Dialog shownDialog = dialog;
            visibleDialog = dialog;
            visibleDialog.setCanceledOnTouchOutside(true);
            visibleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The hook runs for every dismissal of a dialog shown through showDialog,
                    // including a replaced dialog and a dialog dismissed in onPause.
                    onDialogDismiss(shownDialog);
                    if (visibleDialog == shownDialog) {
                        visibleDialog = null;
                    }
                }
            });
            visibleDialog.show();
            return visibleDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty default hook that subclasses override to react when a tracked dialog closes.
     */
    protected void onDialogDismiss(Dialog dialog) {

    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    public void setVisibleDialog(Dialog visibleDialog) {
        // Only stores the reference: no dismiss listener is attached and nothing is shown. onPause
        // and dismissCurrentDialog will still dismiss the stored dialog.
        this.visibleDialog = visibleDialog;
    }

    /**
     * item_pos has a different meaning in each branch. For example, 1 copies the text when logged
     * out or for someone else's post, but deletes the post when it is your own. For your own post,
     * edit and delete sit at 0 and 1, so share through download shift up by two and report is
     * missing. Positions with no match do nothing.
     */
    public void menuAction(int item_pos, boolean isOwnPost, final Post post,
                           final List<Object> dataset, final PostAdapter adapter, final MobyRecyclerView recyclerView, boolean isInStream) {
        // When logged out, isOwnPost and isInStream are ignored and the indexes follow the not-own
        // layout.
        if (!isLoggedIn()) {
            if (item_pos == 0) {
                ShareImageTask sharedTask = new ShareImageTask(getActivity(),
                        post);
                sharedTask.execute();
            } else if (item_pos == 1) {
                copyTextToClipboard(post);
            } else if (item_pos == 2) {
                copyURLToClipboard(post);
            } else if (item_pos == 3) {
                // reportPost checks login again, so from this branch it always shows the login
                // dialog instead of a report dialog.
                reportPost(post);
            }else if (item_pos == 4) {
                requestDownloadImage(post);
            }else if (item_pos == 5) {
                requestDownloadVideo(post);
            }
            return;
        }
        if (isOwnPost) {

            if (item_pos == 0) {
                // The whole post goes to the edit screen as a JSON string, so the receiver has to
                // parse it with a compatible Post shape.
                String jsonPost = gson.toJson(post);
                Intent sendEditIntent = new Intent(getActivity(), SendEditPostActivity.class);
                sendEditIntent.putExtra("sendEditType", 12); //12 is edit post
                sendEditIntent.putExtra("post", jsonPost);
                startActivity(sendEditIntent);
            } else if (item_pos == 1) {
                // Deletion waits for confirmation in deletePost's own dialog.
                deletePost(post, dataset, adapter, recyclerView, isInStream);
            } else if (item_pos == 2) {
                ShareImageTask sharedTask = new ShareImageTask(getActivity(),
                        post);
                sharedTask.execute();
            } else if (item_pos == 3) {
                copyTextToClipboard(post);
            } else if (item_pos == 4) {
                copyURLToClipboard(post);
            } else if (item_pos == 5) {
                requestDownloadImage(post);
            }else if (item_pos == 6) {
                requestDownloadVideo(post);
            }
        } else {
            if (item_pos == 0) {
                ShareImageTask sharedTask = new ShareImageTask(getActivity(),
                        post);
                sharedTask.execute();
            } else if (item_pos == 1) {
                copyTextToClipboard(post);
            } else if (item_pos == 2) {
                copyURLToClipboard(post);
            } else if (item_pos == 3) {
                reportPost(post);
            }else if (item_pos == 4) {
                requestDownloadImage(post);
            }else if (item_pos == 5) {
                requestDownloadVideo(post);
            }
        }
    }

    /**
     * days is sent with the request and is also used as an index into list in the success branch,
     * so it must lie in 0..list.size()-1.
     */
    public void promoteAction(final int days, CharSequence alert, Post post, final List<Price> list) {
        // Built with mContext, so the fragment must already be attached. The message is the
        // caller's alert, a line break, then a bold notice, all rendered as HTML.
        final MaterialDialog materialDialog = new MaterialDialog(
                mContext);
        materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        materialDialog.setTitle(R.string.promote_dialog_title);
        materialDialog.setMessage(Html.fromHtml(alert +
                "<br>" +
                "<b>" + getString(R.string.check_dralarix_standards) + "</b>"));
        materialDialog.setPositiveButton(R.string.report_dialog_ok_label,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // The network request starts from a runnable posted to the UI thread after
                        // the dialog is dismissed, not inside the click handler itself.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestsManager.getInstance().promotePost(post.Id, days, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isError) {
                                        if (isError) {
                                            // On failure, result is shown as the toast text.
                                            TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                                        } else {
                                            // getting user credit from prefs
                                            MyPreferenceManager pm = MyPreferenceManager.getInstance(mContext);
                                            // The credit is read when the reply arrives, not when
                                            // the dialog opened. For example, a stored credit of
                                            // 500 and list.get(days).Price of 120 saves 380.
                                            int credit = pm.getCredit();
                                            // change credit in prefs
                                            pm.saveCredit(credit - list.get(days).Price);
                                            // handling error
                                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                            TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), errorObject.Message, 1300).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
        materialDialog.setNegativeButton(R.string.report_dialog_no_label,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * A logged-in user gets a confirmation dialog that sends the report. Anyone else gets the
     * login dialog.
     */
    private void reportPost(final Post post) {
        if (isLoggedIn()) {

            final MaterialDialog materialDialog = new MaterialDialog(
                    getContext());
            materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
            materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

            materialDialog.setTitle(R.string.report_dialog_title);
            materialDialog.setMessage(R.string.report_dialog_message);
            materialDialog.setPositiveButton(R.string.report_dialog_ok_label,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                            AndroidUtilities.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkRequestsManager.getInstance().reportPost(post.Id, new GeneralNetworkListener<String>() {
                                            @Override
                                            public void getResult(String result, boolean isError) {
                                                // If the fragment has detached before the reply
                                                // arrives, the reply is dropped and nothing is
                                                // shown.
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                if (isError) {
                                                    TopToast.make(mRootView,
                                                            getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                                                } else {
                                                    // A successful reply is expected to be ErrorObject JSON;
                                                    // its Message is shown instead of the raw body.
                                                    ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                                    TopToast.make(mRootView,
                                                            getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), errorObject.Message, 1300).show();
                                                }
                                            }
                                        });
                                }
                            });
                        }
                    });
            materialDialog.setNegativeButton(R.string.report_dialog_no_label,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
            materialDialog.setCanceledOnTouchOutside(true);
            materialDialog.show();
        } else {
            AndroidUtilities.loginDialog(getContext());
        }
    }

    /**
     * Permission is checked against the application context. If it is granted, the original image
     * URL downloads at once. Otherwise, when an activity is present, the URL is kept and
     * permission is requested, with the outcome arriving in onRequestPermissionsResult under code
     * 647. Without an activity, nothing happens.
     */
    private void requestDownloadImage(final Post post) {
        if (Utilities.hasPermissions(DralarixApp.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadImage(post.Image.ImageOriginal.Url);
        } else if (getActivity() != null) {
            imageUrlForDownload = post.Image.ImageOriginal.Url;
            videoForDownload = false;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 647);
        }
    }
    /**
     * Mirrors requestDownloadImage but uses post.videoUrl, sets the flag so that the replay calls
     * downloadVideo, and shares the same field and request code.
     */
    private void requestDownloadVideo(final Post post) {
        if (Utilities.hasPermissions(DralarixApp.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadVideo(post.videoUrl);
        } else if (getActivity() != null) {
            imageUrlForDownload = post.videoUrl;
            videoForDownload = true;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 647);
        }
    }

    /**
     * Creates the folder under Constants.ABSOLUTE_PATH if it does not exist, ignoring the boolean
     * result of mkdirs. It then queues the transfer with the system DownloadManager only when
     * DownloadManagerResolver.resolve returns true, and otherwise does nothing.
     */
    private void downloadImage(final String image){
            File folder = new File(Constants.ABSOLUTE_PATH + "/DralarixApp/Dralarix/");
            if (!folder.exists()) {
                try {
                    folder.mkdirs();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.e("Directory", "Exist");
            }
            if (DownloadManagerResolver.resolve(DralarixApp.applicationContext)){
                String fileName = image.substring(image.lastIndexOf('/') + 1);
                DownloadManager mgr = (DownloadManager) DralarixApp.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(image);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Wi-Fi or mobile data is allowed but not roaming. The notification stays after
                // completion, and the file lands under Downloads/Dralarix/.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(fileName)
                        .setDescription(getContext().getResources().getString(R.string.notification_downloading))
                        .setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Dralarix/" + fileName);
                // enqueue hands the transfer to the system service and returns a download id,
                // which is not kept here.
                mgr.enqueue(request);
            }

    }
    /**
     * Works like downloadImage except for the notification description string and a log line with
     * the computed file name.
     */
    private void downloadVideo(final String video){
        File folder = new File(Constants.ABSOLUTE_PATH + "/DralarixApp/Dralarix/");
        if (!folder.exists()) {
            try {
                folder.mkdirs();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Log.e("Directory", "Exist");
        }
        if (DownloadManagerResolver.resolve(DralarixApp.applicationContext)){
            // Takes the same text after the last slash as in downloadImage, with the same edge
            // cases for a missing or trailing slash.
            String fileName = video.substring(video.lastIndexOf('/') + 1);
            Log.i("tag", "fileName: "+fileName);
            DownloadManager mgr = (DownloadManager) DralarixApp.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(video);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(fileName)
                    .setDescription(getContext().getResources().getString(R.string.notification_downloading_video))
                    .setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Dralarix/" + fileName);
            mgr.enqueue(request);
        }

    }

    /**
     * The toast text depends only on the boolean that copyToClipboard returns for the post
     * description.
     */
    private void copyTextToClipboard(Post post) {
        if (AndroidUtilities.copyToClipboard(getContext(), post.getDescription()))
            TopToast.make(mRootView,
                    getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                    getString(R.string.text_copied_to_clipboard),
                    1300)
                    .show();
        else
            TopToast.make(mRootView,
                    getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                    getString(R.string.text_copy_error),
                    1300)
                    .show();
    }

    private void copyURLToClipboard(Post post) {
        // Copies the post's web link rather than its text. The same success and failure toast
        // pattern applies with URL-specific strings.
        if (AndroidUtilities.copyToClipboard(getContext(), post.Permalink.WebLink))
            TopToast.make(mRootView,
                    getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                    getString(R.string.url_copied_to_clipboard),
                    1300)
                    .show();
        else
            TopToast.make(mRootView,
                    getContext(),
                    AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"),
                    getString(R.string.url_copy_error),
                    1300)
                    .show();
    }

    /**
     * On confirm, the post is removed from both the caller's list and the adapter before the
     * server request is sent. A failed request only shows a toast.
     */
    private void deletePost(final Post post, final List<Object> dataset, final PostAdapter adapter,
                            final MobyRecyclerView recyclerView, final boolean isInStream) {
        final MaterialDialog materialDialog = new MaterialDialog(
                getContext());
        materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
        materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

        materialDialog.setTitle(R.string.delete_dialog_title);
        materialDialog.setMessage(R.string.delete_dialog_message);
        materialDialog.setPositiveButton(R.string.dialog_ok_label,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item animator is set just before removal so the deletion animates.
                        // Cancelling clears it again at 476.
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // Both removals use List.remove(Object)-style removal by the post object,
                        // so the post must be found by equals in each.
                        dataset.remove(post);
                        adapter.remove(post);

                        // Outside the stream, a DeletePostEvent goes to the default EventBus so
                        // that subscribers elsewhere can react to the deletion.
                        if (!isInStream)
                            EventBus.getDefault().post(new DeletePostEvent(true));

                        materialDialog.dismiss();

                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestsManager.getInstance().deletePost(post.Id, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isError) {
                                        if (!isError) {
                                            ErrorObject errorObject = gson.fromJson(result, ErrorObject.class);
                                        } else if (getContext() != null) {
                                            // On failure result is the message to show.
                                            TopToast.make(mRootView, getContext(), AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), result, 1300).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
        materialDialog.setNegativeButton(R.string.dialog_no_label,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // Resets the animator that the confirm path would have set, so that later
                        // list changes are not animated.
                        recyclerView.setItemAnimator(null);
                    }
                });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * Abstract hooks the subclass implements. Nothing in this class calls them.
     */
    abstract public void refresh();

    abstract public void willBeDisplayed();

    abstract public void willBeHidden();

    /**
     * Opens PromotePostsActivity using mContext. No extras are put on the intent.
     */
    public void goToCreditList(int selectedPostId) {
        startActivity(new Intent(mContext, PromotePostsActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A tracked dialog that is showing is dismissed on pause unless dismissDialogOnPause
            // returns false. The dismiss listener added in showDialog still runs onDialogDismiss.
            if (visibleDialog != null && visibleDialog.isShowing() && dismissDialogOnPause(visibleDialog)) {
                visibleDialog.dismiss();
                visibleDialog = null;
            }
        } catch (Exception e) {
            Log.e("dismiss dialog", e.getMessage());
        }
    }

    /**
     * Defaults to true. Overriding it to return false keeps that dialog open across a pause.
     */
    public boolean dismissDialogOnPause(Dialog dialog) {
        return true;
    }

    public void dismissCurrentDialog() {
        // Returns at once when no dialog is tracked. Otherwise it dismisses and forgets the
        // dialog, logging any failure.
        if (visibleDialog == null) {
            return;
        }
        try {
            visibleDialog.dismiss();
            visibleDialog = null;
        } catch (Exception e) {
            Log.e("dismiss current dialog", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The number 647 ties this result to the requests made in requestDownloadImage,
        // requestDownloadVideo and the re-request button below.
        if (requestCode == 647) {
            // an interrupted request delivers no results
            if (grantResults.length > 0 && grantResults[0] == 0) {
                // Replays the stashed download, and the flag decides whether the URL is treated as
                // a video or an image.
                if (videoForDownload) {
                    downloadVideo(imageUrlForDownload);
                } else {
                    downloadImage(imageUrlForDownload);
                }
            } else {
                // On denial, an explanation dialog appears if an activity is present. Its OK
                // button asks again with the same code, so the outcome returns here with the
                // stashed URL still set. The other button only closes the dialog.
                if (getActivity() != null) {
                    final MaterialDialog materialDialog = new MaterialDialog(
                            getActivity());
                    materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
                    materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));

                    materialDialog.setMessage(R.string.download_permission_text);
                    materialDialog.setPositiveButton(R.string.ok,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            647);
                                    materialDialog.dismiss();
                                }
                            });
                    materialDialog.setNegativeButton(R.string.i_dont_allow,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                }
                            });
                    materialDialog.setCanceledOnTouchOutside(true);
                    materialDialog.show();
                }
            }
        }
    }
}
