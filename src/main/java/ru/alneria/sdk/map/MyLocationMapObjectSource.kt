package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import vm.NativeBinding

/**
 * [Source], создающий myLocation маркер.
 */
class MyLocationMapObjectSource internal constructor(nativePtr: Long) : Source(nativePtr) {

    /**
     * @param context контекст
     * @param controllerSettings свойства для настройки вспомогательного класса MyLocationController.
     * @param markerType предпочтительный тип myLocation изображения.
     */
    constructor(
        context: Context,
        controllerSettings: MyLocationControllerSettings = MyLocationControllerSettings(),
        markerType: MyLocationMapObjectMarkerType = MyLocationMapObjectMarkerType.MODEL
    ) : this(_constructor(context, controllerSettings, markerType))

    /**
     * [MyLocationMapObject], который [MapObjectManager] отображает на карте.
     */
    val item: MyLocationMapObject get() = _item()

    /**
     * Backs item; every read goes through native code, so callers that need the object repeatedly
     * may keep the returned reference.
     */
    private external fun _item(): MyLocationMapObject

    /**
     * Holds the native factory used by the public constructor, which hands the returned pointer to
     * the internal constructor.
     */
    companion object {
        /**
         * Returns the native pointer for a new source; defaults apply when the caller passes no
         * settings or marker type, with MODEL as the marker.
         */
        @NativeBinding
        @JvmStatic
        private external fun _constructor(
            context: Context,
            controllerSettings: MyLocationControllerSettings,
            markerType: MyLocationMapObjectMarkerType
        ): Long
    }
}
