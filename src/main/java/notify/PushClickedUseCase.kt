package notify

import analytics3.ParamPair
import analytics4.AnalyticsService
import android.content.Context

/** Reports that the user opened push [pushUniqueKey] (through its button [pushBtnUniqueKey] when there is one). */
class PushClickedUseCase(private val analytics: AnalyticsService) {
    suspend fun execute(context: Context, pushUniqueKey: String, pushBtnUniqueKey: String?) {
        val opened = pushBtnUniqueKey?.takeIf { it.isNotBlank() }?.let { "$pushUniqueKey button: $it" } ?: pushUniqueKey
        analytics.trackCategoryEvent("push", arrayOf(ParamPair("push_open", opened)), isImmediate = true).join()
    }
}
