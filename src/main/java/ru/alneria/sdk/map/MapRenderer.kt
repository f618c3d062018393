/*
 * Handle to a native map renderer, created from a Map through create. Frame-rate limits, snapshots
 * and waits for loading or rendering are carried out natively, and the waits and snapshots return
 * Futures that complete later. The fps, maxFps and powerSavingMaxFps properties query the native
 * side on each read rather than caching.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

class MapRenderer internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    external fun setMaxFps(maxFps: Fps?, powerSavingMaxFps: Fps?)

    external fun takeSnapshot(copyrightAlign: Alignment): Future<ImageData>

    external fun waitForLoading(): Future<Boolean>

    external fun waitForRendering(): Future<Boolean>

    val fps: Fps
        get() = _fps()

    val fpsChannel: StatefulChannel<Fps>
        get() = _fpsChannel()

    val maxFps: Fps?
        get() = _maxFps()

    val powerSavingMaxFps: Fps?
        get() = _powerSavingMaxFps()

    private external fun _fps(): Fps
    private external fun _fpsChannel(): StatefulChannel<Fps>
    private external fun _maxFps(): Fps?
    private external fun _powerSavingMaxFps(): Fps?

    companion object {
        @JvmStatic
        external fun create(map: Map): MapRenderer
    }
}
