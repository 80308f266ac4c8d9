package liveplayer;

/** The live player that the camera screen drives. */
public interface LivePlayer {
    void play(String url);

    void stop();

    void release();
}
