/*
 * Decodes an existing, non-empty file into a Bitmap with the caller's BitmapFactory options, and
 * returns null when the file is missing, empty or cannot be decoded.
 */
package image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import files.FileLoader
import java.io.File

internal class BitmapFileLoader(
    context: Context,
    file: File,
    private val options: BitmapFactory.Options,
) : FileLoader<Bitmap?>(context, file) {

    override fun load(file: File): Bitmap? {
        val exists = runCatching { file.exists() }.getOrDefault(false)
        // A zero-length file is treated the same as a missing one.
        if (!exists || file.length() < 1L) {
            return null
        }
        return runCatching { BitmapFactory.decodeFile(file.path, options) }.getOrNull()
    }
}
