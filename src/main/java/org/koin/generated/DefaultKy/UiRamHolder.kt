/*
 * Holds one UiRamStorage, public and fixed at construction.
 */
package org.koin.generated.DefaultKy

public class UiRamHolder(public val uiRamStorage:UiRamStorage)
