// Stand-in for Google Play services' com.google.android.gms.wallet.AutoResolveHelper (not served here): no resolution UI.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /** There is no payment sheet to show, so no result comes back to [activity]. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) = Unit

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
