/*
 * Wired dependency component: the constructor links a chain of providers once, and the
 * AppComponents getters read from them. The module config feeds the module provider, from which
 * the context and config providers are both made. Those two build the cell list provider. That
 * provider is registered under Object.class in a one-entry factory provider, which builds the
 * event log provider. Instances come only from the builder, which stores a ModuleConfig and passes
 * it to the constructor at build.
 */
package app.signal;

import android.content.Context;

public final class ServiceComponent implements ServiceComponentBase {
    private mm.a_2 moduleProvider;
    private mm.a_2 contextProvider;
    private mm.a_2 configProvider;
    private mm.a_2 cellListProvider;
    private mm.a_2 factoryProvider;
    private mm.a_2 eventLogProvider;

    private ServiceComponent(ModuleConfig moduleConfig) {
        initialize(moduleConfig);
    }

    public static ServiceComponentBase.Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Order matters: each provider is made from fields assigned on earlier lines, and a field read
     * before its assignment would still be null.
     */
    private void initialize(ModuleConfig moduleConfig) {
        // moduleProvider is assigned inside this expression and reused on the next line.
        contextProvider = gk.c_2.b(moduleProvider = gk.e_2.a(moduleConfig));
        configProvider = gk.c_2.b(moduleProvider);
        cellListProvider = gk.c_2.b(DefaultSourceProvider.create(contextProvider, configProvider));
        factoryProvider = gk.f_2.b(1).d(Object.class, cellListProvider).b();
        eventLogProvider = gk.c_2.b(EventLogSinkFactory.create(factoryProvider));
    }

    @Override // app.signal.AppComponents
    public ScanConfig getConfig() {
        return (ScanConfig) configProvider.get();
    }

    @Override // app.signal.AppComponents
    public Context getContext() {
        return (Context) contextProvider.get();
    }

    @Override // app.signal.AppComponents
    public EventLogSink getEventLog() {
        return (EventLogSink) eventLogProvider.get();
    }

    private static final class BuilderImpl implements ServiceComponentBase.Builder {
        private ModuleConfig moduleConfig;

        BuilderImpl() {
        }

        @Override // app.signal.ServiceComponentBase.Builder
        public BuilderImpl moduleConfig(ModuleConfig moduleConfig) {
            this.moduleConfig = (ModuleConfig) gk.h_2.b(moduleConfig);
            return this;
        }

        @Override // app.signal.ServiceComponentBase.Builder
        public ServiceComponentBase build() {
            // build hands the stored config and ModuleConfig.class to gk.h_2.a before constructing
            // the component.
            gk.h_2.a(moduleConfig, ModuleConfig.class);
            return new ServiceComponent(moduleConfig);
        }
    }
}
