package ru.alneria.sdk.directory

/**
 * Элемент фильтра сортировки.
 *
 * @param tagName Название метода сортировки.
 * @param displayName Отображаемое название.
 */
public data class SortingFilter(
    val tagName: String,
    val displayName: String
) { public companion object }
