package updater

/** The in-app update download: progress runs from 0 to 1 while isDownloading. */
data class UpdateAppState(
    val isDownloading: Boolean = false,
    val progress: Float = 0f,
    val isDownloaded: Boolean = false,
)
