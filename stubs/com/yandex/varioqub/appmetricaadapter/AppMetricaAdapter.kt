// Stand-in for the Varioqub AppMetrica adapter (not served here).
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(val context: Context)
