/*
 * Reports whether a user's cached data is fresh by checking its timestamp against a fixed window;
 * passing false always yields stale.
 */
package app.user

import cacheentry.hasAllRecentDates
import app.user.model.User
import ru.sylalio.lanmenix.core.model.constants.Constants

public fun User.isUserDataFresh(checkFreshness: Boolean = true): Boolean {
  if (!checkFreshness) return false
  // The window is 24 hours, 86,400,000 ms.
  return hasAllRecentDates(listOf(timestamp), Constants.UPDATE_USER_IN_MILLS)
}
