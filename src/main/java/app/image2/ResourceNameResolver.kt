/*
 * Maps an image URL's file extension, or a raw alias, to a lowercase-keyed resource name.
 */
package app.image2

import java.util.Locale

object ResourceNameResolver {

    fun resolveFromUrl(imageUrl: String): String? {
        if (imageUrl.isBlank()) return null
        // Fragment and query are removed first, then the extension after the last dot is taken:
        // ".../a/photo.JPG?v=1" becomes "JPG". A name without a dot gives an empty, blank value
        // and so null.
        val extension = imageUrl.substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', missingDelimiterValue = "")
        return resolveAlias(extension)
    }

    fun resolveAlias(value: String): String? {
        if (value.isBlank()) return null
        val normalized = value.lowercase(Locale.ROOT)
        return PaymentTabTitle.aliases()[normalized] ?: SuggestionData.resolve(normalized)
    }
}
