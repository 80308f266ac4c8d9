/*
 * Turns the outcome of one OkHttp call into an ApiResult and completes the deferred it was given.
 * Both callbacks start from a result built with defaults 47, whose data comes from converting an
 * empty string. Each then overwrites the code, message and body. OkHttp invokes one of the two
 * callbacks per call, so the deferred is completed once.
 */
package app.api;

import java.io.IOException;

import kotlinx.coroutines.CompletableDeferred;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiCallback implements Callback {
    public final ApiClient.Converter<Object> converter;
    public final CompletableDeferred<ApiResult<Object>> deferred;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = "";
        // Defaults 47 sets bits 1, 2, 4, 8 and 0x20, so the result starts with code -1, empty
        // status, message and body, and trn id -1. The converter therefore also runs once on an
        // empty string here.
        ApiResult<Object> convert = new ApiResult<>(0, 0, this.converter.convert(""), 47);
        int code = response.code();
        String string = null;
        // Only a 2xx code counts as success, giving resultCode 0 so isSuccess is true. A null body
        // is read as an empty string before conversion.
        if (code >= 200 && code < 300) {
            convert.resultCode = 0;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                string = responseBody.string();
            }
            if (string != null) {
                body = string;
            }
            convert.bodyString = body;
            convert.data = this.converter.convert(body);
        } else {
            // Other codes keep the HTTP code as resultCode (for example 404) along with the status
            // message. Data stays the converted empty string, and the raw body is kept for the
            // caller.
            convert.resultCode = code;
            convert.errorMsg = response.message();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                string = responseBody.string();
            }
            convert.bodyString = string != null ? string : body;
        }
        this.deferred.complete(convert);
    }

    public ApiCallback(ApiClient.Converter converter, CompletableDeferred deferred) {
        this.converter = converter;
        this.deferred = deferred;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A failure with no response at all reports -1 and the exception text, which lets callers
        // tell it apart from HTTP error codes.
        ApiResult<Object> convert = new ApiResult<>(0, 0, this.converter.convert(""), 47);
        convert.resultCode = -1;
        convert.errorMsg = e.toString();
        convert.bodyString = "";
        this.deferred.complete(convert);
    }
}
