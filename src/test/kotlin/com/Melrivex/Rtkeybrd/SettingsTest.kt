/*
 * Robolectric tests of Settings_Act. Each test builds the screen, taps its rows and cards, and
 * checks the switches, the default shared preferences they write and the intents that are started.
 * Values stored before a reopen within a test show up in the new screen.
 */
package com.Melrivex.Rtkeybrd

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.korean.easyrussianenglish.koreankeyboarde.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The default preferences of the test application, which the assertions take to be the store
     * the screen reads and writes.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * setup() runs create, start and resume, so the switches are bound before any tap.
     */
    private fun open() = Robolectric.buildActivity(Settings_Act::class.java).setup().get()

    /**
     * performClick runs the view's click listener synchronously, so its effects can be checked on
     * the next line.
     */
    private fun Settings_Act.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun opensWithStoredSwitchesOrDefaults() {
        var settings = open()
        // With nothing stored, vibrate, sound and autocompletion start off, while key preview and
        // prediction start on.
        assertEquals(
            listOf(false, false, true, true, false),
            with(settings) { listOf(vibrateSwitch, soundSwitch, keyPreviewSwitch, predictionSwitch, autocompletionSwitch) }
                .map { it!!.isChecked })
        // commit() writes synchronously, so the screen opened next reads the new values.
        prefs.edit().putBoolean("keyboardVibrate", true).putBoolean("prefKeyPreview", false).commit()
        settings = open()
        assertTrue(settings.vibrateSwitch!!.isChecked)
        assertFalse(settings.keyPreviewSwitch!!.isChecked)
    }

    @Test
    fun rowTapFlipsItsSwitchAndStoresIt() {
        val settings = open()
        val rows = mapOf(
            R.id.layout_key_preview_ to "prefKeyPreview", R.id.layout_vibrate to "keyboardVibrate",
            R.id.layout_sound_frt to "keyboardSound", R.id.layout_prediction to "prefPrediction"
        )
        val switches = with(settings) { listOf(keyPreviewSwitch, vibrateSwitch, soundSwitch, predictionSwitch) }
        // zip pairs each row with the switch at the same place. mapOf keeps insertion order, so
        // the map and the list must list the rows in the same order.
        for ((row, switch) in rows.entries.zip(switches)) {
            val was = switch!!.isChecked
            settings.tap(row.key)
            assertEquals(!was, switch.isChecked)
            // The default passed is the old state, so the assertion passes only if the tap stored
            // the new state.
            assertEquals(!was, prefs.getBoolean(row.value, was))
        }
    }

    @Test
    fun autocompletionFollowsPrediction() {
        val settings = open()
        // Starting from the defaults, these taps turn key preview and prediction off. A tap on the
        // autocompletion row is then refused with the autocompletion_erro toast.
        settings.tap(R.id.layout_key_preview_)
        settings.tap(R.id.layout_prediction)
        settings.tap(R.id.autocompletion_layout)
        assertEquals(settings.getString(R.string.autocompletion_erro), ShadowToast.getTextOfLatestToast())
        // The checkbox also leaves autocompletion off while prediction is off, and nothing turns
        // it on in the stored preferences.
        settings.tap(R.id.autocompletion_checkbox)
        assertFalse(settings.autocompletionSwitch!!.isChecked)
        assertFalse(prefs.getBoolean("prefKeyboardAutoComplate", true))
        assertFalse(prefs.getBoolean("prefKeyPreview", true))

        // With prediction on again the row turns autocompletion on. Turning prediction off
        // afterwards clears both switches and both stored values.
        settings.tap(R.id.layout_prediction)
        settings.tap(R.id.autocompletion_layout)
        assertTrue(prefs.getBoolean("prefKeyboardAutoComplate", false))
        settings.tap(R.id.layout_prediction)
        assertFalse(settings.predictionSwitch!!.isChecked || settings.autocompletionSwitch!!.isChecked)
        assertFalse(prefs.getBoolean("prefPrediction", true) || prefs.getBoolean("prefKeyboardAutoComplate", true))
    }

    @Test
    fun cardsOpenThemesStoreAndShareAndBackFinishes() {
        val settings = open()
        // nextStartedActivity removes intents in the order they were started, so each tap is
        // checked against the intent it started.
        val started = shadowOf(settings)
        settings.tap(R.id.btnThemes)
        val themes = started.nextStartedActivity
        assertEquals(ActiThemeActivtySt::class.java.name, themes.component!!.className)
        // Builds the themes screen from the started intent, to check that it opens.
        Robolectric.buildActivity(ActiThemeActivtySt::class.java, themes).setup()
        settings.tap(R.id.rateaPpp)
        val store = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the application id as its id parameter.
        assertTrue(store.dataString!!.endsWith("id=com.korean.easyrussianenglish.koreankeyboarde"))
        settings.tap(R.id.shareaPpp)
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Let me recommend you this application"))
        settings.tap(R.id.btn_back)
        assertTrue(settings.isFinishing)
    }
}
