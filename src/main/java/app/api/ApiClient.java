package app.api;

import eb.l_2;
import eb.u_2;
import eb.w;
import eb.x_2;

import java.util.concurrent.TimeUnit;

import ua.p_2;

public final class ApiClient {
    public u_2 client;

    public ApiClient() {
        u_2.b_2 builder = new u_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.s = fb.c_2.d(15L, unit);
        builder.u = fb.c_2.d(10L, unit);
        builder.t = fb.c_2.d(10L, unit);
        l_2 dispatcher = new l_2();
        dispatcher.f();
        builder.a = dispatcher;
        this.client = new u_2(builder);
    }

    public interface Converter<T> {
        T convert(String str);
    }

    public final p_2 request(String url, String str, Converter converter) {
        if (str != null && str.length() != 0) {
            if (!ta.h_2.u(url, "?", false)) {
                url = url + "?";
            }
            url = url + str;
        }
        u_2 client2 = this.client;
        x_2.a_2 requestBuilder = new x_2.a_2();
        requestBuilder.e(url);
        x_2 request = requestBuilder.a();
        w call = w.d(client2, request, false);
        p_2 deferred = new p_2<>(null);
        deferred.h(false, true, new CancelOnAbort(deferred, call));
        call.b(new ApiCallback(converter, deferred));
        return deferred;
    }
}
