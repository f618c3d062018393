package ru.sylalio.lanmenix.core.ui.saa.module

import android.app.Activity
import fragments.ContainerHost
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
import ru.sylalio.lanmenix.core.ui.saa.LanmenixBaseActivity
import ru.sylalio.lanmenix.di.DynamicModule

/**
 * Binds the given activity into Koin for its lifetime; the cart startup binding exists only when
 * the activity is an LanmenixBaseActivity, so resolving it otherwise fails.
 */
class SingleActivityDynamicModule(
    activity: BaseSingleActivity,
) : DynamicModule {
    override val module: Module =
        module {
            single<BaseSingleActivity> { activity } binds arrayOf(Activity::class)
            // Smart cast lets the same instance also resolve as CartStartupController.
            if (activity is LanmenixBaseActivity) {
                single<LanmenixBaseActivity> { activity } binds arrayOf(ContainerHost::class)
            }
        }
}
