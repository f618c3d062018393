/*
 * Hosts the ELK container composable inside a FrameLayout so it can be placed in view layouts.
 * Name, version and visibility live in Compose states, filled from styled attributes at
 * construction and later changed by setters and visibility callbacks. Changing the name or version
 * replaces the single ComposeView child, whose content is ContainerWrapper. ContainerWrapper draws
 * ELKContainer only while the visible state is true.
 */
package sid.sdk.elk.presentation.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import org.koin.generated.DefaultKy.l1lllllllllllllll
import sid.sdk.auth.R
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.global.models.SIDErrorTypes

class ELKContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val _containerName = mutableStateOf<String?>(null)
    private val _containerVersion = mutableStateOf<Int?>(null)
    private val _visible = mutableStateOf(true)
    private val _errorType = mutableStateOf(SIDErrorTypes.NONE)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ELKContainerView)
        _containerName.value = attributes.getString(R.styleable.ELKContainerView_containerName)
        // The attribute defaults to 0, and 0 is stored as null, so XML cannot set version 0;
        // setContainerVersion can.
        attributes.getInt(R.styleable.ELKContainerView_containerVersion, 0).let {
            _containerVersion.value = if (it != 0) it else null
        }
        // At construction only VISIBLE counts, so INVISIBLE starts hidden, unlike the later
        // callbacks.
        _visible.value = visibility == VISIBLE
        attributes.recycle()

        rebuildContent()
    }

    companion object {
        @Composable
        fun ContainerWrapper(
            view: ELKContainerView,
            containerName: MutableState<String?>,
            containerVersion: MutableState<Int?>,
            visible: MutableState<Boolean>
        ) {
            // If this returns null, nothing is drawn.
            val activity = l1lllllllllllllll.do__2(view.context) ?: return
            // Keys are the state objects themselves, not their values, so the parameters are not
            // recomputed when only a value changes; the setters rebuild the whole ComposeView
            // instead.
            val parameters = remember(containerName, containerVersion, view._errorType) {
                mutableStateOf(
                    ELKContainerParameters(
                        containerName = containerName.value,
                        containerVersion = containerVersion.value
                    )
                )
            }
            if (visible.value) {
                ELKContainer(
                    modifier = Modifier.fillMaxSize().wrapContentSize(),
                    activity = { activity },
                    parameters = parameters.value
                )
            } else return
        }
    }

    private fun rebuildContent() {
        // Drops the previous ComposeView so only one stays attached.
        removeAllViews()
        addView(
            ComposeView(context).apply {
                setContent {
                    ContainerWrapper(this@ELKContainerView, _containerName, _containerVersion, _visible)
                }
            }
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // INVISIBLE still counts as visible here, so only GONE hides the content.
        this._visible.value = visibility == VISIBLE || visibility == INVISIBLE
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Same rule for window visibility; the last of the two callbacks to run decides the state.
        _visible.value = visibility == VISIBLE || visibility == INVISIBLE
    }

    fun setContainerName(newValue: String) {
        // An unchanged name returns early, avoiding a needless rebuild.
        if (_containerName.value == newValue) return
        _containerName.value = newValue
        rebuildContent()
    }

    fun setContainerVersion(newVersion: Int) {
        // Only a different version triggers a rebuild, for example null to 3 but not 3 to 3.
        if (_containerVersion.value != newVersion) {
            _containerVersion.value = newVersion
            rebuildContent()
        }
    }
}
