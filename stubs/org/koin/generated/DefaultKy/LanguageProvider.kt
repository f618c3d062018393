// Stand-in for the click-stream analytics SDK (not in the tree): the source of the device language its events carry (DeviceLocaleProvider is one).
package org.koin.generated.DefaultKy

interface LanguageProvider
