/*
 * Callbacks for an operation's start, progress, success or error, and for video completion.
 */
package app.video.callback

interface VideoEventListener : BaseVideoListener {

    fun onSuccess(result: Any);

    fun onError(error: Error)

    fun onStart()

    fun onProgress(progress: Any)

    fun onVideoComplete()
}
