package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.livedata.EventLiveData

/**
 * The app-wide channels between the album screens. Screens name the same channel in several ways; every name of a
 * channel is the same LiveData.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /** Actions of the album pages and of the viewers opened from them. */
    @JvmField
    val actionEvent = EventLiveData<MediaAction>()

    @JvmField
    val mediaAction = actionEvent

    @JvmField
    val mediaActions = actionEvent

    @JvmField
    val events = actionEvent

    @JvmField
    val actionEvents = actionEvent

    @JvmField
    val actionData = actionEvent

    @JvmField
    val viewModelStore = actionEvent

    /** Actions of the viewers opened from the Home tab. */
    @JvmField
    val homeMediaAction = EventLiveData<MediaAction>()

    @JvmField
    val homeMediaActions = homeMediaAction

    @JvmField
    val localEvents = homeMediaAction

    @JvmField
    val viewModelFactory = homeMediaAction

    @JvmField
    val pageData = homeMediaAction

    /** Pages asked to load again. */
    @JvmField
    val refreshEvent = EventLiveData<MediaAction>()
}
