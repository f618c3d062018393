package progress

/** What a progress update asks of ProgressBarWithBlockingView's views. */
enum class ActivityStatus { SHOW_PROGRESS_BAR, HIDE_PROGRESS_BAR }
