/*
 * Glide model loader that turns a GlideUrl into a ByteBuffer load. buildLoadData wraps the URL in
 * a GlideUrlDataFetcher that uses the HttpCall.Factory held here. handles returns true for every
 * non-null URL, so this loader accepts any GlideUrl model. GlideUrlLoaderFactory keeps the client
 * and passes it to each new loader that build creates; teardown has nothing to release.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public final class PostUrlModelLoader implements ModelLoader<GlideUrl, ByteBuffer> {
    public final HttpCall.Factory httpClient;

    public PostUrlModelLoader(HttpCall.Factory client) {
        Intrinsics.checkNotNull(client, "client");
        this.httpClient = client;
    }

    @Override
    public LoadData buildLoadData(GlideUrl model, int width, int height, Options options) {
        Intrinsics.checkNotNull(model, "model");
        Intrinsics.checkNotNull(options, "options");
        // The URL itself is the LoadData source key; width, height and options do not change which
        // fetcher is used.
        return new LoadData(model, new GlideUrlDataFetcher(this.httpClient, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        Intrinsics.checkNotNull(model, "model");
        return true;
    }

    public static final class GlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, ByteBuffer> {
        public final HttpCall.Factory httpClient;

        public GlideUrlLoaderFactory(HttpCall.Factory client) {
            Intrinsics.checkNotNull(client, "client");
            this.httpClient = client;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            Intrinsics.checkNotNull(multiFactory, "multiFactory");
            return new PostUrlModelLoader(this.httpClient);
        }
    }

}
