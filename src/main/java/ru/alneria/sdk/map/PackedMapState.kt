/*
 * Wraps a native map state made of camera position, camera behaviour and traffic visibility. Every
 * property getter and setter calls straight into native code, so no value is kept on the Kotlin
 * side and each read returns the native object's current state. Outside this module, instances
 * come from the companion factories, because the constructor is internal.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

import vm.NativeBinding

/**
 * Методы для сериализации и десериализации параметров или полного состояния карты, для дальнейшего использования.
 *
 */
class PackedMapState internal constructor(nativePtr: Long) :
    NativeObject(nativePtr) {

    /**
     * Состояние камеры.
     */
    var cameraBehaviour: CameraBehaviour
        get() = _cameraBehaviour()
        set(value) = _setCameraBehaviour(value)

    private external fun _cameraBehaviour(): CameraBehaviour
    private external fun _setCameraBehaviour(behaviour: CameraBehaviour)

    /**
     * Исходная позиция камеры на карте.
     */
    var cameraPosition: CameraPosition
        get() = _cameraPosition()
        set(value) = _setCameraPosition(value)

    private external fun _cameraPosition(): CameraPosition
    private external fun _setCameraPosition(position: CameraPosition)

    /**
     * Отображение пробок на карте.
     */
    var showTraffic: Boolean
        get() = _showTraffic()
        set(value) = _setShowTraffic(value)

    private external fun _showTraffic(): Boolean
    private external fun _setShowTraffic(showTraffic: Boolean)

    /**
     * Packs the state into bytes; fromBytes is the counterpart that rebuilds a state from such an
     * array.
     */
    external fun toBytes(): ByteArray

    companion object {
        @NativeBinding
        @JvmStatic
        external fun fromBytes(data: ByteArray): PackedMapState

        @NativeBinding
        @JvmStatic
        external fun fromMap(map: Map): PackedMapState

        /**
         * Builds a state from explicit values, with no map instance needed.
         */
        @NativeBinding
        @JvmStatic
        external fun of(
            position: CameraPosition,
            showTraffic: Boolean,
            behaviour: CameraBehaviour
        ): PackedMapState
    }
}
