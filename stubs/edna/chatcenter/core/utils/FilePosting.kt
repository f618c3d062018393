// Stand-in for the SDK's file upload to its file store (edna chat SDK; its core is not in the tree): posts the attached file and returns the path the store gives it.
package edna.chatcenter.core.utils

import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The store's path of the uploaded file; null when the description has no file to read. */
suspend fun postFile(fileDescription: FileDescription, userId: String): String? = withContext(Dispatchers.IO) {
    val uri = fileDescription.fileUri ?: return@withContext null
    val resolver = ContextHolder.context.contentResolver
    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
    val name = fileDescription.incomingName ?: uri.lastPathSegment ?: "file"
    val datastore = LocatorContext.locator.resolveInstance(DatastoreApi::class).instance as DatastoreApi
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", name, bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull()))
        .build()
    val request = Request.Builder().url("${datastore.datastoreUrl}files").header("X-Client-Token", userId).post(body).build()
    OkHttpClient().newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException(response.code.toString())
        response.body?.string()?.trim()?.takeIf { it.isNotEmpty() }
    }
}
