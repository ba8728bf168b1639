/*
 * Lets the user edit one of three profile values (username, display name or bio), picked by the
 * "change_state" argument that onViewCreated reads into state. onViewCreated sets up the shared
 * input field through initiateViews, attaches text watchers that validate the text and toggle the
 * submit button, and subscribes to three view-model streams. For usernames, UserNameWatcher
 * debounces typing through startValidationTimer and checkUsernameValidity, and
 * UpdateResponseHandler shows the check's result. Submitting calls changeUsername or
 * updateProfile, and StringResultHandler or BooleanResultHandler pops the back stack once the
 * change is reported. The state, currentName and regex fields are set in onViewCreated and read by
 * the watchers and filter, so onViewCreated must run before any typing.
 */
package com.dralarix.android.ui.fragment.user.subfragments;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.android.ui.components.DralarixLoading;
import com.dralarix.android.util.base.DataBindingFragment;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.utils.UserSettings;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.EditProfileViewModel;
import unnamed.FragmentChangeNamesBinding;
import unnamed.TextChangeWatcher;
import unnamed.ImageBindings;

public final class ChangeNamesFragment
  extends DataBindingFragment<FragmentChangeNamesBinding, EditProfileViewModel>
{
  /**
   * Companion has no members; the constants below are the line counts and character caps that
   * onViewCreated passes to initiateViews for each mode.
   */
  public static final Companion Companion = new Companion(null);
  /**
   * The three state keys are the values of the "change_state" argument that select a mode in
   * onViewCreated, the input filter and NameWatcher.
   */
  public static final String CHANGE_BIO_STATE = "CHANGE_BIO_STATE";
  public static final String CHANGE_NAME_STATE = "CHANGE_NAME_STATE";
  public static final String CHANGE_USERNAME_STATE = "CHANGE_USERNAME_STATE";
  public static final int MAX_LENGTH_BIO = 300;
  public static final int MAX_LINE_BIO = 10;
  public static final int MAX_LINE_NAME = 1;
  public static final int MAX_LENGTH_NAME = 40;
  public static final int MAX_LENGTH_USERNAME = 21;
  public static final int MIN_LINE_BIO = 5;
  public static final int MIN_LINE_NAME = 1;
  /**
   * Pattern of characters NameWatcher rejects; it stays null until onViewCreated matches a known
   * state, and in bio mode it is empty and never read.
   */
  private Regex regex;
  /**
   * Last username text for which a check was scheduled; the delayed runnable reads it when it
   * fires, so the check uses the newest text.
   */
  private String lastText = "";
  /**
   * Bound to the main looper so the delayed check runs on the UI thread, where it can touch the
   * views.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Kept so a newer keystroke or onDestroy can cancel the pending check.
   */
  private Runnable validationRunnable;
  /**
   * Stored value for the active mode; text equal to it counts as unchanged and keeps the button
   * disabled.
   */
  private String currentName = "";
  /**
   * Mode key from the arguments; empty before onViewCreated, and "null" when the fragment has no
   * arguments.
   */
  private String state = "";
  /**
   * Both watchers wrap the inner classes below; username mode attaches both of them to the same
   * input field.
   */
  private final TextChangeWatcher userNameTextWatcher = new TextChangeWatcher(new ChangeNamesFragment.UserNameWatcher());
  private final TextChangeWatcher nameTextWatcher = new TextChangeWatcher(new ChangeNamesFragment.NameWatcher());
  /**
   * Built on the first getViewModel call through ViewModelInitializer; NONE means no locking, so
   * it must only be read from one thread, as the UI callbacks here are.
   */
  private final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, new FragmentProvider(this), null, null));
  
  public ChangeNamesFragment()
  {
    super(R.layout.fragment_change_names);
  }
  
  /**
   * Sends the availability request only for four or more characters; shorter text leaves the views
   * as they are. The answer arrives through getUsernameCheckResult, whose handler hides the
   * progress bar again.
   */
  private final void checkUsernameValidity(String username)
  {
    if (username.length() > 3)
    {
      Object localObject1 = getBinding().userNameErrorText;
      Intrinsics.checkNotNullExpressionValue((CustomTextView)localObject1, "userNameErrorText");
      ImageBindings.hide((View)localObject1);
      localObject1 = getBinding().userNameProgressBar;
      Intrinsics.checkNotNullExpressionValue((DralarixLoading)localObject1, "userNameProgressBar");
      ImageBindings.show((View)localObject1);
      getViewModel().checkUsername(username);
    }
  }
  
  /**
   * Greys the button out and makes it neither clickable nor focusable; API 26 and later have
   * setFocusable(int), older releases only the touch-mode flag.
   */
  private final void disableButton()
  {
    getBinding().submitButton.setClickable(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getBinding().submitButton.setFocusable(View.NOT_FOCUSABLE);
    } else {
      getBinding().submitButton.setFocusableInTouchMode(false);
    }
    getBinding().submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray));
  }
  
  /**
   * Reverses disableButton by restoring the colour, clickability and focusability.
   */
  private final void enableButton()
  {
    getBinding().submitButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.oppositeColor));
    getBinding().submitButton.setClickable(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getBinding().submitButton.setFocusable(View.FOCUSABLE);
    } else {
      getBinding().submitButton.setFocusableInTouchMode(true);
    }
  }
  
  /**
   * Returns the first character of the first match, or null when every character is allowed; for
   * "ab!c" the match is "!" and '!' is returned. The character class is the one used for display
   * names.
   */
  private final Character getFirstInvalidChar(String text)
  {
    Regex localRegex = new Regex("[^A-Za-z0-9۰-۹آ-ی_ ]");
    Character localCharacter = null;
    MatchResult localMatch = localRegex.find(text, 0);
    if (localMatch != null)
    {
      String localValue = localMatch.getValue();
      if (localValue != null) {
        localCharacter = StringsKt.firstOrNull(localValue);
      }
    }
    return localCharacter;
  }
  
  /**
   * Applies the per-mode setup: max and min lines, a character cap (for example 21 for the
   * username), input type and single-line mode. Outside bio mode it also adds a filter that strips
   * filterRegex matches from typed text.
   */
  private final void initiateViews(String title, String text, String hint, final int maxLines, int minLines, final int maxLength, final Regex filterRegex, String inputTitle, int inputType, boolean singleLine)
  {
    getBinding().toolbar.titleText.setText(title);
    TextView localObject = getBinding().inputText;
    localObject.setText(new SpannableStringBuilder(text));
    localObject.setHint(hint);
    localObject.setMaxLines(maxLines);
    localObject.setMinLines(minLines);
    localObject.setInputType(inputType);
    localObject.setGravity(4);
    localObject.setSingleLine(singleLine);
    localObject.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    // Filters run in array order, so characters are stripped before the length cap counts them.
    getBinding().inputText.setFilters(new InputFilter[] { new InputFilter()
    {
      // The bio keeps any input; the other fields drop what the given regex matches.
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
      {
        // The mode is read each time the filter runs. Returning null tells Android to keep the
        // typed source unchanged.
        boolean bool = Intrinsics.areEqual(ChangeNamesFragment.this.state, "CHANGE_BIO_STATE");
        CharSequence localCharSequence = null;
        if (!bool)
        {
          if (source != null)
          {
            CharSequence localSubSequence = source.subSequence(start, end);
            if (localSubSequence != null) {
              // With a pattern such as [!], typing "a!b" inserts "ab"; with the empty patterns
              // onViewCreated passes, replace matches only empty positions and the text is kept.
              localCharSequence = filterRegex.replace(localSubSequence, "");
            }
          }
        }
        else if (source != null)
        {
          localCharSequence = source.subSequence(start, end);
        }
        return localCharSequence;
      }
    }, new InputFilter.LengthFilter(maxLength) });
    getBinding().inputTitleText.setText(inputTitle);
  }
  
  /**
   * Used by every mode even though the view is named for usernames: shows the message in red and
   * disables the button, so nothing can be submitted while an error shows.
   */
  private final void invalidText(String message)
  {
    Object localObject = getBinding().userNameErrorText;
    Intrinsics.checkNotNullExpressionValue((CustomTextView)localObject, "userNameErrorText");
    ImageBindings.show((View)localObject);
    getBinding().userNameErrorText.setText(message);
    disableButton();
    getBinding().userNameErrorText.setTextColor(requireContext().getResources().getColor(R.color.red));
  }
  
  // Digits, ASCII letters and '_', '-', '.' are allowed in a username.
  private final boolean isAllowed(char c)
  {
    boolean bool1 = true;
    boolean bool2 = true;
    boolean bool4 = true;
    // Each upper bound is the character just past the range: ':' follows '9', '{' follows 'z' and
    // '[' follows 'Z'. For example '-' falls through to the "_-." lookup and passes, while '@'
    // fails it.
    if (('0' <= c) && (c < ':')) {
      return true;
    }
    if (('a' <= c) && (c < '{')) {
      return true;
    }
    if (('A' <= c) && (c < '['))
    {
      bool1 = bool2;
    }
    else
    {
      if (StringsKt.indexOf("_-.", c, 0, false) == -1) {
        bool4 = false;
      }
      bool1 = bool4;
    }
    return bool1;
  }
  
  // Runs the username check 500 ms after the last change.
  private final void startValidationTimer()
  {
    // Cancelling the earlier runnable is what debounces: typing "abcd" then "abcde" within 500 ms
    // yields a single check, for "abcde".
    Object localObject = validationRunnable;
    if (localObject != null) {
      handler.removeCallbacks((Runnable)localObject);
    }
    localObject = new Runnable()
    {
      public final void run()
      {
        ChangeNamesFragment localChangeNamesFragment = ChangeNamesFragment.this;
        // lastText is read when the runnable fires, not when it was posted.
        localChangeNamesFragment.checkUsernameValidity(localChangeNamesFragment.lastText);
      }
    };
    validationRunnable = ((Runnable)localObject);
    Intrinsics.checkNotNull(localObject);
    handler.postDelayed((Runnable)localObject, 500L);
  }
  
  public final String getCurrentName()
  {
    return currentName;
  }
  
  @Override
  public EditProfileViewModel getViewModel()
  {
    return (EditProfileViewModel)viewModelLazy.getValue();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops a queued check so it cannot run after the fragment is destroyed.
    Runnable localRunnable = validationRunnable;
    if (localRunnable != null) {
      handler.removeCallbacks(localRunnable);
    }
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(paramView, "view");
    super.onViewCreated(paramView, savedInstanceState);
    // Missing arguments give null, which String.valueOf turns into "null"; that matches no mode,
    // so no watchers or submit action are set.
    Object localObject1 = getArguments();
    if (localObject1 != null) {
      localObject1 = ((BaseBundle)localObject1).getString("change_state", "");
    } else {
      localObject1 = null;
    }
    state = String.valueOf(localObject1);
    // Settings are read once; the submit lambdas reuse this profile snapshot for the fields they
    // don't change.
    final UserSettings localUserSettings = UserSettings.INSTANCE;
    final Profile localProfile = localUserSettings.getProfile();
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed even if
    // the fragment lives on.
    getViewModel().getUsernameCheckResult().observe(getViewLifecycleOwner(), new ChangeNamesFragment.UpdateResponseHandler()::invoke);
    getViewModel().getUsernameChanged().observe(getViewLifecycleOwner(), new ChangeNamesFragment.StringResultHandler()::invoke);
    getViewModel().getProfileUpdated().observe(getViewLifecycleOwner(), new ChangeNamesFragment.BooleanResultHandler()::invoke);
    getBinding().toolbar.backButton.setOnClickListener(view -> onBackPressed());
    String localState = state;
    String localTitle;
    String localText;
    String localHint;
    Regex localRegex;
    String str;
    // A string switch: the hash picks the case and equals guards against another string with the
    // same hash.
    switch (localState.hashCode())
    {
    default: 
      break;
    case 1690058807: 
      if (!localState.equals("CHANGE_USERNAME_STATE")) {
        break;
      }
      // If the prefill in initiateViews reaches NameWatcher, the text equals currentName and takes
      // the not-changed branch, which does not read regex; regex is assigned only at the end of
      // this case.
      getBinding().inputText.addTextChangedListener(nameTextWatcher);
      currentName = String.valueOf(localUserSettings.getUser().getUsername());
      localTitle = getString(R.string.change_username);
      Intrinsics.checkNotNullExpressionValue(localTitle, "getString(...)");
      localText = String.valueOf(localUserSettings.getUser().getUsername());
      localHint = getString(R.string.enter_new_username);
      Intrinsics.checkNotNullExpressionValue(localHint, "getString(...)");
      localRegex = new Regex("");
      str = getString(R.string.change_username_title);
      Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
      // The username is capped at 21 characters on one line.
      initiateViews(localTitle, localText, localHint, MAX_LINE_NAME, MIN_LINE_NAME, MAX_LENGTH_USERNAME, localRegex, str, InputType.TYPE_CLASS_TEXT, true);
      // Sends the text as typed; the view model's usernameChanged stream then makes
      // StringResultHandler leave the screen.
      getBinding().submitButton.setOnClickListener(view -> getViewModel().changeUsername(String.valueOf(getBinding().inputText.getText())));
      // Added after initiateViews, so the prefilled username never passes through UserNameWatcher.
      getBinding().inputText.addTextChangedListener(userNameTextWatcher);
      // The button starts disabled until a watcher sees changed, valid text.
      disableButton();
      // Same set isAllowed accepts, so the two watchers judge characters alike.
      regex = new Regex("[^a-zA-Z0-9._-]");
      break;
    case 302319755: 
      if (!localState.equals("CHANGE_BIO_STATE")) {
        break;
      }
      getBinding().inputText.addTextChangedListener(nameTextWatcher);
      currentName = String.valueOf(localProfile.getBio());
      localTitle = getString(R.string.change_bio);
      Intrinsics.checkNotNullExpressionValue(localTitle, "getString(...)");
      localText = String.valueOf(localUserSettings.getProfile().getBio());
      localHint = getString(R.string.enter_new_bio);
      Intrinsics.checkNotNullExpressionValue(localHint, "getString(...)");
      localRegex = new Regex("");
      str = getString(R.string.change_bio_title);
      Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
      // The bio allows up to 300 characters.
      initiateViews(localTitle, localText, localHint, MAX_LINE_BIO, MIN_LINE_BIO, MAX_LENGTH_BIO, localRegex, str, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, false);
      ViewGroup.LayoutParams localLayoutParams = getBinding().inputText.getLayoutParams();
      // LayoutParams sizes are in pixels; only bio mode overrides the layout's height.
      localLayoutParams.height = 600;
      getBinding().inputText.setLayoutParams(localLayoutParams);
      // Keeps name, gender, privacy and phone visibility from the snapshot and sends the field's
      // text as the bio, with the privacy flag as a string. A true profileUpdated value then
      // closes the screen.
      getBinding().submitButton.setOnClickListener(view -> getViewModel().updateProfile(localProfile.getName(), localProfile.getGender(), String.valueOf(getBinding().inputText.getText()), String.valueOf(localProfile.isPrivate()), localProfile.isPhonePublic(), localUserSettings.getUser().isChatEnable()));
      disableButton();
      // Empty pattern; NameWatcher never reads it in bio mode.
      regex = new Regex("");
      break;
    case -449188436: 
      if (!localState.equals("CHANGE_NAME_STATE")) {
        break;
      }
      getBinding().inputText.addTextChangedListener(nameTextWatcher);
      currentName = String.valueOf(localProfile.getName());
      localTitle = getString(R.string.change_nik_name);
      Intrinsics.checkNotNullExpressionValue(localTitle, "getString(...)");
      localText = String.valueOf(localProfile.getName());
      localHint = getString(R.string.enter_new_name);
      Intrinsics.checkNotNullExpressionValue(localHint, "getString(...)");
      localRegex = new Regex("");
      str = getString(R.string.change_name_title);
      Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
      initiateViews(localTitle, localText, localHint, MAX_LINE_NAME, MIN_LINE_NAME, MAX_LENGTH_NAME, localRegex, str, InputType.TYPE_CLASS_TEXT, true);
      // Same call as in bio mode, but the field's text becomes the name and the stored bio is
      // kept.
      getBinding().submitButton.setOnClickListener(view -> getViewModel().updateProfile(String.valueOf(getBinding().inputText.getText()), localProfile.getGender(), localProfile.getBio(), String.valueOf(localProfile.isPrivate()), localProfile.isPhonePublic(), localUserSettings.getUser().isChatEnable()));
      disableButton();
      // NameWatcher tests typed names against this. The same class names the offending
      // character.
      regex = new Regex("[^A-Za-z0-9۰-۹آ-ی_ ]");
      break;
    }
  }
  
  public final void setCurrentName(String currentName)
  {
    // Rejects null by throwing.
    Intrinsics.checkNotNullParameter(currentName, "<set-?>");
    this.currentName = currentName;
  }
  
  // Toggles the button and schedules the availability check while a username is typed.
  private final class UserNameWatcher
    extends Lambda
    implements Function1
  {
    UserNameWatcher()
    {
      super(1);
    }
    
    public final void onTextChanged(Editable editable)
    {
      // Null or empty text does nothing, leaving the button and error as they were.
      if ((editable != null) && (editable.length() != 0))
      {
        String str = editable.toString();
        int length = str.length();
        boolean allAllowed = true;
        // Stops at the first disallowed character: "bob!" fails on '!'.
        for (int i = 0; i < length; i++)
        {
          if (!ChangeNamesFragment.this.isAllowed(str.charAt(i)))
          {
            allAllowed = false;
            break;
          }
        }
        // With stored "bob", typed "bob1" passes both tests and enables the button, while typed
        // "bob" disables it.
        if ((!allAllowed) || Intrinsics.areEqual(ChangeNamesFragment.this.getCurrentName(), editable.toString())) {
          ChangeNamesFragment.this.disableButton();
        } else {
          ChangeNamesFragment.this.enableButton();
        }
        // Only toggles visibility; the text shown comes from NameWatcher's invalidText or the last
        // check result.
        if (!allAllowed) {
          ChangeNamesFragment.this.getBinding().userNameErrorText.setVisibility(View.VISIBLE);
        } else {
          ChangeNamesFragment.this.getBinding().userNameErrorText.setVisibility(View.GONE);
        }
        ChangeNamesFragment localFragment = ChangeNamesFragment.this;
        // Repeated callbacks with the same text don't reschedule, and the stored name never
        // triggers a check.
        if ((!Intrinsics.areEqual(editable.toString(), localFragment.lastText)) && (!Intrinsics.areEqual(localFragment.getCurrentName(), editable.toString())))
        {
          localFragment.lastText = editable.toString();
          localFragment.startValidationTimer();
        }
      }
    }
    
    /**
     * Function1 entry point; casts the argument to Editable and forwards it.
     */
    @Override
    public Object invoke(Object paramObject)
    {
      onTextChanged((Editable)paramObject);
      return Unit.INSTANCE;
    }
  }
  
  // Shows an error for unchanged or invalid text, otherwise enables the button.
  private final class NameWatcher
    extends Lambda
    implements Function1
  {
    NameWatcher()
    {
      super(1);
    }
    
    public final void onTextChanged(Editable editable)
    {
      // String.valueOf turns a null Editable into "null", which is then judged like typed text.
      String str = String.valueOf(editable);
      ChangeNamesFragment localFragment = ChangeNamesFragment.this;
      if (Intrinsics.areEqual(str, localFragment.getCurrentName()))
      {
        // Unknown states show no message and leave the button as it was.
        switch (localFragment.state)
        {
        case "CHANGE_USERNAME_STATE": 
          localFragment.invalidText(localFragment.getString(R.string.username_not_changed));
          break;
        case "CHANGE_BIO_STATE": 
          localFragment.invalidText(localFragment.getString(R.string.bio_not_changed));
          break;
        case "CHANGE_NAME_STATE": 
          localFragment.invalidText(localFragment.getString(R.string.name_not_changed));
          break;
        default: 
          break;
        }
      }
      else
      {
        // Only the bio may be left empty, and bio text is never checked against the regex.
        if ((!Intrinsics.areEqual(localFragment.state, "CHANGE_BIO_STATE")) && (str.length() == 0))
        {
          localFragment.invalidText(localFragment.getString(R.string.can_not_set_empty_text));
          return;
        }
        if ((!Intrinsics.areEqual(localFragment.state, "CHANGE_BIO_STATE")) && (localFragment.regex.containsMatchIn(str)))
        {
          // For "Ann!" the match is "!" and the message becomes "! " plus the invalid_characters
          // string; a character-class match is one character, so the value is never empty.
          MatchResult localMatch = localFragment.regex.find(str, 0);
          Character localCharacter = localMatch != null ? StringsKt.firstOrNull(localMatch.getValue()) : null;
          String localMessage = localFragment.getString(R.string.invalid_characters);
          localFragment.invalidText(localCharacter + " " + localMessage);
          return;
        }
        // Reached only when the text differs from currentName, is non-empty outside bio mode and
        // passes the regex.
        ImageBindings.hide(localFragment.getBinding().userNameErrorText);
        localFragment.enableButton();
      }
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      onTextChanged((Editable)paramObject);
      return Unit.INSTANCE;
    }
  }
  
  // Shows the result of the username availability check.
  private final class UpdateResponseHandler
    extends Lambda
    implements Function1
  {
    UpdateResponseHandler()
    {
      super(1);
    }
    
    /**
     * Called with each check result: the progress bar shown by checkUsernameValidity is hidden,
     * and the returned message is coloured green on success and red on failure.
     */
    public final void onResult(BasicResponse response)
    {
      ChangeNamesFragment localFragment = ChangeNamesFragment.this;
      ImageBindings.hide(localFragment.getBinding().userNameProgressBar);
      ImageBindings.show(localFragment.getBinding().userNameErrorText);
      localFragment.getBinding().userNameErrorText.setText(response.getMessage());
      if (response.isSuccess()) {
        localFragment.getBinding().userNameErrorText.setTextColor(localFragment.requireContext().getResources().getColor(R.color.green));
      } else {
        localFragment.getBinding().userNameErrorText.setTextColor(localFragment.requireContext().getResources().getColor(R.color.red));
      }
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      onResult((BasicResponse)paramObject);
      return Unit.INSTANCE;
    }
  }
  
  private final class StringResultHandler
    extends Lambda
    implements Function1
  {
    StringResultHandler()
    {
      super(1);
    }
    
    /**
     * Any emitted value closes the screen; the string itself is not used.
     */
    public final void onResult(String result)
    {
      ChangeNamesFragment.this.getNavController().popBackStack();
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      onResult((String)paramObject);
      return Unit.INSTANCE;
    }
  }
  
  private final class BooleanResultHandler
    extends Lambda
    implements Function1
  {
    BooleanResultHandler()
    {
      super(1);
    }
    
    public final void onResult(boolean success)
    {
      // False leaves the user on this screen to try again.
      if (success) {
        ChangeNamesFragment.this.getNavController().popBackStack();
      }
    }
    
    @Override
    public Object invoke(Object paramObject)
    {
      onResult(((Boolean)paramObject).booleanValue());
      return Unit.INSTANCE;
    }
  }
  
  /**
   * Holds no members; the marker constructor only delegates to the plain one.
   */
  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public Companion() {}
  }
}
