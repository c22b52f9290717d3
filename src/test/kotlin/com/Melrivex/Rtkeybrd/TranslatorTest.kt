/*
 * Robolectric tests of TextTranslateActivity and the language list, run against a
 * TranslationServer started before each test and stopped after it. Translation runs on
 * AppExecutors.io and posts its result to the main looper. For that reason settle() waits for the
 * executor and then runs the looper before any view is checked. The tests cover restoring and
 * saving state in myPref, translation and its errors, the result buttons, speech output and voice
 * input, and picking and swapping languages while the screen is recreated.
 */
package com.Melrivex.Rtkeybrd

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ListView
import com.korean.easyrussianenglish.koreankeyboarde.R
import com.sun.net.httpserver.HttpServer
import n8.AppExecutors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import translation.TranslationServer

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun startService() {
        // Each test gets a fresh server, because one test stops it to force a failure.
        server = TranslationServer.start()
    }

    @After
    fun stopService() = server.stop(0)

    /**
     * A null intent gives the default launch; pick passes the intent that the language list
     * started.
     */
    private fun open(intent: Intent? = null): ActivityController<TextTranslateActivity> =
        Robolectric.buildActivity(TextTranslateActivity::class.java, intent).setup()

    private fun settle() {
        // io is a single-thread executor, so an empty task submitted now completes only after
        // every task queued before it, and get() blocks until then.
        AppExecutors.io.submit {}.get()
        // Running the looper then delivers the values that were posted to LiveData.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Types the text, taps translate, and returns what the view shows once settled.
     */
    private fun TextTranslateActivity.translate(text: String): String {
        binding.enterEditWord.setText(text)
        binding.translateBtn.performClick()
        settle()
        return binding.translatedText.text.toString()
    }

    /**
     * For example, "English>Korean" when the start language is English and the end language is
     * Korean.
     */
    private fun TextTranslateActivity.label() = binding.startLangText.text.toString() + ">" + binding.endLangText.text

    @Test
    fun restoresInputAndLanguagesSavesOnPauseAndGoesUp() {
        val pref = app.getSharedPreferences("myPref", Context.MODE_PRIVATE)
        // With an empty stored startLanguage the start side still shows English, and the end side
        // shows Korean.
        pref.edit().putString("textToBeTranslated", "good night").putString("startLanguage", "").commit()
        val screen = open()
        val translator = screen.get()
        assertEquals("good night", translator.binding.enterEditWord.text.toString())
        assertEquals("English>Korean", translator.label())
        assertEquals("Translator Activity", translator.supportActionBar!!.title)
        translator.binding.enterEditWord.setText("dog")
        // Pausing stores the current input under textToBeTranslated.
        screen.pause()
        assertEquals("dog", pref.getString("textToBeTranslated", null))
        // The action bar's up item finishes the screen.
        shadowOf(translator).clickMenuItem(android.R.id.home)
        assertTrue(translator.isFinishing)
    }

    @Test
    fun translateShowsTheServiceAnswerOrItsError() {
        val translator = open().get()
        // The service's answer is shown as it is returned, here for English to Korean.
        assertEquals("안녕하세요 친구 xyz", translator.translate("Hello friend xyz"))
        assertEquals(View.VISIBLE, translator.binding.translatedTextLayout.visibility)
        // With the service stopped, the request fails with an IOException, the failure is posted
        // to error, and ErrorObserver shows it as a toast.
        server.stop(0)
        translator.translate("cat")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Translation failed"))
    }

    @Test
    fun expandCopyShareAndDelete() {
        val translator = open().get()
        val text = translator.binding.translatedText
        translator.translate("water")
        val size = text.textSize
        translator.binding.expandText.performClick()
        // Expand raises the activity's pixel textSize and applies it to the view, so the two
        // values are equal.
        assertTrue(translator.textSize > size)
        assertEquals(translator.textSize, text.textSize)

        translator.binding.copyText.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Copy and share both carry the translation of "water" taken from the translated view.
        assertEquals("물", clipboard.primaryClip!!.getItemAt(0).text.toString())
        translator.binding.shareText.performClick()
        val chooser = shadowOf(translator).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("물", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        translator.binding.deleteInputText.performClick()
        // Delete empties both views, so their joined text is empty.
        assertEquals("", translator.binding.enterEditWord.text.toString() + text.text)
    }

    @Test
    fun speakButtonsSpeakTheirTextInTheirLanguage() {
        val translator = open().get()
        translator.translate("book")
        // The shadow records the last text spoken and the language last set.
        val speech = shadowOf(translator.textToSpeech)
        translator.binding.inputTextSpeech.performClick()
        assertEquals("book", speech.lastSpokenText)
        assertEquals("en", speech.currentLanguage.language)
        // While speech runs, speechState is true and both speak buttons are disabled. onDone posts
        // false, which arrives only after the looper is idled.
        assertFalse(translator.binding.speakText.isEnabled)
        speech.utteranceProgressListener.onDone("translator")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(translator.binding.speakText.isEnabled)
        translator.binding.speakText.performClick()
        // The speak button uses the translation and the end language, which is Korean by default.
        assertEquals("책", speech.lastSpokenText)
        assertEquals("ko", speech.currentLanguage.language)
    }

    @Test
    fun voiceInputAsksPermissionThenFillsAndTranslatesTheResult() {
        val translator = open().get()
        val screen = shadowOf(translator)
        val audio = arrayOf(Manifest.permission.RECORD_AUDIO)
        translator.binding.voiceInputText.performClick()
        // Without RECORD_AUDIO, the voice click requests it with code 101.
        assertEquals(101, screen.lastRequestedPermission.requestCode)
        // A denied result shows a toast; a granted result starts the recognizer straight away.
        translator.onRequestPermissionsResult(101, audio, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Enable Speech Permission", ShadowToast.getTextOfLatestToast())

        translator.onRequestPermissionsResult(101, audio, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val recognizer = screen.nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
        // The recognizer is asked to listen in the start language's code.
        assertEquals("en", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("thank you", "thanks you"))
        // Only the first result fills the input, and it is then translated; settle() waits for
        // both steps.
        screen.receiveResult(recognizer, Activity.RESULT_OK, result)
        settle()
        assertEquals("thank you", translator.binding.enterEditWord.text.toString())
        assertEquals("감사 당신", translator.binding.translatedText.text.toString())

        // checkActivities(true) makes the recognizer intent fail to resolve, so
        // startVoiceRecognition shows the unsupported toast.
        shadowOf(app).checkActivities(true)
        translator.startVoiceRecognition()
        assertEquals("This device does not support speech Recognition", ShadowToast.getTextOfLatestToast())
    }

    /** Opens the language list from the translator's side, picks, and reopens the translator as asked. */
    private fun pick(screen: ActivityController<TextTranslateActivity>, side: Int, position: Int): ActivityController<TextTranslateActivity> {
        // side is the view id of the start or the end language control.
        screen.get().findViewById<View>(side).performClick()
        // The translator is paused and stopped, as it would be while the list covers it.
        screen.pause().stop()
        val list = Robolectric.buildActivity(LanguagesActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        // A pick stores the language in myPref and finishes the list.
        shadowOf(list.findViewById<ListView>(R.id.languagesList)).performItemClick(position)
        assertTrue(list.isFinishing)
        // The old translator is destroyed, so only the new one built from the list's intent
        // remains.
        screen.destroy()
        return open(shadowOf(list).nextStartedActivity)
    }

    @Test
    fun pickedLanguagesShowAreUsedAndStay() {
        // Position 2 is Russian and position 0 is English in LanguageCodes.languages.
        var screen = pick(open(), R.id.startLang, 2)
        screen = pick(screen, R.id.endLang, 0)
        assertEquals("Russian>English", screen.get().label())
        assertEquals("cat book", screen.get().translate("кошка книга"))
        screen.pause().stop().destroy()
        // The picks are kept in myPref, so a fresh screen shows them again.
        assertEquals("Russian>English", open().get().label())
    }

    @Test
    fun exchangeSwapsLanguagesAcrossPauseAndResume() {
        val screen = open()
        val translator = screen.get()
        // The value passes through TargetLanguageObserver, which makes the end language Korean.
        translator.myViewModel.targetLanguage.value = "Korean"
        translator.binding.langExchange.performClick()
        screen.pause()
        // No observer stays on translatedText while the screen is paused. Resume has to register
        // the observers again, and the swap has to survive that.
        assertFalse(translator.myViewModel.translatedText.hasObservers())
        screen.resume()
        assertEquals("Korean>English", translator.label())
        // Translating from Korean confirms that the swapped languages are the ones sent to the
        // service.
        assertEquals("dog", translator.translate("개"))
    }
}
