// Stand-in for androidx.compose.animation:animation-graphics (not served by the registry): the opt-in marker.
package androidx.compose.animation.graphics

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalAnimationGraphicsApi
