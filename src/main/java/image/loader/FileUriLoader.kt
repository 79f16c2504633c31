/*
 * Turns an existing, non-empty file into a file Uri, and returns null when the file is absent or
 * empty or when building the Uri throws.
 */
package image.loader

import android.content.Context
import android.net.Uri
import files.FileLoader
import io.bidmachine.h0
import java.io.File

internal class FileUriLoader(context: Context, file: File) : FileLoader<Uri?>(context, file) {

    override fun load(file: File): Uri? {
        val exists: Boolean = file.exists()
        if (!exists || file.length() < 1L) {
            return null
        }
        var uri: Uri? = null
        try {
            uri = Uri.fromFile(file)
        } catch (t: Throwable) {
            // The throwable is handed to h0.g and uri stays null.
            h0.g(t)
        }
        return uri
    }
}
