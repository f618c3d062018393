package delivery

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/** Opens the pickup delivery flow for a result on [launcher]. */
interface DeliveryFlow {
    fun open(fragment: Fragment, origin: Origin, pharmacy: Int, titleRes: Int, launcher: ActivityResultLauncher<Intent>)

    enum class Origin { CHECKOUT }
}
