package preference

/**
 * One row of the camera settings: its key (the camera's menu id or the bundled command), title and summary.
 * A change is reported to the listener that the adapter gives it.
 */
open class Preference {
    @JvmField
    var key: String = ""

    @JvmField
    var title: String = ""

    @JvmField
    var summary: String = ""

    /** Who hears of a change: the settings screen. */
    var listener: Listener? = null

    /** Which row view shows it. */
    open val type: PreferenceType get() = PreferenceType.TEXT

    /** The value sent to the camera. */
    open fun value(): String = summary

    /** The text the row shows for its value. */
    open fun getValueText(): String = summary

    /** Undoes the last change after the camera refused it. */
    open fun reset() {}

    /** The row was tapped. */
    open fun handleClick(view: PreferenceView) {
        view.showPreferenceDialog()
    }

    interface Listener {
        fun onPreferenceChanged(preference: Preference, isDefaultChange: Boolean, newValue: PreferenceValue)
    }

    companion object {
        /** Tells the listener that the preference has a new value. */
        @JvmStatic
        fun update(preference: Preference, isDefaultChange: Boolean, mask: Int) {
            preference.listener?.onPreferenceChanged(preference, isDefaultChange, PreferenceValue(preference.value()))
        }
    }
}

/** A changed value, as the settings screen is told it. */
class PreferenceValue(val value: String)

/** The kinds of row view; SettingsViewBuilder makes a view for each. */
enum class PreferenceType(private val id: Int) {
    LIST(0), DEFAULT(1), DIALOG(2), SWITCH(3), ACTION(4), INFO(5), LABEL(6), LINK(7), BUTTON(8), ENTRY(9), TEXT(10), HEADER(11);

    fun getValue(): Int = id
}
