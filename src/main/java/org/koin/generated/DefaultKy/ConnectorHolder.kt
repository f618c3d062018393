package org.koin.generated.DefaultKy

import androidx.browser.customtabs.CustomTabsCallback

/** The callback of the Custom Tabs session CustomTabsConnector opens; it reacts to no navigation event. */
class ConnectorHolder : CustomTabsCallback()
