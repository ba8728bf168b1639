/*
 * Declares a coroutine-context element that handles a Throwable raised in a given context; DEFAULT
 * refers to the singleton key object of the nested class.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;

public interface ErrorHandler extends CoroutineContext.Element2 {

    final class DefaultErrorHandler implements CoroutineContext.Key {
        public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();
    }

    static final DefaultErrorHandler DEFAULT = DefaultErrorHandler.INSTANCE;

    /**
     * Implementations may let reflection failures escape, declared here as checked exceptions.
     */
    void onError(CoroutineContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException;
}
