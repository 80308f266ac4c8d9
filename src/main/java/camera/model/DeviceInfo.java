/*
 * Parcelable value object for a device's version, mode, name and chip number. writeToParcel sends
 * all four as strings, chip included, and DeviceInfoCreator reads them back in the same order,
 * parsing chip with Integer.parseInt, so the two lists must stay in step. equals and hashCode both
 * cover all four fields, so equal objects hash alike.
 */
package camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(version);
        out.writeString(mode);
        out.writeString(name);
        // chip travels as text, so 3 goes out as "3"; createFromParcel must parse it back, and any
        // change to the write has to be made to the read as well.
        out.writeString(String.valueOf(chip));
    }

    public String toString() {
        return "DeviceInfo(version=" + version + ", mode=" + mode + ", name=" + name + ", chip=" + chip + ')';
    }

    public DeviceInfo() {
        this(0);
    }

    /**
     * The argument i is ignored: every string field becomes empty and chip is set to 1.
     */
    public DeviceInfo(int i) {
        this("", "", "", 1);
    }

    /**
     * Kotlin's checkNotNullParameter throws on a null string, so every instance keeps non-null
     * version, mode and name, which hashCode relies on.
     */
    public DeviceInfo(String version, String mode, String name, int chip) {
        super();
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(name, "name");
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
        if (!Intrinsics.areEqual(version, deviceinfo.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(mode, deviceinfo.mode)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, deviceinfo.name)) {
            return false;
        }
        if (chip != deviceinfo.chip) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded with the factor 31 in the same order equals compares them.
        int result = version.hashCode();
        result = 31 * result + mode.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + chip;
        return result;
    }

    public static final class DeviceInfoCreator
            implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow the write order version, mode, name, chip; a null string here
            // fails the constructor's checks, and non-numeric chip text makes parseInt throw.
            return new DeviceInfo(parcel.readString(), parcel.readString(), parcel.readString(), Integer.parseInt(parcel.readString()));
        }

        public Object[] newArray(int i)
        {
            return new DeviceInfo[i];
        }
    }
}
