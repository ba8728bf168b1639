/*
 * Supplies CommentApi from ClientProvider.instance. CoreModule registers INSTANCE as the singleton
 * definition, so the first result is cached.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CommentApiFactory extends Lambda<CommentApi> implements Function2<Scope, ParametersHolder, CommentApi> {

    public final CommentApi create(Scope scope, ParametersHolder params) {
        // Both arguments are unused but must be non-null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getCommentApi();
    }

    @Override
    public CommentApi invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final CommentApiFactory INSTANCE = new CommentApiFactory();

    public CommentApiFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
