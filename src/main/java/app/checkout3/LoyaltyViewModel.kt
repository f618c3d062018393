/*
 * Builds the loyalty screen state from the user's BranoNex bonus data and turns screen events into
 * navigation actions. On creation it dispatches SetData, which handleAction answers by reading the
 * user. It then either fills the state or dispatches a back click if the user is not authorized or
 * not ready to collect bonuses. Filling runs several updateState steps, each replacing one field
 * of SolreDorScreenState: status, bonuses, invite section, about section and card flag. Remote
 * config flags gate the bonus card and the about and offers labels. The referral invite may be
 * filled later by a coroutine.
 */
package app.checkout3

import app.bonuses.screen.SolreDorScreenState
import app.bonuses.screen.NavigationAction
import app.bonuses.screen.ScreenEvent
import app.solredor.AboutLevelViewData
import app.solredor.AboutViewState
import app.solredor.BonusesViewState
import app.solredor.DoubleBonusOrdersLeftInfo
import app.solredor.ExpiredBonusInfo
import app.solredor.InviteFriendViewState
import app.solredor.NextLevelInfo
import app.solredor.StatusViewState
import app.solredor.TotalCollectedBonusesInfo
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexLevelDescription
import app.user.model.ReferralInfo
import kotlinx.coroutines.launch
import regions.data.RegionRepository

class LoyaltyViewModel(
    private val userRepo: UserRepository,
    private val regionsRepo: RegionRepository,
    private val frc: RemoteConfig
) :
    StateViewModel<SolreDorScreenState, ScreenEvent, NavigationAction>(SolreDorScreenState()) {
    /**
     * The first load is requested here, so no UI event is needed to start it.
     */
    init {
        dispatch(ScreenEvent.SetData.INSTANCE)
    }

    /**
     * Copies the fields of the bonusExpiredInfo block, with countValue becoming amount.
     */
    private fun mapExpiredBonusInfo(branoNex: BranoNex): ExpiredBonusInfo {
        with(branoNex.bonusExpiredInfo) {
            return ExpiredBonusInfo(
                amount = countValue,
                date = date,
                daysExpiredText = daysExpiredText
            )
        }
    }

    /**
     * Picks the double-bonus case from the order count only when the current level's description
     * allows the feature; a null description or a disabled feature gives NoneLeft. Examples: count
     * 0 gives Unknown, 1 gives Unlimited, 4 gives AfterCount(4), and a negative count gives
     * NoneLeft.
     */
    private fun mapDoubleBonusInfo(
        branoNex: BranoNex,
        currentDescription: BranoNexLevelDescription?
    ): DoubleBonusOrdersLeftInfo {
        return if (currentDescription?.isDoubleBonusFeatureAvailable == true) {
            if (branoNex.doubleBonusAfterOrderCount == 0) DoubleBonusOrdersLeftInfo.Unknown
            else if (branoNex.doubleBonusAfterOrderCount == 1) DoubleBonusOrdersLeftInfo.Unlimited
            else if (branoNex.doubleBonusAfterOrderCount > 1)
                DoubleBonusOrdersLeftInfo.AfterCount(branoNex.doubleBonusAfterOrderCount)
            else DoubleBonusOrdersLeftInfo.NoneLeft
        } else {
            DoubleBonusOrdersLeftInfo.NoneLeft
        }
    }

    /**
     * Maps each level to its percentValue for the status section; mapSecondaryValues does the same
     * with the level name.
     */
    private fun mapPrimaryValues(branoNex: BranoNex): Map<BranoNexLevel, Int> {
        return branoNex.levelsDescriptions.entries.associate { it.key to it.value.percentValue }
    }

    private fun mapSecondaryValues(branoNex: BranoNex): Map<BranoNexLevel, String> {
        return branoNex.levelsDescriptions.entries.associate { it.key to it.value.name }
    }

    /**
     * The total is shown only when it is above zero; zero or a negative total is hidden but still
     * passed as sum.
     */
    private fun mapCollectedBonusInfo(branoNex: BranoNex): TotalCollectedBonusesInfo {
        return TotalCollectedBonusesInfo(
            shouldShow = branoNex.totalCollectedBonuses > 0,
            sum = branoNex.totalCollectedBonuses,
        )
    }

    /**
     * The title is looked up again by branoNex.level, which from applyState is the same entry as
     * currentDescription; a missing level gives an empty title. Example: nextLevelLeftSumValue 3
     * gives canUpgradeOrder true and 3 left, while 0 or null gives false, and null also gives 0
     * left.
     */
    private fun mapNextLevelInfo(
        branoNex: BranoNex,
        currentDescription: BranoNexLevelDescription?
    ): NextLevelInfo {
        val nextLevelTitle =
            branoNex.levelsDescriptions[branoNex.level]?.nextLevelTitle.orEmpty()
        return NextLevelInfo(
            canUpgradeOrder = currentDescription?.nextLevelLeftSumValue?.let { it > 0 } == true,
            ordersLeftToUpgrade = currentDescription?.nextLevelLeftSumValue ?: 0,
            nextLevelTitle = nextLevelTitle
        )
    }

    /**
     * Produces one block per level in the map's iteration order and splits each description on
     * newlines; an empty description still gives one empty line.
     */
    private fun mapBlocks(map: Map<BranoNexLevel, BranoNexLevelDescription>) =
        map.entries.map {
            AboutLevelViewData(
                level = it.key,
                title = it.value.name,
                contents = it.value.description.split("\n")
            )
        }

    /**
     * Makes the invite section visible, with the referral section's title as banner and its info
     * as description.
     */
    private fun withReferralInvite(
        referral: ReferralInfo,
        baseState: SolreDorScreenState
    ) = baseState.copy(
        inviteFriend = InviteFriendViewState(
            banner = referral.sectionSolreDor.title,
            description = referral.sectionSolreDor.info,
            visible = true,
        )
    )

    private fun copyWithInviteFriend(
        inviteFriend: InviteFriendViewState,
        oldState: SolreDorScreenState,
    ) = oldState.copy(inviteFriend = inviteFriend)

    /**
     * Title, subtitle and progress come from the current level's description and fall back to
     * empty text or 0 when it is null.
     */
    private fun copyWithUserInfo(
        title: String,
        subtitle: String,
        branoNex: BranoNex,
        levelProgress: Int,
        oldState: SolreDorScreenState,
    ) = oldState.copy(
        status = StatusViewState(
            title = title,
            subtext = subtitle,
            amount = branoNex.balanceValue,
            level = branoNex.level,
            levelProgress = levelProgress,
            primaryValues = mapPrimaryValues(branoNex),
            secondaryValues = mapSecondaryValues(branoNex),
            isFullyVerified = branoNex.isReadyToUseBonuses,
        )
    )

    /**
     * The card is enabled only when the user can use bonuses and the remote config flag is on.
     */
    private fun copyWithCardEnabled(
        branoNex: BranoNex,
        oldState: SolreDorScreenState
    ): SolreDorScreenState {
        return oldState.copy(
            isBonusCardEnabled = branoNex.isReadyToUseBonuses &&
                    frc.getBoolean(RemoteConfigKey.RC_IS_BONUS_CARD_ENABLED)
        )
    }

    /**
     * updateBonusLabels computes the three hide flags; mapBlocks supplies the level blocks.
     */
    private fun copyWithLabels(
        branoNex: BranoNex,
        shouldHideAboutTabLabel: Boolean,
        shouldHideTermsLabel: Boolean,
        shouldHideOffersLabel: Boolean,
        oldState: SolreDorScreenState
    ): SolreDorScreenState {
        return oldState.copy(
            about = AboutViewState(
                description = branoNex.aboutProgramInfo,
                hideAboutTabLabel = shouldHideAboutTabLabel,
                hideTermsLabel = shouldHideTermsLabel,
                terms = branoNex.aboutProgramExpireInfo,
                hideOffersLabel = shouldHideOffersLabel,
                blocks = mapBlocks(branoNex.levelsDescriptions),
            )
        )
    }

    /**
     * Combines the four bonus mappers with verification, terms and banner text.
     */
    private fun copyWithBonuses(
        branoNex: BranoNex,
        currentDescription: BranoNexLevelDescription?,
        oldState: SolreDorScreenState
    ): SolreDorScreenState {
        return oldState.copy(
            bonuses = BonusesViewState(
                collectedBonusInfo = mapCollectedBonusInfo(branoNex),
                nextLevelInfo = mapNextLevelInfo(branoNex, currentDescription),
                doubleBonusInfo = mapDoubleBonusInfo(branoNex, currentDescription),
                expiredBonusInfo = mapExpiredBonusInfo(branoNex),
                fullyVerified = branoNex.isReadyToUseBonuses,
                terms = branoNex.aboutProgramExpireInfo,
                banner = branoNex.aboutBonus,
            )
        )
    }

    /**
     * Each step copies only its own field of the state, so later steps keep the fields set by
     * earlier ones.
     */
    private fun applyState(branoNex: BranoNex) {
        // This is null when levelsDescriptions has no entry for the user's level; the steps below
        // fall back to defaults in that case.
        val currentDescription = branoNex.levelsDescriptions[branoNex.level]
        updateUserInfo(currentDescription, branoNex)
        updateBonusesInfo(currentDescription, branoNex)
        // This can return before the referral request finishes, so the invite section may change
        // after the later steps have run.
        loadReferralInvite()
        updateBonusLabels(branoNex)
        updateState { copyWithCardEnabled(branoNex, this) }
    }

    private fun updateBonusLabels(branoNex: BranoNex) {
        val rcIsLabelHidden = frc.getBoolean(
            RemoteConfigKey.RC_IS_BONUS_PROGRAM_TERM_OF_USER_LABEL_HIDDEN
        )
        val hasTerm = branoNex.aboutProgramExpireInfo.isNotEmpty()
        // Example: with the remote flag on and a non-empty expire text, the about label is shown
        // and the terms and offers labels are hidden. With the flag on and an empty text, none of
        // them is hidden. With the flag off, the about and offers labels are hidden and the terms
        // label follows the text.
        val shouldHideLabel = rcIsLabelHidden.not()
        val shouldHideOffers = rcIsLabelHidden.not() || hasTerm
        updateState {
            copyWithLabels(
                branoNex = branoNex,
                shouldHideAboutTabLabel = shouldHideLabel,
                shouldHideTermsLabel = hasTerm,
                shouldHideOffersLabel = shouldHideOffers,
                oldState = this
            )
        }
    }

    private fun updateBonusesInfo(
        currentDescription: BranoNexLevelDescription?,
        branoNex: BranoNex
    ) {
        updateState {
            copyWithBonuses(
                branoNex = branoNex,
                currentDescription = currentDescription,
                oldState = this
            )
        }
    }

    private fun updateUserInfo(
        currentDescription: BranoNexLevelDescription?,
        branoNex: BranoNex
    ) {
        updateState {
            copyWithUserInfo(
                title = currentDescription?.name.orEmpty(),
                subtitle = currentDescription?.subtext.orEmpty(),
                branoNex = branoNex,
                levelProgress = currentDescription?.nextLevelProgressCompletePercent ?: 0,
                oldState = this
            )
        }
    }

    private fun refreshBranoNex() {
        val user = userRepo.getUser()
        // Both conditions are needed. Otherwise a back click is dispatched, which handleAction
        // turns into NavigateBack.
        if (userRepo.isAuthorized() && user.branoNex.isReadyToCollectBonuses) {
            applyState(user.branoNex)
        } else {
            dispatch(ScreenEvent.OnBackClick.INSTANCE)
        }
    }

    /**
     * A hidden invite with empty texts is used when referrals are disabled, when the section is
     * not filled or when the request fails.
     */
    private fun loadReferralInvite() {
        val inviteState = InviteFriendViewState(
            description = "",
            banner = "",
            visible = false,
        )
        if (regionsRepo.isReferralEnabled()) {
            // The request runs in a coroutine on scope, and its result updates the state only when
            // it completes.
            scope.launch {
                userRepo.getReferralInfo()
                    .onSuccess { info ->
                        if (info.sectionSolreDor.isFilled()) {
                            updateState { withReferralInvite(info, this) }
                        } else {
                            updateState { copyWithInviteFriend(inviteState, this) }
                        }
                    }
                    .onFailure {
                        updateState { copyWithInviteFriend(inviteState, this) }
                    }
            }
        } else {
            updateState { copyWithInviteFriend(inviteState, this) }
        }
    }

    /**
     * SetData reloads the data; every other event emits its matching navigation action.
     */
    override fun handleAction(screenEvent: ScreenEvent) {
        when (screenEvent) {
            ScreenEvent.SetData.INSTANCE -> refreshBranoNex()
            ScreenEvent.OnAboutDetailsClick.INSTANCE -> emitValue(NavigationAction.ShowAboutDetails.INSTANCE)
            ScreenEvent.OnBackClick.INSTANCE -> emitValue(NavigationAction.NavigateBack.INSTANCE)
            ScreenEvent.OnBonusHistoryClick.INSTANCE -> emitValue(NavigationAction.ShowSolreDorTransactionsScreen.INSTANCE)
            ScreenEvent.OnEmailVerifyClick.INSTANCE -> emitValue(NavigationAction.ShowBonusesScreen.INSTANCE)
            ScreenEvent.OnInviteBannerClick.INSTANCE -> emitValue(NavigationAction.ShowInviteFriendScreen.INSTANCE)
            ScreenEvent.OnShowBonusCardClick.INSTANCE -> emitValue(NavigationAction.ShowBonusCardClick.INSTANCE)
            ScreenEvent.OnUseBonusesClick.INSTANCE -> emitValue(NavigationAction.SetResultAndClose.INSTANCE)
        }
    }
}
