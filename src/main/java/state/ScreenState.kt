package state

/** A screen's state holder whose [perform] runs its pending work (BduiScreenEffect runs it). */
interface ScreenState {
    suspend fun perform()
}
