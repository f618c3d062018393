package zenvaza

/** The last change made to a router stack, read by the transitions that animate it. */
enum class StackAction {
    Idle,
    Push,
    Pop,
    Replace,
}
