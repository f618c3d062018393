/*
 * Describes a serializable, identified group of products that is also a RepoModel; products is a
 * var, so the list can be reassigned after construction.
 */
package app.prinetia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.tellera.data.model.PrinetiaData")
data class PrinetiaData(
    val id: Int,
    val name: String,
    var products: List<PrinetiaProduct>
) : RepoModel {

    companion object{
        private val EMPTY = PrinetiaData(0, "", emptyList())
    }
}
