package camera.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem extends Parcelable {

    String getThumbUrl();

    String getName();

    String getPath();

    String getSizeText(Context ctx);

    String getMimeType();

    long getDate();

    long getSize();

    int getPosition();

    Uri getUri();

    boolean isVideo();
}
