/*
 * Holds category id, name, deep-link flag and next command, all defaulted.
 */
package app.command

data class ShowCategoryCommand(
    val categoryId: Int = 0,
    val categoryName: String = "",
    val isDeeplink: Boolean = false,
    override val next: Command? = null,
) : Command2
