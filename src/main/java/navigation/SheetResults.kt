package navigation

import androidx.compose.runtime.Composable
import app.mvi.Disposable
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.compose.Screen
import navigation.resultbuffer.ResultBuffer
import routing.getLocalBottomSheetState
import routing.getLocalRouter
import screenmodel.rememberKoinScreenModel
import zenvaza.Router

/** The results the current router hands back to its screens ([createFlow]: the channel of one result type and tag). */
class ScreenResults(private val buffer: ResultBuffer) {
    fun createFlow(className: String, tag: String) = ResultChannel(buffer.getResultFlow(className, tag))
}

/** One result channel: [post] hands a result on without suspending. */
class ResultChannel(private val flow: MutableSharedFlow<EventWrapper<Any>>) {
    fun post(event: EventWrapper<Any>) {
        flow.tryEmit(event)
    }
}

@Composable
fun rememberResultBuffer(): ScreenResults = ScreenResults(getLocalRouter().callbacks)

/** The sheet stack the sheet being drawn is on (it pops itself from it). */
@Composable
fun rememberRouter(): Router<Screen> = getLocalBottomSheetState()

/** The model of the screen being drawn, from Koin. */
@Composable
inline fun <reified T : Disposable> rememberViewModel(): T = rememberKoinScreenModel()
