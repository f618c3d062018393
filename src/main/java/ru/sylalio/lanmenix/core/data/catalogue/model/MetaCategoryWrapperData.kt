/*
 * Groups a list of meta categories with nullable category info and a count.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

data class MetaCategoryWrapperData(
    val metas: List<MetaCategoryRepo>,
    val categoryInfo: CategoryInfoRepo?,
    val count: Int
)
