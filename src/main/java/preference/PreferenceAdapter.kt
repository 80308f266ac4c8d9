/*
 * Shows the camera settings as RecyclerView rows. setPreferences copies the given list, hands each
 * preference the screen's listener and redraws everything. Each preference's type number becomes
 * the row's view type, the view builder makes a row view for that number, and binding hands the
 * row its preference.
 */
package preference

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The rows of the camera settings: one view per preference, made by the view builder for its type. */
class PreferenceAdapter(
    private val viewBuilder: ViewBuilder,
    private val listener: Preference.Listener
) : RecyclerView.Adapter<PreferenceAdapter.Holder>() {
    private val preferences = ArrayList<Preference>()

    class Holder(val preferenceView: PreferenceView) : RecyclerView.ViewHolder(preferenceView.getView())

    fun setPreferences(list: List<Preference>) {
        preferences.clear()
        preferences.addAll(list)
        for (preference in preferences) {
            preference.listener = listener
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = preferences.size

    /**
     * Rows of the same type share this number, so the RecyclerView reuses one type's views only
     * for preferences of that type.
     */
    override fun getItemViewType(position: Int) = preferences[position].type.getValue()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(viewBuilder.createView(parent.context, viewType))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.preferenceView.bind(preferences[position])
    }
}
