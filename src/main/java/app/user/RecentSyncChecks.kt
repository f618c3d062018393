package app.user

import cacheentry.hasAllRecentDates
import app.user.model.User

public fun User.isUserDataFresh(checkFreshness: Boolean = true): Boolean {
  if (!checkFreshness) return false
  // The window is 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
  return hasAllRecentDates(listOf(timestamp), 24 * 60 * 60 * 1000L)
}
