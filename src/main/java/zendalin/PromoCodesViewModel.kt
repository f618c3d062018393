/*
 * Drives the promo-code screen by routing each incoming action through handleAction. An action
 * either emits a one-off effect (close or navigate), updates the CommonInteractor state through
 * copy-based extension helpers, or sends an analytics event. A load fetches the cached codes and
 * records in two private flags whether any active or inactive codes exist. It then clears the
 * loading state and requests a forced refresh. Filter later reads those flags to set showActive
 * for the selected page.
 */
package zendalin

import analytics4.AnalyticsManager
import app.App
import installment.datasource.PersonalPromoCodeRepository
import analytics3.ParamPair
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import network.NetworkUtils
import permissions.NotificationPermissionChecker
import app.promo2.PersonalPromoCode
import promocodes.CommonInteractor
import promocodes.PromoCodeAction
import promocodes.PromoCodeEffect
import app.analytics4.AppMetricaReporter
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success

class PromoCodesViewModel(
	private val repoPersonalPromoCode: PersonalPromoCodeRepository,
	private val app: App,
	private val analytics: AnalyticsManager
) : StateViewModel<CommonInteractor, PromoCodeAction, PromoCodeEffect>(CommonInteractor()) {
	/**
	 * Both flags start true, so Filter yields false for every page until a successful load
	 * replaces them.
	 */
	private var noActivePromoCodes = true
	private var noInactivePromoCodes = true

	/**
	 * Retry uses this to re-read hasConnection from the current network state; Retry does not
	 * start a load.
	 */
	private fun CommonInteractor.withConnection() =
			copy(hasConnection = NetworkUtils.hasConnection(app.getApplicationContext()))

	private fun CommonInteractor.withActiveFlag(value: Boolean) =
			copy(showActive = value)

	private fun CommonInteractor.withFlag(value: Boolean) = copy(showActive = value)

	/**
	 * On the success path, loading ends and the empty-inactive notice shows only when the fetched
	 * list had no inactive codes.
	 */
	private fun CommonInteractor.applyInactiveFlag(): CommonInteractor {
		return copy(isLoading = false, showNoInactive = noInactivePromoCodes)
	}

	/**
	 * On failure, loading ends and the empty-inactive notice is shown regardless of the flags.
	 */
	private fun CommonInteractor.applyLoadFailed(): CommonInteractor {
		return copy(isLoading = false, showNoInactive = true)
	}

	private fun CommonInteractor.applyLoading(): CommonInteractor {
		return copy(isLoading = true)
	}

	private fun loadZendaLin() {
		// The loading state is set before the cached fetch, so the screen shows progress while it
		// waits.
		scope.launch {
			updateState { applyLoading() }
			val zendaLin = repoPersonalPromoCode.fetchPromoCodes(forceUpdate = false)
			if (zendaLin is Success) {
				trackPromoCodesShown(zendaLin.value)
				// For example, a list of one active and two inactive codes sets both flags false,
				// and an empty list sets both true.
				noActivePromoCodes = zendaLin.value.count { it.isActive } == 0
				noInactivePromoCodes = zendaLin.value.count { it.isInactive } == 0
				updateState { applyInactiveFlag() }
			} else if (zendaLin is Failure) {
				updateState { applyLoadFailed() }
			}
			// Runs after either outcome, so the codes are refreshed from the server even when the
			// cached fetch failed.
			repoPersonalPromoCode.fetchPromoCodes(forceUpdate = true)
		}
	}

	private fun trackPromoCodesShown(zendaLin: List<PersonalPromoCode>) {
		val activePromoCodesShown = zendaLin.count { it.isActive }
		// Every code that is not active lands here, so with five codes and two active this reports
		// 2 and 3.
		val notActivePromoCodes = zendaLin.size - activePromoCodesShown

		analytics.trackCategoryEvent(
			"promocodes", arrayOf(
				ParamPair("active_promocodes_shown", activePromoCodesShown),
				ParamPair("not_active_promocodes_shown", notActivePromoCodes)
			), listOf(AppMetricaReporter::class), true
		)
	}

	override fun handleAction(action: PromoCodeAction) {
		when (action) {
			PromoCodeAction.Back -> emitValue(PromoCodeEffect.Close)

			PromoCodeAction.Load -> loadZendaLin()

			// Each start of the screen reloads the codes and checks whether notifications are on.
			PromoCodeAction.Init -> {
				// The banner is shown exactly when the checker reports that notifications are
				// disabled.
				updateState { copy(showNotificationBanner = !NotificationPermissionChecker.areNotificationsEnabled(app.getApplicationContext())) }
				loadZendaLin()
			}

			// Nothing in the container depends on how it was opened or on other lifecycle events.
			is PromoCodeAction.FromDeeplink, PromoCodeAction.Default -> Unit

			is PromoCodeAction.PageSelected -> handleAction(PromoCodeAction.Filter(action.value))

			PromoCodeAction.Tap -> emitValue(PromoCodeEffect.Navigate)

			PromoCodeAction.Retry -> updateState { withConnection() }

			is PromoCodeAction.Filter -> {
				// Page 0 reads the active flag and page 1 the inactive flag, so page 1 with one
				// inactive code gives true; any other index gives false.
				val value = when (action.value) {
					0 -> !noActivePromoCodes
					1 -> !noInactivePromoCodes
					else -> false
				}
				updateState { withActiveFlag(value) }
				updateState { withFlag(value) }
			}

			is PromoCodeAction.ShowAll -> {
				// isShown true logs the link impression and false logs the click, both under the
				// same category.
				if (action.isShown) {
					analytics.trackCategoryEvent(
						"promos_promocodes", arrayOf(
							ParamPair("link_all_promocodes_shown")
						),
						listOf(
							AppMetricaReporter::class,
						), true
					)
				} else {
					analytics.trackCategoryEvent(
						"promos_promocodes", arrayOf(
							ParamPair("link_all_promocodes_clicked")
						),
						listOf(
							AppMetricaReporter::class,
						), true
					)
				}
			}
		}
	}

}
