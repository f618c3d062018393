/*
 * Lists three definition kinds, Singleton, Factory and Scoped, with a cached Kotlin entries list.
 */
package di.scope;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DefinitionKind {
    Singleton,
    Factory,
    Scoped;

    private static final EnumEntries<DefinitionKind> registry = EnumEntriesKt.enumEntries(values());
}
