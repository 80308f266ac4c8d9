/*
 * Keeps a named preferences store for the app and wipes it whenever the installed version code
 * differs from the one last saved. The constructor opens the store, compares the two versions, and
 * on a mismatch clears every entry before writing the new version under the key "version";
 * getString and putString then read and write that same store.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.viewpager2.adapter.a_2;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;

public final class VersionCache {
    public PLSharedPreferences prefs = null;

    public String getString(final String s, final String s2) {
        return this.prefs.getString(s, s2);
    }

    public void putString(final String s, final String s2) {
        this.prefs.putString(s, s2);
    }

    public VersionCache(final Context context, final String s) {
        final String vs = "c";
        final String s2 = "get pkgname from context is{%s}";
        final String packageName = context.getPackageName();
        Logger.d(vs, s2, packageName);
        // The store name is built by a_2.e from s and the package name, and it must be opened
        // before the version check below reads from it.
        this.prefs = new PLSharedPreferences(context, a_2.e(s, packageName));
        try {
            final String s3 = Long.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode);
            final String s4 = this.getString("version", "");
            // On first launch the saved value is the empty default, so the store is cleared and
            // the version written then too.
            if (!s3.equals(s4)) {
                Logger.i(vs, "app version changed! old version{%s} and new version{%s}", s4, s3);
                this.prefs.clear();
                this.putString("version", s3);
            }
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            // When the package lookup fails, the store is left untouched and no version is saved.
            Logger.w(vs, "get app version failed and catch NameNotFoundException");
        }
    }
}
