/*
 * Immutable product record implementing RepoModel; every field has a default, so it can be built
 * with no arguments, and all three dates default to the current date.
 */
package app.prinetia

import java.time.LocalDate
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class AlviDexProduct(
    val id: Int = 0,
    val catalogueProductId: Int = 0,
    val name: String = "",
    val amount: Int = 0,
    val image: String = "",
    val repeat: String = "0",
    val buyDate: LocalDate = LocalDate.now(),
    val createdAt: LocalDate = LocalDate.now(),
    val updatedAt: LocalDate = LocalDate.now()
) : RepoModel
