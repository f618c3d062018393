package chat.container

import ru.sylalio.lanmenix.R

/** Colour resource ids of the app's chat theme. */
object ChatColorIds {
    val Transparent: Int get() = R.color.chat_transparent
}

/** Drawable resource ids of the app's chat theme: message bubbles (and their image masks), avatar, scroll button, logo. */
object ChatImageIds {
    val ChatMessageBackground: Int get() = R.drawable.chat_message_background
    val ChatAccentMessageBackground: Int get() = R.drawable.chat_accent_message_background
    val ChatContactAvatarPlaceholder: Int get() = R.drawable.chat_contact_avatar_placeholder
    val ChatScrollButtonBg: Int get() = R.drawable.chat_scroll_button_bg
    val ChatLogoImage: Int get() = R.drawable.chat_logo_image
}

/** Dimension resource ids of the app's chat theme. */
object ChatSizes {
    val AvatarSize: Int get() = R.dimen.chat_avatar_size
    val WelcomeTitleSize: Int get() = R.dimen.chat_welcome_title_size
    val WelcomeSubtitleSize: Int get() = R.dimen.chat_welcome_subtitle_size
    val WelcomeImageWidth: Int get() = R.dimen.chat_welcome_image_width
    val WelcomeImageHeight: Int get() = R.dimen.chat_welcome_image_height
    val MessageInputHeight: Int get() = R.dimen.chat_message_input_height
}
