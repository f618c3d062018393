/*
 * Maps block title strings to block types, and fromTitle falls back to PUSH for unknown titles.
 */
package navigation

enum class BlockType(val title: String) {
    MAIN("main_block"),
    ORDER_LIST("order_list"),
    ORDER("order"),
    PUSH("push");

    companion object {
        fun fromTitle(title: String): BlockType {
            return BlockType.entries.firstOrNull { it.title == title } ?: PUSH
        }
    }
}
