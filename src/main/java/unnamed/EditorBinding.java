/*
 * Holds typed references to the views of the editor layout, each looked up once by ID and then
 * kept in final fields. The inflate overloads build the view tree from LayoutRes.editor and pass
 * its root to bind. bind looks up every required child in a fixed order and builds a binding only
 * when all of them are found. Otherwise it throws an exception that names the first ID it could
 * not find. After construction nothing changes, and getRoot exposes the root ConstraintLayout so
 * callers can use the binding through the ViewBinding interface.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;
import com.dralarix.photoeditor.PhotoEditorView;
import com.dralarix.wismediaeditor.view.VerticalSeekBar;

/**
 * Instances normally come from bind, directly or through inflate, but the public constructor also
 * accepts views the caller already holds, with no lookup or checking.
 */
public final class EditorBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; this is what getRoot returns, so it is
     * the view a caller would attach or set as content.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Each child field below holds the view found under the matching ActionIds entry; once bind
     * returns, none of them is null, because bind throws instead of building a partial binding.
     */
    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final ConstraintLayout toolsPanel;

    @NonNull
    public final CustomTextView infoText;

    /**
     * Typed to the custom VerticalSeekBar class, so bind's cast fails with a ClassCastException if
     * the layout declares a different view type under that ID.
     */
    @NonNull
    public final VerticalSeekBar verticalSeekBar;

    @NonNull
    public final AppCompatImageButton undoButton;

    @NonNull
    public final AppCompatImageButton redoButton;

    /**
     * One of two RecyclerView fields; bind looks them up under separate IDs (toolsList and
     * filtersList), and nothing here attaches adapters or layout managers to either.
     */
    @NonNull
    public final RecyclerView toolsList;

    @NonNull
    public final CustomTextView valueText;

    /**
     * The cast in bind requires the view under this ID to be a CustomEditText or a subclass, not a
     * plain EditText.
     */
    @NonNull
    public final CustomEditText textInput;

    @NonNull
    public final AppCompatSeekBar intensitySeekBar;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The second RecyclerView; its ID is looked up after progressBar, so if both lists were
     * missing, only toolsList would be reported.
     */
    @NonNull
    public final RecyclerView filtersList;

    @NonNull
    public final LinearLayoutCompat toolbar;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout linearContainer;

    /**
     * Like every field, this reference is taken as found; bind does no further setup on the editor
     * view.
     */
    @NonNull
    public final PhotoEditorView photoEditorView;

    @NonNull
    public final ConstraintLayout previewPanel;

    @NonNull
    public final MaterialButton saveButton;

    /**
     * Typed as CustomMaterialButton while saveButton and cancelButton are plain MaterialButton, so
     * the layout must use the custom class for this ID alone.
     */
    @NonNull
    public final CustomMaterialButton customButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final ConstraintLayout optionsPanel;

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The only field typed as plain View; bind does no cast for it, so any view type under the
     * divider ID is accepted.
     */
    @NonNull
    public final View divider;

    public EditorBinding(@NonNull ConstraintLayout rootLayout, @NonNull CustomTextView titleText,
            @NonNull ConstraintLayout toolsPanel, @NonNull CustomTextView infoText,
            @NonNull VerticalSeekBar verticalSeekBar, @NonNull AppCompatImageButton undoButton,
            @NonNull AppCompatImageButton redoButton, @NonNull RecyclerView toolsList,
            @NonNull CustomTextView valueText, @NonNull CustomEditText textInput,
            @NonNull AppCompatSeekBar intensitySeekBar, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView filtersList, @NonNull LinearLayoutCompat toolbar,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearContainer,
            @NonNull PhotoEditorView photoEditorView, @NonNull ConstraintLayout previewPanel,
            @NonNull MaterialButton saveButton, @NonNull CustomMaterialButton customButton,
            @NonNull MaterialButton cancelButton, @NonNull AppCompatImageButton closeButton,
            @NonNull ConstraintLayout optionsPanel, @NonNull LinearLayoutCompat actionBar,
            @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout contentLayout,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.toolsPanel = toolsPanel;
        this.infoText = infoText;
        this.verticalSeekBar = verticalSeekBar;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.toolsList = toolsList;
        this.valueText = valueText;
        this.textInput = textInput;
        this.intensitySeekBar = intensitySeekBar;
        this.progressBar = progressBar;
        this.filtersList = filtersList;
        this.toolbar = toolbar;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.photoEditorView = photoEditorView;
        this.previewPanel = previewPanel;
        this.saveButton = saveButton;
        this.customButton = customButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.optionsPanel = optionsPanel;
        this.actionBar = actionBar;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    /**
     * Satisfies ViewBinding with a covariant return type, so callers of this class get a
     * ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; with a null parent, LayoutInflater
     * cannot build layout params for the root from a parent, so the root's layout attributes are
     * not resolved until something adds it to a container.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params for the inflated root; attach decides only whether the
     * root is also added to that parent here.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attach) {
        // Inflating with attachToRoot false and adding the view afterwards keeps root as the
        // inflated layout itself; passing true would make inflate return the parent, and bind
        // would then search and cast the parent instead.
        View root = inflater.inflate(LayoutRes.editor, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // bind runs after any attaching, but it searches only below root, so the result is the
        // same whether or not the view was added to the parent.
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView;
     * the root itself is never matched by these lookups and is instead cast at the end.
     */
    @NonNull
    public static EditorBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress. It is reassigned before each lookup,
        // so when one returns null and control falls out of the nested checks, id still names that
        // missing view. For example, if titleText is found but toolsPanel is not, the exception at
        // the end reports ActionIds.toolsPanel.
        int id = ActionIds.titleText;
        // A view that exists under this ID but has another type makes this cast throw
        // ClassCastException, which is not the missing-view exception thrown at the end.
        CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ActionIds.toolsPanel;
            // The nesting order sets which ID is reported when several are absent: only the first
            // missing one in this sequence is named, and the views after it are never looked up.
            ConstraintLayout toolsPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolsPanel != null) {
                id = ActionIds.infoText;
                CustomTextView infoText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                if (infoText != null) {
                    id = ActionIds.verticalSeekBar;
                    VerticalSeekBar verticalSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
                    if (verticalSeekBar != null) {
                        id = ActionIds.undoButton;
                        AppCompatImageButton undoButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (undoButton != null) {
                            id = ActionIds.redoButton;
                            AppCompatImageButton redoButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (redoButton != null) {
                                id = ActionIds.toolsList;
                                // A found view that is not a RecyclerView fails the cast here just
                                // as it would for any other field; the null check only covers
                                // absence.
                                RecyclerView toolsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (toolsList != null) {
                                    id = ActionIds.valueText;
                                    CustomTextView valueText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = ActionIds.textInput;
                                        CustomEditText textInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
                                        if (textInput != null) {
                                            id = ActionIds.intensitySeekBar;
                                            // AppCompatSeekBar here, as opposed to the custom
                                            // VerticalSeekBar earlier, so the two seek bars need
                                            // different view classes in the layout.
                                            AppCompatSeekBar intensitySeekBar =
                                                    (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
                                            if (intensitySeekBar != null) {
                                                id = ActionIds.progressBar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                if (progressBar != null) {
                                                    id = ActionIds.filtersList;
                                                    RecyclerView filtersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (filtersList != null) {
                                                        id = ActionIds.toolbar;
                                                        // LinearLayoutCompat is required for both toolbar
                                                        // and actionBar; a plain LinearLayout under either
                                                        // ID fails the cast, while linearContainer accepts a
                                                        // plain LinearLayout.
                                                        LinearLayoutCompat toolbar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            id = ActionIds.frameContainer;
                                                            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (frameContainer != null) {
                                                                id = ActionIds.linearContainer;
                                                                LinearLayout linearContainer =
                                                                        (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (linearContainer != null) {
                                                                    id = ActionIds.photoEditorView;
                                                                    // Reached only if every earlier lookup succeeded; a
                                                                    // missing PhotoEditorView would be reported here
                                                                    // only when all sixteen earlier children exist.
                                                                    PhotoEditorView photoEditorView =
                                                                            (PhotoEditorView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (photoEditorView != null) {
                                                                        id = ActionIds.previewPanel;
                                                                        ConstraintLayout previewPanel =
                                                                                (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (previewPanel != null) {
                                                                            id = ActionIds.saveButton;
                                                                            MaterialButton saveButton =
                                                                                    (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (saveButton != null) {
                                                                                id = ActionIds.customButton;
                                                                                CustomMaterialButton customButton =
                                                                                        (CustomMaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                if (customButton != null) {
                                                                                    id = ActionIds.cancelButton;
                                                                                    MaterialButton cancelButton =
                                                                                            (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (cancelButton != null) {
                                                                                        id = ActionIds.closeButton;
                                                                                        AppCompatImageButton closeButton =
                                                                                                (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (closeButton != null) {
                                                                                            id = ActionIds.optionsPanel;
                                                                                            // Three ConstraintLayout children besides the root
                                                                                            // (toolsPanel, previewPanel, optionsPanel) plus
                                                                                            // contentLayout below; each is looked up under its
                                                                                            // own ID, so the same view can't stand in for two
                                                                                            // fields unless the IDs are equal.
                                                                                            ConstraintLayout optionsPanel =
                                                                                                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (optionsPanel != null) {
                                                                                                id = ActionIds.actionBar;
                                                                                                LinearLayoutCompat actionBar =
                                                                                                        (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (actionBar != null) {
                                                                                                    id = ActionIds.backButton;
                                                                                                    AppCompatImageButton backButton =
                                                                                                            (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (backButton != null) {
                                                                                                        id = ActionIds.contentLayout;
                                                                                                        ConstraintLayout contentLayout =
                                                                                                                (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (contentLayout != null) {
                                                                                                            id = ActionIds.divider;
                                                                                                            // No cast, so this lookup can fail only by returning
                                                                                                            // null.
                                                                                                            View divider =
                                                                                                                    ViewBindings.findChildViewById(
                                                                                                                            rootView, id);
                                                                                                            if (divider != null) {

                                                                                                                // Only point where bind returns; the root is cast
                                                                                                                // only now, so a root that is not a ConstraintLayout
                                                                                                                // throws ClassCastException even when every child
                                                                                                                // was found.
                                                                                                                return new EditorBinding(
                                                                                                                        (ConstraintLayout) rootView,
                                                                                                                        titleText,
                                                                                                                        toolsPanel,
                                                                                                                        infoText,
                                                                                                                        verticalSeekBar,
                                                                                                                        undoButton,
                                                                                                                        redoButton,
                                                                                                                        toolsList,
                                                                                                                        valueText,
                                                                                                                        textInput,
                                                                                                                        intensitySeekBar,
                                                                                                                        progressBar,
                                                                                                                        filtersList,
                                                                                                                        toolbar,
                                                                                                                        frameContainer,
                                                                                                                        linearContainer,
                                                                                                                        photoEditorView,
                                                                                                                        previewPanel,
                                                                                                                        saveButton,
                                                                                                                        customButton,
                                                                                                                        cancelButton,
                                                                                                                        closeButton,
                                                                                                                        optionsPanel,
                                                                                                                        actionBar,
                                                                                                                        backButton,
                                                                                                                        contentLayout,
                                                                                                                        divider);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, since the single successful path returns
        // above; getResourceName turns the numeric ID into its package:type/entry name and itself
        // throws Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message concatenates the fixed prefix and the resource name, so the log shows which
        // layout entry is absent, e.g. the name of ActionIds.saveButton if that button was the
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
