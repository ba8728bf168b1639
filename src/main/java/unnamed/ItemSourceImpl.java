/*
 * Fetches category pages for ItemSource callers by passing each route and its query params
 * directly to ItemApi, which uses the route as its URL.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;

public final class ItemSourceImpl implements ItemSource {
    private final ItemApi api;

    public ItemSourceImpl(ItemApi api) {
        this.api = api;
    }

    @Override
    public Object fetchCategories(String route, Map<String, String> params, Continuation<? super Categories> continuation) {
        // Handing the continuation on lets ItemApi's suspend call resume the caller with the
        // Categories result.
        return api.getCategories(route, params, continuation);
    }
}
