package org.koin.generated.DefaultKy;

/**
 * Callback receiving one string.
 */
public interface StringCallback {
   void onValue(String value);
}
