/*
 * Trailing icon kinds; fromIndex returns NONE for any out-of-range index, including negatives.
 */
package ru.sylalio.lanmenix.designsystem.edittext

enum class TrailingIconType {
    NONE,
    CLEAR,
    SELECT,
    PLUS,
    EDIT;

    companion object {
        fun fromIndex(index: Int): TrailingIconType = values().getOrNull(index) ?: NONE
    }
}
