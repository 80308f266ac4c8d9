package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.livedata.EventLiveData

/** The app-wide channels between the album screens. */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /** Actions of the album pages and of the viewers opened from them. */
    @JvmField
    val actionEvent = EventLiveData<MediaAction>()

    /** Actions of the viewers opened from the Home tab. */
    @JvmField
    val homeMediaAction = EventLiveData<MediaAction>()

    /** Pages asked to load again. */
    @JvmField
    val refreshEvent = EventLiveData<MediaAction>()
}
