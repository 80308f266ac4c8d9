package liveplayer;

/** What the live player tells the camera screen. */
public interface PlayerListener {
    void onPlayComplete(boolean error);

    void onPlayPrepare();

    void onFirstFrameRender();
}
