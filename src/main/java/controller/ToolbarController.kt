package controller

/** A host whose toolbar the screens in it show, hide and title. */
interface ToolbarController {
    fun showToolbar()
    fun hideToolbar()
    fun setTitle(title: String)
}
