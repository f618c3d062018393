package animation

/** An animation's timing as the bonus sheet's delayed toggle reads it: how long it runs. */
interface AnimationSpec {
    val durationMillis: Long
}
