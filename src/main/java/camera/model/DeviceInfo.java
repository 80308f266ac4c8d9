package camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager2.adapter.a_2;
import ma.b_2;
import ma.c_2;
import util.EnumHashes;

public final class DeviceInfo implements Parcelable {

    public static final Creator<DeviceInfo> CREATOR = new DeviceInfoCreator();

    public String version;

    public String mode;

    public String name;

    public int chip;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        c_2.e(out, "out");
        out.writeString(version);
        out.writeString(mode);
        out.writeString(name);
        out.writeString(a_2.f(chip));
    }

    public String toString() {
        return "DeviceInfo(version=" + version + ", mode=" + mode + ", name=" + name + ", chip=" + a_2.h(chip) + ')';
    }

    public DeviceInfo() {
        this(0);
    }

    public DeviceInfo(int i) {
        this("", "", "", 1);
    }

    public DeviceInfo(String version, String mode, String name, int chip) {
        super();
        c_2.e(version, "version");
        c_2.e(mode, "mode");
        c_2.e(name, "name");
        b_2.a(chip, "chip");
        this.version = version;
        this.mode = mode;
        this.name = name;
        this.chip = chip;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DeviceInfo)) {
            return false;
        }

        DeviceInfo deviceinfo = (DeviceInfo) other;
        if (!c_2.a(version, deviceinfo.version)) {
            return false;
        }
        if (!c_2.a(mode, deviceinfo.mode)) {
            return false;
        }
        if (!c_2.a(name, deviceinfo.name)) {
            return false;
        }
        if (chip != deviceinfo.chip) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = version.hashCode();
        result = 31 * result + mode.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + EnumHashes.hashOf(chip);
        return result;
    }

    public static final class DeviceInfoCreator
            implements Creator {
        public Object createFromParcel(Parcel parcel) {
            c_2.e(parcel, "parcel");
            return new DeviceInfo(parcel.readString(), parcel.readString(), parcel.readString(), a_2.i(parcel.readString()));
        }

        public Object[] newArray(int i)
        {
            return new DeviceInfo[i];
        }
    }
}
