/*
 * Runs a ResolveVideoTask for a URL source on the dispatcher from the IconProvider cast from
 * imageLoader.b, and suspends until the task finishes.
 */
package image.loader

import callback.LoadCallback
import config.IconProvider
import io.bidmachine.c0
import kotlinx.coroutines.withContext
import model.UrlSource

internal class ResolveVideoJob(
    private val callback: LoadCallback,
    private val imageLoader: c0,
    private val source: UrlSource,
) {

    suspend fun run() {
        withContext((imageLoader.b as IconProvider).getDispatcher()) {
            ResolveVideoTask(callback, imageLoader, source).run()
        }
    }
}
