/*
 * Wraps a native map source that highlights directory objects. setHighlighted changes which
 * objects are lit, and both the list getter and the stateful channel read that set back through
 * private native calls. Companion factories build sources natively from a Context.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.StatefulChannel

/** Источник данных карты с подсветкой объектов */
class DgisSource(nativePtr: Long) : Source(nativePtr) {
    /** Возвращает список подсвеченных объектов */
    fun getHighlightedObjects(): List<DgisObjectId> = _highlightedObjects()

    /** Устанавливает/снимает подсветку для списка объектов */
    external fun setHighlighted(directoryObjectIds: List<DgisObjectId>, highlighted: Boolean): Unit

    /** Получение состояния подсвеченных объектов */
    val highlightedObjectsChannel: StatefulChannel<List<DgisObjectId>>
        get() = _highlightedObjectsChannel()

    private external fun _highlightedObjects(): List<DgisObjectId>

    private external fun _highlightedObjectsChannel(): StatefulChannel<List<DgisObjectId>>

    /**
     * Each factory is typed to return the base Source, not DgisSource.
     */
    companion object {
        @JvmStatic
        external fun `$createImmersiveRoadsDgisSource`(context: Context): Source
        @JvmStatic
        external fun createDgisSource(context: Context): Source
        @JvmStatic
        external fun `$createCommercialDgisSource`(context: Context): Source
    }
}
