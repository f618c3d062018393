/*
 * Wraps a category list, empty by default, together with a nullable meta title.
 */
package ru.sylalio.lanmenix.core.data.model.catalogue

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CategoriesRepo(
    val list: List<CategoryRepo> = emptyList(),
    val metaTitle: String? = ""
) : RepoModel
