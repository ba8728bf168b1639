/*
 * Plugs into Glide's RequestManagerRetriever so that each request manager it builds is a new
 * AppRequestManager given the same glide, lifecycle, tree node and context it was asked for.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(final Glide glide, final Lifecycle lifecycle, final RequestManagerTreeNode requestManagerTreeNode, final Context context) {
        return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
