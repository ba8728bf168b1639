/*
 * Walks a file tree lazily as a `Sequence` of `File`s, starting at `root`, either top-down or
 * bottom-up, with optional enter, leave and fail callbacks and a depth limit. Each iterator keeps
 * a stack of per-directory states. `nextFile` takes entries from the top state, pops exhausted
 * states and pushes a new state for each subdirectory it meets. Top-down states yield their
 * directory before its entries and bottom-up states after them. `onEnter` returning false skips a
 * directory entirely. `onFail` gets an `AccessDeniedException` when `listFiles` returns null, and
 * `onLeave` runs once a directory's entries are used up.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.io.AccessDeniedException;

public final class FileTreeWalk implements Sequence {
    public final File root;
    public final WalkDirection direction;
    public final Function1 onEnter;
    public final Function1 onLeave;
    public final Function2 onFail;
    public final int maxDepth;

    @Override
    public Iterator iterator() {
        return (Iterator) (new FileTreeWalk.FileTreeIterator());
    }

    /**
     * Mask 32 applies only one default: `(32 & 2)` is 0, so the given direction is kept, and `(32
     * & 32)` is nonzero, so `maxDepth` becomes `Integer.MAX_VALUE`. All three callbacks are null.
     */
    public FileTreeWalk(File start, WalkDirection direction) {
        this(start, (WalkDirection) direction, (Function1) null, (Function1) null, (Function2) null, 0, 32, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(direction, "direction");
    }

    /**
     * These static readers are how the inner iterator and state classes read the walk's settings.
     */
    public static final WalkDirection directionOf(FileTreeWalk walk) {
        return walk.direction;
    }

    public static final File rootOf(FileTreeWalk walk) {
        return walk.root;
    }

    public static final int maxDepthOf(FileTreeWalk walk) {
        return walk.maxDepth;
    }

    public static final Function1 onEnterOf(FileTreeWalk walk) {
        return walk.onEnter;
    }

    public static final Function1 onLeaveOf(FileTreeWalk walk) {
        return walk.onLeave;
    }

    public static final Function2 onFailOf(FileTreeWalk walk) {
        return walk.onFail;
    }

    public FileTreeWalk(File root, WalkDirection direction, Function1 onEnter, Function1 onLeave, Function2 onFail, int maxDepth) {
        this.root = root;
        this.direction = direction;
        this.onEnter = onEnter;
        this.onLeave = onLeave;
        this.onFail = onFail;
        this.maxDepth = maxDepth;
    }

    /**
     * Bit 2 of `mask` replaces `direction` with `TOP_DOWN` and bit 32 replaces `maxDepth` with
     * `Integer.MAX_VALUE`; other bits have no effect here.
     */
    public FileTreeWalk(File root, WalkDirection direction, Function1 onEnter, Function1 onLeave, Function2 onFail, int maxDepth, int mask, DefaultConstructorMarker marker) {
        this(root, (mask & 2) != 0 ? WalkDirection.TOP_DOWN : direction, onEnter, onLeave, onFail, (mask & 32) != 0 ? Integer.MAX_VALUE : maxDepth);
    }

    public abstract static class DirectoryWalkState extends WalkState {
        public DirectoryWalkState(File rootDir) {
            super(rootDir);
            Intrinsics.checkNotNullParameter(rootDir, "rootDir");
        }
    }

    /**
     * One stack frame of the walk: `takeNext` returns the next file this frame yields, or null
     * once it is exhausted, after which the iterator pops it.
     */
    public abstract static class WalkState {
        public final File root;

        public final File getRoot() {
            return this.root;
        }

        public abstract File takeNext();

        public WalkState(File root) {
            Intrinsics.checkNotNullParameter(root, "root");
            this.root = root;
        }
    }

    /**
     * The stack's size is the current depth: the root's frame is depth 1, and each pushed
     * subdirectory frame adds one.
     */
    public final class FileTreeIterator extends AbstractIterator {
        public final ArrayDeque stack;

        // Computes the next file, or marks the iteration as done.
        @Override
        public void c() {
            File next = this.nextFile();
            if (next != null) {
                this.e(next);
            } else {
                this.d();
            }

        }

        /**
         * Loops until some frame yields a file that should be returned, or the stack empties and
         * null ends the iteration. A directory entry is not returned here but gets its own frame,
         * which yields the directory itself at the point its order dictates. Example: with
         * `maxDepth` 1 only the root's frame is on the stack, so a child directory meets `size()
         * >= 1` and is returned without being entered.
         */
        public final File nextFile() {
            while (true) {
                FileTreeWalk.WalkState state = (FileTreeWalk.WalkState) this.stack.peek();
                if (state == null) {
                    return null;
                }

                File next = state.takeNext();
                if (next == null) {
                    // An exhausted frame is dropped and the loop continues with its parent's next
                    // entry.
                    this.stack.pop();
                } else {
                    // The equality test stops a frame's own root from being pushed again, which
                    // would recurse forever.
                    if (Intrinsics.areEqual(next, state.getRoot()) || !next.isDirectory() || this.stack.size() >= FileTreeWalk.maxDepthOf(FileTreeWalk.this)) {
                        return next;
                    }

                    this.stack.push(this.createState(next));
                }
            }
        }

        /**
         * Chooses the directory frame type from the walk's direction; both directions yield the
         * same files in a different order.
         */
        public final FileTreeWalk.DirectoryWalkState createState(File rootDir) {
            FileTreeWalk.DirectoryWalkState state;
            switch (FileTreeWalk.directionOf(FileTreeWalk.this)) {
               case TOP_DOWN:
                  state = new FileTreeWalk.FileTreeIterator.TopDownDirectoryState(rootDir);
                  break;
               case BOTTOM_UP:
                  state = new FileTreeWalk.FileTreeIterator.BottomUpDirectoryState(rootDir);
                  break;
               default:
                  throw new NoWhenBranchMatchedException();
            }

            return state;
        }

        /**
         * A root that is a directory starts a directory frame, and a regular file starts a frame
         * that yields just that file. Anything else, such as a missing path, leaves the stack
         * empty, so `nextFile` returns null at once.
         */
        public FileTreeIterator() {
            this.stack = new ArrayDeque();
            if (FileTreeWalk.rootOf(FileTreeWalk.this).isDirectory()) {
                this.stack.push(this.createState(FileTreeWalk.rootOf(FileTreeWalk.this)));
            } else if (FileTreeWalk.rootOf(FileTreeWalk.this).isFile()) {
                this.stack.push(new FileTreeWalk.FileTreeIterator.SingleFileState(FileTreeWalk.rootOf(FileTreeWalk.this)));
            } else {
                this.d();
            }

        }

        /**
         * Yields its root exactly once, then null on every later call.
         */
        public final class SingleFileState extends FileTreeWalk.WalkState {
            public boolean visited;

            @Override
            public File takeNext() {
                if (this.visited) {
                    return null;
                } else {
                    this.visited = true;
                    return this.getRoot();
                }
            }

            public SingleFileState(File rootFile) {
                super(rootFile);
                Intrinsics.checkNotNullParameter(rootFile, "rootFile");
            }
        }

        public final class BottomUpDirectoryState extends FileTreeWalk.DirectoryWalkState {
            public boolean rootVisited;
            public File[] fileList;
            public int fileIndex;
            public boolean failed;

            @Override
            public File takeNext() {
                // The listing is attempted once: after it succeeds `fileList` is non-null, even
                // for an empty directory, and after a failure `failed` is set. Later calls skip
                // straight to the entries.
                if (!this.failed && this.fileList == null) {
                    Function1 onEnter = FileTreeWalk.onEnterOf(FileTreeWalk.this);
                    // A veto from `onEnter` returns null before anything is yielded, so the
                    // directory is neither listed, returned, nor passed to `onLeave`.
                    if (onEnter != null && !(Boolean) onEnter.invoke(this.getRoot())) {
                        return null;
                    }

                    this.fileList = this.getRoot().listFiles();
                    if (this.fileList == null) {
                        Function2 onFail = FileTreeWalk.onFailOf(FileTreeWalk.this);
                        if (onFail != null) {
                            onFail.invoke(this.getRoot(), new AccessDeniedException(this.getRoot(), null, "Cannot list files in a directory", 2, null));
                        }

                        this.failed = true;
                    }
                }

                // Entries come in `listFiles` order before the directory itself. For a directory
                // holding `a` and `b`, calls yield `a`, `b`, the directory, then run `onLeave` and
                // return null.
                if (this.fileList != null && this.fileIndex < this.fileList.length) {
                    return this.fileList[this.fileIndex++];
                }

                // After a failed listing this branch is reached straight away, so the unreadable
                // directory is still yielded once.
                if (!this.rootVisited) {
                    this.rootVisited = true;
                    return this.getRoot();
                }

                Function1 onLeave = FileTreeWalk.onLeaveOf(FileTreeWalk.this);
                if (onLeave != null) {
                    onLeave.invoke(this.getRoot());
                }

                return null;
            }

            public BottomUpDirectoryState(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            }
        }

        public final class TopDownDirectoryState extends FileTreeWalk.DirectoryWalkState {
            public boolean rootVisited;
            public File[] fileList;
            public int fileIndex;

            @Override
            public File takeNext() {
                // The first call yields the directory before any entry, unless `onEnter` vetoes
                // it. In that case the frame ends with no `onLeave` call and the directory is
                // never listed.
                if (!this.rootVisited) {
                    Function1 onEnter = FileTreeWalk.onEnterOf(FileTreeWalk.this);
                    if (onEnter != null) {
                        Boolean entered = (Boolean) onEnter.invoke(this.getRoot());
                        if (!entered) {
                            return null;
                        }
                    }

                    this.rootVisited = true;
                    return this.getRoot();
                } else {
                    if (this.fileList != null) {
                        // Once all listed entries have been handed out, the frame ends and
                        // `onLeave` runs. For a directory holding `a` and `b`, the calls yield the
                        // directory, `a`, `b`, then null.
                        if (this.fileIndex >= this.fileList.length) {
                            Function1 onLeave = FileTreeWalk.onLeaveOf(FileTreeWalk.this);
                             if (onLeave != null) {
                                 onLeave.invoke(this.getRoot());
                             }

                            return null;
                        }
                    }

                    if (this.fileList == null) {
                        // Listing happens on the second call, only after the directory itself was
                        // yielded, so an `onFail` report always follows that directory in the
                        // sequence.
                        this.fileList = this.getRoot().listFiles();
                        if (this.fileList == null) {
                            Function2 onFail = FileTreeWalk.onFailOf(FileTreeWalk.this);
                            if (onFail != null) {
                                onFail.invoke(this.getRoot(), new AccessDeniedException(this.getRoot(), null, "Cannot list files in a directory", 2, null));
                            }
                        }

                        if (this.fileList != null) {
                            if (this.fileList.length != 0) {
                                return this.fileList[this.fileIndex++];
                            }
                        }

                         // Reached after a failed listing or an empty directory; either way the
                         // frame ends right after `onLeave`.
                         Function1 onLeave = FileTreeWalk.onLeaveOf(FileTreeWalk.this);
                         if (onLeave != null) {
                            onLeave.invoke(this.getRoot());
                        }

                        return null;
                    } else {
                        return this.fileList[this.fileIndex++];
                    }
                }
            }

            public TopDownDirectoryState(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            }
        }
    }
}
