/*
 * Abstract data-binding holder with final references to 31 views of one layout, among them two
 * CustomEditText inputs, two CircleImageView images, a ScrollView, a ProgressBar and a
 * CustomMaterialButton. It does no work of its own. Whoever constructs it locates the views and
 * passes them in, and the constructor assigns each to its field exactly once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FormLayoutBinding extends ViewDataBinding {
   /**
    * The constructor takes the views alphabetically by id, which is not the field order.
    */
   public final ConstraintLayout constName;
   /**
    * Both CircleImageView fields are filled from adjacent constructor parameters, cardAvatarIV
    * then compactAvatarIV.
    */
   public final CircleImageView cardAvatarIV;
   public final CircleImageView compactAvatarIV;
   public final CustomTextView compactNameTV;
   public final ConstraintLayout contentLayout;
   public final CustomTextView bioHintTV;
   public final ConstraintLayout constBio;
   public final ConstraintLayout profileCard;
   public final CustomTextView cardUsernameTV;
   public final CustomTextView nameHintTV;
   public final CustomTextView subheadlineTV;
   public final CustomTextView bioSectionLabelTV;
   public final ConstraintLayout bottomActionLayout;
   public final CustomTextView nameCounterTV;
   public final ImageView backBtn;
   /**
    * bioET and nameET are the only editable views held here; their counter, guide, hint and
    * section label views are separate CustomTextView fields.
    */
   public final CustomEditText bioET;
   public final LinearLayout cardStatsLayout;
   public final CustomTextView headlineTV;
   public final CustomTextView compactUsernameTV;
   public final CustomTextView cardBioPreviewTV;
   /**
    * The single ProgressBar and the single saveBtn are the only views of their types, so they
    * cannot be mixed up with any other argument.
    */
   public final ProgressBar progressBar;
   public final ConstraintLayout toolbarProfile;
   public final CustomEditText nameET;
   public final ScrollView previewScrollView;
   public final CustomMaterialButton saveBtn;
   public final CustomTextView bioGuideTV;
   public final ConstraintLayout compactProfileLayout;
   public final CustomTextView nameGuideTV;
   public final CustomTextView bioCounterTV;
   public final CustomTextView cardNamePreviewTV;
   public final CustomTextView nameSectionLabelTV;

   /**
    * Arguments are positional, and many share a type such as CustomTextView, CustomEditText or
    * ConstraintLayout. Swapping two same-typed arguments still compiles but binds each field to
    * the wrong view, so callers must keep this exact order. The order runs from backBtn through
    * toolbarProfile, not the field order above.
    */
   public FormLayoutBinding(Object component, View view, int fieldCount, ImageView backBtn, CustomTextView bioCounterTV, CustomEditText bioET, CustomTextView bioGuideTV, CustomTextView bioHintTV, CustomTextView bioSectionLabelTV, ConstraintLayout bottomActionLayout, CircleImageView cardAvatarIV, CustomTextView cardBioPreviewTV, CustomTextView cardNamePreviewTV, LinearLayout cardStatsLayout, CustomTextView cardUsernameTV, CircleImageView compactAvatarIV, CustomTextView compactNameTV, ConstraintLayout compactProfileLayout, CustomTextView compactUsernameTV, ConstraintLayout constBio, ConstraintLayout constName, ConstraintLayout contentLayout, CustomTextView headlineTV, CustomTextView nameCounterTV, CustomEditText nameET, CustomTextView nameGuideTV, CustomTextView nameHintTV, CustomTextView nameSectionLabelTV, ScrollView previewScrollView, ConstraintLayout profileCard, ProgressBar progressBar, CustomMaterialButton saveBtn, CustomTextView subheadlineTV, ConstraintLayout toolbarProfile) {
      // The base class gets the binding component, the root view and the count of observed fields
      // before any view field is set.
      super(component, view, fieldCount);
      // Every field is final, so adding a view needs a new field, a parameter at its alphabetical
      // place, an assignment here and a matching change at every call that passes the views.
      this.backBtn = backBtn;
      this.bioCounterTV = bioCounterTV;
      this.bioET = bioET;
      this.bioGuideTV = bioGuideTV;
      this.bioHintTV = bioHintTV;
      this.bioSectionLabelTV = bioSectionLabelTV;
      this.bottomActionLayout = bottomActionLayout;
      this.cardAvatarIV = cardAvatarIV;
      this.cardBioPreviewTV = cardBioPreviewTV;
      this.cardNamePreviewTV = cardNamePreviewTV;
      this.cardStatsLayout = cardStatsLayout;
      this.cardUsernameTV = cardUsernameTV;
      this.compactAvatarIV = compactAvatarIV;
      this.compactNameTV = compactNameTV;
      this.compactProfileLayout = compactProfileLayout;
      this.compactUsernameTV = compactUsernameTV;
      this.constBio = constBio;
      this.constName = constName;
      this.contentLayout = contentLayout;
      this.headlineTV = headlineTV;
      this.nameCounterTV = nameCounterTV;
      this.nameET = nameET;
      this.nameGuideTV = nameGuideTV;
      this.nameHintTV = nameHintTV;
      this.nameSectionLabelTV = nameSectionLabelTV;
      this.previewScrollView = previewScrollView;
      this.profileCard = profileCard;
      this.progressBar = progressBar;
      this.saveBtn = saveBtn;
      this.subheadlineTV = subheadlineTV;
      this.toolbarProfile = toolbarProfile;
   }
}
