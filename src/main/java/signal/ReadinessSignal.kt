package signal

/** Something a screen waits on before it goes on: [awaitReady] suspends until it is ready. */
interface ReadinessSignal {
    suspend fun awaitReady()
}
