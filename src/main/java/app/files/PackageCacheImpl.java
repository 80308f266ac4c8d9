/*
 * Resolves a requested path through a PathLoader that is built only on first use, from the stored
 * Context and root directory. getValue rejects a null path, normalises it to begin with a single
 * slash, and passes it to the loader.
 */
package app.files;

import android.content.Context;

import app.cache.PackageCache;

public final class PackageCacheImpl extends PackageCache {
    public final Object lock2 = new Object();
    public final String rootDir;
    /**
     * Volatile so a thread that skips the lock still sees a fully built loader.
     */
    public volatile PathLoader pathLoader;
    public final Context context;

    public PackageCacheImpl(Context context, String str) {
        super();
        this.context = context;
        this.rootDir = str;
    }

    @Override // app.cache.PackageCache
    public final String getValue(String path) {
        if (path == null) {
            throw new NullPointerException("path must not be null.");
        }
        Object value = this.lock2;
        // Double-checked locking on lock2 means concurrent first calls create only one PathLoader,
        // and later calls take no lock.
        if (this.pathLoader == null) {
            synchronized (value) {
                if (this.pathLoader == null) {
                    this.pathLoader = new PathLoader(this.context, this.rootDir);
                }
            }
        }
        String str = path;
        int index = 0;
        // Skip leading slashes so the resolved path starts with exactly one
        if (str.length() > 0) {
            while (index < str.length() && str.charAt(index) == '/') {
                ++index;
            }
        }
        // For example "//a/b" becomes "/a/b", and an empty path becomes "/".
        String concat = "/".concat(str.substring(index));
        PathLoader pathLoader2 = this.pathLoader;
        return pathLoader2.resolve(concat);
    }
}
