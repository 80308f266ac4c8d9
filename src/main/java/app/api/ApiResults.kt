package app.api

/** Builds a result with a status code and its data, the way the camera layer writes it (`ApiResult(code = 0, data = x)`). */
fun <T> ApiResult(code: Int = -1, data: T?): ApiResult<T> = ApiResult(code, 0, data, 46)
