package i40

import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.sylalio.lanmenix.R

/** The view binding of the developer menu's activity layout (infra_analytics_secret_activity). */
class SecretBinding private constructor(val root: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): SecretBinding =
            SecretBinding(inflater.inflate(R.layout.infra_analytics_secret_activity, null, false) as FrameLayout)
    }
}
