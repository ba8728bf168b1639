/*
 * Gives a chat list screen typed access to its views: two list views, the empty-state group, a
 * button, a frame and the toolbar. The constructor stores each view once and passes root and
 * localFieldCount on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.google.android.material.appbar.MaterialToolbar;

/** Base of ChatListFragmentBinding: the views its layout binds. */
public abstract class BaseChatListFragmentBinding extends ViewDataBinding {
    /**
     * Two separate list views, chatListView and searchListView, live in the one layout; this class
     * does not choose which one is shown.
     */
    public final DralarixListView chatListView;
    public final ImageView emptyChatImage;
    /**
     * emptyChatListLayout is a LinearLayout, and the image, title and message are separate fields,
     * so each can be set on its own.
     */
    public final LinearLayout emptyChatListLayout;
    public final CustomTextView emptyChatMessage;
    public final CustomTextView emptyChatTitle;
    public final CustomMaterialButton enableChatBtn;
    public final FrameLayout frameLayout;
    public final DralarixListView searchListView;
    public final MaterialToolbar toolbar;
    /**
     * A binding of the included toolbar layout rather than a view, so its views are reached
     * through toolbarLayout.
     */
    public final ToolbarLayoutBinding toolbarLayout;

    protected BaseChatListFragmentBinding(Object bindingComponent, View root, int localFieldCount, DralarixListView chatListView, ImageView emptyChatImage, LinearLayout emptyChatListLayout, CustomTextView emptyChatMessage, CustomTextView emptyChatTitle, CustomMaterialButton enableChatBtn, FrameLayout frameLayout, DralarixListView searchListView, MaterialToolbar toolbar, ToolbarLayoutBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.chatListView = chatListView;
        this.emptyChatImage = emptyChatImage;
        this.emptyChatListLayout = emptyChatListLayout;
        this.emptyChatMessage = emptyChatMessage;
        this.emptyChatTitle = emptyChatTitle;
        this.enableChatBtn = enableChatBtn;
        this.frameLayout = frameLayout;
        this.searchListView = searchListView;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }
}
