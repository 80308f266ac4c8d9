package camera;

/**
 * The camera's work modes: CameraController.setWorkMode enters playback with CASE_MODE_ALBUM_IN and leaves it with
 * CASE_MODE_ALBUM_OUT; the unused places belong to modes this app does not use.
 */
public enum PreferenceStore {
    CASE_MODE_NONE,
    CASE_MODE_VIDEO,
    CASE_MODE_VIDEO_SLOW,
    CASE_MODE_UNUSED_3,
    CASE_MODE_VIDEO_TIMELAPSE,
    CASE_MODE_PHOTO,
    CASE_MODE_UNUSED_6,
    CASE_MODE_UNUSED_7,
    CASE_MODE_UNUSED_8,
    CASE_MODE_UNUSED_9,
    CASE_MODE_UNUSED_10,
    CASE_MODE_UNUSED_11,
    CASE_MODE_UNUSED_12,
    CASE_MODE_UNUSED_13,
    CASE_MODE_ALBUM_IN,
    CASE_MODE_ALBUM_OUT
}
