// Stand-in for the data-binding runtime's mapper base (androidx.databinding.DataBinderMapper; the data-binding
// runtime is not on the class path), under the name the chat module's mapper extends. The app binds no layout
// through data binding, so nothing asks a mapper for a binding.
package n4

abstract class BinderMapper
