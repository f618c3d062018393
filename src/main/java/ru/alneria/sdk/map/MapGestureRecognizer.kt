package ru.alneria.sdk.map

import ru.alneria.sdk.Channel
import ru.alneria.sdk.NativeObject
import vm.NativeBinding

/**
 * Распознаватель жестов.
 */
class MapGestureRecognizer internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * The native object is created bound to the given map, and its pointer goes to the primary
     * constructor.
     */
    constructor(map: Map) : this(_constructor(map))

    /**
     * These getters are not cached. Every read of a property below goes through its native call.
     */
    private external fun _gestureManager(): GestureManager?

    val gestureManager: GestureManager? get() = _gestureManager()

    private external fun _tap(): Channel<ScreenPoint>

    val tap: Channel<ScreenPoint> get() = _tap()

    private external fun _longTouch(): Channel<ScreenPoint>

    val longTouch: Channel<ScreenPoint> get() = _longTouch()

    private external fun _dragBegin(): Channel<DragBeginData>

    val dragBegin: Channel<DragBeginData> get() = _dragBegin()

    private external fun _dragMove(): Channel<ScreenPoint>

    val dragMove: Channel<ScreenPoint> get() = _dragMove()

    private external fun _dragEnd(): Channel<Unit>

    val dragEnd: Channel<Unit> get() = _dragEnd()

    /**
     * Добавление точки к последовательности прикосновений.
     *
     * @param id Идентификатор пальца.
     * @param state Состояние пальца.
     * @param x Координата x.
     * @param y Координата y.
     */
    external fun addTouchPoint(id: Int, state: Int, x: Float, y: Float)

    /**
     * Отмена прикосновений.
     */
    external fun cancel()

    /**
     * Изменение плотности пикселей устройства.
     */
    external fun onDevicePpiChanged(devicePpi: DevicePpi)

    /**
     * Обработка последовательности прикосновений.
     * @param timestamp Время обработки последовательности прикосновений.
     */
    external fun processTouchEvent(timestamp: Long): Boolean

    /**
     * _constructor returns the native pointer that the secondary constructor passes on.
     */
    companion object {
        @JvmStatic
        @NativeBinding
        private external fun _constructor(map: Map): Long
    }
}
