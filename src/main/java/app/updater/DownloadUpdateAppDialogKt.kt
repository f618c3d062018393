/*
 * Shows a dialog that runs an update download and displays its progress. The outer composable gets
 * the DAO and context and keeps the progress value, status text and toast helper across
 * recompositions. It also animates the raw progress value. The inner content collects the DAO's
 * update flow once and feeds each state to DownloadStateCollector, which writes into the same
 * state holders that the body reads. An exception in the flow closes the dialog through onDismiss.
 */
package app.updater

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.flow.catch
import dao.OfferDao
import app.format.ToastHelper
import org.koin.compose.koinInject
import resources.R
import app.chat.pharmacist.ColorTokens
import visibility.showIf

@Composable
fun DownloadUpdateAppDialog(props: DownloadUpdateAppDialogProps, onDismiss: () -> Unit) {
    val offerDao = koinInject<OfferDao>()
    val ctx = LocalContext.current

    val toast = remember { ToastHelper(ctx) }
    val statusTxt = remember { mutableStateOf("") }
    // Starts at 0, so the bar is empty until the first progress state arrives.
    val progress = remember { mutableFloatStateOf(0f) }
    // Smooths the jumps between progress updates with the indicator's standard animation spec. The
    // body draws this animated value, not the raw one.
    val animatedProgress =
        animateFloatAsState(
            targetValue = progress.floatValue,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        )

    props.show.showIf {
        DownloadUpdateAppDialogContent(
            props,
            onDismiss,
            offerDao,
            ctx,
            toast,
            statusTxt,
            progress,
            animatedProgress,
        )
    }
}

@Composable
private fun DownloadUpdateAppDialogContent(
    props: DownloadUpdateAppDialogProps,
    onDismiss: () -> Unit,
    offerDao: OfferDao,
    ctx: Context,
    toast: ToastHelper,
    statusTxt: MutableState<String>,
    progress: MutableFloatState,
    animatedProgress: State<Float>,
) {
    // Keyed on Unit, so collection starts once each time this content enters composition and is
    // cancelled when it leaves. A later change to props.hasPermission does not restart it.
    LaunchedEffect(Unit) {
        offerDao
            .observeUpdate(props.hasPermission)
            .catch {
                onDismiss()
            }
            .collect(
                DownloadStateCollector(
                    toast,
                    ctx,
                    offerDao,
                    onDismiss,
                    progress,
                    statusTxt,
                )
            )
    }

    // Back press and outside taps are turned off, so the dialog stays up until the caller stops
    // showing it, for example after the catch block calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // Reading animatedProgress.value here makes this content recompose on each animation
        // frame.
        DownloadDialogBody(animatedProgress.value, statusTxt)
    }
}

@Composable
private fun DownloadDialogBody(animatedProgressValue: Float, statusTxt: MutableState<String>) {
    Column(
        modifier =
            Modifier.background(
                    color = ColorTokens.colorWhite,
                    shape = RoundedCornerShape(20.dp),
                )
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.download_update_title),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // Top padding is applied twice, giving 32dp above the bar and 16dp below it.
        LinearProgressIndicator(
            progress = animatedProgressValue,
            modifier =
                Modifier.padding(top = 16.dp)
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
            color = ColorTokens.colorPrimary,
        )
        // Stays empty until the first progress state arrives, then shows the percentage.
        Text(
            text = statusTxt.value,
            modifier = Modifier.padding(bottom = 24.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
