/*
 * Parses a video URL string into a Uri on the caller's own coroutine context, without switching
 * dispatcher.
 */
package image.loader

import android.net.Uri
import callback.LoadCallback
import io.bidmachine.c0
import model.Response

internal class VideoUrlJob(
    private val imageLoader: c0,
    private val url: String,
    private val callback: LoadCallback,
) {

    suspend fun run() {
        var uri: Uri? = null
        // Any exception from parsing leaves uri null, so control goes to the error branch.
        runCatching { uri = Uri.parse(url) }
        if (uri != null) {
            imageLoader.b(callback, uri!!)
        } else {
            // The Response message includes the raw url.
            imageLoader.c(
                callback,
                Response("Can't parse video stream url - $url")
            )
        }
    }
}
