/*
 * Keeps one process-wide main router, one auth router and one view-model store for the login flow,
 * so every caller gets the same instances. Auth results go out through channels that send a
 * ResultEvent with Router.sendResult under the key "type/key".
 */
package y80

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.github.terrakok.cicerone.Router
import h60.ResultEvent

/** The login flow's routers: the main one, the auth flow's (with its result channels) and the flow's shared models. */
object Navigation {
    private val main = Router()
    private val auth = AuthRouter()
    private val flowStore = ViewModelStore()
    private val flowOwner = object : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore get() = flowStore
    }

    fun viewModelStoreOwner(): ViewModelStoreOwner = flowOwner

    fun mainRouter(): Router = main

    fun authRouter(): AuthRouter = auth

    class AuthRouter : Router() {
        fun results(): Results = Results(this)
    }

    class Results(private val router: Router) {
        /**
         * Type "a" and key "b" give the result key "a/b".
         */
        fun channel(type: String, key: String): Channel = Channel(router, "$type/$key")
    }

    class Channel(private val router: Router, private val key: String) {
        fun send(event: ResultEvent<*>) = router.sendResult(key, event)
    }
}
