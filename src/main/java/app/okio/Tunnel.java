/*
 * Pairs a Sink and a Source2 with a cancel operation.
 */
package app.okio;

public interface Tunnel {
    Sink getSink();

    void cancel();

    Source2 getSource();
}
