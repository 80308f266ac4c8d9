/*
 * Builds one OkHttp client with fixed timeouts and issues GET requests whose results come back as
 * coroutine deferreds. request joins the query onto the url, enqueues the call with an ApiCallback
 * that completes the deferred, and uses CancelOnAbort so that cancelling the deferred cancels the
 * call.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ApiClient {
    public OkHttpClient client;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are 15 s to connect and 10 s for each read or write.
        builder.connectTimeout(15L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.executorService();
        builder.dispatcher(dispatcher);
        this.client = builder.build();
    }

    public interface Converter<T> {
        T convert(String str);
    }

    public final <T> CompletableDeferred<ApiResult<T>> request(String url, String str, Converter<T> converter) {
        // A null or empty query leaves the url untouched. The query is appended raw: "cmd" plus
        // "a=1" gives "cmd?a=1", but "cmd?b=2" plus "a=1" gives "cmd?b=2a=1", so a caller adding
        // to an existing query must supply its own "&".
        if (str != null && str.length() != 0) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            url = url + str;
        }
        Call call = this.client.newCall(new Request.Builder().url(url).build());
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred(null);
        // The handler is registered before enqueue, so cancelling the returned deferred reaches
        // the call.
        deferred.invokeOnCompletion(false, true, new CancelOnAbort(deferred, call));
        call.enqueue(new ApiCallback(converter, deferred));
        return deferred;
    }
}
