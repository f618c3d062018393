// Stand-in for androidx.databinding:databinding-runtime (not served): the binding adapter component type.
package androidx.databinding

interface DataBindingComponent
