package app.api;

import eb.a0_2;
import eb.c0_2;
import eb.e_2;
import eb.w;

import java.io.IOException;

import ua.o_2;
import ua.p_2;

public final class ApiCallback implements e_2 {
    public final ApiClient.Converter<Object> converter;
    public final o_2<ApiResult<Object>> deferred;

    @Override
    public final void e(w call, a0_2 response) throws IOException {
        String body = "";
        ApiResult<Object> convert = new ApiResult<>(0, 0, this.converter.convert(""), 47);
        int code = response.c;
        String string = null;
        if (code >= 200 && code < 300) {
            convert.resultCode = 0;
            c0_2 responseBody = response.g;
            if (responseBody != null) {
                string = responseBody.i();
            }
            if (string != null) {
                body = string;
            }
            convert.bodyString = body;
            convert.data = this.converter.convert(body);
        } else {
            convert.resultCode = code;
            convert.errorMsg = response.d;
            c0_2 responseBody = response.g;
            if (responseBody != null) {
                string = responseBody.i();
            }
            convert.bodyString = string != null ? string : body;
        }
        this.deferred.l(convert);
    }

    public ApiCallback(ApiClient.Converter converter, p_2 deferred) {
        this.converter = converter;
        this.deferred = deferred;
    }

    @Override
    public final void c(w call, IOException e) {
        ApiResult<Object> convert = new ApiResult<>(0, 0, this.converter.convert(""), 47);
        convert.resultCode = -1;
        convert.errorMsg = e.toString();
        convert.bodyString = "";
        this.deferred.l(convert);
    }
}
