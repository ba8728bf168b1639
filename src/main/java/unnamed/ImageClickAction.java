/*
 * Argument-free callback that reports a tap on a message's image to the listener, passing the
 * message captured at construction.
 */
package unnamed;

import com.dralarix.android.data.model.direct.MessageInfo;

public final class ImageClickAction extends Ec0 implements bZ {
    public final MessageActionListener listener;
    public final MessageInfo message;

    public ImageClickAction(MessageActionListener listener, MessageInfo message) {
        super(0);
        this.listener = listener;
        this.message = message;
    }

    public final void onImageClick() {
        listener.onImageCLicked(message);
    }

    @Override
    public Object invoke() {
        onImageClick();
        // Each call gives back the same tc1.a value after reporting the tap.
        return tc1.a;
    }
}
