package app.push

/** The push service a token comes from. */
enum class PushSource { Firebase, Huawei }
