package events

import loginfo.ActivityStatus

/** A screen was shown. */
data class ScreenEvent(val screenName: String) : ActivityStatus
