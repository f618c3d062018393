package ca

import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper

/** Google Pay's result status, under the shrunk name the legacy checkout host calls. */
object b_2 {
    fun a(data: Intent?): Status? = AutoResolveHelper.getStatusFromIntent(data)
}
