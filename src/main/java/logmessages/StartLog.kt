package logmessages

import loginfo.ActivityStatus

/** Logged when a background job (worker) starts; [tag] names the job. */
data class StartLog(val tag: String) : ActivityStatus
