/*
 * Binds one profile-editor row. The constructor resolves its views, bindProfile fills in names,
 * username, badges and avatars from the host's profile, and setupListeners wires up everything
 * else. setupListeners must run after construction: it syncs the UI with the host's shared state
 * object, attaches click, key, focus and text listeners, launches lifecycle coroutines and
 * observes the hashtag and mention suggestion LiveData. Handlers write to that shared state
 * (expanded flag, color inversion, the two texts and their edited flags) and then redraw through
 * refreshState, applyColorScheme or toggleGroupVisibility; each click handler also hides the
 * suggestion lists. insertTag writes a tag into whichever input the host's tracker reports as
 * active.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomTextView;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Abstract, so only a concrete subclass is instantiated; every view reference is resolved once in
 * the constructor and never reassigned.
 */
public abstract class ProfileEditorViewHolder extends RecyclerView.ViewHolder {
   /**
    * Supplies the context, lifecycle owner, profile, badge type and suggestion adapters, plus the
    * mutable state object that the handlers below read and write.
    */
   public final EditorViewModel host;
   public final ConstraintLayout rootLayout;
   public final RecyclerView suggestionList;
   public final RecyclerView historyList;
   public final MaterialCardView inputCard;
   public final ImageView iconView;
   /**
    * Each indicator counts characters in its matching input: setupListeners gives it a maximum of
    * 250 and seeds it with the stored text length, and the delete-key handler resets it to 0.
    */
   public final CircularProgressIndicator firstProgress;
   public final CircularProgressIndicator secondProgress;
   public final ImageView avatarView;
   public final ImageView avatarBackdrop;
   public final CustomEditText firstInput;
   public final CustomEditText secondInput;
   public final CustomTextView nameView;
   public final CustomTextView nameAltView;
   public final CustomTextView usernameView;
   public final CustomTextView usernameAltView;
   public final ConstraintLayout contentLayout;
   public final Group editGroup;
   public final ImageView expandButton;
   public final MaterialButton clearButton;
   public final ImageView shareIcon;
   public final ImageView commentIcon;
   public final ImageView likeIcon;
   public final ImageView saveIcon;
   public final ImageView moreIcon;
   public final ImageView badgeOne;
   public final ImageView badgeTwo;

   /**
    * host is stored without a null check, but each view lookup below is checked, so a layout
    * missing any of these ids fails here with an exception instead of later; a view of the wrong
    * type fails at its cast.
    */
   public ProfileEditorViewHolder(EditorViewModel host, View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.host = host;
      View found = view.findViewById(ActionIds.rootLayout);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.rootLayout = (ConstraintLayout)found;
      found = view.findViewById(ActionIds.suggestionList);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.suggestionList = (RecyclerView)found;
      found = view.findViewById(ActionIds.historyList);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.historyList = (RecyclerView)found;
      found = view.findViewById(ActionIds.inputCard);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.inputCard = (MaterialCardView)found;
      found = view.findViewById(ActionIds.iconView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.iconView = (ImageView)found;
      found = view.findViewById(ActionIds.firstProgress);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.firstProgress = (CircularProgressIndicator)found;
      found = view.findViewById(ActionIds.secondProgress);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.secondProgress = (CircularProgressIndicator)found;
      found = view.findViewById(ActionIds.avatarView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.avatarView = (ImageView)found;
      found = view.findViewById(ActionIds.avatarBackdrop);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.avatarBackdrop = (ImageView)found;
      found = view.findViewById(ActionIds.firstInput);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.firstInput = (CustomEditText)found;
      found = view.findViewById(ActionIds.secondInput);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.secondInput = (CustomEditText)found;
      found = view.findViewById(ActionIds.nameView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.nameView = (CustomTextView)found;
      found = view.findViewById(ActionIds.nameAltView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.nameAltView = (CustomTextView)found;
      found = view.findViewById(ActionIds.usernameView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.usernameView = (CustomTextView)found;
      found = view.findViewById(ActionIds.usernameAltView);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.usernameAltView = (CustomTextView)found;
      found = view.findViewById(ActionIds.contentLayout);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.contentLayout = (ConstraintLayout)found;
      found = view.findViewById(ActionIds.editGroup);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.editGroup = (Group)found;
      found = view.findViewById(ActionIds.expandButton);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.expandButton = (ImageView)found;
      found = view.findViewById(ActionIds.clearButton);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.clearButton = (MaterialButton)found;
      found = view.findViewById(ActionIds.shareIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.shareIcon = (ImageView)found;
      found = view.findViewById(ActionIds.commentIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.commentIcon = (ImageView)found;
      found = view.findViewById(ActionIds.likeIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.likeIcon = (ImageView)found;
      found = view.findViewById(ActionIds.saveIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.saveIcon = (ImageView)found;
      found = view.findViewById(ActionIds.moreIcon);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.moreIcon = (ImageView)found;
      found = view.findViewById(ActionIds.badgeOne);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.badgeOne = (ImageView)found;
      found = view.findViewById(ActionIds.badgeTwo);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.badgeTwo = (ImageView)found;
   }

   /**
    * The expanded flag is cleared before refreshState runs, so refreshState hides editGroup and
    * shows expandButton with no fade, and it also re-applies the current color scheme.
    */
   public static final void onClearClicked(EditorViewModel viewModel, ProfileEditorViewHolder holder, View clicked) {
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      Intrinsics.checkNotNullParameter(holder, "this$1");
      viewModel.state.editExpanded = false;
      // Only the second input is emptied; the first input's text is left as it is.
      holder.secondInput.setText("");
      holder.hideSuggestions();
      holder.refreshState();
   }

   /**
    * toggleGroupVisibility reads the expanded flag before this handler sets it to true, so from
    * the collapsed state it fades editGroup in and hides the expand button.
    */
   public static final void onExpandClicked(ProfileEditorViewHolder holder, EditorViewModel viewModel, View clicked) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      Intrinsics.checkNotNullParameter(viewModel, "this$1");
      holder.toggleGroupVisibility();
      holder.hideSuggestions();
      viewModel.state.editExpanded = true;
   }

   /**
    * Attached to the first input; the suggestion lists close only when focus is lost, and gaining
    * focus leaves them as they are.
    */
   public static final void onFocusChanged(ProfileEditorViewHolder holder, View focusView, boolean hasFocus) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      if (!hasFocus) {
         holder.hideSuggestions();
      }
   }

   /**
    * Returning false lets the key event carry on to the text field, so a delete press still
    * removes a character; true is returned only to block Enter.
    */
   public static final boolean onFirstInputKey(EditorViewModel viewModel, ProfileEditorViewHolder holder, View keyView, int keyCode, KeyEvent event) {
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      Intrinsics.checkNotNullParameter(holder, "this$1");
      // Action 0 is ACTION_DOWN and key 67 is KEYCODE_DEL. On each delete press the stored first
      // text is emptied and marked as edited, and its counter drops to 0.
      if (event.getAction() == 0 && event.getKeyCode() == 67) {
         StateFlowHolder state = viewModel.state;
         state.firstTextEdited = true;
         Intrinsics.checkNotNullParameter("", "<set-?>");
         state.firstText = "";
         holder.firstProgress.setProgress(0);
         holder.hideSuggestions();
      } else if (keyCode == 66 && event.getAction() == 0 && holder.firstInput.getLineCount() >= 7) {
         // Enter is swallowed once the input has seven lines
         return true;
      }

      return false;
   }

   /**
    * Mirrors the first-input key handler, but uses the second input's stored text, edited flag and
    * progress indicator; Enter is blocked once the field has seven or more lines.
    */
   public static final boolean onSecondInputKey(EditorViewModel viewModel, ProfileEditorViewHolder holder, View keyView, int keyCode, KeyEvent event) {
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      Intrinsics.checkNotNullParameter(holder, "this$1");
      if (event.getAction() == 0 && event.getKeyCode() == 67) {
         StateFlowHolder state = viewModel.state;
         state.secondTextEdited = true;
         Intrinsics.checkNotNullParameter("", "<set-?>");
         state.secondText = "";
         holder.secondProgress.setProgress(0);
         holder.hideSuggestions();
      } else if (keyCode == 66 && event.getAction() == 0 && holder.secondInput.getLineCount() >= 7) {
         return true;
      }

      return false;
   }

   /**
    * The scheme is applied with the negated flag first and the flag is flipped afterwards, so the
    * stored value ends up matching what is shown. For example, false leads to
    * applyColorScheme(true), and then colorsInverted becomes true.
    */
   public static final void onToggleClicked(ProfileEditorViewHolder holder, EditorViewModel viewModel, View clicked) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      Intrinsics.checkNotNullParameter(viewModel, "this$1");
      holder.applyColorScheme(viewModel.state.colorsInverted ^ true);
      viewModel.state.colorsInverted ^= true;
      holder.hideSuggestions();
   }

   /**
    * Animates the edit section according to the current expanded flag without changing the flag.
    * When collapsed, a 250 ms fade-in (Fade mode 1) shows editGroup and hides expandButton; when
    * expanded, a fade-out (mode 2) does the reverse.
    */
   public final void toggleGroupVisibility() {
      if (!this.host.state.editExpanded) {
         Transition fadeIn = new Fade(1);
         fadeIn.setDuration(250L);
         // beginDelayedTransition must come before the visibility changes so the framework
         // captures the start state and animates the changes inside contentLayout.
         TransitionManager.beginDelayedTransition(this.contentLayout, fadeIn);
         this.editGroup.setVisibility(0);
         this.expandButton.setVisibility(8);
      } else {
         Transition fadeOut = new Fade(2);
         fadeOut.setDuration(250L);
         TransitionManager.beginDelayedTransition(this.contentLayout, fadeOut);
         this.editGroup.setVisibility(8);
         this.expandButton.setVisibility(0);
      }
   }

   // Replaces the word before the cursor in the active input with the formatted tag
   public final void insertTag(String tag, String symbol) {
      // The host's input tracker picks which field to read here and write below; it is asked again
      // at each step rather than cached in a local.
      String text = String.valueOf((EditorViewModel.getInputTracker(this.host).isFirstInputActive() ? this.firstInput : this.secondInput).getText());
      int selectionEnd = (EditorViewModel.getInputTracker(this.host).isFirstInputActive() ? this.firstInput : this.secondInput).getSelectionEnd();
      // The text from the start up to the selection end; with no selection, this is the text
      // before the cursor.
      String beforeCursor = text.substring(0, selectionEnd);
      Intrinsics.checkNotNullExpressionValue(beforeCursor, "substring(...)");
      // Index of the last space and of the last newline in the text before the cursor, or -1 when
      // there is none.
      int spaceIndex = StringsKt2.lastIndexOf(beforeCursor, " ", 0, false, 6, null);
      int wordStart = StringsKt2.lastIndexOf(beforeCursor, "\n", 0, false, 6, null);
      int start = 0;
      boolean afterNewline = false;
      // Whichever break comes later marks the start of the word being replaced, and its kind
      // decides whether the inserted text begins with a newline or a space.
      if (wordStart > spaceIndex) {
         afterNewline = true;
      } else {
         wordStart = spaceIndex;
      }

      StringBuilder builder;
      String separator;
      if (afterNewline) {
         builder = new StringBuilder();
         separator = "\n";
      } else {
         builder = new StringBuilder();
         separator = " ";
      }

      // Worked example: symbol "#" and tag "cat" give " #cat " (length 6). In "hello world" with
      // the cursor at 9, the last space is at 5, so range 5..9 (" wor") becomes " #cat ". The
      // result is "hello #cat ld", with the cursor at 11.
      String inserted = String.format(builder.append(separator).append(symbol).append("%s ").toString(), Arrays.copyOf(new Object[]{tag}, 1));
      Intrinsics.checkNotNullExpressionValue(inserted, "format(...)");
      int insertedLength = inserted.length();
      // With no space or newline before the cursor, start stays 0, so everything before the cursor
      // is replaced and the result begins with a space separator.
      if (wordStart >= 0) {
         start = wordStart;
      }

      // The break character inside the replaced range is written back as the leading separator,
      // which keeps lines intact; the cursor then lands right after the tag's trailing space.
      String result = StringsKt2.replaceRange(text, start, selectionEnd, inserted).toString();
      if (EditorViewModel.getInputTracker(this.host).isFirstInputActive()) {
         this.firstInput.setText(result);
         this.firstInput.setSelection(start + insertedLength);
      } else {
         this.secondInput.setText(result);
         this.secondInput.setSelection(start + insertedLength);
      }
   }

   /**
    * The two colors trade roles. When inverted, the card and expand button take the foreground
    * color while text and icons take the card color; otherwise text and icons take the foreground
    * color and the card takes the card color.
    */
   public final void applyColorScheme(boolean inverted) {
      int cardColor = ContextCompat.getColor(this.host.context, ColorRes.defaultForeground);
      int otherColor = ContextCompat.getColor(this.host.context, ColorRes.defaultCardColor);
      int tint;
      if (inverted) {
         tint = otherColor;
      } else {
         tint = cardColor;
      }

      if (!inverted) {
         cardColor = otherColor;
      }

      ColorStateList cardTint = ColorStateList.valueOf(cardColor);
      Intrinsics.checkNotNullExpressionValue(cardTint, "valueOf(...)");
      EditorViewModel.styleCard(this.inputCard);
      this.iconView.setColorFilter(tint);
      // The root background switches between two resources: the default one when not inverted, the
      // inverted one otherwise.
      this.rootLayout.setBackgroundResource(inverted ^ true ? ColorRes.defaultBackground : ColorRes.invertedBackground);
      this.nameView.setTextColor(tint);
      this.nameAltView.setTextColor(tint);
      this.firstInput.setTextColor(tint);
      this.secondInput.setTextColor(tint);
      this.inputCard.setBackgroundTintList(cardTint);
      this.expandButton.setBackgroundTintList(ColorStateList.valueOf(cardColor));
      this.expandButton.setColorFilter(tint);
      this.shareIcon.setColorFilter(tint);
      this.commentIcon.setColorFilter(tint);
      this.likeIcon.setColorFilter(tint);
      this.moreIcon.setColorFilter(tint);
      this.saveIcon.setColorFilter(tint);
   }

   /**
    * Besides being hidden, the lists have their adapters detached, so each list shows nothing
    * until an adapter is set on it again.
    */
   public final void hideSuggestions() {
      this.suggestionList.setVisibility(8);
      this.suggestionList.setAdapter(null);
      this.historyList.setVisibility(8);
      this.historyList.setAdapter(null);
   }

   /**
    * showUsername only controls whether the username views are refreshed; when false, they keep
    * whatever text they already had.
    */
   public final void bindProfile(boolean showUsername) {
      this.nameView.setText(this.host.profile.getProfile_name());
      this.nameAltView.setText(this.host.profile.getProfile_name());
      String badgeType = this.host.badgeType;
      Integer badgeRes;
      // A null or empty badge type hides both badges, "shop_blue" and "shop_green" map to their
      // own drawables, and any other value gets the default badge. The switch compares hash codes
      // first and then confirms with equals.
      if (badgeType != null) {
         int hash = badgeType.hashCode();
         if (hash != -2104264701) {
            if (hash != -802915206) {
               if (hash == 0 && badgeType.equals("")) {
                  badgeRes = null;
               } else {
                  badgeRes = DrawableRes.defaultBadge;
               }
            } else if (badgeType.equals("shop_green")) {
               badgeRes = DrawableRes.shopGreenBadge;
            } else {
               badgeRes = DrawableRes.defaultBadge;
            }
         } else if (badgeType.equals("shop_blue")) {
            badgeRes = DrawableRes.shopBlueBadge;
         } else {
            badgeRes = DrawableRes.defaultBadge;
         }
      } else {
         badgeRes = null;
      }

      // Both badge views always show the same drawable or are both hidden; a hidden badge also
      // drops its drawable.
      Iterator badges = CollectionsKt.listOf(new ImageView[]{this.badgeOne, this.badgeTwo}).iterator();

      while(badges.hasNext()) {
         ImageView badge = (ImageView)badges.next();
         if (badgeRes != null) {
            badge.setImageResource(badgeRes.intValue());
            badge.setVisibility(0);
         } else {
            badge.setImageDrawable(null);
            badge.setVisibility(8);
         }
      }

      if (showUsername) {
         this.usernameView.setText(this.host.profile.getUsername());
         this.usernameAltView.setText(this.host.profile.getUsername());
      }

      ((RequestBuilder)Glide.with(this.host.context).load(this.host.profile.getAvatar()).circleCrop()).into(this.avatarView);
      ((RequestBuilder)Glide.with(this.host.context).load(this.host.profile.getAvatar()).circleCrop()).into(this.avatarBackdrop);
   }

   /**
    * Calling this again would add duplicate key-independent text watchers and LiveData observers,
    * launch more coroutines and replace the host's hashtag and mention adapters.
    */
   public final void setupListeners() {
      // Visibility and colors are synced to the stored state before any listener exists that could
      // change that state.
      this.refreshState();
      this.inputCard.setOnClickListener(clicked -> onToggleClicked(this, this.host, clicked));
      this.clearButton.setOnClickListener(clicked -> onClearClicked(this.host, this, clicked));
      this.expandButton.setOnClickListener(clicked -> onExpandClicked(this, this.host, clicked));
      this.suggestionList.setLayoutManager(new LinearLayoutManager(this.host.context));
      this.historyList.setLayoutManager(new LinearLayoutManager(this.host.context));
      // Launched in the host lifecycle owner's lifecycleScope, so the coroutine is cancelled when
      // that lifecycle is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host.lifecycleOwner), null, null, new CollectOnLifecycleCoroutine(this.host, this, null), 3, null);
      this.firstInput.setOnKeyListener((keyView, keyCode, event) -> onFirstInputKey(this.host, this, keyView, keyCode, event));
      this.secondInput.setOnKeyListener((keyView, keyCode, event) -> onSecondInputKey(this.host, this, keyView, keyCode, event));
      CircularProgressIndicator progress = this.firstProgress;
      // 250 sets the scale of the character counter; progress starts at the stored text length, so
      // 40 stored characters show as 40 of 250.
      progress.setMax(250);
      progress.setProgress(this.host.state.firstText.length());
      this.firstInput.setOnFocusChangeListener((focusView, hasFocus) -> onFocusChanged(this, focusView, hasFocus));
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host.lifecycleOwner), null, null, new RepeatOnLifecycleCoroutine(this.host, this, null), 3, null);
      progress = this.secondProgress;
      progress.setMax(250);
      progress.setProgress(this.host.state.secondText.length());
      EditorViewModel viewModel = this.host;
      HashtagLayoutOrientation hashtagOrientation = HashtagLayoutOrientation.VERTICAL;
      HashtagClickHandler hashtagClickHandler = new HashtagClickHandler(this);
      // Both adapters use vertical layouts and click handlers that hold this holder, so a tapped
      // suggestion can call back into it.
      viewModel.hashtagAdapter = new HashtagAdapter(hashtagOrientation, hashtagClickHandler);
      viewModel = this.host;
      MentionLayoutOrientation mentionOrientation = MentionLayoutOrientation.VERTICAL;
      MentionClickHandler mentionClickHandler = new MentionClickHandler(this);
      viewModel.mentionAdapter = new MentionAdapter(mentionOrientation, mentionClickHandler);
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host.lifecycleOwner), null, null, new RepeatOnLifecycleAction(this.host, this, null), 3, null);
      ((MutableLiveData)this.host.state.hashtagSuggestions.getValue()).observe(this.host.lifecycleOwner, new ObserverAdapter(new HashtagListHandler(this, this.host)));
      ((MutableLiveData)this.host.state.mentionSuggestions.getValue()).observe(this.host.lifecycleOwner, new ObserverAdapter(new MentionListHandler(this, this.host)));
      // The stored texts are restored before the text watchers are added just below, so the
      // restore itself never reaches those watchers.
      this.firstInput.setText(this.host.state.firstText);
      this.secondInput.setText(this.host.state.secondText);
      this.firstInput.addTextChangedListener(new AfterTextChangedWatcher(new MentionTextWatcher(this, this.host)));
      this.secondInput.addTextChangedListener(new AfterTextChangedWatcher(new SecondInputTextWatcher(this, this.host)));
   }

   /**
    * Unlike toggleGroupVisibility, this sets visibility instantly with no transition, and it
    * always re-applies the color scheme from the stored flag.
    */
   public final void refreshState() {
      if (this.host.state.editExpanded) {
         this.editGroup.setVisibility(0);
         this.expandButton.setVisibility(8);
      } else {
         this.editGroup.setVisibility(8);
         this.expandButton.setVisibility(0);
      }

      if (this.host.state.colorsInverted) {
         this.applyColorScheme(true);
      } else {
         this.applyColorScheme(false);
      }

   }
}
