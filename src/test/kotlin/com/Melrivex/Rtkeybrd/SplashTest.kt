/*
 * Robolectric tests of the launcher splash screen and of the home screen's two entries. Each
 * launch sets the UserMessagingPlatform flags, pauses the Choreographer and gives the active
 * network the chosen transport or none. It then builds whatever activity the manifest names as
 * launcher. Time passes in 10 ms steps on the main looper, and the next started intent shows which
 * screen the splash opened.
 */
package com.Melrivex.Rtkeybrd

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.google.android.ump.UserMessagingPlatform
import com.korean.easyrussianenglish.koreankeyboarde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A null transport leaves the capabilities with no transport type at all.
     */
    private fun launch(transport: Int?, formRequired: Boolean = false, updateFails: Boolean = false): ActivityController<Activity> {
        UserMessagingPlatform.formRequired = formRequired
        UserMessagingPlatform.updateFails = updateFails
        // A paused Choreographer runs frame callbacks only as looper time advances, so animations
        // move forward with idle().
        ShadowChoreographer.setPaused(true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (transport != null) shadowOf(capabilities).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // The activity is launched from the manifest's launch intent, so the test follows
        // whichever activity the manifest names.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, intent).setup()
    }

    /** Lets time pass in steps, so that animation frames run as they fall due. */
    private fun idle(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    /**
     * Each call also removes the intent it returns, so a later call sees the next intent or null.
     */
    private fun startedScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun onlineGetsConsentAndOpensHomeAfter9000ms() {
        val splash = launch(NetworkCapabilities.TRANSPORT_CELLULAR).get() as SplashActivity_04
        assertTrue(splash.adConsentManager!!.canRequestAds())
        // At 8990 ms the delayed start has not run yet; at 9000 ms Home is started and the splash
        // finishes. A progress above 5000 shows that the bar advanced with the frames.
        idle(8990)
        assertTrue(splash.progressBar!!.progress > 5000)
        assertNull(startedScreen(splash))
        idle(10)
        assertEquals(HomeActivity::class.java.name, startedScreen(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedConsentUpdateShowsGetStartedAndARequiredFormIsShown() {
        // A failed consent update shows the get-started button. When a form is required, the
        // splash still reaches Home within 10 s.
        val failed = launch(NetworkCapabilities.TRANSPORT_WIFI, updateFails = true).get()
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.btn_get_started).visibility)
        val splash = launch(NetworkCapabilities.TRANSPORT_WIFI, formRequired = true).get()
        idle(10000)
        assertEquals(HomeActivity::class.java.name, startedScreen(splash))
    }

    @Test
    fun leavingBeforeTheDelayOpensNothing() {
        val screen = launch(NetworkCapabilities.TRANSPORT_CELLULAR)
        idle(1000)
        // The pending start has to be dropped on destroy, so nothing is started during the next 9
        // s.
        screen.pause().stop().destroy()
        idle(9000)
        assertNull(startedScreen(screen.get()))
    }

    @Test
    fun offlineShowsGetStartedThatOpensHome() {
        val splash = launch(null).get()
        // Offline, the get-started button and both privacy texts are shown and the progress bar is
        // hidden. Nothing opens by itself within 10 s; the button alone opens Home, within 500 ms.
        for (id in listOf(R.id.btn_get_started, R.id.textPrivacy, R.id.textPrivacy1)) {
            assertEquals(View.VISIBLE, splash.findViewById<View>(id).visibility)
        }
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.mProgressBar).visibility)
        idle(10000)
        assertNull(startedScreen(splash))
        splash.findViewById<View>(R.id.btn_get_started).performClick()
        idle(500)
        assertEquals(HomeActivity::class.java.name, startedScreen(splash))
    }

    @Test
    fun homeEntriesOpenTranslatorAndSettings() {
        // Each click's intent is removed before the next click, so the second assertion sees only
        // the settings intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnTranslator).performClick()
        assertEquals(TextTranslateActivity::class.java.name, startedScreen(home))
        home.findViewById<View>(R.id.btnSettings).performClick()
        assertEquals(Settings_Act::class.java.name, startedScreen(home))
    }
}
