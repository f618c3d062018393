/*
 * Reads a packaged asset into a UTF-8 string, returning "{}" when there is no asset manager or
 * when opening or reading throws IOException.
 */
package bdui

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger

class AssetBduiLoader {
    // Falls back to an empty JSON object when the asset cannot be read.
    suspend fun loadAsset(context: Context, fileName: String): String = try {
        // Opening happens on the caller's dispatcher; only the reading and closing switch to the
        // IO dispatcher.
        val inputStream = context.assets?.open(fileName) ?: return "{}"
        withContext(Dispatchers.IO) {
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        }
    } catch (e: IOException) {
        ErrorLogger.logError(e)
        "{}"
    }
}
