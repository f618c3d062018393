package navigation

import androidx.fragment.app.Fragment
import app.dialog.DialogFactory
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.resultbuffer.ResultBuffer
import routing.compose.getActivityRouterOrNull

/** Opens a fragment's dialogs on its child fragment manager; results go to the activity router's buffer. */
class ChildNavigator(private val fragment: Fragment) {
    fun navigate(dialog: DialogFactory) {
        val manager = fragment.childFragmentManager
        dialog.createDialog(manager.fragmentFactory).show(manager, dialog.tag)
    }

    fun resultBuffer() = ChildResults(checkNotNull(getActivityRouterOrNull()) { "no activity router" }.callbacks)
}

/** The activity router's results, by result type and tag. */
class ChildResults(private val buffer: ResultBuffer) {
    fun channel(className: String, tag: String) = ChildResultChannel(buffer.getResultFlow(className, tag))
}

/** One result channel: [send] hands a result on without suspending. */
class ChildResultChannel(private val flow: MutableSharedFlow<EventWrapper<Any>>) {
    fun send(event: EventWrapper<Any>) {
        flow.tryEmit(event)
    }
}

fun Fragment.boundChildNavigator(): Lazy<ChildNavigator> = lazy { ChildNavigator(this) }
