// Stand-ins for the pay SDK's collector, handler and holder types that the glue's small collectors, coroutines and
// emitters name (the pay SDK's internals are not fetched): each hands what a flow emits to the callback, view or
// holder it was built with; the unpaid stand-in never emits into them.
package app.payment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Hears every value a flow emits (FlowCollectCoroutine). */
fun interface FlowEventHandler {
    fun onEvent(value: Any)
}

class FlowEventCollector(private val handler: FlowEventHandler) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = handler.onEvent(value)
}

/** Hears every value a flow emits (CollectFlowCoroutine3). */
fun interface CollectionCallback {
    fun onCollected(value: Any?)
}

class CallbackCollector<T>(private val callback: CollectionCallback) : FlowCollector<T> {
    override suspend fun emit(value: T) = callback.onCollected(value)
}

/** Turns an emitted value into the result the handler gets. */
fun interface StateResolver {
    fun resolve(value: Any?): Any?
}

/** Gets each resolved result with the context it was collected in. */
fun interface ResultHandler {
    fun handle(context: Context, result: Any?)
}

class HandlerCollector(
    private val handler: ResultHandler,
    private val context: Context,
    private val stateResolver: StateResolver,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = handler.handle(context, stateResolver.resolve(value))
}

/** Hears each state a flow emits (FlowCollectingCoroutine). */
fun interface StateObserver {
    fun onState(state: Any?)
}

open class StateCollector(private val observer: StateObserver) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = observer.onState(value)
}

/** Hands what any flow emits on to a [StateCollector]. */
class StateCollectorAdapter(private val collector: StateCollector) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}

/** Takes every value a flow emits (FlowCollectorContinuation2). */
fun interface FlowConsumer {
    fun consume(value: Any?)
}

class ConsumerFlowCollector(private val consumer: FlowConsumer) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = consumer.consume(value)
}

/** A state a screen's view shows. */
interface ViewState

/** Shows a view state in the given context. */
fun interface UiCallback {
    fun render(context: Context, state: ViewState)
}

class ContextStateCollector(private val uiCallback: UiCallback, private val context: Context) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) = uiCallback.render(context, value)
}

/** Takes each state a lifecycle-bound collection emits (StateCollectCoroutine). */
fun interface StateConsumer {
    fun onState(value: Any?)
}

/** The block a lifecycle repeats: collects [flow] into [collector]. */
fun StateCollectorBlock(flow: Flow<Any?>, collector: StateConsumer): suspend CoroutineScope.() -> Unit = {
    flow.collect { collector.onState(it) }
}

/** An item of a list adapter. */
interface AdapterItem

/** A list adapter that hears taps on its items. */
fun interface ItemAdapter {
    fun onItemClick(item: AdapterItem)
}

/** A form's buttons, which its state enables (ButtonEnabledEmitter, CardButtonEnabledEmitter), and its error line. */
class ErrorHandler(
    @JvmField val primaryButton: View,
    @JvmField val secondaryButton: View,
    @JvmField val errorView: android.widget.TextView,
) {
    /** Shows [text] in the error line, or hides the line when there is none. */
    fun showError(text: String?) {
        errorView.text = text
        errorView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** Shows each localized error of a form (ViewLifecycleCollector). */
class FormCollectBlock<T>(private val form: ErrorHandler) : FlowCollector<Localized> {
    override suspend fun emit(value: Localized) = form.showError(value.text)
}

/** Shows a form's error state: a localized text, or none (FlowCollectionContinuation). */
class ErrorStateCollector(private val form: ErrorHandler) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = form.showError((value as? Localized)?.text)
}

/** The agreement row's binding: its check box mirrors the agreement's state (ToggleCheckedEmitter). */
class AgreementBinding(@JvmField val agreementCheckBox: CheckBox)

/** The ids the user ticked in a list; cleared after a short delay (DelayedSetClearer). */
class SelectionViewModel : ViewModel() {
    val selectedIds = MutableStateFlow<Set<String>>(emptySet())
}

/** The sign-in screen's model: its label names how the user signs in (SeamlessAuthLabelAction). */
class AuthViewModel : ViewModel() {
    val label = MutableStateFlow("")
}

/** A metric to send: the analytics event it reports (MetricSendAction). */
class MetricStore(val event: AnalyticsEvent)

/** A row of the bonuses list: its bonus view shows the count (BonusCountEmitter). */
class BonusViewHolder(@JvmField val bonusView: spay.sdk.view.SpayBonusCompositeView) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(bonusView)

/** A screen whose sections open their links in another app (SectionConsumer). */
abstract class SectionSink : LinkOpeningFragment()

/** A pay screen with a view binding while its view exists (CardEnabledEmitter). */
abstract class BindingFragment : androidx.fragment.app.Fragment() {
    @JvmField
    var binding: androidx.viewbinding.ViewBinding? = null
}

/** The cards screen. */
abstract class CardsFragment : BindingFragment()

/** The cards screen's binding: its pay button is enabled while a card fits. */
class CardsLayoutBinding(private val rootView: View, @JvmField val primaryButton: View) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = rootView
}

/** Maps an error answer of the pay service to the SDK's error. */
interface ErrorEntityMapper<T> {
    fun map(error: T): spay.sdk.domain.model.response.ErrorEntity
}

/** A screen that handles each value a flow emits while it is started (LifecycleCollectCoroutine). */
abstract class HostFragment : androidx.fragment.app.Fragment() {
    abstract fun onValue(value: Any)
}

/** The block a host's lifecycle repeats: hands each value of [flow] to [handler]. */
fun LifecycleFlowCollector(flow: Flow<Any>, handler: HostFragment): suspend CoroutineScope.() -> Unit = {
    flow.collect { handler.onValue(it) }
}
