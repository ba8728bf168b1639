/*
 * Stateless node that builds the chain's config for the current chain and makes a copy of the
 * chain carrying that config. It then proceeds on that copy with the chain's unchanged request.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RequestTransformInterceptor implements NodeFactory {
   public static final RequestTransformInterceptor INSTANCE = new RequestTransformInterceptor();

   @Override
   public HttpResponse createNode(NodeFactory.NodeContext chain) {
      Intrinsics.checkNotNullParameter(chain, "chain");
      return RequestChain.copy$default((RequestChain)chain, 0, ((RequestChain)chain).getConfig().build((RequestChain)chain), null, 0, 0, 0, 61, null).proceed(((RequestChain)chain).request());
   }
}
