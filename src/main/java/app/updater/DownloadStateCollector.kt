/*
 * Turns each update state from the download flow into dialog effects. An error shows a toast,
 * progress updates the shared bar value and percentage text, and a ready update is passed to the
 * DAO to record and install.
 */
package app.updater

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import dao.OfferDao
import app.format.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import resources.R
import version.UpdateError
import version.UpdateProgress
import version.UpdateReady
import version.UpdateState

/** Applies each download state to the dialog's progress and status text. */
internal class DownloadStateCollector(
    private val toast: ToastHelper,
    private val ctx: Context,
    private val offerDao: OfferDao,
    private val onDismiss: () -> Unit,
    private val progress: MutableFloatState,
    private val statusTxt: MutableState<String>,
) : FlowCollector<UpdateState> {
    override suspend fun emit(value: UpdateState) {
        when (value) {
            is UpdateError -> {
                // A null error or a null message gives an empty string, so the formatted error
                // toast is still shown.
                val message = value.error?.message ?: ""
                val text = ctx.getString(R.string.update_error, message)
                toast.show(text)
            }
            is UpdateProgress -> {
                // The percent is divided by 100 for the indicator, so 45 gives 0.45 and the text
                // "45%".
                progress.floatValue = value.percent / 100f
                statusTxt.value = "${value.percent}%"
            }
            is UpdateReady -> {
                offerDao.onUpdateInfo(value.info)
                offerDao.installUpdate(value.info, ctx, onDismiss)
            }
        }
    }
}
