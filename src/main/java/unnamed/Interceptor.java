/*
 * Hook that receives a request and its HTTP response and returns a Result. It comes with two
 * shared instances: NO_OP, which yields no result, and DEFAULT, a DefaultInterceptor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface Interceptor {
    public static final InterceptorCompanion COMPANION = new InterceptorCompanion(null);
    public static final Interceptor NO_OP = new InterceptorCompanion.NoOpInterceptor();
    public static final Interceptor DEFAULT = new DefaultInterceptor(null, 1, null);

    public final class InterceptorCompanion {
        public InterceptorCompanion() {
        }

        public static final class NoOpInterceptor implements Interceptor {
            @Override
            public Result intercept(Request request, HttpResponse httpResponse) {
                Intrinsics.checkNotNullParameter(httpResponse, "response");
                // Returns null for every response; a null response throws before that.
                return null;
            }
        }

        public InterceptorCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    Result intercept(Request request, HttpResponse response);
}
