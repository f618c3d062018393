/*
 * Serializable product record implementing RepoModel, with the expiry date encoded through
 * LocalDateSerializer and a fixed serial name that stays stable if the class is renamed.
 */
package app.prinetia

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.obmedor.LocalDateSerializer

/**
 * isSelected is the only var, and data-class equality includes it, so toggling it changes equals
 * and hashCode.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.tellera.data.model.PrinetiaProduct")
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
) : RepoModel {
    /**
     * EMPTY is one shared instance, so setting its isSelected affects every holder of it.
     */
    companion object {
        // Placeholder product without data; expires never.
        val EMPTY = PrinetiaProduct(
            productId = 0,
            catalogueProductId = 0,
            productName = "",
            productDescription = "",
            amount = 0,
            expireDate = LocalDate.MAX,
            image = null,
            comment = null,
            duration = null,
            isArchived = false,
            isSelected = false,
        )
    }
}
