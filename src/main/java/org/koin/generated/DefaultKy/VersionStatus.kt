package org.koin.generated.DefaultKy

import sid.sdk.auth.R

/** Where the SDK's version stands against the config's thresholds (CheckConfigUseCase), with the notice it logs. */
enum class VersionStatus(val resId: Int) {
    ERROR(R.string.sid_version_error),
    WARNING(R.string.sid_version_warning),
    INFO(R.string.sid_version_info),
    CURRENT(0),
}
