/*
 * Walks a tree depth-first in pre-order, starting from a root iterator and using childSelector to
 * map each element to an iterator over its children. Parent iterators are pushed onto stack on the
 * way down and popped once exhausted, so hasNext only needs to ask current.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeIterator implements Iterator, IteratorMarker {
    public final Function1 childSelector;
    public Iterator current;
    public final List stack;

    public TreeIterator(Iterator current, Function1 childSelector) {
        this.childSelector = childSelector;
        this.stack = new ArrayList();
        this.current = current;
    }

    /**
     * Trace: the root yields A then B, and A's children yield C. next returns A and pushes the
     * root. next returns C, whose selector gives null; [C] is empty, so the root is popped. next
     * then returns B.
     */
    public final void advance(Object nextCandidate) {
        Iterator childIterator = (Iterator) this.childSelector.invoke(nextCandidate);
        if (childIterator != null && childIterator.hasNext()) {
            this.stack.add(this.current);
            this.current = childIterator;
            return;
        }
        // Climb back up to the nearest ancestor iterator that still has elements
        while (!this.current.hasNext() && (!this.stack.isEmpty())) {
            this.current = (Iterator) CollectionsKt.last(this.stack);
            MutableCollectionsKt.removeLast(this.stack);
        }
    }

    public boolean hasNext() {
        return this.current.hasNext();
    }

    public Object next() {
        Object thisValue = this.current.next();
        advance(thisValue);
        return thisValue;
    }

    public void remove() {
        // Elements come from the wrapped iterators and cannot be removed through this walk.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
