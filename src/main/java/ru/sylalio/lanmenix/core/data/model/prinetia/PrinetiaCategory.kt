/*
 * Holds a category's id, name and product count.
 */
package ru.sylalio.lanmenix.core.data.model.prinetia

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PrinetiaCategory (
    val categoryId: Int,
    val name: String,
    val productCount: Int
): RepoModel {
    companion object {
        /**
         * One shared instance with zero id and count and a blank name.
         */
        val EMPTY = PrinetiaCategory(0, "", 0)
    }
}
