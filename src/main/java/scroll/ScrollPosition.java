package scroll;

/** Which mode of the camera screen's mode scroller is selected (0 slow motion, 1 video, 2 photo, 3 time-lapse). */
public final class ScrollPosition {
    public static int selectedIndex = 1;
}
