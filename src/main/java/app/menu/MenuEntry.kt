package app.menu

import preference.Preference

/** A settings row that takes typed text, with the limits the bundled settings description gives it. */
open class MenuEntry : Preference() {
    var digits: String? = null
    var maxLength: Int = 0
}
