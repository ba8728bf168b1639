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

/**
 * Data-binding holder for a form layout. Each view is stored once in a final field and never
 * reassigned.
 */
public abstract class FormLayoutBinding extends ViewDataBinding {
   /**
    * Fields are declared alphabetically, but the constructor takes them in a different positional
    * order.
    */
   public final ConstraintLayout actionLayout;
   public final CircleImageView avatarImage;
   public final CircleImageView badgeImage;
   public final CustomTextView bioText;
   public final ConstraintLayout bottomLayout;
   public final CustomTextView captionText;
   public final ConstraintLayout contentLayout;
   public final ConstraintLayout containerLayout;
   public final CustomTextView countText;
   public final CustomTextView dateText;
   public final CustomTextView emptyText;
   public final CustomTextView footerText;
   public final ConstraintLayout headerLayout;
   public final CustomTextView hintText;
   public final ImageView imageView;
   public final CustomEditText inputEditText;
   public final LinearLayout infoLayout;
   public final CustomTextView labelText;
   public final CustomTextView linkText;
   public final CustomTextView nameText;
   public final ProgressBar progressBar;
   public final ConstraintLayout rootLayout;
   public final CustomEditText searchEditText;
   public final ScrollView scrollView;
   public final CustomMaterialButton submitButton;
   public final CustomTextView subtitleText;
   public final ConstraintLayout statsLayout;
   public final CustomTextView timeText;
   public final CustomTextView titleText;
   public final CustomTextView usernameText;
   public final CustomTextView valueText;

   /**
    * Arguments are positional, and many share a type such as CustomTextView, CustomEditText or
    * ConstraintLayout. Swapping two same-typed arguments still compiles but binds each field to
    * the wrong view, so callers must keep this exact order. The order runs from imageView through
    * rootLayout, not the field order above.
    */
   public FormLayoutBinding(Object component, View view, int fieldCount, ImageView imageView, CustomTextView titleText, CustomEditText inputEditText, CustomTextView subtitleText, CustomTextView captionText, CustomTextView footerText, ConstraintLayout headerLayout, CircleImageView avatarImage, CustomTextView nameText, CustomTextView usernameText, LinearLayout infoLayout, CustomTextView countText, CircleImageView badgeImage, CustomTextView bioText, ConstraintLayout statsLayout, CustomTextView linkText, ConstraintLayout contentLayout, ConstraintLayout actionLayout, ConstraintLayout bottomLayout, CustomTextView labelText, CustomTextView hintText, CustomEditText searchEditText, CustomTextView timeText, CustomTextView dateText, CustomTextView valueText, ScrollView scrollView, ConstraintLayout containerLayout, ProgressBar progressBar, CustomMaterialButton submitButton, CustomTextView emptyText, ConstraintLayout rootLayout) {
      // fieldCount is passed through unchanged; this class registers no observed fields of its
      // own.
      super(component, view, fieldCount);
      this.imageView = imageView;
      this.titleText = titleText;
      this.inputEditText = inputEditText;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
      this.footerText = footerText;
      this.headerLayout = headerLayout;
      this.avatarImage = avatarImage;
      this.nameText = nameText;
      this.usernameText = usernameText;
      this.infoLayout = infoLayout;
      this.countText = countText;
      this.badgeImage = badgeImage;
      this.bioText = bioText;
      this.statsLayout = statsLayout;
      this.linkText = linkText;
      this.contentLayout = contentLayout;
      this.actionLayout = actionLayout;
      this.bottomLayout = bottomLayout;
      this.labelText = labelText;
      this.hintText = hintText;
      this.searchEditText = searchEditText;
      this.timeText = timeText;
      this.dateText = dateText;
      this.valueText = valueText;
      this.scrollView = scrollView;
      this.containerLayout = containerLayout;
      this.progressBar = progressBar;
      this.submitButton = submitButton;
      this.emptyText = emptyText;
      this.rootLayout = rootLayout;
   }
}
