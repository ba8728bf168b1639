/*
 * Shows the user's sessions: the one flagged current is bound on its own, and the rest fill a
 * RecyclerView, with an empty view when none remain. onViewCreated wires the buttons and
 * swipe-to-refresh, attaches the adapter, observes three SessionViewModel streams with the view
 * lifecycle, and requests the first list. Ending one session or all of them goes through a
 * confirmation dialog whose action calls the view model. List results pass through
 * findCurrentSession, a successful revoke removes the matching row, and a successful basic
 * response clears the list. The view model is resolved through Koin in the fragment's own store,
 * and both it and the adapter are created lazily on first use.
 */
package com.dralarix.android.ui.fragment.user.subfragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralarix.android.R;
import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.android.data.model.user.ActiveSessionModel;
import com.dralarix.android.util.base.DataBindingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActiveSessionsAdapter;
import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DialogUtilsKt;
import unnamed.EventObserver;
import unnamed.FragmentActiveSessionsBinding;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import unnamed.SessionViewModel;
import kotlin.Unit;
import kotlin.Pair;
import unnamed.ImageBindings;
import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.GetViewModelKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import unnamed.ViewUtilsKt;

public final class ActiveSessionsFragment extends DataBindingFragment<FragmentActiveSessionsBinding, SessionViewModel> {
    public ActiveSessionsFragment() {
        super(R.layout.fragment_active_sessions);
    }

    /**
     * LazyThreadSafetyMode.NONE adds no locking. The first getViewModel call is expected on one
     * thread, which here is the main thread, since every caller is a lifecycle callback, click
     * handler or LiveData observer.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, new FragmentProvider(this), null, null));

    /**
     * Holds the session flagged current from the latest list that had one; it is null until such a
     * list arrives.
     */
    private ActiveSessionModel currentActiveSession;

    /**
     * The adapter is built on its first use in setSessionAdapter, with a SessionClickHandler so
     * that a tapped row opens the revoke dialog.
     */
    private final Lazy activeSessionsAdapter$delegate = LazyKt.lazy(new SessionsAdapterProvider(this));

    /**
     * Serves both the first load and swipe-to-refresh. The list comes back later through the
     * list-state observer, not as a return value.
     */
    private final void getActiveSessionList() {
        getViewModel().loadSessionList();
    }

    /**
     * If several entries are flagged current, the last one wins. If none is, the previous value
     * stays bound.
     */
    private final void findCurrentSession(List<ActiveSessionModel> list) {
        // The current session is bound separately; only the other sessions go into the list
        List otherSessions = new ArrayList();
        for (ActiveSessionModel activeSessionModel : list) {
            if (activeSessionModel.getCurrent()) {
                this.currentActiveSession = activeSessionModel;
            } else {
                otherSessions.add(activeSessionModel);
            }
        }
        getBinding().setCurrentSession(this.currentActiveSession);
        // Applies the binding immediately instead of on the next frame, so the current-session
        // view changes in the same pass as the list below it.
        getBinding().executePendingBindings();
        getActiveSessionsAdapter().replaceItems(otherSessions);
        // Only the list of other sessions decides between the empty view and the list; the current
        // session does not count.
        if (otherSessions.isEmpty()) {
            ImageBindings.show(getBinding().listNotFoundLl);
            ImageBindings.hide(getBinding().listView);
        } else {
            ImageBindings.hide(getBinding().listNotFoundLl);
            ImageBindings.show(getBinding().listView);
        }
    }

    /**
     * A linear search using equals that returns the position or -1. For example, with adapter
     * items [A, B, C], looking up B gives 1.
     */
    private final int findSessionItemIndex(ActiveSessionModel activeSessionModel) {
        Iterable iterable = getActiveSessionsAdapter().getItems();
        int i = 0;
        for (Object next : iterable) {
            // Intrinsics.areEqual tolerates null and otherwise calls equals, so a row matches by
            // ActiveSessionModel equality, not by identity.
            if (Intrinsics.areEqual((ActiveSessionModel) next, activeSessionModel)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private final ActiveSessionsAdapter getActiveSessionsAdapter() {
        return (ActiveSessionsAdapter) this.activeSessionsAdapter$delegate.getValue();
    }

    @Override // com.dralarix.android.util.base.DataBindingFragment
    public SessionViewModel getViewModel() {
        return (SessionViewModel) this.viewModel$delegate.getValue();
    }

    private final void setSessionAdapter() {
        // LinearLayoutManager defaults to a vertical list; it and the adapter are set once here,
        // before any results arrive.
        getBinding().listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().listView.setAdapter(getActiveSessionsAdapter());
    }

    /**
     * Opens the end-all confirmation. Only the confirm button reaches EndAllSessionsAction, which
     * asks the view model to end every session.
     */
    private static final void onViewCreated$lambda$0(ActiveSessionsFragment activeSessionsFragment, View view) {
        String title = activeSessionsFragment.getString(R.string.end_all_session);
        // String.format with an empty argument array returns the text as is. The resource must
        // therefore contain no specifiers that need arguments, or formatting throws.
        String message = String.format(activeSessionsFragment.getString(R.string.delete_all_session_desc_dialog), Arrays.copyOf(new Object[0], 0));
        String positiveText = String.format(activeSessionsFragment.getString(R.string.end_it), Arrays.copyOf(new Object[0], 0));
        // The two nulls leave the cancel text and action at their defaults. The action runs
        // only after the user confirms.
        DialogUtilsKt.showConfirmationDialog(activeSessionsFragment, title, message, positiveText, null, null, new EndAllSessionsAction(activeSessionsFragment));
    }

    private static final void onViewCreated$lambda$1(ActiveSessionsFragment activeSessionsFragment, View view) {
        // The button only shows the coming-soon message; nothing else happens.
        ViewUtilsKt.hideKeyboardAndShowMessage(activeSessionsFragment, activeSessionsFragment.getString(R.string.comming_soon));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getBinding().endAllSessionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ActiveSessionsFragment.onViewCreated$lambda$0(ActiveSessionsFragment.this, view2);
            }
        });
        getBinding().commingSoonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ActiveSessionsFragment.onViewCreated$lambda$1(ActiveSessionsFragment.this, view2);
            }
        });
        // The included delete-session layout is reused for the current session, and its delete
        // image is hidden, so the current session has no delete control there.
        ImageBindings.hide(getBinding().deleteSessionLayout.deleteSessionImg);
        setSessionAdapter();
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so results never touch a binding that no longer exists.
        getViewModel().getListState().observe(getViewLifecycleOwner(), new EventObserver(new SessionListObserver()));
        // A pull reloads the list; SessionListObserver turns the spinner off when the result
        // arrives.
        getBinding().swipeRefreshLayout.setOnRefreshListener(() -> ActiveSessionsFragment.onViewCreated$lambda$2(ActiveSessionsFragment.this));
        getViewModel().getSessionState().observe(getViewLifecycleOwner(), new EventObserver(new SessionRevokeObserver()));
        getViewModel().getBasicState().observe(getViewLifecycleOwner(), new EventObserver(new BasicResponseObserver()));
        // The first load is requested after the adapter and observers are in place, so its result
        // has an adapter and a view to land in.
        getActiveSessionList();
    }

    private static final void onViewCreated$lambda$2(ActiveSessionsFragment activeSessionsFragment) {
        activeSessionsFragment.getActiveSessionList();
    }

    /**
     * Lazy producer of the SessionViewModel. It resolves the instance through Koin with the
     * fragment's scope, the store of the owner given by ownerProvider, and creation extras from
     * extrasProducer or the fragment's defaults.
     */
    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final Fragment fragment;

        /**
         * The qualifier, extras and parameters producers may be null. Only ownerProvider is invoked
         * unconditionally, so it must not be null.
         */
        public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 ownerProvider, Function0 extrasProducer, Function0 parametersProducer) {
            super(0);
            this.fragment = fragment;
            this.qualifier = qualifier;
            this.ownerProvider = ownerProvider;
            this.extrasProducer = extrasProducer;
            this.parametersProducer = parametersProducer;
        }

        public final Qualifier qualifier;
        public final Function0 ownerProvider;
        public final Function0 extrasProducer;
        public final Function0 parametersProducer;

        @Override
        public final ViewModel invoke() {
            Fragment fragment = this.fragment;
            // With FragmentProvider as the owner, this is the fragment's own store. The view model
            // therefore lasts across configuration changes of this fragment and goes when the
            // fragment is finally removed.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProvider.invoke()).getViewModelStore();
            // A null extrasProducer, or one that yields null, falls back to the fragment's default
            // creation extras.
            CreationExtras defaultViewModelCreationExtras = extrasProducer == null ? null : (CreationExtras) extrasProducer.invoke();
            if (defaultViewModelCreationExtras == null) {
                defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
            }
            Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
            // The key (third argument) is null, so the view model is stored under its class.
            return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(SessionViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, qualifier, scope, parametersProducer);
        }
    }

    /**
     * Owner provider for ViewModelInitializer, returning the fragment itself so the view model is
     * stored in the fragment's store.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return fragment;
        }
    }

    /**
     * Lazy producer of the list adapter, which reports row taps to a SessionClickHandler bound to
     * this fragment.
     */
    public static final class SessionsAdapterProvider extends Lambda implements Function0 {
        public final ActiveSessionsFragment activeSessionsFragment;

        public SessionsAdapterProvider(ActiveSessionsFragment activeSessionsFragment) {
            super(0);
            this.activeSessionsFragment = activeSessionsFragment;
        }

        public static final class SessionClickHandler implements ActiveSessionsAdapter.SessionClickListener {

            public final ActiveSessionsFragment activeSessionsFragment;

            public SessionClickHandler(ActiveSessionsFragment activeSessionsFragment) {
                this.activeSessionsFragment = activeSessionsFragment;
            }

            @Override
            public void onSessionSelected(ActiveSessionModel activeSessionModel) {
                Fragment fragment = activeSessionsFragment;
                String title = fragment.getString(R.string.end_this_session);
                String message = String.format(activeSessionsFragment.getString(R.string.delete_this_session_desc_dialog), Arrays.copyOf(new Object[0], 0));
                String positiveText = String.format(activeSessionsFragment.getString(R.string.end_it), Arrays.copyOf(new Object[0], 0));
                DialogUtilsKt.showConfirmationDialog(fragment, title, message, positiveText, null, null, new RevokeSessionAction(activeSessionsFragment, activeSessionModel));
            }
        }

        /**
         * Confirm action for one session, holding the tapped session so the view model knows which
         * session to revoke.
         */
        public static final class RevokeSessionAction extends Lambda implements Function0 {
            public final ActiveSessionsFragment activeSessionsFragment;
            public final ActiveSessionModel session;

            @Override
            public Object invoke() {
                revoke();
                return Unit.INSTANCE;
            }

            public final void revoke() {
                activeSessionsFragment.getViewModel().revokeSession(session);
            }

            public RevokeSessionAction(ActiveSessionsFragment activeSessionsFragment, ActiveSessionModel activeSessionModel) {
                super(0);
                this.activeSessionsFragment = activeSessionsFragment;
                this.session = activeSessionModel;
            }

        }

        @Override
        public final ActiveSessionsAdapter invoke() {
            return new ActiveSessionsAdapter(new SessionClickHandler(activeSessionsFragment));
        }
    }

    /**
     * Confirm action for the end-all dialog; it passes straight through to the view model's
     * endAllSessions.
     */
    public static final class EndAllSessionsAction extends Lambda implements Function0 {
        public final ActiveSessionsFragment activeSessionsFragment;

        @Override
        public Object invoke() {
            endAllSessions();
            return Unit.INSTANCE;
        }

        public EndAllSessionsAction(ActiveSessionsFragment activeSessionsFragment) {
            super(0);
            this.activeSessionsFragment = activeSessionsFragment;
        }

        public final void endAllSessions() {
            activeSessionsFragment.getViewModel().endAllSessions();
        }

    }

    /**
     * Handles the revoke result, which pairs the response with the session it was for, so the
     * right row can be found again.
     */
    public final class SessionRevokeObserver extends Lambda implements Function1 {
        public SessionRevokeObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            onSessionRevoked((Pair) object);
            return Unit.INSTANCE;
        }

        public final void onSessionRevoked(Pair<BasicResponse, ActiveSessionModel> valuePair) {
            if (valuePair.getFirst().isSuccess()) {
                // A match past index 0 implies at least two rows, so removing one leaves the list
                // non-empty. That is why only the index-0 branch checks for an empty list.
                if (ActiveSessionsFragment.this.findSessionItemIndex(valuePair.getSecond()) == 0) {
                    ActiveSessionsFragment.this.getActiveSessionsAdapter().removeFirstItem();
                    if (ActiveSessionsFragment.this.getActiveSessionsAdapter().getItems().isEmpty()) {
                        ImageBindings.show(ActiveSessionsFragment.this.getBinding().listNotFoundLl);
                        ImageBindings.hide(ActiveSessionsFragment.this.getBinding().listView);
                        return;
                    }
                    return;
                }
                ActiveSessionsFragment.this.getActiveSessionsAdapter().removeItemAt(ActiveSessionsFragment.this.findSessionItemIndex(valuePair.getSecond()));
                return;
            }
            // On failure, no row is removed and the response message is shown instead.
            ViewUtilsKt.hideKeyboardAndShowMessage(ActiveSessionsFragment.this, valuePair.getFirst().getMessage());
        }
    }

    public final class SessionListObserver extends Lambda implements Function1 {
        public SessionListObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            onSessionsLoaded((List) object);
            return Unit.INSTANCE;
        }

        /**
         * Stops the refresh spinner before splitting the list, so it also stops when the list is
         * empty.
         */
        public final void onSessionsLoaded(List<ActiveSessionModel> list) {
            ActiveSessionsFragment.this.getBinding().swipeRefreshLayout.setRefreshing(false);
            ActiveSessionsFragment.this.findCurrentSession(list);
        }
    }

    public final class BasicResponseObserver extends Lambda implements Function1 {
        public BasicResponseObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            onBasicResponse((BasicResponse) object);
            return Unit.INSTANCE;
        }

        /**
         * On success, the other-sessions list is emptied and the empty view shown, while the
         * current-session binding is left as it is. On failure, only the message is shown.
         */
        public final void onBasicResponse(BasicResponse basicResponse) {
            if (basicResponse.isSuccess()) {
                ImageBindings.show(ActiveSessionsFragment.this.getBinding().listNotFoundLl);
                ImageBindings.hide(ActiveSessionsFragment.this.getBinding().listView);
                ActiveSessionsFragment.this.getActiveSessionsAdapter().replaceItems(CollectionsKt.emptyList());
                return;
            }
            ViewUtilsKt.hideKeyboardAndShowMessage(ActiveSessionsFragment.this, basicResponse.getMessage());
        }
    }
}
