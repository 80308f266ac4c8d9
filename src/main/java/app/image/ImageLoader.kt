package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (a local file or a camera URL) into an image view. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, path: String) {
        Glide.with(view).load(path).into(view)
    }
}
