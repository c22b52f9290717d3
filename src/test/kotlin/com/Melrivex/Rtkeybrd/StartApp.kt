package com.Melrivex.Rtkeybrd

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import translation.TranslationServer
import java.time.Duration

/**
 * The README's start example (not part of the test run): Robolectric hosts the app with the
 * translation stand-in running, launches the manifest's launcher activity, lets the splash's time
 * pass and opens the screen it asks for.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun start() {
        val server = TranslationServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        println("Started: " + splash.javaClass.simpleName)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val next = shadowOf(splash).nextStartedActivity
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Now showing: " + home.javaClass.simpleName)
        server.stop(0)
    }
}
