/*
 * A Glide RequestManager that hands out GlideRequestBuilder instances and keeps its default
 * options as GlideRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import y1.f_2;
import y1.k_2;

public final class GlideRequests extends RequestManager {
    @Override
    public final void n(b2.e_2 options)
    {
        if (!(options instanceof GlideRequestOptions)) {
            // Options of any other type are merged onto a new GlideRequestOptions, so the stored
            // value always has this type.
            options = new GlideRequestOptions().a(options);
        }

        synchronized(this) {
            // Stores the result of c_5 and then b on the options, under this object's lock.
            this.k = options.c_5().b();
        }
    }

    public final RequestBuilder asDrawable()
    {
        return (GlideRequestBuilder) this.i(Drawable.class);
    }

    public GlideRequests(com.bumptech.glide.Glide glide, f_2 connectivityMonitor, k_2 treeNode, Context context)
    {
        super(glide, connectivityMonitor, treeNode, context);
    }

    @Override
    public final RequestBuilder i(Class resourceClass)
    {
        // Every builder from this manager is a GlideRequestBuilder, which the cast in asDrawable
        // relies on.
        return new GlideRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final RequestBuilder j()
    {
        return (GlideRequestBuilder) super.j();
    }
}
