/*
 * Immutable pair of a PreferenceStore mode and a device string; the constructor rejects null for
 * either one, and the final fields keep the pair fixed.
 */
package camera.model;

import camera.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class WorkMode {
    public final PreferenceStore mode;
    public final String device;

    @Override
    public String toString() {
        return "WorkMode(case=" + mode + ",device=" + device + ')';
    }

    public WorkMode(PreferenceStore mode, String value) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(value, "value");
        // The parameter value is stored as device.
        this.mode = mode;
        this.device = value;
    }
}
