package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
public final class EventObserver<T> implements Observer<Event<T>> {
    public final Function1<T, ?> callback;

    public EventObserver(Function1<T, ?> onEventUnhandledContent) {
        Intrinsics.checkNotNullParameter(onEventUnhandledContent, "onEventUnhandledContent");
        this.callback = onEventUnhandledContent;
    }

    @Override
    public void onChanged(Event<T> event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Null or already-handled content is skipped, so the callback only ever sees unhandled
        // content.
        T content = event.getContentIfNotHandled();
        if (content != null) {
            this.callback.invoke(content);
        }
    }
}
