/*
 * Builds the invite-friend conditions screen state from two repository calls, the referral summary
 * and pages of referral transactions. On creation it fetches the summary and the first page in
 * parallel. It then publishes a flat list: how-it-works steps, the referral code, a transactions
 * title, transactions, and a trailing Placeholder whenever fewer transactions are held than the
 * server count. Raw transactions pile up in `items`, while `total` and `page` track the server
 * count and the next page index. The first loadNextPage only reveals transactions already fetched
 * beyond the first four, and later calls fetch and append further pages.
 */
package invitefriend.conditions

import events.ScreenEvent
import app.format.DateFormatUtils
import app.mvi.ScopedDelegate
import app.user.model.BranoNexReferralTransactionData
import app.user.model.BranoNexReferralTransactionModel
import app.user.model.ReferralInfo
import app.pelsara.UserRepository
import conditionitems.HowItWorksStep
import conditionitems.InviteFriendConditionsItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

class InviteFriendConditionsScreenModel(
    private val repoUser: UserRepository,
    logger: Logger
) : ScopedDelegate {

    /**
     * Only this class writes state, and the UI reads it through the read-only `state`.
     */
    private val stateFlow = MutableStateFlow(InviteFriendConditionsScreenState())
    val state: StateFlow<InviteFriendConditionsScreenState> = stateFlow.asStateFlow()

    /**
     * Server-reported transaction count from the last successful page. It is compared with
     * items.size to decide whether a Placeholder is needed.
     */
    private var total = 0
    /**
     * Index of the next page to request. It advances only when a page parses successfully, so a
     * failed request retries the same page.
     */
    private var page = 0
    /**
     * Every raw transaction received, including those not yet shown. The local list in
     * loadInitialData is a separate list.
     */
    private val items = mutableListOf<BranoNexReferralTransactionModel>()
    /**
     * Stays true until the first loadNextPage call, which is served from `items` without a
     * request.
     */
    private var isFirstLoad = true

    init {
        logger.log(ScreenEvent(screenName = "InviteFriendConditionsFragment"))
        loadInitialData()
    }

    private fun loadInitialData() {
        scope.launch {
            stateFlow.update { state -> state.copy(isLoading = true) }
            var summaryResult: Result<ReferralInfo>? = null
            var pagesResult: Result<BranoNexReferralTransactionData>? = null
            // Both requests run concurrently and write their results into the local vars. awaitAll
            // guarantees both are assigned before they are read below.
            val summaryParseJob = async { summaryResult = repoUser.loadSummary() }
            val pagesParseJob = async { pagesResult = repoUser.loadReferralPage(page, PAGE_SIZE) }
            awaitAll(summaryParseJob, pagesParseJob)

            val items = mutableListOf<InviteFriendConditionsItem>()
            // A failed summary drops the how-it-works block rather than failing the screen.
            mapSummary(summaryResult)?.let { items.add(it) }
            items.add(InviteFriendConditionsItem.ReferralCode(repoUser.profile().referralCode))
            // Only four transactions show at first. For example, with a 20-item page and a total
            // of 30, four rows are shown, sixteen wait in `items`, and because 20 < 30 a
            // Placeholder follows.
            val initialPageItems = parsePage(pagesResult).take(4)
            val transactionsWithPlaceholder = addPlaceholder(initialPageItems)
            // The title also appears when no rows exist but a Placeholder was added.
            if (transactionsWithPlaceholder.isNotEmpty()) {
                items.add(InviteFriendConditionsItem.TransactionsTitle)
                items.addAll(transactionsWithPlaceholder)
            }

            stateFlow.update { state ->
                state.copy(
                    items = items,
                    isLoading = false,
                    promoBonusSum = summaryResult?.getOrNull()?.promoSum ?: 0
                )
            }
        }
    }

    private fun mapSummary(result: Result<ReferralInfo>?): InviteFriendConditionsItem? {
        val summaryItems = result?.getOrNull() ?: return null
        val howItWorksItems = summaryItems.promoTermsSteps.map { HowItWorksStep(it.title, it.info) }
        return InviteFriendConditionsItem.HowItWorks(steps = howItWorksItems)
    }

    private fun parsePage(result: Result<BranoNexReferralTransactionData>?): List<InviteFriendConditionsItem> {
        val pageItems = mutableListOf<InviteFriendConditionsItem>()
        val data = result?.getOrNull()
        // On failure or a null result, `items`, `total` and `page` stay unchanged and an empty
        // list is returned.
        if (data != null) {
            items += data.referrals
            total = data.count
            page++
            if (data.referrals.isNotEmpty() && total > 0) {
                pageItems += mapItems(data.referrals)
            }
        }
        return pageItems
    }

    private fun updateItems(newItems: List<InviteFriendConditionsItem>) {
        // Removes the old Placeholder before appending, so at most one remains, placed at the end
        // by addPlaceholder.
        val items = stateFlow.value.items.filterNot { it is InviteFriendConditionsItem.Placeholder }.toMutableList()
        items.addAll(newItems)
        stateFlow.update { state -> state.copy(items = items, isLoading = false) }
    }

    private fun addPlaceholder(transactions: List<InviteFriendConditionsItem>): List<InviteFriendConditionsItem> {
        // For example, 20 held against a total of 45 adds a Placeholder, while 45 of 45 returns
        // the rows unchanged.
        if (items.size < total) {
            return buildList {
                addAll(transactions)
                add(InviteFriendConditionsItem.Placeholder)
            }
        }
        return transactions
    }

    private fun mapItems(transactions: List<BranoNexReferralTransactionModel>): List<InviteFriendConditionsItem> {
        return transactions.map {
            // Dated transactions show a formatted date and time and count as earned. Undated ones
            // show their own info text and do not count as earned.
            val hasDate = it.hasDate()
            val info = if (hasDate) {
                DateFormatUtils.formatDayMonthYearLegacy(it.date) +
                        ", " +
                        DateFormatUtils.formatHourMinuteLegacy(it.date)
            } else {
                it.info
            }

            InviteFriendConditionsItem.Transaction(
                title = it.phone,
                info = info,
                bonus = it.bonus,
                bonusEarned = hasDate
            )
        }
    }

    fun loadNextPage() {
        if (isFirstLoad) {
            isFirstLoad = false
            //first 4 in initial position
            val transactions = items.subList(minOf(4, items.size), items.size)
            updateItems(addPlaceholder(mapItems(transactions)))
            return
        }

        // Stops requesting once every counted transaction is held.
        if (items.size >= total) return

        scope.launch {
            stateFlow.update { state -> state.copy(isLoading = true) }
            val result = repoUser.loadReferralPage(page, PAGE_SIZE)
            // On failure the loading flag clears and the existing Placeholder stays, so a later
            // call retries the same page.
            if (result.exceptionOrNull() == null) {
                updateItems(addPlaceholder(parsePage(result)))
            } else {
                stateFlow.update { state -> state.copy(isLoading = false) }
            }
        }
    }

    companion object {
        /**
         * Requested page size. It is independent of the four rows shown initially.
         */
        private const val PAGE_SIZE = 20
    }
}
