/*
 * Backs the personal promo code details screen: handleAction turns screen events into state
 * updates and one-shot effects. InitEvent only stores the code, title, description and deeplink
 * flag. The load waits for OnResumeEvent, which fetches the promo when the user is authorized and
 * shows a stub state otherwise. A fetched promo is mapped to the screen state and to a discount
 * text, which applyDiscount later shows in its effect. Loads and uses both report analytics
 * events.
 */
package app.profile.promocodes

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.cart.CartRepository
import app.checkout2.OrderRepository
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.core.App
import app.order.model.OrderInfo
import app.format.DateFormatUtils
import app.mvi.StateViewModel
import app.promo2.PersonalPromoCode
import app.promo2.PersonalPromoCodeDiscountType
import app.promo2.PromoStatus
import app.promo2.PromoType
import app.promocode.PersonalPromoCodeDetailsState
import app.promocode.PromoCodeEffect
import app.promocode.PromoCodeEvent
import app.resources2.StringRes
import app.obmedor.DateUtils2
import app.pelsara.UserRepository
import installment.datasource.PersonalPromoCodeRepository
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.Tab

class PromocodeViewModel(
        private val userRepository: UserRepository,
        private val orderRepository: OrderRepository,
        private val cartRepository: CartRepository,
        private val personalPromoRepository: PersonalPromoCodeRepository,
        private val app: App,
        private val analytics: AnalyticsManager,
        private val remoteConfig: RemoteConfig
) : StateViewModel<PersonalPromoCodeDetailsState, PromoCodeEvent, PromoCodeEffect>(
        PersonalPromoCodeDetailsState()
) {
    
    // Private State
    private var initialLoad = true
    /**
     * Authorization result seen at the last reload; each resume compares against it to detect a
     * login or logout.
     */
    private var lastActive = false
    private var description: String = ""
    private var title: String = ""
    private var promocode: String = ""
    /**
     * Built by applyPromocode from the promo's end time and reused by applyDiscount; it stays
     * empty until a promo has loaded.
     */
    private var discountText: String = ""
    /**
     * Set from the InitEvent deeplink flag; it makes trackPromoEvent send promocode_shown instead
     * of promocode_clicked.
     */
    private var promoShown = false

    override fun handleAction(action: PromoCodeEvent) {
        when (action) {
            is PromoCodeEvent.InitEvent -> {
                setPromoInputs(
                    action.promoCode, 
                    action.title, 
                    action.description, 
                    action.fromDeeplink
                )
            }
            is PromoCodeEvent.OnResumeEvent -> {
                onPromoStateChanged()
            }
            is PromoCodeEvent.OnUseClickEvent -> {
                applyDiscount()
            }
            is PromoCodeEvent.CopyCodeEvent -> {
                emitValue(PromoCodeEffect.CopyCodeEffect(action.code))
            }
            // Compared by equality rather than by type with is, so OnAuthClickEvent is a single
            // value.
            PromoCodeEvent.OnAuthClickEvent -> {
                emitValue(PromoCodeEffect.ShowAuthScreenEffect)
            }
        }
    }

    private fun setPromoInputs(
        promocode: String, 
        title: String, 
        description: String, 
        isFromDeeplink: Boolean
    ) {
        // Only stores the inputs; nothing loads until the next OnResumeEvent reaches
        // onPromoStateChanged.
        this.promocode = promocode
        this.title = title
        this.description = description
        this.promoShown = isFromDeeplink
    }

    private fun applyPromocode(code: String) {
        // A blank code never reaches the repository and shows the same not-found toaster as a
        // failed lookup.
        if (code.isBlank()) {
            emitValue(PromoCodeEffect.ShowNotFoundErrorToasterEffect)
            return
        }

        // isLoading goes back to false at the end of the coroutine on both the failure and the
        // success branch.
        updateState { copy(isLoading = true) }
        scope.launch {
            val result = personalPromoRepository.getPromoCode(code)
            // Any result other than Success is shown as not found, whatever its kind.
            if (result !is Success<PersonalPromoCode>) {
                emitValue(PromoCodeEffect.ShowNotFoundErrorToasterEffect)
            } else {
                val promo = result.value
                // The promo is marked as used as soon as it is fetched, before the state is built.
                personalPromoRepository.markAsUsed(promo.code)

                // Calculate discount text
                val dateToTime = promo.getDateToTime()
                // An end time equal to DateUtils2.getMaxDateTime() gives an empty discount text.
                // Any other end time is formatted with formatShortDotDateTime into the
                // StringRes.ah string.
                if (dateToTime != DateUtils2.getMaxDateTime()) {
                    val rawDiscount = app.getApplicationContext().getString(StringRes.ah)
                    val formatted = DateFormatUtils.formatShortDotDateTime(dateToTime)
                    discountText = String.format(rawDiscount, formatted)
                } else {
                    discountText = ""
                }

                val newState = mapToState(promo)
                // Replaces the whole state, and the later copy then turns isLoading off. The
                // analytics event gets the state from before that copy.
                updateState { newState }
                trackPromoEvent(newState)
            }
            updateState { copy(isLoading = false) }
        }
    }

    private fun buildStatusText(promo: PersonalPromoCode): String {
        // Only YET_NOT_ACTIVE and ACTIVE get text: the first shows the start time and the second
        // the end time. Each is empty when that time equals getMaxDateTime(), and every other
        // status gives an empty string.
        return when (promo.promoStatus) {
            PromoStatus.YET_NOT_ACTIVE -> {
                if (promo.getDateFromTime() != DateUtils2.getMaxDateTime()) {
                    val rawStatus = app.getApplicationContext().getString(StringRes.Wg)
                    val formatted = DateFormatUtils.formatShortDotDateTime(promo.getDateFromTime())
                    String.format(rawStatus, formatted)
                } else {
                    ""
                }
            }
            PromoStatus.ACTIVE -> {
                if (promo.getDateToTime() != DateUtils2.getMaxDateTime()) {
                    val rawStatus = app.getApplicationContext().getString(StringRes.Xg)
                    val formatted = DateFormatUtils.formatShortDotDateTime(promo.getDateToTime())
                    String.format(rawStatus, formatted)
                } else {
                    ""
                }
            }
            else -> ""
        }
    }

    private fun buildCardTitle(promo: PersonalPromoCode): String {
        return app.getApplicationContext().getString(
            if (promo.isInactive) StringRes.dh else StringRes.Zg
        )
    }

    /**
     * Arguments are positional, so their order must match the state constructor. The first flag is
     * true only for ACTIVE, while the second is also true for ALREADY_NOT_ACTIVE and USED.
     */
    private fun mapToState(promo: PersonalPromoCode): PersonalPromoCodeDetailsState {
        return PersonalPromoCodeDetailsState(
            promo.id,
            promo.badgeText,
            promo.imageIndex,
            promo.title,
            promo.description,
            buildStatusText(promo),
            buildCardTitle(promo),
            promo.promoStatus == PromoStatus.ACTIVE,
            listOf(PromoStatus.ACTIVE, PromoStatus.ALREADY_NOT_ACTIVE, PromoStatus.USED)
                .contains(promo.promoStatus),
            promo.code,
            promo.discountLabel,
            true,
            when {
                // Amount 15 with PERCENT gives "-15%", and amount 500 with any other type gives
                // "-500 ₽". Amount 0 gives an empty string whatever the type.
                promo.discountAmount.amount == 0 -> ""
                promo.discountAmount.type == PersonalPromoCodeDiscountType.PERCENT ->
                    "-" + promo.discountAmount.amount + "%"
                else -> "-" + promo.discountAmount.amount + " ₽"
            }
        )
    }

    // Reloads only on the first resume or when the authorization state has changed
    private fun onPromoStateChanged() {
        val isActive = userRepository.isAuthorized()
        // Example: the first resume while authorized loads the promo, and a later resume still
        // authorized does nothing. After a logout, the next resume shows and tracks the stub state
        // once.
        if (initialLoad || lastActive != isActive) {
            if (isActive) {
                applyPromocode(promocode)
            } else {
                // The stub keeps only the stored title and description. Its code is empty, so a
                // later use click returns early in applyDiscount.
                val newState = PersonalPromoCodeDetailsState(
                    0, "", 0, title, description, 
                    "", "", false, false, "", "", false, "", false
                )

                updateState { newState }
                trackPromoEvent(newState)
            }
            lastActive = isActive
        }
        // Cleared after the first resume whatever happened, so later resumes depend only on
        // lastActive.
        initialLoad = false
    }

    private fun applyDiscount() {
        scope.launch {
            val state = currentState()
            // A blank code, as in the unauthorized stub or before any load, makes the use click do
            // nothing.
            if (state.code.isBlank()) return@launch

            // The order cache holds the order's flags by name (DiscountProvider reads "discount").
            @Suppress("UNCHECKED_CAST")
            val map = orderRepository.getOrderCache() as HashMap<Any, Any?>
            map.put("discount", state.code)
            @Suppress("UNCHECKED_CAST")
            orderRepository.setOrderStatusFilter(map as HashMap<Int, Pair<OrderInfo, Long?>>, PromoType.PERSONAL)
            orderRepository.setOrderFlags(map)
            // The effect points to the cart tab when the cart has items and to the catalogue
            // otherwise.
            val isCartHasItems = cartRepository.getCartItems().isNotEmpty()

            // Either valvabex flag turns on valvabex handling in the shown effect.
            val isValvaBexEnabled = FeatureFlagChecker.isEnabled(
                RemoteConfigKey.RC_IS_VALVABEX_ENABLED, 
                remoteConfig
            ) || FeatureFlagChecker.isEnabled(
                RemoteConfigKey.RC_IS_VALVABEX_CHECKOUT_ENABLED, 
                remoteConfig
            )

            // Carries discountText from the last successful load. It is empty when nothing loaded
            // or when the end time equalled getMaxDateTime().
            emitValue(
                PromoCodeEffect.ShowMessagePromocodeCopiedEffect(
                    if (isCartHasItems) Tab.CART else Tab.CATALOGUE,
                    discountText,
                    isValvaBexEnabled
                )
            )

            // Reached only for a non-blank code, after the effect has been emitted.
            trackApplyEvent()
        }
    }

    /**
     * Serves both the loaded promo and the unauthorized stub; the stub reports id 0, an empty code
     * and "deactivated".
     */
    private fun trackPromoEvent(state: PersonalPromoCodeDetailsState) {
        val eventName = if (promoShown) "promocode_shown" else "promocode_clicked"
        val isActive = if (state.isAvailableForUse) "active" else "deactivated"

        val params = hashMapOf<String, Any>(
            "promo_id" to state.id,
            "promocode" to state.code,
            "is_active" to isActive,
            "type" to state.badgeText
        )

        analytics.trackCategoryEvent(
            "promos_promocodes", 
            arrayOf(ParamPair(eventName, params)), 
            listOf(AppMetricaReporter::class), 
            true
        )
    }

    private fun trackApplyEvent() {
        val state = currentState()
        val params = hashMapOf<String, Any>(
            "promo_id" to state.id,
            "promocode" to state.code,
        )

        analytics.trackCategoryEvent(
            "promocodes", 
            arrayOf(ParamPair("button_promocode_apply_clicked", params)), 
            listOf(AppMetricaReporter::class), 
            true
        )
    }
}
