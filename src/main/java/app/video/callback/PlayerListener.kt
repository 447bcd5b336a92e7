/*
 * Callbacks for a player becoming prepared and pausing, on top of BaseVideoListener.
 */
package app.video.callback

interface PlayerListener : BaseVideoListener {
    fun onPrepared()
    fun onPause()
}
