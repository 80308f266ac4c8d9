/*
 * Drives a settings screen: the host registers an Event listener, which loads the preference list,
 * and later user edits are routed through onPreferenceChange. Each operation shows the loading
 * dialog, runs repository calls in viewModelScope, then dismisses the dialog and reports back
 * through the listener. initEvent must come before any call that touches event.
 */
package com.renvofen.minidv.viewModel

import android.util.Log
import androidx.lifecycle.viewModelScope
import navigation.TabNavigator
import preference.Preference
import preference.ResetPreference
import preference.ResolutionPreference
import preference.SdFormatPreference
import app.repository.Repositories
import app.viewmodel.BaseViewModel
import com.renvofen.minidv.R
import com.renvofen.minidv.app.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel : BaseViewModel() {
    interface Event {
        fun onOperationTips(msgResId: Int)
        fun onResolutionChange(resolution: String)
        fun onOperationFailed()
        fun onToastMsg(stringId: Int)
        fun onPreferenceLoad(preferences: List<Preference>)
        fun onPreferenceReLoad(preferences: List<Preference>)
        fun onEnterTo(entryId: Int)
        fun onExitSettings()
        fun onWifiConnectDisconnect(isConnect: Boolean)
    }

    /**
     * Set only by initEvent; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var event: Event

    fun onPreferenceChange(preference: Preference) {
        // Formatting is refused when the SD card state is false, so only a tip is shown and no
        // coroutine starts.
        if (preference is SdFormatPreference && !(TabNavigator.sdCardState.value as Boolean)) {
            event.onOperationTips(R.string.text_no_sd_card)
            return
        }

        if (preference.key == "SyncTime") {
            showDialog()
            // Time sync skips the shared flow below; the dialog stays up for syncTime plus 500 ms,
            // and its outcome is neither reported nor used to reset the preference.
            viewModelScope.launch {
                val r = Repositories.get(this@SettingsViewModel)
                r.syncTime()
                delay(500)
                dismissDialog()
            }
            return
        }


        // Only the reset branch sets this, and it is read later in the same coroutine, after the
        // when has finished.
        var refresh = false
        viewModelScope.launch {
            showDialog()
            // Each branch yields a success flag; false leads to preference.reset() and
            // onOperationFailed at the end.
            val result = when (preference) {
                is SdFormatPreference -> Repositories.get(this@SettingsViewModel).formatSDCard().isSuccess()
                is ResetPreference -> {
                    refresh = Repositories.get(this@SettingsViewModel).reset().isSuccess()
                    refresh
                }

                is ResolutionPreference -> {
                    val success = Repositories.get(this@SettingsViewModel).loadResolution().isSuccess()
                    if (success) {
                        event.onToastMsg(R.string.text_success_restart_to_take_effect)
                    }
                    success
                }

                else -> {
                    // Any other preference is saved by its key and value. Key "2002" additionally
                    // applies the resolution and reports the new value.
                    val updateResult = Repositories.get(this@SettingsViewModel)
                        .update(preference.key, preference.value())
                    if (updateResult.isSuccess()) {
                        when (preference.key) {
                            // resolution setting
                            "2002" -> {
                                Repositories.get(this@SettingsViewModel).applyResolution()
                                event.onResolutionChange(preference.value())
                            }

                            // no further action for these keys
                            "3003" -> {}
                            "3004" -> {}
                        }
                    }
                    updateResult.isSuccess()
                }
            }
            println("123->  result=$result  refresh=$refresh")
            // After a successful reset the list is reloaded. A "2002" entry reports its
            // resolution, then the whole list replaces the screen's. Null or empty data skips
            // both.
            if (refresh) {
                val list =
                    Repositories.get(this@SettingsViewModel).loadPreferences(
                        Repositories.get(this@SettingsViewModel).store,
                        AppContext.AppInstanceHolder.instance
                    ).data
                        ?: listOf()

                if (list.isNotEmpty()) {
                    list.forEach {
                        if (it.key == "2002") {
                            event.onResolutionChange(it.value())
                        }
                    }
                    event.onPreferenceReLoad(list)
                }
            }
            // Keeps the dialog visible at least 500 ms, even when the repository answers
            // instantly.
            delay(500)

            withContext(Dispatchers.Main){
                dismissDialog()
            }
            println("123->  onShowLoading=false")
            if (result.not()) {
                preference.reset()
                event.onOperationFailed()
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    private fun loadPreference() {
        showDialog()
        // Null data is passed on as an empty list. The 300 ms delay holds the dialog before
        // completion.
        val job = viewModelScope.launch {
            val r = Repositories.get(this@SettingsViewModel)
            val result = r.loadPreferences(
                Repositories.get(this@SettingsViewModel).store,
                AppContext.AppInstanceHolder.instance
            )
            Log.d("123->", "$result")
            event.onPreferenceLoad(result.data ?: listOf())
            delay(300)
        }
        // Runs when the job ends normally, fails or is cancelled; invokeImmediately also runs it
        // at once if the job has already finished.
        job.invokeOnCompletion(invokeImmediately = true) {
            dismissDialog()
        }
    }

    /**
     * Lets the host show or hide the shared loading dialog directly.
     */
    fun dlg(visible: Boolean) {
        if (visible) {
            showDialog()
        } else {
            dismissDialog()
        }
    }

    fun initEvent(event: Event) {
        this.event = event
        loadPreference()
    }

    /**
     * Shows the dialog for 500 ms before telling the host to leave settings.
     */
    fun onBack() {
        viewModelScope.launch {
            showDialog()
            delay(500)
            dismissDialog()
            event.onExitSettings()
        }
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    override fun onLifecycleDestroy() {
        super.onLifecycleDestroy()
    }


}
