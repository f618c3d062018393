/*
 * Plain holder exposing one UiRamHolder dependency as a public read-only property.
 */
package org.koin.generated.DefaultKy

public class PartnerPreferencesInitializer(

  public val initializePartnerPreferencesUseCase: UiRamHolder,

)
