package platform.mobile.clickstream.utils.log

/** The logger ClkstrLogger holds while logging is off (LogLevel.NONE): it drops every message. */
internal class StubLogger : Logger {
    override fun d(tag: String, message: String) {}
    override fun i(tag: String, message: String) {}
    override fun w(tag: String, message: String) {}
    override fun e(tag: String, message: String, throwable: Throwable?) {}
}
