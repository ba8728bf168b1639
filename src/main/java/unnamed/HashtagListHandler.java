/*
 * Reacts to a new list of suggestions by filling one of two RecyclerViews with at most six
 * entries. Hashtag mode uses the first input and the suggestion list; otherwise the username field
 * and the history list are used. Both share the owner's single hashtagAdapter. An empty input
 * hides suggestions, and a list already flagged as shown is left untouched.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class HashtagListHandler extends Lambda implements Function1 {
    public final EditorViewModel owner;
    public final ProfileEditorViewHolder binding;

    public HashtagListHandler(ProfileEditorViewHolder binding, EditorViewModel owner) {
        super(1);
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object object) {
        List hashtags = (List) object;
        // The mode flag is read on every call, so the same handler serves whichever input is
        // active.
        if (this.owner.state.hashtagMode) {
            CharSequence text = this.binding.firstInput.getText();
            if (text != null && text.length() != 0) {
                if (!this.owner.state.hashtagListShown) {
                    RecyclerView suggestionList = this.binding.suggestionList;
                    // Detaching the adapter before submitting the new list and reattaching it
                    // makes the RecyclerView bind afresh to the new contents.
                    suggestionList.setAdapter(null);
                    androidx.recyclerview.widget.q listAdapter = this.owner.hashtagAdapter;
                    if (listAdapter == null) {
                        // The uninitialized-property check throws, so the assignment after it is
                        // never reached and the adapter is non-null below.
                        Intrinsics.throwUninitializedPropertyAccessException("hashtagAdapter");
                        listAdapter = null;
                    }
                    // Only the first 6 items are submitted; for example, a list of 10 shows 6. A
                    // null list is passed on as null.
                    listAdapter.n(hashtags != null ? CollectionUtils2.take(hashtags, 6) : null);
                    HashtagAdapter adapter = this.owner.hashtagAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hashtagAdapter");
                        adapter = null;
                    }
                    suggestionList.setAdapter(adapter);
                    // Shows the suggestion list (0 is VISIBLE) and removes the history list from
                    // layout (8 is GONE), so only one list appears at a time.
                    this.binding.suggestionList.setVisibility(0);
                    this.binding.historyList.setVisibility(8);
                }
            } else {
                this.binding.hideSuggestions();
            }
        } else {
            // Same sequence as the hashtag branch, but driven by the username field and shown in
            // the history list.
            CharSequence text = this.binding.usernameAltView.getText();
            if (text != null && text.length() != 0) {
                if (!this.owner.state.usernameListShown) {
                    RecyclerView historyList = this.binding.historyList;
                    historyList.setAdapter(null);
                    androidx.recyclerview.widget.q listAdapter = this.owner.hashtagAdapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hashtagAdapter");
                        listAdapter = null;
                    }
                    listAdapter.n(hashtags != null ? CollectionUtils2.take(hashtags, 6) : null);
                    HashtagAdapter adapter = this.owner.hashtagAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hashtagAdapter");
                        adapter = null;
                    }
                    historyList.setAdapter(adapter);
                    this.binding.historyList.setVisibility(0);
                    // The swap mirrors the hashtag branch: history becomes visible and suggestions
                    // are gone.
                    this.binding.suggestionList.setVisibility(8);
                }
            } else {
                this.binding.hideSuggestions();
            }
        }
        return Unit.INSTANCE;
    }
}
