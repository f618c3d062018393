package logmessages

import loginfo.ActivityStatus

/** Logged when a background job (worker) ends; [isSuccess] is its result. */
data class SyncResultLog(val tag: String, val isSuccess: Boolean) : ActivityStatus
