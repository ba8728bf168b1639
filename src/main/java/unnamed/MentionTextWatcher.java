/*
 * Runs on each text change of the editor's first input and steers the suggestion popup from the
 * current word. Null or empty text hides suggestions and marks the shared StateFlowHolder idle.
 * Otherwise the holder receives the full text and the dirty flag, and a collector object is handed
 * to Jf.d. The current word is then tested against "@" and "#" through B21.I, which picks a user
 * lookup, trending hashtags or a keyed hashtag search, each handed to Jf.d as a new continuation
 * object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;

public final class MentionTextWatcher extends Ec0 implements dZ {
    public final ProfileEditorViewHolder fragment;
    public final EditorViewModel owner;

    public MentionTextWatcher(ProfileEditorViewHolder editorFragment, EditorViewModel editorViewModel) {
        super(1);
        this.fragment = editorFragment;
        this.owner = editorViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        Editable editable = (Editable) input;
        boolean condition;
        if (editable != null && editable.length() != 0) {
            this.owner.stateHolder.idle = false;
            // Only a length of exactly 250 triggers this. limitReached makes the group toggle and
            // the suggestion hide happen once; later edits that land on 250 again only move focus
            // to secondInput.
            if (editable.toString().length() == 250 && !this.owner.stateHolder.limitReached) {
                this.fragment.toggleGroupVisibility();
                this.fragment.hideSuggestions();
                this.owner.stateHolder.limitReached = true;
                this.fragment.secondInput.requestFocus();
            } else if (editable.toString().length() == 250 && this.owner.stateHolder.limitReached) {
                this.fragment.secondInput.requestFocus();
            }
            // Handed to Jf.d on every non-empty change, with the same Editable, before the
            // holder's text is replaced below.
            Jf.d(Be0.a(this.owner.lifecycleOwner), null, null, new EditableTextCollector(this.owner, editable, null), 3, null);
            StateFlowHolder stateFlowHolder = this.owner.stateHolder;
            String text = editable.toString();
            stateFlowHolder.getClass();
            Intrinsics.checkNotNullParameter(text, "<set-?>");
            stateFlowHolder.text = text;
            // dirty is set here and idle was cleared above, so the guards further down see dirty
            // true and idle false unless something changes those fields in between.
            this.owner.stateHolder.dirty = true;
            String currentWord = ViewUtilsKt.getCurrentWord(this.fragment.firstInput);
            if (B21.I(currentWord, "@", false, 2, null)) {
                // Here condition only records whether the word is non-empty. A word of one or two
                // characters hides suggestions; from three characters on, the result of B21.C on
                // the word goes to the user lookup as the username.
                if (currentWord.length() == 0) {
                    condition = false;
                } else {
                    condition = true;
                }
                if (!condition) {
                    this.fragment.hideSuggestions();
                } else if (currentWord.length() <= 2) {
                    this.fragment.hideSuggestions();
                } else if (currentWord.length() > 2) {
                    StateFlowHolder stateFlowHolder3 = this.owner.stateHolder;
                    String username = B21.C(currentWord, "@", "", false, 4, null);
                    stateFlowHolder3.getClass();
                    Intrinsics.checkNotNullParameter(username, "username");
                    // The lookup is skipped when dirty and idle are both set, or when dirty is
                    // clear while busy is set; in every other state it is handed to Jf.d.
                    if (!stateFlowHolder3.dirty || !stateFlowHolder3.idle) {
                        if (!stateFlowHolder3.dirty && stateFlowHolder3.busy) {
                            condition = false;
                        } else {
                            condition = true;
                        }
                        if (condition) {
                            Jf.d(Ow.a(dH.b()), null, null, new HashtagFetchContinuation(stateFlowHolder3, username, null), 3, null);
                        }
                    }
                }
            } else if (B21.I(currentWord, "#", false, 2, null)) {
                // In this branch lengths 0 through 2 all lead to the trending lookup, and only
                // lengths above 2 pass the B21.C result on as a search key, e.g. a word of length
                // 3 starts a search.
                if (currentWord.length() == 0) {
                    StateFlowHolder stateFlowHolder4 = this.owner.stateHolder;
                    String key = B21.C(currentWord, "#", "", false, 4, null);
                    stateFlowHolder4.getClass();
                    Intrinsics.checkNotNullParameter(key, "key");
                    if (!stateFlowHolder4.dirty || !stateFlowHolder4.idle) {
                        if (!stateFlowHolder4.dirty && stateFlowHolder4.busy) {
                            condition = false;
                        } else {
                            condition = true;
                        }
                        if (condition) {
                            Jf.d(Ow.a(dH.b()), null, null, new TrendingHashtagsContinuation(stateFlowHolder4, null), 3, null);
                        }
                    }
                } else if (currentWord.length() <= 2) {
                    StateFlowHolder stateFlowHolder5 = this.owner.stateHolder;
                    String key = B21.C(currentWord, "#", "", false, 4, null);
                    stateFlowHolder5.getClass();
                    Intrinsics.checkNotNullParameter(key, "key");
                    if (!stateFlowHolder5.dirty || !stateFlowHolder5.idle) {
                        if (!stateFlowHolder5.dirty && stateFlowHolder5.busy) {
                            condition = false;
                        } else {
                            condition = true;
                        }
                        if (condition) {
                            Jf.d(Ow.a(dH.b()), null, null, new TrendingHashtagsContinuation(stateFlowHolder5, null), 3, null);
                        }
                    }
                } else if (currentWord.length() > 2) {
                    StateFlowHolder stateFlowHolder6 = this.owner.stateHolder;
                    String key = B21.C(currentWord, "#", "", false, 4, null);
                    stateFlowHolder6.getClass();
                    Intrinsics.checkNotNullParameter(key, "key");
                    if (!stateFlowHolder6.dirty || !stateFlowHolder6.idle) {
                        if (!stateFlowHolder6.dirty && stateFlowHolder6.busy) {
                            condition = false;
                        } else {
                            condition = true;
                        }
                        if (condition) {
                            Jf.d(Ow.a(dH.b()), null, null, new HashtagSearchContinuation(stateFlowHolder6, key, null), 3, null);
                        }
                    }
                } else {
                    this.fragment.hideSuggestions();
                    ((MutableLiveData) this.owner.stateHolder.events.getValue()).q(new SuggestionsEvent(this.owner.stateHolder.resultsState));
                }
            } else {
                this.fragment.hideSuggestions();
            }
        } else {
            // Null or empty text hides suggestions and sets idle, which the lookup guards read
            // together with dirty.
            this.fragment.hideSuggestions();
            this.owner.stateHolder.idle = true;
        }
        return tc1.a;
    }
}
