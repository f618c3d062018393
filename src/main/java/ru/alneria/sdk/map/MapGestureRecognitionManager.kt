/*
 * Keeps at most one gesture recognition engine for the attached map and swaps between the default
 * native recognizer and a caller-supplied engine through a stored initializer closure. attachToMap
 * stores the map, subscribes to the camera's device PPI channel, and then runs the initializer.
 * Switching engines replaces the initializer and rebuilds at once only while a map is attached.
 * detachFromMap clears the map and closes the subscription and the engine.
 */
package ru.alneria.sdk.map

/**
 * Управляет движком распознавания жестов, привязанным к карте.
 */
internal class MapGestureRecognitionManager {
    private var connection: AutoCloseable? = null
    var gestureRecognitionEngine: MapGestureRecognitionEngineAdapter? = null
        private set
    /**
     * Every initializer closes the current engine before it builds the next one.
     */
    private var gestureRecognitionEngineInitializer: (Map) -> Unit = makeDefaultEngineInitializer()
    private var map: Map? = null
    var touchEventsObserver: TouchEventsObserver? = null
        set(value) {
            field = value
            // The current engine's recognition state is reset before it receives the new observer.
            gestureRecognitionEngine?.run {
                resetRecognitionState()
                setTouchEventsObserver(value)
            }
        }

    fun attachToMap(map: Map) {
        this.map = map
        // The camera handle is closed after connect returns. The subscription is kept and later
        // closed in detachFromMap.
        connection = map.camera.use { camera ->
            camera.devicePpiChannel.connect { devicePpi ->
                gestureRecognitionEngine?.onDevicePpiChanged(devicePpi)
            }
        }

        initializeGestureRecognitionEngine()
    }

    fun detachFromMap() {
        map = null
        connection?.close()
        closeEngine()
    }

    fun getGestureManager(): GestureManager? = gestureRecognitionEngine?.gestureManager()

    fun useCustomGestureRecognitionEngine(customGestureRecognitionEngine: MapGestureRecognitionEngine) {
        gestureRecognitionEngineInitializer = makeCustomEngineInitializer(customGestureRecognitionEngine)
        initializeGestureRecognitionEngine()
    }

    fun useDefaultGestureRecognitionEngine() {
        gestureRecognitionEngineInitializer = makeDefaultEngineInitializer()
        initializeGestureRecognitionEngine()
    }

    private fun initializeGestureRecognitionEngine() {
        // If no map is attached, no engine is built. The stored initializer runs on the next
        // attachToMap.
        map?.let { gestureRecognitionEngineInitializer(it) }
    }

    private fun closeEngine() {
        gestureRecognitionEngine?.close()
        gestureRecognitionEngine = null
    }

    private fun makeDefaultEngineInitializer() = { map: Map ->
        closeEngine()
        gestureRecognitionEngine = DefaultMapGestureRecognitionEngineAdapter(MapGestureRecognizer(map)).apply {
            setTouchEventsObserver(this@MapGestureRecognitionManager.touchEventsObserver)
            // The engine reads the current PPI once at creation, because the channel only reports
            // later changes.
            map.camera.use { camera ->
                onDevicePpiChanged(camera.devicePpi)
            }
        }
        Unit
    }

    private fun makeCustomEngineInitializer(customGestureRecognitionEngine: MapGestureRecognitionEngine) =
        { map: Map ->
            closeEngine()
            gestureRecognitionEngine = CustomGestureRecognitionEngineAdapter(
                MapEventProcessor(map),
                customGestureRecognitionEngine
            ).apply {
                map.camera.use { camera ->
                    onDevicePpiChanged(camera.devicePpi)
                }
            }
            Unit
        }
}
