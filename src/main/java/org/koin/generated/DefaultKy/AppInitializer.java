/*
 * Each construction calls AppStartupHelper.init(); the instance itself keeps no state.
 */
package org.koin.generated.DefaultKy;

public final class AppInitializer {
    public AppInitializer() {
        AppStartupHelper.init();
    }
}
