package alertdialog

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import events.EventWrapper
import maincontainer.dialog.BottomSheetResult
import routing.getLocalRouter

/**
 * The yes/no sheet: each button closes the sheet and hands BottomSheetResult(agreed, resultKey) to
 * the router's result buffer under (BottomSheetResult class name, tag), where the opening screen
 * collects it.
 */
@Composable
fun BottomSheetAlertDialog(
    @StringRes title: Int,
    @StringRes positiveButtonText: Int,
    @StringRes negativeButtonText: Int,
    tag: String,
    resultKey: String,
) {
    val router = getLocalRouter()
    val answer = { agreed: Boolean ->
        router.bottomSheetState.pop()
        router.callbacks.getResultFlow<BottomSheetResult>(BottomSheetResult::class.java.name, tag)
            .tryEmit(EventWrapper(BottomSheetResult(agreed, resultKey)))
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(title))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { answer(false) }, Modifier.weight(1f)) { Text(stringResource(negativeButtonText)) }
            Button(onClick = { answer(true) }, Modifier.weight(1f)) { Text(stringResource(positiveButtonText)) }
        }
    }
}
