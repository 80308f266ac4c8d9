/*
 * Builds a send intent for one or more files and opens the system chooser with it.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Hands files to other apps through the system's share chooser. */
object MediaLauncher {
    @JvmStatic
    fun open(activity: Activity, paths: ArrayList<String>, isVideo: Boolean) {
        // Paths starting with content: or http are used as URIs as they are. Any other path is
        // taken as a local file and turned into a content URI through the app's FileProvider,
        // whose authority is the package name plus .fileprovider.
        val uris = ArrayList<Uri>(paths.map { path ->
            if (path.startsWith("content:") || path.startsWith("http")) Uri.parse(path)
            else FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        })
        // One URI goes out with ACTION_SEND; two or more, or none, go as a list with
        // ACTION_SEND_MULTIPLE.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        // One MIME type covers the whole batch, set by isVideo alone.
        intent.type = if (isVideo) "video/*" else "image/*"
        // Lets the chosen app read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
