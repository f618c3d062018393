// Stand-in for the Neon recommendation SDK's own Koin context (not served): holds the SDK objects NeonConfigInitializer creates.
package neonkoin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

object NeonKoin : KoinComponent {
    internal var application: KoinApplication? = null

    override fun getKoin(): Koin = checkNotNull(application) { "NeonConfigInitializer.configure was not called" }.koin
}
