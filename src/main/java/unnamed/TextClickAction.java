/*
 * Argument-free callback for a tap on a message's text that reports the click to the listener
 * through the default-argument helper.
 */
package unnamed;

import com.dralarix.android.data.model.direct.MessageInfo;

public final class TextClickAction extends Ec0 implements bZ {
    public final MessageInfo message;
    public final MessageActionListener listener;

    public TextClickAction(MessageInfo message, MessageActionListener listener) {
        super(0);
        this.message = message;
        this.listener = listener;
    }

    public final void onTextClick() {
        CharSequence text = message.getMessage().getText();
        // the second flag tells whether the message carries text
        if (text != null && text.length() != 0) {
            // Mask 2 marks the parameter after the message as omitted, so the false passed there
            // is replaced by the method's default value.
            MessageActionListener.DefaultImpls.onMessageClicked(listener, message, false, true, false, 2, null);
        } else {
            MessageActionListener.DefaultImpls.onMessageClicked(listener, message, false, false, false, 2, null);
        }
    }

    @Override
    public Object invoke() {
        onTextClick();
        return tc1.a;
    }
}
