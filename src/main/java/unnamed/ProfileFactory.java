package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ProfileFactory extends Lambda implements Function0 {

    public static final ProfileFactory INSTANCE = new ProfileFactory();

    public ProfileFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call creates a new MutableLiveData; nothing is cached or shared.
        return new MutableLiveData();
    }
}
