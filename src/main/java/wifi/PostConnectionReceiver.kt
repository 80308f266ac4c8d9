package wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/** Hears that the phone joined a network the app suggested (ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION). */
class PostConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("123->", "post connection: " + intent.action)
    }
}
