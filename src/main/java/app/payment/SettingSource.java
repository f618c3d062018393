/*
 * Feature keys for whether a setting was chosen by the system or by the user.
 */
package app.payment;

public enum SettingSource implements FeatureKey {
    BY_SYSTEM,
    BY_USER
}
