package unnamed;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ItemLoader {

    /**
     * Uses the Kotlin suspend signature, so it may return the suspension marker instead of a
     * result.
     */
    Object loadItems(List mediaItems, Continuation continuation);

    void reset();

    List getItems();

}
