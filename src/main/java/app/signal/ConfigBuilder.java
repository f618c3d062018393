/*
 * Lazily builds the settings component. create resolves the ConfigModule from the scan config
 * handed to LazyProvider and combines it with the stored settings and the policy given at
 * construction.
 */
package app.signal;

import app.settings.SettingsComponent;
import app.settings.SettingsPolicy;
import app.settings.SettingsStore;

public class ConfigBuilder extends LazyProvider {
    private final SettingsStore store;
    private final SettingsPolicy policy;

    public ConfigBuilder(EventLogSink eventLogSink, ScanConfig configProvider, SettingsStore store, SettingsPolicy policy) {
        super(configProvider);
        this.store = store;
        this.policy = policy;
    }

    @Override
    protected SettingsComponent create() {
        return SettingsComponentImpl.builder().configModule((ConfigModule) resolve(ConfigModule.class)).store(this.store).policy(this.policy).build();
    }
}
