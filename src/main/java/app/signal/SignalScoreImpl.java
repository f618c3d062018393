/*
 * Returns the cell code from the registry's signal source when it is ready, otherwise -1.
 */
package app.signal;

public final class SignalScoreImpl implements SignalScore {
    @Override // app.signal.SignalScore
    public int getScore() {
        SignalSource signalSource = (SignalSource) SignalRegistry.getInstance();
        if (signalSource.isReady()) {
            return signalSource.getSignalInfo().getCellCode();
        }
        return -1;
    }
}
