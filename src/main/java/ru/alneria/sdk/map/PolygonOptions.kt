package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Параметры многоугольника, отображаемого на карте.
 */
data class PolygonOptions(
    /**
     * Список контуров полигона.
     */
    val contours: List<List<GeoPoint>>,
    /**
     * Цвет полигона.
     */
    val color: Color = Color(),
    /**
     * Ширина контура.
     */
    val strokeWidth: LogicalPixel = LogicalPixel(0.0f),
    /**
     * Цвет контура.
     */
    val strokeColor: Color = Color(),
    /**
     * Видимость полигона на карте.
     *
     * Полигон можно скрыть, не удаляя.
     */
    val visible: Boolean = true,
    /**
     * Объект для пользовательского содержимого.
     */
    val userData: Any? = null,
    /**
     * Порядок отрисовки объектов на карте.
     */
    val zIndex: ZIndex = ZIndex(0),
    /**
     * Идентификатор уровня, к которому прикреплен полигон.
     */
    val levelId: LevelId? = null,
) {

    /**
     * Контейнер для вспомогательных функций или переменных, связанных с PolygonOptions.
     */
    companion object
}
