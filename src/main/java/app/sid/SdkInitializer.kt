/*
 * Initializes the SID SDK with the Application from the service registry, skipping the call when
 * the SDK reports it is already initialized.
 */
package app.sid

import android.app.Application
import app.di2.ServiceLocator2
import sid.sdk.init.SID

class SdkInitializer {

    fun initSdk() {
        if (!isSdkInitialized()) {
            SID.Initializer.initialize(ServiceLocator2.getRegistry().get<Application>())
        }
    }

    fun isSdkInitialized(): Boolean = SID.isInitialized
}
