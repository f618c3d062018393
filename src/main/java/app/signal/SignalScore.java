/*
 * Contract for a single integer score; SignalScoreImpl returns -1 when not ready.
 */
package app.signal;

public interface SignalScore {
    int getScore();
}
