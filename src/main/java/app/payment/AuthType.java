/*
 * Authentication routes: by bank, by refresh, biometric, plus a value covering all of them.
 */
package app.payment;

public enum AuthType {
    AUTH_BY_BANK,
    AUTH_BY_REFRESH,
    BIOMETRIC_AUTH,
    ALL
}
