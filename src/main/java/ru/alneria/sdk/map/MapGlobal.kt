@file:JvmName("MapGlobal")

package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.geometry.Geometry

/**
 * Рассчитать положение камеры над заданной геометрией на карте.
 */
public external fun calcPosition(camera: BaseCamera, geometry: Geometry, styleZoomToTiltRelation: StyleZoomToTiltRelation? = null, screenArea: Padding? = null, tilt: Tilt? = null, bearing: Bearing? = null, size: ScreenSize? = null): CameraPosition

/**
 * Рассчитать положение камеры для отображения массива объектов на карте.
 */
public external fun calcPosition(camera: BaseCamera, objects: List<SimpleMapObject>, styleZoomToTiltRelation: StyleZoomToTiltRelation? = null, screenArea: Padding? = null, tilt: Tilt? = null, bearing: Bearing? = null, size: ScreenSize? = null): CameraPosition

/**
 * Создать реализацию изображения.
 *
 * @param context Контекст для вызова нативного кода.
 * @param loader Загрузчик изображения.
 */
@JvmName("\$createImage")
internal external fun createImage(context: Context, loader: ImageLoader): Image

/**
 * Создать отношение значения максимального угла наклона карты (наклон) к занимаемому пространству ленты стиля
 * (масштаб) по умолчанию.
 */
public external fun createDefaultMaxTiltRestriction(): StyleZoomToTiltRelation

/**
 * Создать отношение масштаба ленты стиля к углу наклона по умолчанию.
 */
public external fun createDefaultStyleZoomToTiltRelation(): StyleZoomToTiltRelation

/**
 * Создать отношение значения максимального угла наклона (наклон) к занимаемому пространству ленты стиля (масштаб).
 * Если масштаб ленты стиля меньше вставленного значения масштаба ленты стиля, то становится доступен для просмотра угол
 * наклона больше или равный вставленному значению d.
 * Например, если points содержит {(0, Title(70)), (10, Title(40)), (16, Title(45)), (22, Title(0))}, тогда для
 * масштабов ленты стиля от 0 до 10, значение наклона для обзора лежит в диапазоне от 40 до 70 включительно.
 * Для масштаба ленты стиля 13 значение наклона для обзора лежит в диапазоне от 40 до 45. Для масштабов ленты стиля
 * от 16 до 22 значение наклона для обзора лежит в диапазоне от 0 до 45 включительно.
 */
public external fun createStyleZoomToTiltRelation(points: kotlin.collections.Map<StyleZoom, Tilt>): StyleZoomToTiltRelation

/**
 * Парсинг из строки geoJsonData объектов GeoJson. Тип GeoJson, который мы парсим не имеет значения.
 */
public external fun parseGeoJson(geoJsonData: String): List<GeometryMapObject>

/**
 * Аналогично [parseGeoJson], только парсит файл по пути fsPath, а не строку.
 */
public external fun parseGeoJsonFile(fsPath: String): List<GeometryMapObject>

/**
 * Перевести значение масштаба, отвечающее за увеличение проекции карты в определенной точке,  в значение масштаба
 * ленты стилей.
 */
public external fun projectionZToStyleZ(projectionZ: Zoom, latitude: Latitude): StyleZoom

/**
 * Перевести значение масштаба ленты стилей в значение масштаба, соответствующее увеличению проекции карты в
 * определенной точке.
 */
public external fun styleZToProjectionZ(styleZ: StyleZoom, latitude: Latitude): Zoom

/**
 * Рассчитать масштаб, чтобы вместить все заданные объекты в область видимости мапы.
 */
public external fun zoomOutToFit(camera: BaseCamera, geometry: Geometry, styleZoomToTiltRelation: StyleZoomToTiltRelation? = null, size: ScreenSize? = null): CameraPosition

/**
 * Рассчитать масштаб, чтобы вместить все заданные объекты в область видимости мапы.
 */
public external fun zoomOutToFit(camera: BaseCamera, objects: List<SimpleMapObject>, styleZoomToTiltRelation: StyleZoomToTiltRelation? = null, size: ScreenSize? = null): CameraPosition
