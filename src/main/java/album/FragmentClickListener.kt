/*
 * Dispatches a click to one of four fragment actions, chosen by the integer type fixed at
 * construction. Each branch casts the fragment to the class its action needs, so a mismatched pair
 * throws ClassCastException on click. Type 2 clears the cache, 1 opens Wi-Fi scanning after
 * checks, 0 toggles album edit mode, and any other value steps media playback back one item.
 */
package album

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.filecache.CacheSizeUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.drameria.common.base.BaseSupportFragment
import com.drameria.widget.PressImageView
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.HWScaningActivity
import util.ToastUtils as Prompter

class FragmentClickListener(
    val fragment: BaseSupportFragment<*>, val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            Type.CLEAR_CACHE -> with(fragment as MoreFragment) {
                CacheClearTask(fragment).run() // done before the new size is read below

                Toast.makeText(
                    fragment.requireContext(), R.string.text_clear_success, Toast.LENGTH_SHORT
                ).show()

                (findCachedView(R.id.cacheText) as TextView).text =
                    CacheSizeUtils.getCacheSizeText(fragment.requireContext())
            }

            Type.SCAN -> with(fragment as ConnectFragment) {
                val wifiManager = fragment.requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                val wifiEnable = wifiManager.isWifiEnabled

                // With Wi-Fi off, only a prompt is shown and no permissions are checked.
                if (wifiEnable) {
                    val locationPermissions =
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )

                    // If any of the four permissions is missing, the whole set is requested again.
                    val allOpen =
                        locationPermissions.all { ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED }

                    if (allOpen) {
                        // The scan result returns to this fragment under code 321, but the
                        // permission request goes through the activity, so its result reaches the
                        // activity's callback instead.
                        fragment.startActivityForResult(Intent(fragment.requireContext(), HWScaningActivity::class.java), 321)
                    } else ActivityCompat.requestPermissions(fragment.requireActivity(), locationPermissions, 0)
                } else Prompter.showToast(fragment, R.string.pls_open_wifi)
            }

            Type.EDIT -> with(fragment as CameraAlbumFragment) {
                // A selected edit button is deselected and edit mode turned off; otherwise edit
                // mode is turned on without changing the button here.
                if ((findViewCached(R.id.viewEdit) as PressImageView).isSelected) {
                    (findViewCached(R.id.viewEdit) as PressImageView).isSelected = false
                    setEditMode(false)
                } else setEditMode(true)
            }

            else -> with(fragment as MediaPagerFragment) {
                // Index 0 has no earlier item; otherwise, for example, index 3 becomes 2, playback
                // stops, the adapter highlights 2, and that item's url is loaded and played.
                if (selectedIndex <= 0) Prompter.showToast(fragment, R.string.text_no_last_video) else {
                    --selectedIndex
                    simplePlayer.stop()
                    adapter.selectPosition(selectedIndex)
                    val media = adapter.getItem(selectedIndex)
                    simplePlayer.setSource(media.url)
                    simplePlayer.play()
                }
            }
        }
    }

    private object Type {
        val CLEAR_CACHE = 2
        val SCAN = 1
        val EDIT = 0
    }
}
