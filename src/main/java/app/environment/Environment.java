/*
 * Three constants, Prod and two sandbox variants, with entries built from values() as Kotlin
 * EnumEntries.
 */
package app.environment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Environment {
    Prod,
    SandBoxWithoutBankApp,
    SandboxRealBankApp;

    private static final EnumEntries<Environment> entries = EnumEntriesKt.enumEntries(values());
}
