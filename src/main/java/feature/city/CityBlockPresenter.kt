package feature.city

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.mvi.ScopedDelegate
import app.pelsara.UserRepository

class CityBlockPresenter(
   private val repoUser: UserRepository,
   private val analytics: AnalyticsManager,
   ) : ScopedDelegate {

   var state: CityBlockState = CityBlockState.Initial

   override fun onStop() {
      super.onStop()
   }
   fun isLoggedIn(): Boolean = repoUser.isLoggedIn()

   fun trackBackArrowClick(
      isAuthConfirmed: Boolean,
      query: String,
      isAddressFailure: Boolean
   ) {
      // Nothing is tracked unless the user's auth is confirmed. The event name then depends on
      // whether the address step failed.
      if (isAuthConfirmed) {
         if (isAddressFailure) {
            // The search query is attached as the parameter value, and the event is sent
            // immediately rather than batched.
            analytics.trackEvent("profile",
               arrayOf(ParamPair("city_block_fail_click_arrow_back", query)), sendImmediately = true)
         }
         else {
            analytics.trackEvent("profile",
               arrayOf(ParamPair("city_block_click_arrow_back", query)), sendImmediately = true)
         }
      }
   }
}
