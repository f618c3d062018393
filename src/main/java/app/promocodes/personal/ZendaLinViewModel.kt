package app.promocodes.personal

import app.App
import app.mainscreen.mapper.toItem
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import app.profile.promocodes2.PersonalPromoCodeItem
import app.profile.promocodes2.UiEffect
import app.profile.promocodes2.ZendaLinEvent
import app.profile.promocodes2.ZendaLinListState
import app.promo2.PersonalPromoCode
import app.promo2.PromoStatus
import installment.datasource.PersonalPromoCodeRepository
import kotlinx.coroutines.launch
import permissions.NotificationPermissionChecker
import promocodes.PromoCodeAvailability
import regions.data.RegionRepository

/**
 * One page of the personal promo codes (available or not available): the codes kept by the
 * repository, filtered for the page; guests on an empty page see the referral invite of the
 * region's bonus programme instead of the empty state.
 */
class ZendaLinViewModel(
    private val repoPersonalPromoCode: PersonalPromoCodeRepository,
    private val repoUser: UserRepository,
    private val repoRegions: RegionRepository,
    private val app: App,
) : StateViewModel<ZendaLinListState, ZendaLinEvent, UiEffect>(ZendaLinListState()) {

    private var page: PromoCodeAvailability = PromoCodeAvailability.AVAILABLE

    override fun handleAction(action: ZendaLinEvent) {
        when (action) {
            is ZendaLinEvent.InitData -> {
                page = action.page
                load()
            }
            ZendaLinEvent.OnResume -> updateState { copy(isEnableNotificationsVisible = !notificationsEnabled()) }
            ZendaLinEvent.OnEnableNotificationsClickEvent -> emitValue(UiEffect.OpenNotificationSettings)
            // The invite-a-friend entry lives on the profile screen below this one.
            ZendaLinEvent.OnInviteFriendButtonClickEvent -> emitValue(UiEffect.NavigateBack)
            is ZendaLinEvent.OnOpenDetailsEvent -> emitValue(UiEffect.OpenPromoCodeDetails(action.code))
        }
    }

    private fun load() {
        updateState { copy(isLoading = true) }
        scope.launch {
            val items = buildItems(repoPersonalPromoCode.getAllPromoCodes(), page)
            // Only guests are offered the referral invite, and only where the region has the
            // bonus programme.
            val referral = if (!repoUser.isAuthorized() &&
                repoRegions.getCurrentRegion()?.features?.isBonusesProgram == true
            ) {
                repoUser.getReferralInfo().getOrNull()?.sectionPersonalPromo?.takeIf { it.isFilled() }
            } else null
            val inviteVisible = items.isEmpty() && referral != null
            updateState {
                copy(
                    items = items,
                    isEmptyContentShow = items.isEmpty() && !inviteVisible,
                    isEnableNotificationsVisible = !notificationsEnabled(),
                    isBranoNexReferralInviteVisible = inviteVisible,
                    isLoading = false,
                    title = referral?.title.orEmpty(),
                    message = referral?.info.orEmpty(),
                )
            }
        }
    }

    private fun notificationsEnabled() = NotificationPermissionChecker.areNotificationsEnabled(app.getApplicationContext())

    /** Available: active codes first, then those not active yet; not available: expired and used ones. */
    private fun buildItems(codes: List<PersonalPromoCode>, page: PromoCodeAvailability): List<PersonalPromoCodeItem> =
        when (page) {
            PromoCodeAvailability.AVAILABLE ->
                (codes.filter { it.promoStatus == PromoStatus.ACTIVE } +
                    codes.filter { it.promoStatus == PromoStatus.YET_NOT_ACTIVE }).map { it.toItem(true, app.getApplicationContext()) }
            PromoCodeAvailability.NOT_AVAILABLE -> codes.filter { it.isInactive }.map { it.toItem(false, app.getApplicationContext()) }
        }

}
