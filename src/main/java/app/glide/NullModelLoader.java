/*
 * A Glide model loader and its factory for FileModel models producing InputStream data. b accepts
 * any FileModel it is given, and Factory.b returns a new loader on each call while c does nothing.
 */
package app.glide;

import i1.h_2;

import java.io.InputStream;

import p1.o_2;
import p1.p_2;
import p1.s_2;

public final class NullModelLoader implements o_2 {
    @Override
    public final o_2.a_2 a(Object model, int width, int height, h_2 options)
    {
        ma.c_2.e((FileModel)model, "model");
        ma.c_2.e(options, "options");
        ma.c_2.e(null, "fileName");

        throw null;
    }

    @Override
    public final boolean b(Object model)
    {
        // The cast means a model that is not a FileModel raises ClassCastException instead of
        // returning false.
        ma.c_2.e((FileModel)model, "model");

        return true;
    }

    public static final class Factory implements p_2<FileModel, InputStream> {
        @Override
        public final void c() {}

        @Override
        public final o_2<FileModel, InputStream> b(s_2 multiFactory)
        {
            ma.c_2.e(multiFactory, "multiFactory");

            return new NullModelLoader();
        }
    }
}
