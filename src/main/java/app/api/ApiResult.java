/*
 * Holds the outcome of one API request: a code where 0 means success, status and error texts, an
 * error trn id, converted data and the raw body. It has value-style equals, hashCode and toString
 * over all six fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResult<T> {
    public int resultCode;
    public String status;
    public String errorMsg;
    public int errorMsgTrnId;
    public T data;
    public String bodyString;

    // Each set bit of defaults replaces one property with its default value.
    public ApiResult(int resultCode, int errorMsgTrnId, Object data, int defaults) {
        // Bit 1 sets resultCode to -1, 2 sets status to "", 4 sets errorMsg to "", 8 sets
        // errorMsgTrnId to -1, and 0x20 sets bodyString to "". A clear bit leaves the two texts
        // and the body null and keeps the passed numbers. Bit 0x10 is never tested, so data always
        // comes from the argument.
        if ((defaults & 1) != 0) {
            resultCode = -1;
        }
        String bodyString = "";
        String status;
        if ((defaults & 2) != 0) {
            status = "";
        } else {
            status = null;
        }
        String errorMsg;
        if ((defaults & 4) != 0) {
            errorMsg = "";
        } else {
            errorMsg = null;
        }
        if ((defaults & 8) != 0) {
            errorMsgTrnId = -1;
        }
        if ((defaults & 0x20) == 0) {
            bodyString = null;
        }
        this.resultCode = resultCode;
        this.status = status;
        this.errorMsg = errorMsg;
        this.errorMsgTrnId = errorMsgTrnId;
        this.data = (T) data;
        this.bodyString = bodyString;
    }

    public ApiResult() {
        throw null;
    }

    /**
     * Only code 0 counts as success. ApiCallback gives 0 just for 2xx replies, -1 for transport
     * failures and the HTTP code otherwise.
     */
    public final boolean isSuccess() {
        return this.resultCode == 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ApiResult(resultCode=");
        builder.append(this.resultCode);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", errorMsg=");
        builder.append(this.errorMsg);
        builder.append(", errorMsgTrnId=");
        builder.append(this.errorMsgTrnId);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", bodyString=");
        builder.append(this.bodyString);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Calls hashCode on status, errorMsg and bodyString directly, so those three must be
        // non-null here; only data is null-checked. Results built with defaults 47 meet this as
        // long as later assignments stay non-null.
        int hash = (this.errorMsg.hashCode() + (this.status.hashCode() + this.resultCode * 31) * 31) * 31 + this.errorMsgTrnId;
        T data = this.data;
        int dataHash = data == null ? 0 : data.hashCode();
        return this.bodyString.hashCode() + ((hash * 31 + dataHash) * 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResult)) {
            return false;
        }
        ApiResult apiResult = (ApiResult) obj;
        // Compares all six fields, using null-safe equality for the reference ones, which matches
        // the fields hashCode mixes in.
        if (this.resultCode != apiResult.resultCode || !Intrinsics.areEqual(this.status, apiResult.status) || !Intrinsics.areEqual(this.errorMsg, apiResult.errorMsg) || this.errorMsgTrnId != apiResult.errorMsgTrnId || !Intrinsics.areEqual(this.data, apiResult.data) || !Intrinsics.areEqual(this.bodyString, apiResult.bodyString)) {
            return false;
        }
        return true;
    }
}
