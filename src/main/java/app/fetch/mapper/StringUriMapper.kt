/*
 * Parses any String into a Uri without checking it, so it never returns null.
 */
package app.fetch.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options
import coil.map.Mapper

class StringUriMapper : Mapper<String, Uri> {
    override fun map(
        data: String,
        options: Options,
    ): Uri = data.toUri()
}
