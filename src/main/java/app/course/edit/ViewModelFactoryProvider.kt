package app.course.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Reflection

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val qualifier: yt.a_2?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProvider: Function0<CreationExtras>?,
    private val parameters: (() -> Any?)?,
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The store comes from the supplied owner, so the ViewModel lives as long as that owner
        // and not necessarily as long as this fragment.
        val viewModelStore = owner.invoke().viewModelStore
        // Explicit extras take precedence, and the fragment's default creation extras are used
        // only when no provider is supplied.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = gt.a_2.a(fragment)
        return iu.b_2.c(
            Reflection.getOrCreateKotlinClass(CourseEditViewModel::class.java),
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
