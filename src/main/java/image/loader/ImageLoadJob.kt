/*
 * Loads a Bitmap for an image source on the dispatcher from the IconProvider cast from
 * imageLoader.b, then passes the callback with the bitmap or a Response to one of the loader's
 * methods. URL sources are decoded from the local file returned by imageLoader.a(url), and Base64
 * sources are decoded in memory. Both paths share one options object. A source of any other type
 * leads to no call at all.
 */
package image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import config.IconProvider
import io.bidmachine.c0
import java.io.File
import kotlinx.coroutines.withContext
import media.ImageSource
import model.Base64Source
import model.Response
import model.UrlSource
import util.Base64Decoder

internal class ImageLoadJob(
    private val source: ImageSource,
    private val imageLoader: c0,
    private val callback: ValueCallback<Bitmap?>,
) {

    suspend fun run() {
        withContext((imageLoader.b as IconProvider).getDispatcher()) {
            val options = BitmapFactory.Options()
            // RGB_565 stores two bytes per pixel and no alpha, so a 100x100 image needs 20,000
            // bytes instead of 40,000.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inJustDecodeBounds = false
            if (source is UrlSource) {
                val url = source.url
                val cacheFile: File? = imageLoader.a(url)
                if (cacheFile == null) {
                    imageLoader.c(
                        callback,
                        Response("Can't create file for image by url ($url)")
                    )
                    return@withContext
                }

                val loader = BitmapFileLoader(imageLoader.c as Context, cacheFile, options)
                val bitmap = loader.load(cacheFile)
                if (bitmap != null) {
                    imageLoader.b(callback, bitmap)
                } else {
                    // When the file yields no bitmap, the url, the file loader and the failure
                    // Response all go to imageLoader.d rather than straight to the error path.
                    imageLoader.d(
                        url,
                        loader,
                        callback,
                        Response("Failed to load image from url ($url)")
                    )
                }
            } else if (source is Base64Source) {
                // When no bytes come back, decoding is skipped and the error branch below runs.
                val bytes = Base64Decoder.decode(Base64.NO_WRAP, source.data)
                var bitmap: Bitmap? = null
                if (bytes != null) {
                    bitmap = runCatching {
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    }.getOrNull()
                }
                if (bitmap != null) {
                    imageLoader.b(callback, bitmap)
                } else {
                    imageLoader.c(
                        callback,
                        Response("Can't decode image from base64")
                    )
                }
            }
        }
    }
}
