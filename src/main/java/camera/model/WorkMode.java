package camera.model;

import camera.mode.PreferenceStore;
import ma.c_2;

public final class WorkMode {
    public final PreferenceStore mode;
    public final String device;

    @Override
    public String toString() {
        return "WorkMode(case=" + mode + ",device=" + device + ')';
    }

    public WorkMode(PreferenceStore mode, String value) {
        c_2.e(mode, "mode");
        c_2.e(value, "value");
        this.mode = mode;
        this.device = value;
    }
}
