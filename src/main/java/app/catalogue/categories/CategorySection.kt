/*
 * Models one block of categories on screen as a header plus a list of CategoryRepo. It is either a
 * base list, a sub-list, or the empty Idle placeholder.
 */
package app.catalogue.categories

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

sealed class CategorySection(private val headerText: String, private val categoryList: List<CategoryRepo>) {

    /**
     * isLast compares the index against count minus this value. With 3 categories only index 2
     * matches, and with Idle's empty list only -1 does.
     */
    private val tailSize = 1

    open val categories: List<CategoryRepo>
        get() = categoryList

    val categoryCount get() = categories.size

    open val header: String
        get() = headerText

    // True when the index points at the last category in the list.
    fun isLast(i: Int): Boolean = i == categoryCount - tailSize

    /**
     * Overriding header and categories makes the base getters return these values.
     */
    data class BaseCategory(override val header: String, override val categories: List<CategoryRepo>) :
        CategorySection(header, categories)

    data class SubCategory(override val header: String, override val categories: List<CategoryRepo>) :
        CategorySection(header, categories)

    data object Idle : CategorySection("", emptyList())
}
