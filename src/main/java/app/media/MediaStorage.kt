package app.media

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.base.BaseApplication
import com.renvofen.minidv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The app's local album: the folders on the phone where downloaded camera files go (11 videos, 22 photos,
 * 33 event clips), under DCIM/<app name>.
 */
object MediaStorage {
    const val VIDEO = 11
    const val PHOTO = 22
    const val EVENT = 33

    private var root: File? = null

    /** The folder last asked for with getMediaDir. */
    @JvmField
    var currentDir: File? = null

    /** Where the video player saves a download. */
    @JvmField
    var downloadDir: File? = null

    /** Sets up the folders once the storage permission is granted. */
    @JvmStatic
    fun initialize(app: BaseApplication) {
        root = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.getString(R.string.app_name))
        for (type in intArrayOf(VIDEO, PHOTO, EVENT)) {
            getMediaDir(type)
        }
        initDownloadDir()
    }

    @JvmStatic
    fun getDefaultDir(): File {
        val dir = root ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MiniDV")
        root = dir
        dir.mkdirs()
        return dir
    }

    /** The folder for a type of file (11 videos, 22 photos, 33 event clips), made when missing. */
    @JvmStatic
    fun getMediaDir(type: Int): File {
        val name = when (type) {
            VIDEO -> "Video"
            PHOTO -> "Photo"
            EVENT -> "Event"
            else -> throw IllegalArgumentException("unknown media type $type")
        }
        val dir = File(getDefaultDir(), name)
        dir.mkdirs()
        currentDir = dir
        return dir
    }

    @JvmStatic
    fun initDownloadDir() {
        downloadDir = getMediaDir(VIDEO)
    }

    /** The name a camera file has on the phone. */
    @JvmStatic
    fun getLocalFileName(name: String): String = name.substringAfterLast('/')

    @JvmStatic
    fun fileExists(type: Int, name: String): Boolean = File(getMediaDir(type), getLocalFileName(name)).exists()

    /** Whether a camera file listed on an album page (all, videos, photos) is already on the phone. */
    @JvmStatic
    fun isDownloaded(pageId: Int, fileName: String): Boolean = when (pageId) {
        R.string.text_album_photo -> fileExists(PHOTO, fileName)
        R.string.text_album_video -> fileExists(VIDEO, fileName)
        else -> fileExists(PHOTO, fileName) || fileExists(VIDEO, fileName)
    }

    /** Deletes local files; returns the paths that are gone. */
    @JvmStatic
    fun deleteFiles(paths: Array<String>): List<String> = paths.filter { File(it).delete() || !File(it).exists() }

    /** Deletes local files and their media-store entries; true when every file is gone. */
    suspend fun deleteMedia(activity: FragmentActivity, uris: List<Uri>, paths: Array<String>): Boolean =
        withContext(Dispatchers.IO) {
            val resolver = (activity as Context).contentResolver
            for (uri in uris) {
                try {
                    resolver.delete(uri, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            deleteFiles(paths).size == paths.size
        }
}
