package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId

/**
 * Маркер на карте, связанный с объектом меты.
 * Позволяет получить [DgisObjectId], с которым связан маркер.
 */
public data class UIMarkerInfo(
    /**
     * Идентификатор объекта меты
     */
    val objectId: DgisObjectId,

    /**
     * Текст на символе маркера
     */
    val label: String?,
) { public companion object }
