/*
 * Holds an Android Context and a root path, both fixed at construction.
 */
package app.files;

import android.content.Context;

public class StorageConfig {
    public final Context context;
    public final String rootPath;

    public StorageConfig(Context context, String str) {
        super();
        this.context = context;
        this.rootPath = str;
    }
}
