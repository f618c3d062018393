package app.storage2;

import wm.a_2;
import wm.b_2;

/**
 * Declaration order fixes each ordinal and the order values() returns.
 */
public enum TaskStatus {
    ACTIVE,
    COMPLETED;

    private static final a_2 entries = b_2.a(values());
}
