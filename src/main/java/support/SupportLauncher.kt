package support

/** Opens customer support. */
interface SupportLauncher {
    fun open()
}
