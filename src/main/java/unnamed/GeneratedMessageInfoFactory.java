/*
 * Supplies message info only for classes extending GeneratedMessageLite, taking it from the
 * class's default instance; one shared instance is reachable through INSTANCE and getInstance.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    public static GeneratedMessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isSupported(Class cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }

    @Override
    public MessageInfo messageInfoFor(Class cls) {
        // Unsupported classes fail with IllegalArgumentException before the try, so only lookup
        // failures are wrapped in RuntimeException.
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("Unsupported message type: " + cls.getName());
        }
        try {
            return (MessageInfo) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class)).i();
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
        }
    }

    public GeneratedMessageInfoFactory() {
    }
}
