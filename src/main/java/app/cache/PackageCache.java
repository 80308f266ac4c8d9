/*
 * Keeps one PackageCache per package name in a process-wide map and creates a PackageCacheImpl on
 * the first request. getInstance prefers the application context, so the cached instance does not
 * hold the caller's context.
 */
package app.cache;

import android.content.Context;

import app.cacheimpl.PackageCacheImpl;

import java.util.HashMap;

public abstract class PackageCache {

    public static final HashMap instances = new HashMap();
    /**
     * Guards instances, a plain HashMap that is not thread-safe.
     */
    public static final Object lock = new Object();

    public abstract String getValue(String str);

    public static PackageCache getInstance(Context context) {
        Context context2 = context;
        PackageCache packageCache;
        // Falls back to the given context when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context2 = applicationContext;
        }
        String packageName = context2.getPackageName();
        // Lookup and insert happen under one lock, so concurrent first calls create a single
        // instance per package.
        synchronized (lock) {
            HashMap hashMap = instances;
            packageCache = (PackageCache) hashMap.get(packageName);
            if (packageCache == null) {
                packageCache = new PackageCacheImpl(context2, packageName);
                hashMap.put(packageName, packageCache);
            }
        }
        return packageCache;
    }
}
