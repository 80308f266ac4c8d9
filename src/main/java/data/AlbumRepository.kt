package data

import app.api.ApiResult
import camera.model.MediaFile

/** The camera's album as the album pages read it: one page of files of a type (1 photos, 2 videos). */
interface AlbumRepository {
    suspend fun loadFiles(type: Int, page: Int): ApiResult<List<MediaFile>>
}
