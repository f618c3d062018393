/*
 * A single-method predicate that decides from a MIME type, with the source available for
 * inspection, whether an image is accepted. Its companion object offers three shared instances.
 */
package image.source

import okio.BufferedSource

internal fun interface MimeFilter {

    fun accepts(mimeType: String?, source: BufferedSource): Boolean

    companion object {

        val ACCEPT_ALL = MimeFilter(::acceptAll)
        val REJECT_ALL = MimeFilter(::rejectAll)
        val ACCEPT_HEIF = MimeFilter(::isSupportedImageType)

        private fun acceptAll(
            mimeType: String?,
            source: BufferedSource,
        ) = true

        private fun rejectAll(
            mimeType: String?,
            source: BufferedSource,
        ) = false

        /**
         * Ignores source and looks only at the MIME type. Null or any type other than JPEG, WebP,
         * HEIC or HEIF is rejected, so image/png gives false.
         */
        private fun isSupportedImageType(
            mimeType: String?,
            source: BufferedSource,
        ): Boolean = mimeType != null
                && (mimeType == "image/jpeg"
                || mimeType == "image/webp"
                || mimeType == "image/heic"
                || mimeType == "image/heif")
    }
}
