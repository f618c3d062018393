/*
 * Builds the cards for a main-screen services block and turns taps on those cards into one-shot
 * events on actionsFlow. FetchData runs loadServices, which starts from five skeleton
 * placeholders, may add an order-feedback card, then walks the use case's services, turning
 * active-order entries into order cards and all others into service cards, and finally drops the
 * skeletons and publishes the list through servicesState. UpdateOrdersInfo re-fetches only the
 * feedback and active-order cards already in the list. Both jobs start through servicesLoader
 * under the same "services" tag and read and replace the shared services list. Click lambdas
 * capture their card's index and emit it as a 1-based position.
 */
package app.mainservices

import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.ui.getAppContext
import app.pickuppoints.cache.DeliveryRepository
import mainscreen.services.GetMainServicesUseCase
import events.EventWrapper
import formatting.OrderTitleFormatter
import app.orders.history.OrderHistoryRecord
import app.image.ImageLoader2 as ImageLoader
import app.flow3.ScopedJobCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import app.mvi.ScopedDelegate
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.PluralsRes
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.OrderStatus
import app.orders.items.ActionItem
import app.orders.items.ActiveOrdersCard
import app.orders.items.OrderCard
import app.orders.items.ServiceCard
import app.orders.items.ServiceListItem
import app.orders.items.SkeletonItem
import app.pelsara.UserRepository

class MainServicesViewModel(
    private val repoDelivery: DeliveryRepository,
    private val repoOrder: OrderRepository,
    private val repoUser: UserRepository,
    private val getMainServicesUseCase: GetMainServicesUseCase,
    private val analytics: AnalyticsManager,
    private val frc: RemoteConfig,
    private val dispatcher: CoroutineDispatcher,
    private val imageLoader: ImageLoader,
) : ScopedDelegate {

    private companion object

    /**
     * Built lazily, so scope is first read when a job is started rather than while the view model
     * is being constructed.
     */
    private val servicesLoader: ScopedJobCache by lazy { ScopedJobCache(scope) }

    /**
     * These placeholders are also the state flow's starting value, so collectors see five
     * skeletons until the first load publishes real cards.
     */
    val initialServices: List<ServiceListItem> = listOf(
        SkeletonItem(0),
        SkeletonItem(1),
        SkeletonItem(2),
        SkeletonItem(3),
        SkeletonItem(4),
    )

    /**
     * Working list for both jobs; after each job it is the same list object that was published to
     * servicesState.
     */
    var services: MutableList<ServiceListItem> = mutableListOf()
        private set

    private val servicesStateFlow = MutableStateFlow(initialServices)
    val servicesState: StateFlow<List<ServiceListItem>> = servicesStateFlow.asStateFlow()

    /**
     * With one extra buffer slot, tryEmit can succeed without suspending while a subscriber is
     * slow; with no subscribers at all, a SharedFlow drops the event, because there is no replay.
     */
    private val actionsEmitter = MutableSharedFlow<EventWrapper<ServiceOption>>(extraBufferCapacity = 1)
    val actionsFlow: SharedFlow<EventWrapper<ServiceOption>> = actionsEmitter.asSharedFlow()

    sealed interface Action {
        data object FetchData : Action
        data object UpdateOrdersInfo : Action
    }

    fun dispatch(action: Action) {
        when (action) {
            Action.FetchData -> loadServices()
            Action.UpdateOrdersInfo -> updateOrdersInfo()
        }
    }

    private fun isAuthorized() = repoUser.isAuthorized()

    private fun getServiceBlockUrl(): String {
        return frc.getString(RemoteConfigKey.RC_BDUI_SERVICE_BLOCK_URL)
    }

    /**
     * The click lambda captures the service and its position at creation time, so later reordering
     * of services does not change the position that is reported.
     */
    private fun addServiceItem(service: MainServiceRepo, position: Int) {
        services.add(
            ServiceCard(
                title = service.description,
                image = service.img,
                imageLoader = imageLoader,
                onClick = { onServiceClick(service, position) },
            )
        )
    }

    /**
     * Each branch adds 1 to position, so a tap on the service at index 0 with no feedback card
     * reports position 1. ACTIVE_ORDER, ACTIVE_ORDERS and unknown codes (null) emit nothing, since
     * those entries get their own cards with their own handlers or are ignored.
     */
    private fun onServiceClick(service: MainServiceRepo, position: Int) {
        when (ServiceType.fromCode(service.name)) {
            ServiceType.SBER_BONUS -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.SberBonus(
                        service.description,
                        isAuthorized = isAuthorized(),
                        position = position + 1
                    )
                ),
            )

            ServiceType.PROMO -> actionsEmitter.tryEmit(EventWrapper(ServiceOption.Promo(service.description, isAuthorized = isAuthorized(), position = position + 1)))
            ServiceType.PROMO_CODE -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.PromoCodes(service.description, isAuthorized = isAuthorized(), position = position + 1)
                ),
            )

            ServiceType.PHARMACIST_CHAT -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.PharmacistChat(service.description, isAuthorized = isAuthorized(), position = position + 1)
                ),
            )

            ServiceType.TABLETNICA -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.Tabletnica(service.description, isAuthorized = isAuthorized(), position = position + 1)
                ),
            )

            ServiceType.TELLERA -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.Tellera(service.description, isAuthorized = isAuthorized(), position = position + 1)
                ),
            )

            ServiceType.AID_KIT_MAP -> actionsEmitter.tryEmit(
                EventWrapper(
                    ServiceOption.Pickup(service.description, isAuthorized = isAuthorized(), position = position + 1)
                ),
            )

            // Nothing is emitted when the remote config URL is blank, so a tap does nothing in
            // that case. The URL is read a second time when the event is built.
            ServiceType.BDUI_SCREEN -> {
                if (getServiceBlockUrl().isNotBlank()) {

                    actionsEmitter.tryEmit(
                        EventWrapper(
                            ServiceOption.BduiScreen(
                                url = getServiceBlockUrl(),
                                name = service.description,
                                isAuthorized = isAuthorized(),
                                position = position + 1
                            )
                        )
                    )
                }
            }

            ServiceType.ACTIVE_ORDER,
            ServiceType.ACTIVE_ORDERS,
            null,
                -> Unit
        }
    }

    /**
     * The position comes from the ACTIVE_ORDERS entry's index plus the feedback offset, so it
     * follows the same 1-based numbering as the service cards.
     */
    private fun onOrdersHistoryClick(position: Int) {
        val optionName = getAppContext().getString(StringRes.ordersHistoryName)
        actionsEmitter.tryEmit(
            EventWrapper(
                ServiceOption.OrdersHistory(
                    optionName,
                    isAuthorized = isAuthorized(),
                    position = position + 1
                )
            )
        )
    }

    /**
     * The analytics event is sent immediately, before the navigation event is emitted.
     */
    private fun onActiveOrderClick(title: String, order: OrderHistoryRecord) {
        analytics.trackCategoryEvent(
            "serv_block",
            arrayOf(
                ParamPair("order_card")
            ),
            isImmediate = true
        )

        // substringAfterLast returns the whole string when there is no '#'. For example, title "A
        // #12" and status text "B" give "12B".
        val optionName = "${title.substringAfterLast("#")}${order.getFormattedStatusText()}"
        // the order card comes second when a feedback card is shown above it
        val position = if (services.any { it is ActionItem }) 2 else 1
        actionsEmitter.tryEmit(
            EventWrapper(
                ServiceOption.OrderHistory(
                    order.orderId,
                    optionName,
                    isAuthorized = isAuthorized(),
                    position = position
                )
            )
        )
    }

    /**
     * Returns null when there is no order summary. For pickup orders it loads the pickup point
     * details first and stores them on the order before the card is built. A missing pickup point
     * id is passed as -1.
     */
    private suspend fun fetchActiveOrder(): OrderCard? {
        return repoOrder.getOrderSummary()?.let { order ->
            if (order.deliveryType == DeliveryType.PICKUP.value) {
                val pickup = repoDelivery.getPickupPointDetails(order.pickup?.pickupPointId ?: -1)
                order.fullPickupPoint = pickup
            }
            // Only status code "H" maps to OrderStatus.H; any other code, or a null status, maps
            // to N.
            val orderStatus = if (order.status?.code == "H") {
                OrderStatus.H
            } else {
                OrderStatus.N
            }
            // When the formatted status equals the replaceable status text, the replaced-status
            // title is used instead of the formatter's title.
            val title = if (order.getFormattedStatusText() == getAppContext().getString(StringRes.replaceableStatusText)) {
                getAppContext().getString(StringRes.replacedStatusTitle)
            } else {
                OrderTitleFormatter.format(order).title
            }

            val subtitle = getAppContext().getString(
                StringRes.orderNumberTitle,
                order.orderId
            )
            // The order-number string goes into title and the computed title goes into
            // deliveryDate. statusCode becomes V whenever the status description differs from the
            // status title, overriding H or N.
            OrderCard(
                title = subtitle,
                status = order.getFormattedStatusText(),
                statusCode = if (order.getStatusDescription() != order.status?.title) {
                    OrderStatus.V
                } else {
                    orderStatus
                },
                deliveryCode = order.codeGetOrder?.toIntOrNull(),
                onClick = {
                    onActiveOrderClick(subtitle, order)
                },
                deliveryDate = title,
            )
        }
    }

    /**
     * Returns null if there are no order totals, if the remote flag disables feedback, or if the
     * order does not ask for a feedback prompt.
     */
    private suspend fun fetchOrderFeedback(): ActionItem? {
        val order = repoOrder.getOrderTotals()
        return if (order == null || frc.getBoolean(RemoteConfigKey.RC_IS_ORDER_FEEDBACK_DISABLED)) {
            null
        } else if (order.shouldShowFeedbackPrompt()) {
            val title = getAppContext().getString(StringRes.orderFeedbackTitle, order.orderId)
            ActionItem(
                title = title,
                onClick = {
                    onFeedbackClick(order, title)
                }
            )
        } else null
    }

    /**
     * Position is fixed at 1 because loadServices adds the feedback card before any other card.
     * The user id is read at tap time, not when the card is built.
     */
    private fun onFeedbackClick(order: OrderHistoryRecord, title: String) {
        val optionName = title.substringAfterLast("#")
        actionsEmitter.tryEmit(
            EventWrapper(
                ServiceOption.EvaluateOrder(
                    orderId = order.orderId,
                    userId = repoUser.getCurrentUser().id,
                    name = optionName,
                    isAuthorized = isAuthorized(),
                    position = 1,
                )
            )
        )
    }

    /**
     * The whole build runs on dispatcher and publishes once at the end, so observers never see a
     * half-built list.
     */
    private fun loadServices(): Job {
        return servicesLoader.jobFor(
            tag = "services",
            context = dispatcher
        ) {
            // Starting from the skeletons means every real card is appended after them. The
            // skeletons are removed only at the end, which leaves the real cards in the order they
            // were added.
            services = initialServices.toMutableList()
            val orderFeedback = fetchOrderFeedback()
            if (orderFeedback != null) {
                services.add(orderFeedback)
            }
            // A null count is treated as 0 for the plurals lookup.
            val activeOrdersCount = repoOrder.getOrderActiveCount() ?: 0
            // The service positions shift by one when the feedback card comes first. For example,
            // with feedback shown, the service at i = 2 gets 3, and its tap reports 4.
            val offset = if (orderFeedback == null) 0 else 1
            getMainServicesUseCase.loadMainServices().forEachIndexed { i, service ->
                when (service.name) {
                    // When there is no order summary, no card is added, but the index is still
                    // used up, so later services keep their original numbering.
                    ServiceType.ACTIVE_ORDER.code -> {
                        fetchActiveOrder()?.let { order ->
                            services.add(order)
                        }
                    }

                    ServiceType.ACTIVE_ORDERS.code -> {
                        // If resources are unavailable, the card's title is an empty string.
                        val subtitle = getAppContext().resources?.getQuantityString(
                            PluralsRes.activeOrders,
                            activeOrdersCount,
                            activeOrdersCount
                        ) ?: ""
                        services.add(
                            ActiveOrdersCard(
                                title = subtitle,
                                image = service.img,
                                imageLoader = imageLoader,
                                onClick = { onOrdersHistoryClick(i + offset) },
                            )
                        )
                    }

                    else -> addServiceItem(service, i + offset)
                }
            }
            // Removes the placeholders before the list is published and stored.
            services = services.filter { it !is SkeletonItem }.toMutableList()
            servicesStateFlow.value = services
        }
    }

    /**
     * Only cards already in the list are refreshed; if neither is present, an unchanged copy is
     * published. This job has no dispatcher context of its own, so only the two fetches switch to
     * dispatcher.
     */
    private fun updateOrdersInfo(): Job {
        return servicesLoader.jobFor(
            tag = "services",
        ) {
            val orderFeedback =
                services.firstOrNull { it is ActionItem }
            val activeOrder = services.firstOrNull { it is OrderCard }
            val updatedServices = services.toMutableList()

            // A refreshed feedback card goes to index 0. If the re-fetch returns null, the card is
            // simply removed.
            if (orderFeedback != null) {
                updatedServices.remove(orderFeedback)
                withContext(dispatcher) {
                    fetchOrderFeedback()
                }?.let { updatedServices.add(0, it) }
            }
            // This insert happens after the feedback insert, so when both exist the order card
            // ends at index 0 and the feedback card at index 1. Either card moves to the front
            // even if it was lower in the list before.
            if (activeOrder != null) {
                updatedServices.remove(activeOrder)
                withContext(dispatcher) {
                    fetchActiveOrder()
                }?.let { updatedServices.add(0, it) }
            }

            // The published list and services refer to the same list object once this job
            // finishes.
            servicesStateFlow.value = updatedServices
            services = updatedServices
        }
    }

    /**
     * Each subclass overrides the base properties in its own constructor, so the data-class
     * equality and toString cover name, isAuthorized and position. position is always 1-based.
     */
    sealed class ServiceOption(open val name: String, open val isAuthorized: Boolean, open val position: Int) {

        data class SberBonus(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class Promo(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class PromoCodes(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class PharmacistChat(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class Tabletnica(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class OrderHistory(val id: Int, override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class EvaluateOrder(val orderId: Int, val userId: String, override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class OrdersHistory(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class Pickup(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class Tellera(override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
        data class BduiScreen(val url: String, override val name: String, override val isAuthorized: Boolean, override val position: Int) : ServiceOption(name, isAuthorized, position)
    }
}
