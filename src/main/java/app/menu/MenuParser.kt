package app.menu

import app.api.ApiClient
import app.camera.KeyValue
import app.camera.MenuSection
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

/**
 * Reads the camera's menu (`/cammenu.xml`): `<menu><item id="Videores"><option id="1080P30">FHD 30fps</option>…</item>…</menu>`.
 * Each item becomes a section whose key and title are its id; each option a key (the value sent to the camera) and a label.
 */
class MenuParser : ApiClient.Converter<List<MenuSection>> {
    override fun convert(str: String): List<MenuSection> {
        val document = Jsoup.parse(str, "", Parser.xmlParser())
        return document.select("menu > item").map { item ->
            MenuSection().apply {
                key = item.attr("id")
                title = key
                items = item.select("option").map { KeyValue(it.attr("id"), it.text()) }.toTypedArray()
            }
        }
    }
}
