/*
 * Binds an edit-profile form layout to its view fields. A static table gives each view id a slot,
 * the slots are filled from the inflated view tree, and they are handed to the FormLayoutBinding
 * superclass. One dirty flag records whether a rebind is pending. No layout variables or
 * observable fields are bound, so a rebind only clears that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileBinding extends FormLayoutBinding {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	public static final SparseIntArray viewIds;

	static {
		// Maps each view resource id to its index in the bindings array. Indices 1 to 31 are used,
		// and index 0 is left for the root layout, which gives the 32 slots requested in the first
		// constructor.
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toolbarProfile, 1);
		viewIds.put(R.id.backBtn, 2);
		viewIds.put(R.id.compactProfileLayout, 3);
		viewIds.put(R.id.compactAvatarIV, 4);
		viewIds.put(R.id.compactNameTV, 5);
		viewIds.put(R.id.compactUsernameTV, 6);
		viewIds.put(R.id.previewScrollView, 7);
		viewIds.put(R.id.contentLayout, 8);
		viewIds.put(R.id.headlineTV, 9);
		viewIds.put(R.id.subheadlineTV, 10);
		viewIds.put(R.id.profileCard, 11);
		viewIds.put(R.id.cardUsernameTV, 12);
		viewIds.put(R.id.cardStatsLayout, 13);
		viewIds.put(R.id.cardAvatarIV, 14);
		viewIds.put(R.id.cardNamePreviewTV, 15);
		viewIds.put(R.id.cardBioPreviewTV, 16);
		viewIds.put(R.id.nameSectionLabelTV, 17);
		viewIds.put(R.id.constName, 18);
		viewIds.put(R.id.nameHintTV, 19);
		viewIds.put(R.id.nameCounterTV, 20);
		viewIds.put(R.id.nameET, 21);
		viewIds.put(R.id.nameGuideTV, 22);
		viewIds.put(R.id.bioSectionLabelTV, 23);
		viewIds.put(R.id.constBio, 24);
		viewIds.put(R.id.bioHintTV, 25);
		viewIds.put(R.id.bioCounterTV, 26);
		viewIds.put(R.id.bioET, 27);
		viewIds.put(R.id.bioGuideTV, 28);
		viewIds.put(R.id.bottomActionLayout, 29);
		viewIds.put(R.id.saveBtn, 30);
		viewIds.put(R.id.progressBar, 31);
	}

	/**
	 * Starts at -1, so hasPendingBindings reports pending work even before invalidateAll sets it
	 * to 1. executeBindings resets it to 0.
	 */
	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	// end fields.
	public EditProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the root view and fills a 32-entry array, putting each view whose id
		// appears in viewIds at its mapped index.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, includes, viewIds));
	}

	public EditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts follow the superclass constructor's parameter order, not slot order. For
		// example, slot 2 (backBtn) comes first and slot 1 (toolbarProfile) comes last. A wrong
		// cast throws ClassCastException or wires the wrong view.
		super(bindingComponent, root, 0, (ImageView) bindings[2], (CustomTextView) bindings[26], (CustomEditText) bindings[27], (CustomTextView) bindings[28], (CustomTextView) bindings[25], (CustomTextView) bindings[23], (ConstraintLayout) bindings[29], (CircleImageView) bindings[14], (CustomTextView) bindings[16], (CustomTextView) bindings[15], (LinearLayout) bindings[13], (CustomTextView) bindings[12], (CircleImageView) bindings[4], (CustomTextView) bindings[5], (ConstraintLayout) bindings[3], (CustomTextView) bindings[6], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[8], (CustomTextView) bindings[9], (CustomTextView) bindings[20], (CustomEditText) bindings[21], (CustomTextView) bindings[22], (CustomTextView) bindings[19], (CustomTextView) bindings[17], (ScrollView) bindings[7], (ConstraintLayout) bindings[11], (ProgressBar) bindings[31], (CustomMaterialButton) bindings[30], (CustomTextView) bindings[10], (ConstraintLayout) bindings[1]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		// Uses the same monitor as invalidateAll and hasPendingBindings, so reads and writes of
		// the flag stay consistent across threads.
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags == 0L) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}

		// Runs after the lock is released, so the rebind request is not made while this binding's
		// monitor is held.
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for every variableId without storing the value.
		return true;
	}
}
