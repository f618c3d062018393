package app.prinetia

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * This class has no serialization annotations, unlike PrinetiaData.
 */
data class PrinetiaCategory(
    val categoryId: Int,
    val name: String,
    val productCount: Int
) : RepoModel {
    companion object{
        private val EMPTY = PrinetiaCategory(0, "", 0)
    }


}
