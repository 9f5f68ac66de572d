package com.evnotra.university

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evnotra.university.utils.PrefsHelper
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The API stand-in (stubs/api/ApiServer.java) as a separate process on 127.0.0.1:443, which the
 * test JVM reaches through the hosts file and trust store that the pom passes.
 */
object ApiStandIn {
    private var process: Process? = null

    private fun listening() = try {
        // A 500 ms connect timeout; a port that doesn't answer counts as free.
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 500); true }
    } catch (e: Exception) {
        false
    }

    fun start() {
        // A server that is already listening, such as one left by an earlier test class, is
        // reused.
        if (listening()) return
        val dir = System.getProperty("api.stub.dir")
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(java, "$dir/ApiServer.java", "443", dir).redirectErrorStream(true).start()
        // Blocks until the server's first line of output. stderr is merged in, so a startup error
        // shows in the message.
        val line = started.inputStream.bufferedReader().readLine()
        check(line != null && line.startsWith("API stand-in ready")) { "API stand-in did not start: $line" }
        process = started
        // Kills the server when the JVM exits, even if stop is never called.
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
    }

    fun stop() {
        process?.run { destroy(); waitFor(10, TimeUnit.SECONDS) }
        process = null
        // The port must be free afterwards. A server that start only reused is not destroyed here
        // and fails this check.
        check(!listening()) { "another API stand-in is still listening" }
    }
}

/**
 * Base of the app's tests: the API stand-in runs, and PrefsHelper (an object that outlives each
 * test's application) starts empty.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startApi() = ApiStandIn.start()
    }

    @Before
    fun clearPrefs() {
        // These are PrefsHelper's private static field names; renaming those fields breaks this
        // reflection.
        listOf("configPrefs", "machinePrefs").forEach {
            val field = PrefsHelper::class.java.getDeclaredField(it).apply { isAccessible = true }
            (field.get(null) as SharedPreferences).edit().clear().commit()
        }
    }
}

/** Runs the main looper until [done] holds; network answers arrive from other threads. */
fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    // 15000 ms in steps of 20 ms gives 750 checks.
    repeat((timeoutMs / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // A real sleep lets the network threads deliver their answers before the looper runs
        // again.
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Runs the main looper for [millis] of Robolectric's clock. */
fun idleFor(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Starts the app as the launcher does: the manifest's launcher activity, created and resumed. */
fun launchApp(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** The texts of the shown views of the activity and of its dialogs, in view order. */
fun screenTexts(activity: Activity): List<String> {
    val roots = mutableListOf(activity.window.decorView)
    fun addDialogs(manager: FragmentManager) {
        manager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.let { roots += it.window!!.decorView }
            // Nested fragments can show dialogs too; a child fragment manager is only walked once
            // its fragment is added.
            if (fragment.isAdded) addDialogs(fragment.childFragmentManager)
        }
    }
    if (activity is FragmentActivity) addDialogs(activity.supportFragmentManager)
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
    }
    roots.forEach { collect(it) }
    return texts
}
