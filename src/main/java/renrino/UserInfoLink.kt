package renrino

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The info icon after an analogue's active status: the lambda RenrinoBottomSheetScreenKt names, drawn by RenrinoSheetSingletons.java. */
object UserInfoLink {
    val content: @Composable () -> Unit = {
        RenrinoSheetSingletons.INSTANCE.contentLambda(currentComposer, 0)
    }
}
