package checkout

import android.content.Context
import application.App
import app.region.Region
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures

// The order summary's (CheckoutViewModel) names for what the app and the region hold.
internal val App.applicationContext: Context
    get() = getApplicationContext()

internal fun Region.getFeatures(): RegionFeatures? = features
