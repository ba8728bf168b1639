/*
 * Backs a share-post screen with two paged flows, both loading 15 items per page from
 * ChatPagingSource over the chat repository. The chat flow is built once in the constructor and
 * cached in the view-model scope. getUserUiState builds a user flow whose source reads the current
 * username each time a source is created, so setUsername must run first. postId, username and the
 * mutable items list are plain state the screen reads and writes.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;

import com.dralarix.android.data.model.direct.Chat;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserInfo;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

public final class SharePostViewModel extends BaseViewModel {
    /**
     * Built once, so every collector shares the same cached paging stream.
     */
    public final Flow<PagingData<Chat>> uiState;
    public long postId;
    public final ChatRepository repository;
    public final UserRepository userRepository;
    public String username;
    public List<SharePostData> items;

    public SharePostViewModel(final ChatRepository repository, final UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.repository = repository;
        this.userRepository = userRepository;
        this.items = new ArrayList<>();
        // Each invoke creates a new ChatPagingSource, since Pager needs a fresh source after every
        // invalidation.
        final class ChatSourceFactory extends Lambda implements Function0 {
            public ChatSourceFactory() {
                super(0);
            }

            @Override
            public final PagingSource invoke() {
                return new ChatPagingSource(SharePostViewModel.this.getRepository());
            }
        }
        // cachedIn keeps loaded pages in the view-model scope, so they outlive configuration
        // changes and are cancelled when the view model is cleared.
        this.uiState = CachedPagingDataKt.cachedIn(new Pager(new PagingConfig(15), null, new ChatSourceFactory()).getFlow(), ViewModelKt.getViewModelScope(this));
    }

    public final Flow<PagingData<Chat>> getUiState() {
        return this.uiState;
    }

    public final long getPostId() {
        return this.postId;
    }

    public final ChatRepository getRepository() {
        return this.repository;
    }

    // Builds a new paged flow of users for the current username on every call
    public final Flow<PagingData<UserInfo>> getUserUiState() {
        final class UserSourceFactory extends Lambda implements Function0 {
            public UserSourceFactory() {
                super(0);
            }

            @Override
            public final PagingSource invoke() {
                // The username is read when a source is created, so a later setUsername takes
                // effect on the next reload; a null username throws NullPointerException here.
                String username = SharePostViewModel.this.getUsername();
                Intrinsics.checkNotNull(username);
                return new ChatPagingSource(SharePostViewModel.this.getRepository(), username);
            }
        }
        // Each call creates and caches a separate flow in the view-model scope; flows from two
        // calls share no pages.
        return CachedPagingDataKt.cachedIn(new Pager(new PagingConfig(15), null, new UserSourceFactory()).getFlow(), ViewModelKt.getViewModelScope(this));
    }

    public final String getUsername() {
        return this.username;
    }

    public final List<SharePostData> getItems() {
        return this.items;
    }

    public final UserRepository getUserRepository() {
        return this.userRepository;
    }

    public final void setPostId(long postId) {
        this.postId = postId;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Equality and hash come only from user, so two wrappers of equal users are equal, for example
     * in items.contains.
     */
    public static final class SharePostData {
        public final User user;

        public SharePostData(User user) {
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SharePostData)) {
                return false;
            }
            SharePostData sharePostData = (SharePostData) obj;
            if (Intrinsics.areEqual(this.user, sharePostData.user)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.user.hashCode();
        }

        @Override
        public String toString() {
            return "SharePostData(user=" + this.user + ')';
        }
    }
}
