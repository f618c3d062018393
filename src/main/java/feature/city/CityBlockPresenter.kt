/*
 * Holds the city block's Compose-observable state and moves it between Idle and Loaded as
 * container actions arrive through dispatch. UpdateSelectCity builds a Loaded state from the
 * action and from the repository's login flag. Close resets to Idle and pops the router's top
 * state. Back-arrow clicks go to analytics through a separate method.
 */
package feature.city

import analytics3.ParamPair
import analytics4.AnalyticsManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.container.DeliveryContainerAction
import app.mvi.ScopedDelegate
import app.pelsara.UserRepository
import routing.compose.findActivityRouter

class CityBlockPresenter(
   private val repoUser: UserRepository,
   private val analytics: AnalyticsManager,
   ) : ScopedDelegate {

   /**
    * Backed by mutableStateOf, so composables that read it recompose each time dispatch assigns a
    * new value; it starts as Idle.
    */
   var state: CityBlockState by mutableStateOf(CityBlockState.Idle)

   /** While a city is being loaded the container ignores the dev-menu keys. */
   val isBlocked: Boolean
      get() = (state as? CityBlockState.Loaded)?.showMessage == true

   override fun onCleared() {
      super.onCleared()
   }

   /**
    * With no selected region, screenName is empty and isTracked is true; for example,
    * selectedRegion = null gives screenName "" and isTracked = true.
    */
   fun dispatch(action: DeliveryContainerAction) {
      when (action) {
         // Back shows a message while the city loads; on the first choice of a city the offers
         // stay off until the user leaves the container.
         is DeliveryContainerAction.UpdateSelectCity -> state = CityBlockState.Loaded(
            showMessage = action.isLoading,
            disableOffers = action.isInitial && !action.isOpenForResult,
            fromBack = isLoggedIn(),
            screenName = action.selectedRegion?.name.orEmpty(),
            isTracked = action.selectedRegion == null,
         )
         // The state returns to Idle before the top router state is popped.
         DeliveryContainerAction.Close -> {
            state = CityBlockState.Idle
            findActivityRouter().popTopState()
         }
      }
   }
   /**
    * Reads the repository on every call; dispatch stores the result in fromBack.
    */
   fun isLoggedIn(): Boolean = repoUser.isLoggedIn()

   /**
    * Sends an immediate "profile" event only when isAuthConfirmed is true. isAddressFailure picks
    * the fail or the normal back-arrow key, and query is sent as that key's value.
    */
   fun trackBackArrowClick(
      isAuthConfirmed: Boolean,
      query: String,
      isAddressFailure: Boolean
   ) {
      if (isAuthConfirmed) {
         if (isAddressFailure) {
            analytics.trackCategoryEvent("profile",
               arrayOf(ParamPair("city_block_fail_click_arrow_back", query)), isImmediate = true)
         }
         else {
            analytics.trackCategoryEvent("profile",
               arrayOf(ParamPair("city_block_click_arrow_back", query)), isImmediate = true)
         }
      }
   }
}
