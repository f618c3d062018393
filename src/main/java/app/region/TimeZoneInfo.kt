package app.region

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Daylight-saving state of the time zone at a point. */
data class TimeZoneInfo(val isDstActive: Boolean, val isDstChanged: Boolean) : RepoModel
