/*
 * A typed Glide RequestBuilder whose overrides mostly call the matching superclass method and cast
 * the result back to GlideRequestBuilder, so chained calls keep this type. E and F store the model
 * in F, set L and return the same builder. withAppVersionSignature also sets the model, then
 * builds a signature from the app's version code, cached per package name, combined with the
 * night-mode bits, and applies it as request options.
 */
package app.glide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import i1.f_2;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.UUID;

import l1.l_2;

import s1.g_2;
import s1.j_2;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final b2.a_2 a(b2.a_2 options)
    {
        // a forwards to the superclass A_2 rather than to a, the same path the A_2 override below
        // takes.
        return (GlideRequestBuilder<TranscodeType>) super.A_2(options);
    }

    @Override
    public final b2.a_2 c_5()
    {
        // c_5 and clone both delegate to the superclass B_2, so both give the same result as B_2.
        return (GlideRequestBuilder<TranscodeType>) super.B_2();
    }

    @Override
    public final b2.a_2 w(g_2 strategy)
    {
        // Calls u with true as its second argument instead of going through super.w.
        return (GlideRequestBuilder) u(strategy, true);
    }

    @Override
    public final Object clone()
    {
        return (GlideRequestBuilder<TranscodeType>) super.B_2();
    }

    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder A_2(b2.a_2 options)
    {
        return (GlideRequestBuilder<TranscodeType>) super.A_2(options);
    }

    @Override
    public final RequestBuilder B_2()
    {
        return (GlideRequestBuilder<TranscodeType>) super.B_2();
    }

    @Override
    public final b2.a_2 d(Class _transcodeClass)
    {
        return (GlideRequestBuilder<TranscodeType>) super.d(_transcodeClass);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> e(l_2 transformation)
    {
        return (GlideRequestBuilder<TranscodeType>) super.e(transformation);
    }

    @Override
    public final b2.a_2 f(j_2 strategy)
    {
        return (GlideRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> g(Drawable defaultDrawable)
    {
        return (GlideRequestBuilder<TranscodeType>) super.g(defaultDrawable);
    }

    @Override
    public final b2.a_2 j() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public final b2.a_2 k()
    {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public final b2.a_2 l()
    {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public final b2.a_2 n(int overrideWidth, int overrideHeight)
    {
        return (GlideRequestBuilder<TranscodeType>) super.n(overrideWidth, overrideHeight);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> o(Drawable drawable)
    {
        return (GlideRequestBuilder<TranscodeType>) super.o(drawable);
    }

    @Override
    public final b2.a_2 p()
    {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public final b2.a_2 r(i1.g_2 option, Object value)
    {
        return (GlideRequestBuilder<TranscodeType>) super.r(option, value);
    }

    @Override
    public final b2.a_2 s(f_2 key)
    {
        return (GlideRequestBuilder<TranscodeType>) super.s(key);
    }

    @Override
    public final b2.a_2 t()
    {
        return (GlideRequestBuilder<TranscodeType>) super.t();
    }

    @Override
    public final b2.a_2 y()
    {
        return (GlideRequestBuilder<TranscodeType>) super.y();
    }

    @Override
    public final RequestBuilder E(g1.a_2 model)
    {
        // The fields are set directly and this builder is returned, so the caller's own builder is
        // changed rather than a new one made.
        this.F = model;
        this.L = true;

        return this;
    }

    @Override
    public final RequestBuilder F(String model) {
        this.F = model;
        this.L = true;

        return this;
    }

    @Override
    public final void z(b2.d_2 target)
    {
        super.z(target);
    }

    public final GlideRequestBuilder<TranscodeType> withAppVersionSignature(Integer signature) {
        this.F = signature;
        this.L = true;

        Context context = this.A;

        ConcurrentHashMap cache = e2.b_2.a;

        String packageName = context.getPackageName();

        f_2 key = (f_2)e2.b_2.a.get(packageName);

        if (key == null) {
            PackageInfo packageInfo;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is logged, not thrown; packageInfo becomes null and the
                // fallback below applies.
                Log.e("AppVersionSignature", android.support.v4.media.b_2.b("Cannot resolve info for").append(context.getPackageName()).toString(), e);

                packageInfo = null;
            }

            // Without package info a random UUID string is used instead; because it is cached
            // below, later calls reuse that same value.
            String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();

            key = new e2.d_2(versionCode);

            // putIfAbsent keeps whichever key reached the shared map first; if another thread
            // stored one meanwhile, that key replaces the one just built so every caller uses the
            // same key.
            f_2 cachedKey = (f_2)e2.b_2.a.putIfAbsent(packageName, key);

            if (cachedKey != null) key = cachedKey;
        }

        // The signature also depends on the night-mode bits of the UI mode
        int uiMode = context.getResources().getConfiguration().uiMode & 0x30;

        // Combining the night-mode bits with the cached key gives a different signature for the
        // same version when the app switches between day and night mode.
        e2.a_2 mergedKey = new e2.a_2(uiMode, key);

        // Applies a fresh b2.e_2 carrying the combined key through A_2 and casts the result back
        // to this type.
        return (GlideRequestBuilder<TranscodeType>) this.A_2((b2.e_2) new b2.e_2().s(mergedKey));
    }
}
