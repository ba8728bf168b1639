/*
 * Gives a web gallery screen its views: a toolbar with back, title and save, a saving progress
 * bar, a pull-to-refresh wrapper, the web view and an included error layout. The constructor
 * stores each one in a final field and forwards the rest to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dralarix.android.ui.view.DralarixWebView;
import com.dralarix.components.CustomTextView;

/** Base of GalleryWebViewBinding: the views its layout binds. */
public abstract class BaseGalleryWebViewBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final CustomTextView btnSave;
    /**
     * An included error layout with its own binding, so its views are reached through errorLayout.
     */
    public final ErrorLayoutBinding errorLayout;
    public final FrameLayout galleryContainer;
    public final ProgressBar pbSaving;
    /**
     * A SwipeRefreshLayout, so a pull gesture calls whatever refresh listener the screen sets on
     * it.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout saveContainer;
    public final View toolbarDivider;
    /**
     * toolbarLayout is a plain ConstraintLayout here, not a binding, unlike errorLayout.
     */
    public final ConstraintLayout toolbarLayout;
    public final CustomTextView tvTitle;
    public final DralarixWebView webView;

    protected BaseGalleryWebViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnBack, CustomTextView btnSave, ErrorLayoutBinding errorLayout, FrameLayout galleryContainer, ProgressBar pbSaving, SwipeRefreshLayout refreshLayout, FrameLayout saveContainer, View toolbarDivider, ConstraintLayout toolbarLayout, CustomTextView tvTitle, DralarixWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.errorLayout = errorLayout;
        this.galleryContainer = galleryContainer;
        this.pbSaving = pbSaving;
        this.refreshLayout = refreshLayout;
        this.saveContainer = saveContainer;
        this.toolbarDivider = toolbarDivider;
        this.toolbarLayout = toolbarLayout;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
}
