package maincontainer.dialog

import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.compose.Screen
import navigation.resultbuffer.ResultBuffer
import zenvaza.Router

/** Hands results of type T on under [key], where the opening screen collects (T's class name, key). */
class ResultSender<T : Any>(private val flow: MutableSharedFlow<EventWrapper<T>>) {
    fun emit(event: EventWrapper<T>) {
        flow.tryEmit(event)
    }
}

inline fun <reified T : Any> ResultBuffer.getResultFlow(key: String): ResultSender<T> =
    ResultSender(getResultFlow(T::class.java.name, key))

/** Closes the sheet on top of this bottom-sheet stack. */
fun Router<Screen>.dismiss() {
    pop()
}
