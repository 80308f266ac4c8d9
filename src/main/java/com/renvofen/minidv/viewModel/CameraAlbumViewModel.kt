/*
 * Switches the camera into album mode when the event is registered and switches it out again on
 * back. The base class dialog is shown during each setCaseMode call, and the matching event is
 * raised only when that call reports success. A failed switch just closes the dialog.
 */
package com.renvofen.minidv.viewModel

import androidx.lifecycle.viewModelScope
import camera.PreferenceStore
import util.repository
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class CameraAlbumViewModel : BaseViewModel() {
    private lateinit var event: Event

    interface Event {
        fun onInitMode()
        fun onBack()
    }

    fun initEvent(event: Event) {
        this.event = event
        viewModelScope.launch {
            showDialog()
            val isSuccess = repository(this@CameraAlbumViewModel).setCaseMode(PreferenceStore.CASE_MODE_ALBUM_IN)
                .data
            if (isSuccess) {
                event.onInitMode()
            }
            dismissDialog()
        }
    }

    fun back() {
        showDialog()
        viewModelScope.launch {
            val isSuccess =
                repository(this@CameraAlbumViewModel).setCaseMode(PreferenceStore.CASE_MODE_ALBUM_OUT).data
            dismissDialog()
            if (isSuccess) {
                event.onBack()
            }
        }
    }
}
