/*
 * Snapshot of camera work status: mode, recording flag and elapsed time, storage presence,
 * resolution text and index, version, multi-camera flag and free count. The eight-argument
 * constructor takes a bitmask whose set bits swap arguments for defaults; the seven-argument form
 * passes 0 so every given value is kept, and the no-argument form passes 511 so every default
 * applies. equals and hashCode cover all nine fields in the same order, so equal states hash
 * alike.
 */
package camera.model;

import camera.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class WorkState {

    public PreferenceStore mode;
    public boolean recording;
    public int recTime;
    public boolean hasSdcard;
    public String res;
    public int resIndex;
    public String version;
    public boolean isMultiCam;
    public int freeNumber;

    // Each set bit of defaults replaces the matching argument with its default value
    public WorkState(PreferenceStore mode, boolean recording,
                     int recTime, boolean hasSdcard,
                     String res, String version,
                     int freeNumber, int defaults) {
        // Bits 1, 2, 4, 8, 0x10 and 0x40 replace mode, recording, recTime, hasSdcard, res and
        // version; 0x20 and 0x100 act on resIndex and freeNumber below.
        if ((defaults & 1) != 0) {
            mode = PreferenceStore.CASE_MODE_NONE;
        }
        if ((defaults & 2) != 0) {
            recording = false;
        }
        if ((defaults & 4) != 0) {
            recTime = 0;
        }
        if ((defaults & 8) != 0) {
            hasSdcard = false;
        }
        if ((defaults & 0x10) != 0) {
            res = "";
        }
        if ((defaults & 0x40) != 0) {
            version = "";
        }
        // The checks run after the defaults, so a null mode, res or version passes only when its
        // bit is set.
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(res, "res");
        Intrinsics.checkNotNullParameter(version, "version");
        // resIndex is not an argument: bit 0x20 sets it to -1, otherwise 0; defaults 0x120 gives
        // resIndex -1 and freeNumber 0.
        int resIndex = (defaults & 0x20) != 0 ? -1 : 0;
        int free = (defaults & 0x100) != 0 ? 0 : freeNumber;
        this.mode = mode;
        this.recording = recording;
        this.recTime = recTime;
        this.hasSdcard = hasSdcard;
        this.res = res;
        this.resIndex = resIndex;
        this.version = version;
        // isMultiCam always starts false; only a later write to the public field changes it.
        this.isMultiCam = false;
        this.freeNumber = free;
    }

    public WorkState(PreferenceStore mode, boolean recording, int recTime, boolean hasSdcard,
                     String res, String version, int freeNumber) {
        // A mask of 0 keeps every argument, so null mode, res or version throws here, and resIndex
        // becomes 0.
        this(mode, recording, recTime, hasSdcard, res, version, freeNumber, 0);
    }

    // The other names the camera screen uses for the same fields.
    public int getFreeNum() {
        return this.freeNumber;
    }

    public int getElapsed() {
        return this.recTime;
    }

    public WorkState() {
        // 511 is 0x1FF, which sets every bit checked above: mode becomes CASE_MODE_NONE, res and
        // version become empty, resIndex -1, and the flags and counts 0.
        this(null, false, 0, false, null, null, 0, 511);
    }

    @Override
    public int hashCode() {
        // res and version must be non-null here; the constructor checks ensure this until the
        // public fields are reassigned.
        int result = mode.hashCode();
        result = 31 * result + (recording ? 1 : 0);
        result = 31 * result + recTime;
        result = 31 * result + (hasSdcard ? 1 : 0);
        result = 31 * result + res.hashCode();
        result = 31 * result + resIndex;
        result = 31 * result + version.hashCode();
        result = 31 * result + (isMultiCam ? 1 : 0);
        result = 31 * result + freeNumber;
        return result;
    }

    @Override
    public String toString() {
        return "WorkState(mode=" + mode + ", recording=" + recording + ", recTime=" + recTime
                + ", hasSdcard=" + hasSdcard + ", res=" + res + ", resIndex=" + resIndex
                + ", version=" + version + ", isMultiCam=" + isMultiCam + ", freeNumber=" + freeNumber + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkState)) {
            return false;
        }
        WorkState state = (WorkState) other;
        // mode is compared by identity with !=, while res and version go through areEqual.
        if (mode != state.mode) {
            return false;
        }
        if (recording != state.recording) {
            return false;
        }
        if (recTime != state.recTime) {
            return false;
        }
        if (hasSdcard != state.hasSdcard) {
            return false;
        }
        if (!Intrinsics.areEqual(res, state.res)) {
            return false;
        }
        if (resIndex != state.resIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(version, state.version)) {
            return false;
        }
        if (isMultiCam != state.isMultiCam) {
            return false;
        }
        return freeNumber == state.freeNumber;
    }
}
