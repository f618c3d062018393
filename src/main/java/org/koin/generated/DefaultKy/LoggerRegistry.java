package org.koin.generated.DefaultKy;

/**
 * Holds the network and analytic logger states, each resolved once at construction.
 */
public final class LoggerRegistry implements StateOwner {

    public final StateHolder primaryState;

    public final StateHolder secondaryState;

    public LoggerRegistry() {
        StateHolder primaryHolder = new StateHolder(NetworkLogger.INSTANCE);
        StateMode mode = StateMode.NONE;
        this.primaryState = primaryHolder.get();
        this.secondaryState = new StateHolder(AnalyticLoggerImpl.INSTANCE).get();
    }
}
