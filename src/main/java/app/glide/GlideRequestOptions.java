/*
 * A Glide request options subclass whose overrides call the superclass and cast the result to
 * GlideRequestOptions, so chained option calls keep this type. GlideRequests converts any other
 * options into this type before storing them.
 */
package app.glide;

import android.graphics.drawable.Drawable;

import i1.f_2;

import l1.l_2;

import s1.g_2;
import s1.j_2;

public final class GlideRequestOptions extends b2.e_2 {
    @Override
    public final b2.a_2 w(g_2 strategy)
    {
        // Uses u with true instead of super.w, matching GlideRequestBuilder.w.
        return (GlideRequestOptions) u(strategy, true);
    }

    @Override
    public final b2.a_2 b()
    {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final b2.a_2 c_5()
    {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final Object clone()
    {
        // clone returns the result of super.c_5 rather than super.clone.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final b2.a_2 d(Class cls)
    {
        return (GlideRequestOptions) super.d(cls);
    }

    @Override
    public final b2.a_2 e(l_2 transformation)
    {
        return (GlideRequestOptions) super.e(transformation);
    }

    @Override
    public final b2.a_2 f(j_2 strategy)
    {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final b2.a_2 g(Drawable drawable)
    {
        return (GlideRequestOptions) super.g(drawable);
    }

    @Override
    public final b2.a_2 i() {
        // Sets t and returns this without calling the superclass i, so this instance is changed in
        // place.
        this.t = true;

        return this;
    }

    @Override
    public final b2.a_2 j()
    {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public final b2.a_2 k()
    {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final b2.a_2 l()
    {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final b2.a_2 n(int overrideWidth, int overrideHeight)
    {
        return (GlideRequestOptions) super.n(overrideWidth, overrideHeight);
    }

    @Override
    public final b2.a_2 o(Drawable drawable)
    {
        return (GlideRequestOptions) super.o(drawable);
    }

    @Override
    public final b2.a_2 p()
    {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final b2.a_2 r(i1.g_2 option, Object value)
    {
        return (GlideRequestOptions) super.r(option, value);
    }

    @Override
    public final b2.a_2 s(f_2 key)
    {
        return (GlideRequestOptions) super.s(key);
    }

    @Override
    public final b2.a_2 t()
    {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final b2.a_2 y()
    {
        return (GlideRequestOptions) super.y();
    }

    @Override
    public final GlideRequestOptions a(b2.a_2<?> other)
    {
        // Merges other into these options through the superclass a; GlideRequests calls this on a
        // new instance to convert options of another type.
        return (GlideRequestOptions) super.a(other);
    }
}
