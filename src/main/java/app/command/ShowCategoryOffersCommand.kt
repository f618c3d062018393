/*
 * TailCommand naming a category by id and name, with a deep-link flag.
 */
package app.command

data class ShowCategoryOffersCommand(
    val categoryId: Int,
    val categoryName: String,
    val isDeeplink: Boolean,
) : TailCommand
