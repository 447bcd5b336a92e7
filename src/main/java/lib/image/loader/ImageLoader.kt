package lib.image.loader

import android.widget.ImageView
import lib.image.loader.options.ImageOptions

/**
 * Loads images into views. A resource id is set at once; the placeholder shows when the id is 0.
 */
object ImageLoader {

    fun load(imageView: ImageView, resId: Int, options: ImageOptions) {
        // Only placeholder is read here. The error option has no effect on this overload.
        imageView.setImageResource(if (resId != 0) resId else options.placeholder)
    }
}
