/*
 * Single-method interface for objects that report a Status through getStatus.
 */
package ru.sylalio.msadapter.common.api;

public interface HasStatus {
    Status getStatus();
}
