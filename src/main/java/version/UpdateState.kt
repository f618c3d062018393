package version

import java.io.File

/** One step of the app's update download. */
sealed interface UpdateState

/** The download failed with [error]. */
class UpdateError(val error: Throwable?) : UpdateState

/** [percent] of the download is done, from 0 to 100. */
class UpdateProgress(val percent: Int) : UpdateState

/** The update is downloaded to [info] and can be installed. */
class UpdateReady(val info: File) : UpdateState
