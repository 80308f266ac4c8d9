package preference

/** One row of the camera settings: its key (the camera's menu id or the bundled command), title and summary. */
open class Preference {
    var key: String = ""
    var title: String = ""
    var summary: String = ""
}
