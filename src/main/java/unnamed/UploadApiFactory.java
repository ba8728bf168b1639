/*
 * Supplies UploadApi from UploadClientProvider.INSTANCE, the only factory here that does not read
 * ClientProvider.instance. CoreModule registers it as a singleton.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UploadApiFactory extends Lambda<UploadApi> implements Function2<Scope, ParametersHolder, UploadApi> {

    public final UploadApi create(Scope scope, ParametersHolder params) {
        // The unused arguments must still be non-null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return UploadClientProvider.INSTANCE.getUploadApi();
    }

    @Override
    public UploadApi invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final UploadApiFactory INSTANCE = new UploadApiFactory();

    public UploadApiFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
