/*
 * Answers two separate yes-or-no questions about a string: whether it is allowed and whether it is
 * supported.
 */
package app.deeplink4;

public interface FeatureGate {
    boolean isAllowed(String str);

    boolean isSupported(String str);
}
