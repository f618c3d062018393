/*
 * Immutable RepoModel holding one suggested category's id, name, subcategory and picture.
 */
package ru.sylalio.lanmenix.core.data.model.suggest

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SuggestCategoryRepo(val categoryId: Int, val name: String, val subCategory: String, val picture: String) : RepoModel {
}
