package preference

import app.menu.MenuEntry

/** A choice of a list row: the label shown and the value sent to the camera. */
class ListItem(@JvmField val label: String, @JvmField val value: String)

/** A row that runs an action on the camera, with a message to confirm it. */
class ActionPreference(val message: String, title: String, key: String) : Preference() {
    init {
        this.title = title
        this.key = key
    }

    override val type get() = PreferenceType.ACTION
    override fun getValueText() = message
}

/** A section header. */
class HeaderPreference(title: String) : Preference() {
    init {
        this.title = title
    }

    override val type get() = PreferenceType.HEADER
}

/** A row with a list of choices; a tap opens or closes them. */
class ListPreference(title: String, @JvmField val entries: Array<ListItem>, value: String) : Preference() {
    private var previousValue = value

    var currentValue: String = value
        set(value) {
            previousValue = field
            field = value
        }

    init {
        this.title = title
    }

    override val type get() = PreferenceType.LIST

    fun getSelectedIndex(): Int = entries.indexOfFirst { it.value == currentValue }

    override fun value() = currentValue
    override fun getValueText() = entries.getOrNull(getSelectedIndex())?.label ?: currentValue

    override fun reset() {
        currentValue = previousValue
    }

    override fun handleClick(view: PreferenceView) {
        view.updateVisibility()
    }
}

/** An on/off row and the two values the camera uses for on and off; a tap switches it. */
class SwitchPreference(val on: String, val off: String, @JvmField var checked: Boolean) : Preference() {
    override val type get() = PreferenceType.SWITCH
    override fun value() = if (checked) on else off
    override fun getValueText() = value()

    override fun reset() {
        checked = !checked
    }

    override fun handleClick(view: PreferenceView) {
        checked = !checked
        update(this, false, 3)
        view.bind(this)
    }
}

/** A row that asks for a confirmation before it runs. */
open class ConfirmPreference(title: String, val message: String) : Preference() {
    init {
        this.title = title
    }

    override val type get() = PreferenceType.DIALOG
    override fun getValueText() = message
}

/** Formats the camera's SD card after a confirmation. */
class SdFormatPreference(title: String, message: String) : ConfirmPreference(title, message)

/** Restores the camera's factory settings after a confirmation. */
class ResetPreference(title: String, message: String) : ConfirmPreference(title, message)

/** Changes the camera's resolution through its own command set. */
class ResolutionPreference(title: String, message: String) : ConfirmPreference(title, message)

/** A row that shows a text value. */
open class TextPreference : MenuEntry()

/** A row that takes typed text. */
open class InputPreference(title: String, var value: String) : TextPreference() {
    private var previousValue = value

    init {
        this.title = title
    }

    override val type get() = PreferenceType.DIALOG
    override fun value() = value
    override fun getValueText() = value

    /** Takes the typed text as the new value. */
    fun enter(text: String) {
        previousValue = value
        value = text
    }

    override fun reset() {
        value = previousValue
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

    override val type get() = PreferenceType.DIALOG
    override fun value() = "$ssid:$password"
    override fun getValueText() = ssid
}
