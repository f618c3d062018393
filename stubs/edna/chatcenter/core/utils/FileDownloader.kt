// Stand-in for the SDK's file downloader (edna chat SDK; its core is not in the tree): fetches a file into the app's cache on a worker thread.
package edna.chatcenter.core.utils

import android.content.Context
import edna.chatcenter.core.transport.AuthHeadersProvider
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader(
    private val url: String,
    private val fileName: String,
    private val context: Context,
    private val listener: DownloadListener,
    private val authHeadersProvider: AuthHeadersProvider,
) {
    interface DownloadListener {
        fun onComplete(file: File)
        fun onFileDownloadError(e: Exception?)
    }

    fun download() {
        Thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    val file = File(context.cacheDir, fileName)
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    listener.onComplete(file)
                }
            } catch (e: Exception) {
                listener.onFileDownloadError(e)
            }
        }.start()
    }

    companion object {
        /** Where the chat's downloads go: its folder in the app's cache. */
        fun getDownloadDir(context: Context): File = File(context.cacheDir, "edna_downloads").apply { mkdirs() }
    }
}
