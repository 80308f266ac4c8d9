package data

import app.api.ApiResult

/** The camera's files as the album pages change them. */
interface CameraRepository {
    suspend fun deleteFile(path: String): ApiResult<Boolean>
}
