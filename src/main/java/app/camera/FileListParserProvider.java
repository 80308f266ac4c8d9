/*
 * Zero-argument Kotlin function that builds a new FileListParser on every call, using the
 * protocol's base URL at that moment as the host prefix for file paths.
 */
package app.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileListParserProvider extends Lambda implements Function0 {

    /** Protocolo MS cujo host é usado pelo parser. */
    public final MsProtocol protocol;

    public FileListParserProvider(MsProtocol protocol) {
        super(0);
        this.protocol = protocol;
    }

    @Override
    public final Object invoke() {
        return new FileListParser(this.protocol.getBaseUrl());
    }
}
