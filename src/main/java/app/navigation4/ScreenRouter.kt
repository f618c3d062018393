package app.navigation4

abstract class ScreenRouter : CartItem() {
    private val resultBuffer = ResultBuffer()

    open fun getResultBuffer(): ResultBuffer = resultBuffer

    fun newChain(vararg screens: ProductClickListener) {
        // The first screen replaces the current one after going back, the rest are pushed on top
        // in order.
        this.executeCommands(CommonInteractor(null), *screens.mapIndexed { index, screen ->
            if (index == 0) Replace(screen) else CartStartupController(screen)
        }.toTypedArray())
    }

    fun backTo(screen: ProductClickListener?) {
        this.executeCommands(CommonInteractor(screen))
    }

    fun replace(screen: ProductClickListener) {
        this.executeCommands(Replace(screen))
    }

    fun replaceAfterRoot(screen: ProductClickListener) {
        // Back step runs first, then the replace, so the order of the two commands matters.
        this.executeCommands(CommonInteractor(null), Replace(screen))
    }

    fun forward(screen: ProductClickListener) {
        this.executeCommands(CartStartupController(screen))
    }

    fun goBack() {
        this.executeCommands(OfferDao())
    }
}
