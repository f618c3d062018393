/*
 * Category suggestion record holding id, name, subcategory and picture; unlike its sibling models
 * it has no @Serializable annotation.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SuggestCategoryRepo(val categoryId: Int,
                               val name: String,
                               val subCategory: String,
                               val picture: String) : RepoModel
