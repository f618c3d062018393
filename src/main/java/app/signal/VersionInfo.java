/*
 * Reports the library version as a fixed string literal.
 */
package app.signal;

public abstract class VersionInfo {
    public static String getVersion() {
        return "1.10.3.6029";
    }
}
