package app.camera

import app.api.ApiClient

/**
 * Reads the camera's CGI reply: a status line (0 = accepted), "OK", then one `key=value` line per property.
 * An empty or unreadable reply is status -1 with no properties.
 */
class CgiResponseParser : ApiClient.Converter<MsProtocol.Response> {
    override fun convert(str: String): MsProtocol.Response {
        val lines = str.lines().map { it.trim() }.filter { it.isNotEmpty() }
        val code = lines.firstOrNull()?.toIntOrNull() ?: return MsProtocol.Response()
        val values = LinkedHashMap<String, String>()
        for (line in lines.drop(1)) {
            val separator = line.indexOf('=')
            if (separator > 0) {
                values[line.substring(0, separator)] = line.substring(separator + 1)
            }
        }
        return MsProtocol.Response(code, values)
    }
}
