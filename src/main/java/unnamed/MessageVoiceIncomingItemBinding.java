/*
 * Abstract data binding for an incoming voice message row. The fields expose the views the row
 * needs for playback display: a seek bar and progress bar, time, title and body text, an icon,
 * nested layouts, a RecyclerView, a guideline and two included bindings for the date header and
 * body. Subclasses supply the concrete binding logic. The static inflate methods create an
 * instance from layout_message_voice_incoming_item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

public abstract class MessageVoiceIncomingItemBinding extends ViewDataBinding {
   public final ImageView imageView;
   public final ConstraintLayout bubbleLayout;
   public final ConstraintLayout containerLayout;
   public final ProgressBar progressBar;
   public final RelativeLayout bodyLayout;
   public final ItemDateBinding includedHeader;
   public final RecyclerView recyclerView;
   public final IncludedBodyBinding includedBody;
   public final CustomTextView textView;
   public final Guideline guideline;
   public final CustomTextView timeText;
   public final SeekBar seekBar;
   public final CustomTextView titleText;
   /**
    * Holds the bound MessageInfo, and nothing in this class assigns it.
    */
   public MessageInfo message;

   /**
    * Parameter names differ from field names: fileIcon fills imageView, itemText fills textView
    * and title fills titleText. Argument order must match the concrete subclass's super call.
    */
   public MessageVoiceIncomingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, CustomTextView itemText, Guideline guideline, RelativeLayout bodyLayout, ItemDateBinding includedHeader, RecyclerView recyclerView, IncludedBodyBinding includedBody, CustomTextView timeText, ImageView fileIcon, ConstraintLayout bubbleLayout, CustomTextView title, ConstraintLayout containerLayout, SeekBar seekBar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.imageView = fileIcon;
      this.bubbleLayout = bubbleLayout;
      this.containerLayout = containerLayout;
      this.progressBar = progressBar;
      this.bodyLayout = bodyLayout;
      this.includedHeader = includedHeader;
      this.recyclerView = recyclerView;
      this.includedBody = includedBody;
      this.textView = itemText;
      this.guideline = guideline;
      this.timeText = timeText;
      this.seekBar = seekBar;
      this.titleText = title;
   }

   public static MessageVoiceIncomingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // Uses the application's default binding component.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static MessageVoiceIncomingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast relies on the layout resource producing a binding of this type.
      return (MessageVoiceIncomingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_message_voice_incoming_item, root, attachToRoot, component);
   }
}
