/*
 * Immutable state of the PDF screen: loading and error flags, progress, partner property and
 * rendered pages.
 */
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import kotlin.collections.emptyList

internal data class PdfScreenState(
    val isLoading: Boolean,
    val isError: Boolean,
    val progress: Float,
    val property: PartnerProperty2,
    val images: List<Bitmap>,
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is PdfScreenState -> false
            isLoading != other.isLoading -> false
            isError != other.isError -> false
            // Uses compareTo instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
            progress.compareTo(other.progress) != 0 -> false
            property != other.property -> false
            images != other.images -> false
            else -> true
        }

    override fun hashCode(): Int {
        var result = if (isLoading) 1 else 0
        result = result * 31 + (if (isError) 1 else 0)
        // Float.hashCode also works on the float's bits, so it agrees with the compareTo check in
        // equals.
        result = result * 31 + progress.hashCode()
        result = result * 31 + property.hashCode()
        return result * 31 + images.hashCode()
    }

    override fun toString(): String =
        "PDFScreenState(isLoading=$isLoading, isError=$isError, progress=$progress, property=$property, images=$images)"

    companion object {
        /**
         * Starting state: loading, no error, zero progress, a default property and no pages.
         */
        val INITIAL =
            PdfScreenState(
                isLoading = true,
                isError = false,
                progress = 0.0f,
                property = PartnerProperty2(),
                images = emptyList()
            )
    }
}
