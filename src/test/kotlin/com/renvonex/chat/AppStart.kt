/*
 * The app runs end to end in Robolectric against local stubs. The IM stub starts first and the
 * HTTP stubs are pointed at its port, every requested permission is granted, and the launcher
 * activity is built. Then for ten rounds the paused main looper is advanced, and any activity the
 * app started meanwhile is built too. Every captured activity gets a text dump of its view tree
 * and, when drawing works, a PNG.
 */
package com.renvonex.chat

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.stubs.im.ImServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The start (README): the stubs/ servers start on loopback, Robolectric creates MyApplication and the manifest's launcher activity, runs
 * the main looper for a few seconds and leaves what each screen shows under target/start/.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val im = ImServer()
        HttpStubs(listOf("127.0.0.1:${im.start()}"), im).start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // Output from an earlier run is removed first, so only this run's screens remain.
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        val launcher = Class.forName(launch.component!!.className)
        // setup() drives the activity through create, start and resume until it is visible.
        val shown = mutableListOf<Activity>(Robolectric.buildActivity(launcher as Class<out Activity>, launch).setup().get())
        repeat(10) {
            // In PAUSED mode posted main-thread work runs only when idled. The sleep gives
            // background threads real time, and idleFor advances the clock 500 ms, so ten rounds
            // cover about five seconds.
            Thread.sleep(500); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // One started intent is taken per round, so if two activities start in the same round
            // the second is built in a later round.
            val next: Intent? = shadowOf(app).nextStartedActivity
            if (next?.component != null) {
                shown += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
            }
        }
        shown.forEachIndexed { i, activity -> save(activity, File(out, "${i}-${activity.javaClass.simpleName}")) }
    }

    private fun save(activity: Activity, base: File) {
        val root = activity.window.decorView
        File("$base.txt").writeText(tree(root, ""))
        try {
            // A view that was never laid out has zero size, and maxOf(…, 1) keeps createBitmap
            // from throwing on that.
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) {
            println("no picture of ${activity.javaClass.simpleName}: $e")
        }
        println("shown: $base")
    }

    private fun tree(view: View, indent: String): String {
        val text = (view as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""
        // Ids with no resource entry make getResourceEntryName throw, so runCatching falls back to
        // printing no id.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val own = "$indent${view.javaClass.simpleName}$id$text${if (view.visibility != View.VISIBLE) " (hidden)" else ""}\n"
        // Children recurse with two more spaces of indent per level, so the text mirrors the view
        // hierarchy.
        return own + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), "$indent  ") } } ?: "")
    }
}
