package app.tasks;

import album.PhotoPreviewFragment;

/** Once the photo strip is laid out (kind 2): marks the photo shown. */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final PhotoPreviewFragment fragment;

    public PostRunnable(int kind, PhotoPreviewFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.selectPosition(fragment.currentIndex);
    }
}
