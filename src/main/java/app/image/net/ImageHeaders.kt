package app.image.net

/**
 * The headers image requests carry (the Referer the settings name).
 */
class ImageHeaders {
    companion object {
        /**
         * One map shared by the whole process; entries stay until removed.
         */
        val headers: MutableMap<String, String> = HashMap()
    }
}
