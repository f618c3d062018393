/*
 * Returns the DEFAULT ELKState that ELKState's companion exposes.
 */
package org.koin.generated.DefaultKy;

public abstract class ELKStateDefaults {
    public static ELKState defaultStatus() {
        return ELKState.Companion.getDEFAULT();
    }
}
