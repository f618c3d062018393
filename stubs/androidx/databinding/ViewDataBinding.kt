// Stand-in for androidx.databinding:databinding-runtime (not served): the base class of data bindings.
package androidx.databinding

abstract class ViewDataBinding
