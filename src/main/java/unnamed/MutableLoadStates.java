/*
 * Keeps a mutable load state for each of the refresh, prepend and append load types, and converts
 * it to and from the immutable LoadStates value. All three slots start as
 * LoadState.NotLoading.Companion.getIncomplete(). setState replaces one slot by type, and
 * setStates overwrites all three from a LoadStates. snapshot copies the current references into a
 * new LoadStates, so later setState calls do not change an earlier snapshot.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public final class MutableLoadStates {
    public LoadState appendState;
    public LoadState prependState;
    public LoadState refreshState;

    public MutableLoadStates() {
        LoadState.NotLoading.Companion companion = LoadState.NotLoading.Companion;
        this.refreshState = companion.getIncomplete();
        this.prependState = companion.getIncomplete();
        this.appendState = companion.getIncomplete();
    }

    public final LoadState getState(LoadType loadType) {
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        // Any LoadType outside these three cases reaches the default branch and throws
        // NoWhenBranchMatchedException; setState follows the same rule.
        switch (loadType) {
            case REFRESH:
                return this.refreshState;
            case PREPEND:
                return this.prependState;
            case APPEND:
                return this.appendState;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setStates(LoadStates loadStates) {
        Intrinsics.checkNotNullParameter(loadStates, "states");
        this.refreshState = loadStates.getRefresh();
        this.appendState = loadStates.getAppend();
        this.prependState = loadStates.getPrepend();
    }

    public final void setState(LoadType loadType, LoadState loadState) {
        Intrinsics.checkNotNullParameter(loadType, "type");
        Intrinsics.checkNotNullParameter(loadState, "state");
        switch (loadType) {
            case REFRESH:
                this.refreshState = loadState;
                return;
            case PREPEND:
                this.prependState = loadState;
                return;
            case APPEND:
                this.appendState = loadState;
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final LoadStates snapshot() {
        // Arguments are passed in the order refresh, prepend, append.
        return new LoadStates(this.refreshState, this.prependState, this.appendState);
    }
}
