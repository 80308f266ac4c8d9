package preference

import android.view.View

/** A settings row view. Rows bind a preference under either name, and each row answers the calls it needs. */
interface PreferenceView {
    fun getView(): View

    fun bind(preference: Preference) = bindPreference(preference)

    fun bindPreference(preference: Preference) {}

    fun showPreferenceDialog() {}

    fun updateVisibility() {}
}

/** Makes the row view for a preference type. */
interface ViewBuilder {
    fun createView(context: android.content.Context, type: Int): PreferenceView
}
