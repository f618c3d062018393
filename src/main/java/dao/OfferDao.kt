package dao

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.Flow
import version.UpdateState

/**
 * The app's own update download, as the download dialog (app.updater.DownloadUpdateAppDialog) follows
 * it: the states of one download, then the ready file recorded and installed.
 */
interface OfferDao {
    fun observeUpdate(hasPermission: Boolean): Flow<UpdateState>

    fun onUpdateInfo(info: File)

    fun installUpdate(info: File, context: Context, onDone: () -> Unit)
}
