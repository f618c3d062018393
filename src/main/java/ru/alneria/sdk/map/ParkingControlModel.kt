package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

import vm.NativeBinding

/**
 * Управление отображением парковок на карте.
 */
class ParkingControlModel internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * @param map реализация SDK Map, которая будет связана с элементом управления
     */
    constructor(map: Map) : this(_constructor(map))

    /**
     * Получить текущее значение управления видимостью парковок.
     */
    val isEnabled: Boolean
        get() = _isEnabled()

    /**
     * Current visibility value; for change notifications use isEnabledChannel instead of polling.
     */
    private external fun _isEnabled(): Boolean

    /**
     * Получить канал уведомлений с текущим значением управления видимостью парковок.
     */
    val isEnabledChannel: StatefulChannel<Boolean>
        get() = _isEnabledChannel()

    /**
     * Stateful channel, so subscribers receive the current value as well as later changes.
     */
    private external fun _isEnabledChannel(): StatefulChannel<Boolean>

    /**
     * Переключить видимость парковок.
     */
    external fun toggleParkingsVisibility()

    /**
     * Holds the native factory used by the public constructor taking a map.
     */
    companion object {
        @NativeBinding
        @JvmStatic
        private
        // Binds the control to the given map and returns the native pointer for the internal
        // constructor.
        external fun _constructor(map: Map): Long
    }
}
