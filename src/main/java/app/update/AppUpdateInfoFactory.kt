/*
 * Builds a new AppUpdateProviderClient on each call. One install-state mapper is passed to both
 * the AppUpdateInfo factory and the info mapper, so the two share the same instance.
 */
package app.update

import android.content.Context
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

internal class AppUpdateInfoFactory(
    private val context: Context
) : () -> AppUpdateProviderClient {
    override fun invoke(): AppUpdateProviderClient {
        val installStateMapper = InstallStateMapperStub()
        val appUpdateInfoFactory = AppUpdateInfo.Factory(installStateMapper)
        val mapper = AppUpdateInfoMapper(
            appUpdateInfoFactory,
            installStateMapper
        )
        return AppUpdateProviderClient(context, mapper)
    }
}
