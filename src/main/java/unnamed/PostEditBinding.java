/*
 * Keeps the views of the post edit screen and its one view model variable. Each view arrives from
 * the subclass constructor and is stored in a public final field, where callers reach it directly.
 * The CreatePostViewModel is handed over through the abstract setViewModel, which the subclass
 * implements.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomSwitch;
import com.dralarix.components.CustomTextView;

/** Base of PostEditBindingImpl: the views its layout binds and the variables it sets. */
public abstract class PostEditBinding extends ViewDataBinding {
    public final ImageView backArrowButton;
    public final LinearLayout categoryButton;
    public final ProgressBar contentProgressBar;
    public final CustomSwitch disableCommentsSwitch;
    public final CustomEditText content;
    public final RecyclerView postThumbRecyclerView;
    public final CustomEditText hashtagPicker;
    public final CustomTextView liveDescription;
    public final CustomMaterialButton sendOrUpdate;
    public final ScrollView sendEditScrollView;
    public final RecyclerView suggestionListView;
    public final ProgressBar titleProgressBar;
    public final CustomTextView title;
    public final LinearLayout toolbarLayout;
    /**
     * Null until a subclass assigns it; nothing in this class sets it. It is protected so the
     * implementing subclass can read and write it.
     */
    protected CreatePostViewModel mViewModel;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields by it.
     * Each view argument is stored unchanged in the field of the same name. The two CustomEditText
     * and the two RecyclerView parameters share types, so swapped arguments still compile.
     */
    protected PostEditBinding(Object bindingComponent, View root, int localFieldCount, ImageView backArrowButton, LinearLayout categoryButton, ProgressBar contentProgressBar, CustomSwitch disableCommentsSwitch, CustomEditText content, RecyclerView postThumbRecyclerView, CustomEditText hashtagPicker, CustomTextView liveDescription, CustomMaterialButton sendOrUpdate, ScrollView sendEditScrollView, RecyclerView suggestionListView, ProgressBar titleProgressBar, CustomTextView title, LinearLayout toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backArrowButton = backArrowButton;
        this.categoryButton = categoryButton;
        this.contentProgressBar = contentProgressBar;
        this.disableCommentsSwitch = disableCommentsSwitch;
        this.content = content;
        this.postThumbRecyclerView = postThumbRecyclerView;
        this.hashtagPicker = hashtagPicker;
        this.liveDescription = liveDescription;
        this.sendOrUpdate = sendOrUpdate;
        this.sendEditScrollView = sendEditScrollView;
        this.suggestionListView = suggestionListView;
        this.titleProgressBar = titleProgressBar;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Abstract here: the subclass decides where the view model is kept and when bindings rerun.
     */
    public abstract void setViewModel(CreatePostViewModel ViewModel);
}
