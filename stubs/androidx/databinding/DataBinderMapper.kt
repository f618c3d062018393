// Stand-in for androidx.databinding:databinding-runtime (not served): the mapper base class of generated binding mappers.
package androidx.databinding

import android.view.View

abstract class DataBinderMapper {
    abstract fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding?

    abstract fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding?

    open fun collectDependencies(): List<DataBinderMapper> = emptyList()
}
