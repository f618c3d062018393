/*
 * Kotlin handle to a native zoom model: the map constructor gets a native pointer, and the
 * external calls expose each button's enabled state and accept pressed flags.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel
import vm.NativeBinding

class ZoomControlModel: NativeObject {

    constructor(nativePtr: Long): super(nativePtr)

    constructor(map: Map): this(_constructor(map))

    // MARK: - CinterOpCalls

    external fun isEnabled(button: ZoomControlButton): StatefulChannel<Boolean>
    external fun setPressed(button: ZoomControlButton, value: Boolean)

    companion object {
        @NativeBinding
        private external fun _constructor(map: Map): Long
    }
}
