package album;

import android.os.Environment;

import app.base.CacheSizeUtils;

public final class CacheClearTask implements Runnable {
    public final MoreFragment owner;

    public CacheClearTask(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void run() {
        CacheSizeUtils.deleteDir(this.owner.requireContext().getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            CacheSizeUtils.deleteDir(this.owner.requireContext().getExternalCacheDir());
        }
    }
}
