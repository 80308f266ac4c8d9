package com.drameria.acase.preferences

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import preference.Preference
import preference.PreferenceAdapter
import preference.ViewBuilder

/** Shows preferences as rows in the list, and tells the listener of each change. */
fun setupPreferences(recyclerView: RecyclerView, viewBuilder: ViewBuilder, listener: Preference.Listener): PreferenceAdapter {
    val adapter = PreferenceAdapter(viewBuilder, listener)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    return adapter
}
