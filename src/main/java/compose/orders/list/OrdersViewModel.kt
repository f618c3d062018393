/*
 * Drives an orders history screen by turning each OrdersAction into state updates on OrdersState
 * and one-shot OpenEvent emissions. Orders flow from a filter, through the Invoker chosen for it,
 * as pages of OrderHistoryRecord. Each list is cut to one entry per orderId, sorted newest first
 * and stored per FilterValue in ordersByFilter. Counts from OrdersCountUseCase decide hasMore.
 * Loading and payment work runs as named jobs in scopedJobCache, and a payment change ends by
 * starting either an online payment or an order reload.
 */
package compose.orders.list

import analytics4.AnalyticsManager
import analytics.events4.EmptyPaymentUrlEvent
import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import analytics3.ParamPair
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.orders.history.OrderHistoryRecord
import app.invocation.ActiveOrdersUseCase
import app.invocation.CompletedOrdersUseCase
import app.invocation.Invoker
import orders.OrdersStatus
import app.invocation.OrdersCountUseCase
import app.flow3.ScopedJobCache
import app.mvi.StateViewModel
import app.storage2.OrdersFilterType
import app.payment3.OnlinePaymentWrongLink
import app.payment3.OpenEvent
import app.payment3.OrdersAction
import app.payment3.OrdersPageState
import app.payment3.OrdersState
import app.payment3.PaymentChangeError
import app.order.repo.PaymentType
import usecase.OrderPaymentUseCase
import usecase.PayOrderOnlineUseCase
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OrdersFilter
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.pelsara.UserRepository
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads remote config for the history window and the feedback flag, reads the user id for
 * evaluation, and reads order state from repoOrder on every full or incremental load.
 */
class OrdersViewModel(
    private val repoUser: UserRepository,
    private val repoOrder: OrderRepository,
    private val frc: RemoteConfig,

    private val getActiveOrdersUseCase: ActiveOrdersUseCase,
    private val getDoneOrdersUseCase: CompletedOrdersUseCase,
    private val payOrderOnlineUseCase: PayOrderOnlineUseCase,
    private val changePaymentTypeUseCase: OrderPaymentUseCase,
    private val getOrdersCountUseCase: OrdersCountUseCase,
    private val analytics: AnalyticsManager

) : StateViewModel<OrdersState, OrdersAction, OpenEvent>(OrdersState()) {

    /**
     * Lazy, so the job cache is built with the base class scope on first use; the string keys
     * passed to jobFor tie repeated requests of one kind to one job.
     */
    private val scopedJobCache by lazy { ScopedJobCache(scope) }

    private fun getOrdersHistoryDays(): Long {
        return frc.getLong(RemoteConfigKey.RC_ISSUE_SOLVER_DURATION)
    }

    private fun isOrderFeedbackEnabled(): Boolean {
        return !frc.getBoolean(RemoteConfigKey.RC_IS_ORDER_FEEDBACK_DISABLED)
    }

    /**
     * Example: if the config returns 30 days, the threshold is now minus 2,592,000,000 ms.
     */
    private fun getDoneOrdersSince(): Long {
        return Date().time - TimeUnit.DAYS.toMillis(getOrdersHistoryDays())
    }

    /**
     * Any code other than the two known ones falls back to the active-orders use case.
     */
    private fun selectRepoForFilter(filter: FilterValue): Invoker = when (filter.code) {
        "IN_WORK" -> getActiveOrdersUseCase
        "DONE"    -> getDoneOrdersUseCase
        else      -> getActiveOrdersUseCase
    }

    // The invokers pick their own status; the one passed here is not read.
    private suspend fun Invoker.page(type: OrdersFilterType, offset: Int): List<OrderHistoryRecord> =
        (invoke(type, OrdersStatus.ACTIVE, offset) as List<*>).filterIsInstance<OrderHistoryRecord>()

    /**
     * With hasPrefetch false the answer is always false. Otherwise, for example, 20 shown of 45
     * gives true and 45 of 45 gives false.
     */
    private fun hasMoreOrders(
        newSize: Int,
        totalCount: Int,
        hasPrefetch: Boolean = true
    ): Boolean {
        if (!hasPrefetch) return false
        return newSize < totalCount
    }

    /**
     * Despite the name, this stores the scroll index and offset for a filter's page. If the filter
     * has no page yet, a default OrdersPageState is stored and the given scroll values are not
     * kept.
     */
    private fun updateCounts(
        filter: FilterValue,
        scrollIndex: Int,
        scrollOffset: Int
    ): Map<FilterValue, OrdersPageState> {
        val map = state.value.ordersByFilter.toMutableMap()
        val updated = map[filter]?.copy(
            scrollIndex = scrollIndex,
            scrollOffset = scrollOffset
        ) ?: OrdersPageState()
        map[filter] = updated
        return map
    }

    /**
     * Sorts by date descending and breaks ties by orderId descending; for equal dates, ids 7 and 5
     * come out as 7, 5. It removes nothing, so callers run distinctBy first.
     */
    private fun sortAndDedupe(
        list: List<OrderHistoryRecord>
    ): List<OrderHistoryRecord> {
        val comparator =
            Comparator<OrderHistoryRecord> { a, b ->
                b.date.time.compareTo(a.date.time)
            }.let { base ->
                Comparator<OrderHistoryRecord> { a, b ->
                    val c = base.compare(a, b)
                    if (c != 0) c else b.orderId.compareTo(a.orderId)
                }
            }
        return list.sortedWith(comparator)
    }

    /**
     * Merges a new batch into the filter's existing orders, rather than replacing them, and
     * records prevCount as the page offset.
     */
    private fun buildOrdersState(
        state: OrdersState,
        filter: FilterValue,
        orders: List<OrderHistoryRecord>,
        totalCount: Int,
        prevCount: Int = 0,
        hasPrefetch: Boolean = false
    ): Map<FilterValue, OrdersPageState> {
        val old = state.ordersByFilter[filter]?.orders.orEmpty()
        val combined = (old + orders)

        // distinctBy keeps the first record per orderId, and old orders come first in combined, so
        // a stored copy wins over a freshly loaded one.
        val unique = combined
            .asSequence()
            .distinctBy { it.orderId }
            .toList()

        val sorted = sortAndDedupe(unique)
        val map = state.ordersByFilter.toMutableMap()
        // The hasPrefetch flag is inverted here. With the default false, hasMore is simply size <
        // totalCount. With true, as from loadMoreOrders, a batch that adds no new orders, such as
        // 20 old plus 20 duplicates, forces hasMore to false and stops further paging.
        val hasMore = hasMoreOrders(
            newSize = sorted.size,
            totalCount = totalCount,
            hasPrefetch = !hasPrefetch || sorted.size > old.size
        )
        val page = map[filter]?.copy(
            filter = filter,
            orders = sorted,
            hasMore = hasMore,
            offset = prevCount
        ) ?: OrdersPageState(
            filter = filter,
            orders = sorted,
            hasMore = hasMore,
            offset = prevCount
        )
        map[filter] = page
        return map
    }


    /**
     * A BNPL request acts only when it differs from the order's current type, and an unreadable
     * current code emits PaymentChangeError. If the type is already BNPL, nothing happens.
     */
    private fun handlePaymentChange(action: OrdersAction.ChangePaymentType) {
        val order = action.order
        // For BNPL the target payment type is the one requested by the action
        if (action.paymentType == PaymentType.BNPL) {
            val orderPaymentType = PaymentType.fromCode(action.order.paymentType)
            if (action.paymentType != orderPaymentType) {
                if (orderPaymentType == null) {
                    emitValue(PaymentChangeError)
                    return
                }
                scopedJobCache.jobFor("ChangePayment:${action.paymentType}") {
                    changePayment(order, action.paymentType)
                }
            }
            return
        }

        // For any other requested type, the request's type is ignored and the target comes from
        // the delivery type: pickup orders get PICKUP_PAYMENT, delivered ones get COURIER_CASH.
        val delivery = DeliveryType.from(order.deliveryType)
        val paymentType: PaymentType? = when (delivery) {
            DeliveryType.PICKUP -> PaymentType.PICKUP_PAYMENT
            DeliveryType.DELIVERY -> PaymentType.COURIER_CASH
            DeliveryType.ERROR -> null
        }

        if (paymentType == null) {
            emitValue(PaymentChangeError)
            return
        }

        scopedJobCache.jobFor("ChangePayment:$paymentType") {
            changePayment(order, paymentType)
        }
    }

    /**
     * On success it logs the change, then either starts online payment for an online type or
     * reloads from the DB. Any failure emits PaymentChangeError only.
     */
    private suspend fun changePayment(order: OrderHistoryRecord, paymentType: PaymentType) {
        changePaymentTypeUseCase(order.orderId, paymentType)
            .onSuccess {

                analytics.trackEvent(
                    OrderMakeEvent(order.orderId, OnlinePaymentState.PAYMENT_CHANGE),
                )

                if (paymentType.isOnlinePayment) {
                    payOnline(order.orderId)
                } else {
                    loadOrders(OrdersFilterType.DB)

                }
            }
            .onFailure {
                emitValue(PaymentChangeError)
            }
    }

    /**
     * Rebuilds the active filter's list from offset 0 and replaces it, unlike loadMoreOrders which
     * appends. The type argument only decides replace on the job; the fetch type comes from the
     * filter.
     */
    private fun loadOrders(type: OrdersFilterType) {
        scopedJobCache.jobFor("getOrders", replace = type == OrdersFilterType.FORCE) {
            updateState { copy(isLoading = true) }
            val currentFilter = state.value.activeFilter
            // With no active filter the job clears isLoading and ends.
            if (currentFilter == null) {
                updateState { copy(isLoading = false) }
                return@jobFor
            }
            val repo = selectRepoForFilter(currentFilter)
            val prevCount = state.value.ordersByFilter[currentFilter]?.orders?.size ?: 0

            val ordersFilter = OrdersFilter.getByValue(currentFilter.name)

            // IN_WORK fetches with FORCE; every other filter reads with DB.
            val actualType = when (ordersFilter) {
                OrdersFilter.IN_WORK -> OrdersFilterType.FORCE
                else -> OrdersFilterType.DB
            }

            // A null filter counts orders across all filters, for ordersCount; the second count
            // bounds this filter's list.
            val totalAll = getOrdersCountUseCase.countOrders(null)
            val filterCount = getOrdersCountUseCase.countOrders(ordersFilter)

            // A zero or negative count skips fetching. Up to 20 shown orders need one page. More
            // than that are reloaded page by page, so the list keeps its length.
            val newOrders: List<OrderHistoryRecord> = when {
                filterCount <= 0 -> emptyList()
                prevCount <= 20 -> repo.page(actualType, 0)
                // reload as many orders as were already shown
                else -> loadOrderPages(repo, actualType, prevCount, filterCount)
            }

            updateState {
                val unique = newOrders.distinctBy { it.orderId }
                val sorted = sortAndDedupe(unique)
                val map = ordersByFilter.toMutableMap()
                // Uses the default prefetch of true, so hasMore is just size < filterCount.
                val hasMore = hasMoreOrders(sorted.size, filterCount)
                map[currentFilter] = map[currentFilter]?.copy(
                    filter = currentFilter,
                    orders = sorted,
                    hasMore = hasMore,
                    offset = 0
                ) ?: OrdersPageState(
                    filter = currentFilter,
                    orders = sorted,
                    hasMore = hasMore,
                    offset = 0
                )
                copy(
                    ordersByFilter = map,
                    isLoading = false,
                    ordersCount = totalAll,
                    timeThresholdToShowChat = getDoneOrdersSince(),
                    showEvaluateItems = isOrderFeedbackEnabled(),
                    ordersInfo = repoOrder.getOrderState()
                )
            }
        }
    }

    // Loads pages of 20 from the start until the loaded count (at least one page,
    // at most the total) is reached or a page comes back short
    private suspend fun loadOrderPages(
        repo: Invoker,
        type: OrdersFilterType,
        loadedCount: Int,
        totalCount: Int
    ): List<OrderHistoryRecord> {
        // The target is at least one page and at most the total. Example: 35 shown of 50 gives
        // target 35; pages at offsets 0 and 20 bring 40, which stops the loop, so the result can
        // pass the target by up to one page.
        val target = loadedCount.coerceAtLeast(20).coerceAtMost(totalCount)
        val result = ArrayList<OrderHistoryRecord>()
        var offset = 0
        // The offset bound stops the loop once every counted order has been requested, even if
        // pages keep coming back full.
        while (result.size < target && offset < totalCount) {
            val page = repo.page(type, offset)
            if (page.isEmpty()) break
            result.addAll(page)
            // A short page is taken as the end of the data, so no further request is made.
            if (page.size < 20) break
            offset += 20
        }
        return result
    }

    /**
     * Appends the next DB page, starting at the number of orders already shown. Without an active
     * filter or an existing page for it, the job returns before isLoading is set.
     */
    private fun loadMoreOrders() {
        scopedJobCache.jobFor("getMoreOrders") {
            val currentFilter = state.value.activeFilter ?: return@jobFor
            val page = state.value.ordersByFilter[currentFilter] ?: return@jobFor
            val prevCount = page.orders.size

            updateState { copy(isLoading = true) }

            val repo = selectRepoForFilter(currentFilter)

            val moreRaw = repo.page(OrdersFilterType.DB, prevCount)
            val totalAll = getOrdersCountUseCase.countOrders(null)
            val filterCount = getOrdersCountUseCase.countOrders(OrdersFilter.getByValue(currentFilter.name))

            updateState {
                copy(
                    ordersByFilter = buildOrdersState(
                        state = this,
                        filter = currentFilter,
                        orders = moreRaw,
                        totalCount = filterCount,
                        prevCount = prevCount,
                        hasPrefetch = true
                    ),
                    isLoading = false,
                    ordersCount = totalAll,
                    timeThresholdToShowChat = getDoneOrdersSince(),
                    showEvaluateItems = isOrderFeedbackEnabled(),
                    ordersInfo = repoOrder.getOrderState()
                )
            }
        }
    }

    /**
     * Loads more only when no load is marked in progress and the active page says hasMore;
     * otherwise the action is dropped.
     */
    private fun refreshIfNeeded() {
        val filter = currentState().activeFilter
        val page = currentState().ordersByFilter[filter]
        val hasMore = page?.hasMore == true
        if (currentState().isLoading) return
        if (hasMore) {
            loadMoreOrders()
        }
    }

    /**
     * The analytics event fires before the job starts, so it is logged even when the payment call
     * fails.
     */
    private fun payOnline(orderId: Int) {
        analytics.trackCategoryEvent(
            "order_history",
            arrayOf(ParamPair("pay_order"))
        )
        scopedJobCache.jobFor("payOnline:$orderId") {
            payOrderOnlineUseCase.invoke(orderId)
                .onSuccess { link ->
                    if (link.isBlank()) {
                        analytics.trackEvent(EmptyPaymentUrlEvent(orderId))
                        loadOrders(OrdersFilterType.DB)
                        emitValue(OnlinePaymentWrongLink.INSTANCE)
                    } else {
                        emitValue(OpenEvent.OpenCheckout(orderId, link))
                    }
                }
                .onFailure {
                    emitValue(OnlinePaymentWrongLink.INSTANCE)
                }
        }
    }

    override fun handleAction(action: OrdersAction) {
        when (action) {
            is OrdersAction.LoadNextPage -> refreshIfNeeded()

            is OrdersAction.PayOnline -> payOnline(action.orderId)
            is OrdersAction.ChangePaymentType -> handlePaymentChange(action)
            is OrdersAction.ChangeFilter -> {
                // A position outside the filter list is ignored without any state change.
                if (action.position !in state.value.filters.indices) return
                val newFilter = state.value.filters[action.position]
                val filterChanged = currentState().activeFilter != newFilter

                // The active filter and loading flag switch at once, before any data arrives.
                updateState { copy(activeFilter = newFilter, isLoading = true) }

                // Replaces the running job only when the tab really changed; re-selecting the same
                // tab leaves the running job in place.
                scopedJobCache.jobFor("ChangeFilter", replace = filterChanged) {
                    val repo = selectRepoForFilter(newFilter)
                    val filterCount = getOrdersCountUseCase.countOrders(OrdersFilter.getByValue(newFilter.name))
                    // The first page comes from the local cache and is merged into what is already
                    // stored for that filter by buildOrdersState.
                    val orders = repo.page(OrdersFilterType.LOCAL_CACHE, 0)
                    updateState {
                        copy(
                            activeFilter = newFilter,
                            ordersByFilter = buildOrdersState(
                                state = this,
                                filter = newFilter,
                                orders = orders,
                                totalCount = filterCount
                            ),
                            isLoading = false
                        )
                    }
                }

                // Logged for every valid position, whether or not the filter changed.
                analytics.trackCategoryEvent(
                    "order_history",
                    arrayOf(ParamPair("tabs", newFilter.name))
                )
            }

            is OrdersAction.OrderClick -> {
                analytics.trackCategoryEvent(
                    "order_history",
                    arrayOf(ParamPair("order_card"))
                )
                emitValue(OpenEvent.OpenOrder(action.id))
            }

            is OrdersAction.OfferClick -> emitValue(OpenEvent.OpenOffer(action.offerId))
            is OrdersAction.RefundClick -> {
                analytics.trackCategoryEvent(
                    "order_history",
                    arrayOf(ParamPair("return_info"))
                )
                emitValue(OpenEvent.OpenRefund)
            }

            is OrdersAction.EvaluateClick -> {
                // The current user's id is passed along with the order and the chosen rating
                // index.
                val domain = repoUser.getUser().userId
                emitValue(OpenEvent.OpenEvaluate(action.orderId, domain, action.selectedIndex))
            }

            OrdersAction.OpenCatalog -> emitValue(OpenEvent.OpenCatalog)
            is OrdersAction.LoadOrders -> loadOrders(action.type)
            is OrdersAction.UpdateScrollPosition -> {
                // Only scroll position changes here; orders and hasMore stay as they are.
                updateState {
                    copy(ordersByFilter = updateCounts(action.currentFilter, action.index, action.offset))
                }
            }
        }
    }

    /**
     * Every action goes straight to handleAction, with no extra filtering.
     */
    override fun onAction(action: OrdersAction) {
        handleAction(action)
    }

    companion object
}
