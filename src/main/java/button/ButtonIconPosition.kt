package button

/** Where ButtonWithIcon draws its icon: before (LEFT) or after (RIGHT) the text. */
enum class ButtonIconPosition { LEFT, RIGHT }
