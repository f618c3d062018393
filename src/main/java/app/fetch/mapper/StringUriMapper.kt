package app.fetch.mapper

import android.net.Uri
import androidx.core.net.toUri
import request.Options

class StringUriMapper : Mapper<String, Uri> {
    /**
     * Never returns null; every string is parsed without validation.
     */
    override fun map(
        data: String,
        options: Options,
    ): Uri = data.toUri()
}
