package app.imageloading

import android.content.ContentResolver
import android.net.Uri

/** True for a `content:` URI, which names a provider's row rather than a file. */
fun Uri.isContentUri(): Boolean = scheme == ContentResolver.SCHEME_CONTENT

/** The URI's path on disk, or null when it has none. */
fun Uri.getFilePath(): String? = path
