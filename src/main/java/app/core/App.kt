package app.core

import android.content.Context

/** The running application as the rest of the app sees it. */
interface App {
    fun getApplicationContext(): Context
}
