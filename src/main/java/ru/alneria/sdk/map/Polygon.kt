package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.GeoPoint

import vm.NativeBinding

/**
 * Полигон, нарисованный на карте.
 */
class Polygon internal constructor(nativePtr: Long) : SimpleMapObject(nativePtr) {
    /**
     * All drawing settings come from options at creation; the properties below change them
     * afterwards.
     */
    constructor(options: PolygonOptions) : this(_constructor(options))

    /**
     * Список контуров полигона.
     */
    var contours: List<List<GeoPoint>>
        get() = _contours()
        set(value) = _setContours(value)

    /**
     * Each inner list is one contour of the polygon, as given in PolygonOptions.
     */
    private external fun _contours(): List<List<GeoPoint>>
    /**
     * Replaces the whole contour list at once; there is no per-contour update.
     */
    private external fun _setContours(contours: List<List<GeoPoint>>)

    /**
     * Цвет контура.
     */
    var strokeColor: Color
        get() = _strokeColor()
        /**
         * Установить цвет контура.
         *
         * @param [value] Цвет контура.
         */
        set(value) = _setStrokeColor(value)

    /**
     * Stroke colour is kept apart from the fill colour returned by color.
     */
    private external fun _strokeColor(): Color

    private external fun _setStrokeColor(color: Color)

    /**
     * Ширина контура.
     */
    var strokeWidth: LogicalPixel
        get() = _strokeWidth()
        /**
         * Установить ширину контура.
         *
         * @param [newWidth] Ширина контура.
         */
        set(newWidth) = _setStrokeWidth(newWidth)

    /**
     * Defaults to zero in PolygonOptions, so the outline does not show until a width is set.
     */
    private external fun _strokeWidth(): LogicalPixel

    private external fun _setStrokeWidth(width: LogicalPixel)

    /**
     * Цвет полигона.
     */
    var color: Color
        get() = _color()
        /**
         * Установить цвет полигона.
         *
         * @param [value] Цвет полигона.
         */
        set(value) = _setColor(value)

    private external fun _color(): Color

    private external fun _setColor(color: Color)

    companion object {
        @NativeBinding
        @JvmStatic
        private
        // Creates the native polygon from the options and returns its pointer for the internal
        // constructor.
        external fun _constructor(options: PolygonOptions): Long
    }
}
