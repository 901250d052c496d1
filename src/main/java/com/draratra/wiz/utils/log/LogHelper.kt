/*
 * Sends debug logs to Logcat under the WiZLog tag and reports problems to Firebase Crashlytics.
 * The topic-less logX functions forward NoTopic to their topic variants, which hand a Log call to
 * printLog. printLog drops messages for disabled topics and non-debug builds, and it appends the
 * caller's file and line. The Crashlytics helpers ignore null input and ExpectedException.
 */
package com.draratra.wiz.utils.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ExpectedException
import kotlin.math.min

fun logD(msg: String) {
    logD(DebugTopics.NoTopic, msg)
}

fun logI(msg: String) {
    logI(DebugTopics.NoTopic, msg)
}

fun logW(msg: String) {
    logW(DebugTopics.NoTopic, msg)
}

fun logE(msg: String) {
    logE(DebugTopics.NoTopic, msg)
}

// For general purpose
fun logD(topic: DebugTopics, msg: String) {
    printLog(topic, msg) { Log.d("WiZLog", it) }
}

fun logI(topic: DebugTopics, msg: String) {
    printLog(topic, msg) { Log.i("WiZLog", it) }
}

fun logW(topic: DebugTopics, msg: String) {
    printLog(topic, msg) { Log.w("WiZLog", it) }
}

fun logE(topic: DebugTopics, msg: String) {
    printLog(topic, msg) { Log.e("WiZLog", it) }
}

/**
 * Wrapping the text in CrashlyticsLoggingException lets Crashlytics record it as a non-fatal
 * exception.
 */
fun logCrashlyticsMessage(msg: String?) {
    msg ?: return

    FirebaseCrashlytics.getInstance().recordException(CrashlyticsLoggingException(msg))
}

fun logCrashlyticsException(t: Throwable?) {
    t ?: return

    if (t is ExpectedException) return  // Do not send exceptions that we already have handling to

    FirebaseCrashlytics.getInstance().recordException(t)
}

/**
 * The same as logCrashlyticsException(this), for callers that write it on the throwable.
 */
@JvmName("logCrashlyticsExceptionOf")
fun Throwable.logCrashlyticsException() = logCrashlyticsException(this)

private fun printLog(topic: DebugTopics, msg: String, sendAction: (String) -> Unit) {
    if (!topic.isEnabled) return

    // Do NOT do print for release version
    if (!Wiz.isForDebugUsage) return

    // When a topic-less overload forwarded the call, the caller sits one frame deeper, so index 5
    // is read instead of 4.
    val index = if (topic == DebugTopics.NoTopic)5 else 4

    val logMsg = if (topic == DebugTopics.NoTopic)
        "%1\$s (%2\$s:%3\$s)".format(msg, Thread.currentThread().stackTrace[index]?.fileName,Thread.currentThread().stackTrace[index].lineNumber)
    else
        "%1\$s, %2\$s (%3\$s:%4\$s)".format(topic.name, msg, Thread.currentThread().stackTrace[index].fileName, Thread.currentThread().stackTrace[index].lineNumber)

    sendAction.invoke(logMsg)
}

fun startProfiler(filename: String = "wiz-profiler-${System.currentTimeMillis()}") {
    if (!DebugTopics.StackTrace.isEnabled) return
}

fun stopProfiler() {}

@Suppress("SameParameterValue")
fun getStackTrace(stackNumber: Int): String {
    val traces = Thread.currentThread().stackTrace
    // Frames are read from index 3 onward. With stackNumber 2 and 20 frames, min(5, 16) + 3 = 8,
    // so frames 3 to 8 are joined.
    val lastStackNumberToGet = (min(stackNumber + 3, traces.size - 3 - 1)) + 3
    var tracesString = ""
    for (i in 3..lastStackNumberToGet) {
        // A frame that fails to format is reported to Crashlytics, and the loop continues.
        try { tracesString += "\n" + Thread.currentThread().name + "-" + Thread.currentThread().id + ", " + traces[i].fileName + ":" + traces[i].lineNumber + " " + traces[i].methodName } catch (exception: Exception) { logCrashlyticsException(exception) }
    }
    return tracesString
}
