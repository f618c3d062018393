/*
 * Callback with one default no-op, so implementers override onAdded only when needed.
 */
package ru.sylalio.lanmenix.di;

public interface OnAddedCallback {


    default void onAdded() {
    }
}
