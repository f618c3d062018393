/*
 * Holds one product record of a repository model, serialized with kotlinx.serialization, with the
 * expiry date encoded by a dedicated LocalDate serializer and a shared blank instance used as a
 * placeholder.
 */
package ru.sylalio.lanmenix.core.data.model.prinetia

import android.os.Build
import java.time.LocalDate
import kotlinx.serialization.Serializable
import app.obmedor.LocalDateSerializer
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PrinetiaProduct(
    val productId: Int,
    val catalogueProductId: Int,
    val productName: String,
    val productDescription: String,
    val amount: Int,
    @Serializable(with = LocalDateSerializer::class)
    val expireDate: LocalDate?,
    val image: String?,
    val comment: String?,
    val duration: String?,
    val isArchived: Boolean,
    var isSelected: Boolean,
): RepoModel {
    companion object {
        /**
         * A single shared placeholder with zero ids, blank text and no optional fields.
         */
        val EMPTY = PrinetiaProduct(
            productId = 0,
            catalogueProductId = 0,
            productName = "",
            productDescription = "",
            amount = 0,
            expireDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // java.time needs API 26 (O), and LocalDate.MAX compares after every real expiry
                // date.
                LocalDate.MAX
            } else {
                // Below API 26 the placeholder has no expiry date.
                null
            },
            image = null,
            comment = null,
            duration = null,
            isArchived = false,
            isSelected = false
        )
    }
}
