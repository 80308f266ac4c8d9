package q;

/** What a shutter result means for the camera screen: 0 a recording started, 1 it stopped, -1 neither. */
public final class ShutterCodeMapper {
    public static int toState(int status) {
        switch (status) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}
