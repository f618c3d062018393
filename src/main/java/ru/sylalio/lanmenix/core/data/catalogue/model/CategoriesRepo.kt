/*
 * Holds a category list and a nullable meta title, both empty by default.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CategoriesRepo (
    val list: List<CategoryRepo> = emptyList(),
    val metaTitle: String? = ""
) : RepoModel
