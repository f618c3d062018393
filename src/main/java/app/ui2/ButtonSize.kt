/*
 * Button sizes, S to XL, that AppButton maps to padding.
 */
package app.ui2

enum class ButtonSize {

    S,
    M,
    L,
    XL;

    companion object FACTORY {

        /**
         * Ignores case; unknown names give M.
         */
        fun fromName(type: String) : ButtonSize {
            return try {
                ButtonSize.valueOf(type.uppercase())
            }catch (e : IllegalArgumentException){
                M
            }
        }
    }
}
