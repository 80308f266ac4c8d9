/*
 * Deletes the app's internal cache directory and then, only while external storage is mounted, its
 * external cache directory, both through the owning fragment's context.
 */
package album;

import android.os.Environment;

import app.filecache.CacheSizeUtils;

public final class CacheClearTask implements Runnable {
    public final MoreFragment owner;

    public CacheClearTask(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void run() {
        CacheSizeUtils.deleteRecursively(this.owner.requireContext().getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CacheSizeUtils.deleteRecursively(this.owner.requireContext().getExternalCacheDir());
        }
    }
}
