package app.navigation8

import androidx.lifecycle.ViewModel
import app.navigation4.NavigationHost
import org.koin.core.context.GlobalContext
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import qualifiers.RootScopeQualifier
import qualifiers.ScopeRootQualifier
import ru.sylalio.lanmenix.di.ModuleManager

/**
 * Holds registered screens with the newest on top; each push or top change reloads the module
 * binding that screen and its host.
 */
class FragmentStackViewModel : ViewModel() {
    private var rootScope: Module? = null
    val containers: ArrayDeque<BaseScreenFragment> = ArrayDeque()

    private fun reloadScope(container: BaseScreenFragment) {
        rootScope = ModuleManager.loadPlainModule {
            single { container }
            val qualifier = named<RootScopeQualifier>()
            single<NavigationHost>(qualifier) {
                get<NavigationHost>(named<ScopeRootQualifier>())
                    .getOrCreate("${container.javaClass.simpleName}")
            }
        }
    }

    /**
     * Unloads the module only while it still binds one of this stack's containers (Koin unloads by
     * key, so a newer stack's module would go too), then empties the stack, so the containers'
     * detaches that follow load no module again.
     */
    override fun onCleared() {
        rootScope?.takeIf { GlobalContext.get().getOrNull<BaseScreenFragment>() in containers }?.let { unloadKoinModules(it) }
        rootScope = null
        containers.clear()
        super.onCleared()
    }

    fun pushContainer(container: BaseScreenFragment) {
        // A container that is already present moves to the top instead of appearing twice.
        if (containers.indexOf(container) != -1) {
            containers.remove(container)
        }
        containers.add(container)
        reloadScope(container)
    }

    fun popContainer(container: BaseScreenFragment) {
        // ignore containers that were never added
        val index = containers.indexOf(container)
        if (index == -1) return
        val last =containers.lastIndex
        val isTop = index == last
        containers.remove(container)
        // The module is reloaded only when the top changes; popping a lower entry leaves the
        // current binding alone, and an empty stack keeps the last one.
        if (isTop) {
            val topManager = containers.lastOrNull()
            if (topManager != null) {
                reloadScope(topManager)
            }
        }
    }

}
