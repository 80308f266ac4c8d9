/*
 * Serves content-provider queries and deletes from the files under the DCIM folder of external
 * storage. Each file path gets a numeric id that later queries and deletes agree on. query filters
 * the files by path prefix and media type and returns them newest first in the requested columns;
 * delete removes the file whose id ends the uri.
 */
package app.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * The phone's media store for the tests (authority "media"): like the device, it indexes the files under the
 * DCIM folder, so the app's MediaStore queries and deletes reach the files in the app's album folders.
 */
class FolderMediaStore : ContentProvider() {
    /**
     * Maps each path to its id, filled in walk order: the first path seen gets 1, the next 2.
     * Entries are never removed, so a deleted file's id is not reused.
     */
    private val ids = LinkedHashMap<String, Long>()

    private fun files(): List<File> =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).walkTopDown().filter { it.isFile }.toList()
            .onEach { ids.getOrPut(it.absolutePath) { ids.size + 1L } }

    private fun mediaType(file: File) = if (file.extension.equals("jpg", true)) 1 else 3

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // A LIKE argument such as '/sdcard/DCIM/x%' becomes the prefix '/sdcard/DCIM/x'. With no
        // arguments the prefix is empty and every file matches.
        val prefix = args?.firstOrNull()?.removeSuffix("%") ?: ""
        // Conditions are tried in order, so an images uri wins over any selection.
        val types = when {
            uri.pathSegments.contains("images") -> setOf(1)
            selection?.contains("media_type=0") == true -> setOf(0, 2, 3)
            selection?.contains("media_type=1") == true -> setOf(1, 3)
            else -> setOf(0, 1, 2, 3)
        }
        val cursor = MatrixCursor(projection)
        for (file in files().filter { it.absolutePath.startsWith(prefix) && mediaType(it) in types }.sortedByDescending { it.lastModified() }) {
            val row = mapOf(
                "_id" to ids[file.absolutePath], "_data" to file.absolutePath, "date_added" to file.lastModified() / 1000,
                "_display_name" to file.name, "_size" to file.length(), "duration" to 0, "media_type" to mediaType(file),
                "mime_type" to if (mediaType(file) == 1) "image/jpeg" else "video/mp4"
            )
            cursor.addRow(projection!!.map { row[it] })
        }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        // The id test runs first, so only the matching file is deleted, and the count returned is
        // 0 or 1.
        return files().count { ids[it.absolutePath] == id && it.delete() }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
