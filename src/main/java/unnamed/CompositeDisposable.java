/*
 * Holds disposables and disposes all of them together. Once disposed it stays disposed, and
 * anything added later is disposed at once. The volatile flag is read without the lock as a fast
 * path and read again under the lock, so nothing can be added to a list that dispose has already
 * taken.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public List disposables;
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List list = this.disposables;
                    if (list == null) {
                        // The list is created on the first add.
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed. The argument is disposed
        // immediately and false is returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // delete only detaches the item. remove detaches it and disposes it, and does nothing if
        // the item was not held.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public void disposeAll(List list) {
        if (list == null) {
            return;
        }
        List errors = null;
        // Every element is disposed even when an earlier one throws. A single error is rethrown
        // through wrapOrThrow, and two or more are bundled in a CompositeException.
        for (Object obj : list) {
            try {
                ((Disposable) obj).dispose();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(th);
            }
        }
        if (errors != null) {
            if (errors.size() != 1) {
                throw new CompositeException(errors);
            }
            throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            // The list is detached under the lock but disposed outside it, so dispose callbacks
            // never run while this monitor is held.
            this.disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List list = this.disposables;
            return list != null && list.remove(disposable);
        }
    }
}
