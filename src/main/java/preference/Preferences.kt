package preference

import app.menu.MenuEntry

/** A choice of a list row: the label shown and the value sent to the camera. */
class ListItem(val label: String, val value: String)

/** A row that runs an action on the camera, with a message to confirm it. */
class ActionPreference(val message: String, title: String, key: String) : Preference() {
    init {
        this.title = title
        this.key = key
    }
}

/** A section header. */
class HeaderPreference(title: String) : Preference() {
    init {
        this.title = title
    }
}

/** A row with a list of choices. */
class ListPreference(title: String, val entries: Array<ListItem>, var currentValue: String) : Preference() {
    init {
        this.title = title
    }
}

/** An on/off row and the two values the camera uses for on and off. */
class SwitchPreference(val on: String, val off: String, var checked: Boolean) : Preference()

/** Formats the camera's SD card after a confirmation. */
class SdFormatPreference(title: String, val message: String) : Preference() {
    init {
        this.title = title
    }
}

/** Restores the camera's factory settings after a confirmation. */
class ResetPreference(title: String, val message: String) : Preference() {
    init {
        this.title = title
    }
}

/** A row that takes typed text. */
open class InputPreference(title: String, var value: String) : MenuEntry() {
    init {
        this.title = title
    }
}

/** The camera's Wi-Fi name. */
class WifiNamePreference(title: String, value: String) : InputPreference(title, value)

/** The camera's Wi-Fi password. */
class WifiPasswordPreference(title: String, value: String) : InputPreference(title, value)

/** The camera's Wi-Fi name and password together, sent with one command. */
class WifiSetPreference(title: String, val cmd: String, val ssid: String, val password: String) : Preference() {
    init {
        this.title = title
    }
}
