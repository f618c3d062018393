package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

// ChatFlows names the download button's fields as the chat SDK's earlier style API did.

fun CircularProgressButtonStyle(
    startImg: Int,
    inProgressImg: Int,
    completedImg: Int,
    startTint: Int,
    inProgressTint: Int,
    completedTint: Int,
    backgroundTint: Int,
): CircularProgressButtonStyle = CircularProgressButtonStyle(
    startDownloadImageResId = startImg, inProgressImageResId = inProgressImg, completedImageResId = completedImg,
    startDownloadColorTintResId = startTint, inProgressColorTintResId = inProgressTint,
    completedColorTintResId = completedTint, backgroundColorTint = backgroundTint,
)
