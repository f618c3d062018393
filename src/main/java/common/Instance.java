/*
 * Provides one shared instance through INSTANCE; the private constructor blocks others.
 */
package common;

public final class Instance {
    public static final Instance INSTANCE = new Instance();

    private Instance() {
    }
}
