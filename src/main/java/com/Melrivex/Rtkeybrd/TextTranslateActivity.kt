/*
 * Translates typed or spoken text between a source and a target language through a view model held
 * by the application, and keeps the input text, language names and list positions in the "myPref"
 * preferences. onCreate restores those settings, writes them straight back, sets up
 * text-to-speech, attaches a listener object to each button and starts a native ad load. onResume
 * attaches observers to the view model's live data and onPause saves the settings and removes
 * those observers, so they exist only between those two calls. Spoken input starts in
 * startVoiceRecognition; its result comes back in onActivityResult and is both handed to a
 * background task and sent for translation.
 */
package com.Melrivex.Rtkeybrd

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.korean.easyrussianenglish.koreankeyboarde.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import n8.AppExecutors
import o2.ClickListenerCopy
import o2.DeleteClickListener
import o2.EndLanguageClickListener
import o2.ExpandClickListener
import o2.InputSpeechClickListener
import o2.LangExchangeClickListener
import o2.NativeAdCallback
import o2.ShareClickListener
import o2.SourceTextObserver
import o2.SpeakClickListener
import o2.SpeechResultTask
import o2.SpeechStateObserver
import o2.StartLanguageClickListener
import o2.TargetLanguageObserver
import o2.TranslateClickListener
import o2.TranslatedTextObserver
import o2.ErrorObserver
import o2.VoiceInputClickListener
import p2.LanguageCodes
import p2.TranslateViewModel
import s2.TextTranslateBinding

/**
 * The activity is its own TextToSpeech init listener; onCreate passes it as the listener when it
 * builds the engine.
 */
class TextTranslateActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    lateinit var binding: TextTranslateBinding
   lateinit var textToSpeech: TextToSpeech
   /**
    * Nullable, but onCreate replaces a missing or empty stored value with "English";
    * onActivityResult relies on this with a non-null assertion.
    */
   var sourceLanguage: String? = null
    lateinit var targetedLanguage: String
    /**
     * Both positions are stored next to the language names and default to 0 when nothing is saved.
     */
    var sourceLanguagePosition = 0
    var targetLanguagePosition = 0
    /**
     * Set from the source language each time voice recognition starts; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var multiLanguage: String


    var textSize = 0f

    lateinit var myViewModel: TranslateViewModel


    /**
     * 101 is matched in onRequestPermissionsResult and 100 in onActivityResult.
     */
    val REQUEST_PERMISSION_CODE = 101
    val REQUEST_SPEECH_CODE = 100
     companion object{
        const val DEFAULT_FLAGS = 0
    }

   /**
    * Asks for free-form recognition in the language tag mapped from sourceLanguage; if no
    * installed activity handles the intent, it shows a toast instead of throwing.
    */
   fun startVoiceRecognition() {
       multiLanguage = LanguageCodes.languageCode(sourceLanguage);

       val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
       intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
       intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, multiLanguage)
       intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now")
      try {
           startActivityForResult(intent, REQUEST_SPEECH_CODE)
       } catch (e: ActivityNotFoundException) {
           Toast.makeText(
           this,
           "This device does not support speech Recognition",
                Toast.LENGTH_SHORT
            ).show()
       }
   }

    // Handle the result of the speech recognizer
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful speech request with data goes on; a cancelled one or another request
        // code stops after the super call.
        if (requestCode == REQUEST_SPEECH_CODE && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // The recognizer lists its best match first. A missing result list gives an empty
            // string, which is still passed on to be translated.
            val spokenText: String = result?.firstOrNull() ?: ""

            // The spoken text goes to a task on the io executor, off the main thread, while
            // translation is requested right after on this thread.
            AppExecutors.io.execute(SpeechResultTask(this, spokenText, 1))

            binding.translatedTextLayout.visibility = View.VISIBLE

            // Relies on onCreate having set sourceLanguage; a null here would throw.
            myViewModel.translate(spokenText, sourceLanguage!!, targetedLanguage)
        }
    }




   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TextTranslateBinding.inflate(layoutInflater)
       setContentView(binding.root)


       // -----------------------------Shared_Preferences-----------------------------------------------------------------------------------------------------
       val pref = getSharedPreferences("myPref", Context.MODE_PRIVATE)


       //---------------TEXT WORD, FIRST LANGUAGE TEXT & SECOND SELECTED LANGUAGE-----------------------------------------------------------------------------
       val editTextWord = pref.getString("textToBeTranslated","")

       val startLngString = pref.getString("selectLanguageFirst","English")
       val endLngString = pref.getString("SelectLanguageSecond","Korean")

       // On a first run with no saved values this gives source "English", target "Korean", both
       // positions 0 and empty input text.
       sourceLanguage = pref.getString("startLanguage", "English")
       sourceLanguagePosition = pref.getInt("languageOnePosition", 0)

       targetedLanguage = pref.getString("endLanguage", "Korean")!!
       targetLanguagePosition = pref.getInt("languageSecondPosition", 0)

       // A stored empty string gets no default from getString, so it is replaced here; for example
       // "" becomes "English".
       if (sourceLanguage == "") sourceLanguage ="English"
       if (targetedLanguage == "") targetedLanguage ="Korean"

       binding.startLangText.text = sourceLanguage
       binding.endLangText.text = targetedLanguage




      binding.enterEditWord.setText(editTextWord)
      // Writes the restored values back at once, including the replaced defaults and label texts
      // that now match the language names.
      saveSettings()

       val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)

       // onInit is empty, so the engine's init status is not checked.
       textToSpeech = TextToSpeech(this, this)


       // get the view model
       myViewModel = (application as App).sharedViewModel

       // set app bar


       setSupportActionBar(binding.toolbar)

       if (supportActionBar != null) {

           supportActionBar!!.setDisplayHomeAsUpEnabled(true)

       }


       // Set after setSupportActionBar, which supplies the action bar this title goes on.
       supportActionBar?.title = "Translator Activity"





       // Each listener is built with this activity and the number shown, which is passed through
       // as it stands.
       binding.translateBtn.setOnClickListener(TranslateClickListener(this, 0))
       binding.expandText.setOnClickListener(ExpandClickListener(this, 0))
       binding.voiceInputText.setOnClickListener(VoiceInputClickListener(this))
       binding.deleteInputText.setOnClickListener(DeleteClickListener(this, 0))
       binding.langExchange.setOnClickListener(LangExchangeClickListener(this, 0))
       binding.inputTextSpeech.setOnClickListener(InputSpeechClickListener(this, 0))
       binding.speakText.setOnClickListener(SpeakClickListener(this, 0))
       binding.copyText.setOnClickListener(ClickListenerCopy(this, 2))
      binding.shareText.setOnClickListener(ShareClickListener(this, 0))

       // Native Ad Start Here-------------------------------------------------------------------------------------------------------------------------------------------
       val nativeAdUnitId = getString(R.string.sheyte_native_ad)
       // The native ad callback receives the loaded ad, and the ad listener receives the load
       // events; loadAd starts a single request.
       val builderBuild = AdLoader.Builder(this, nativeAdUnitId)
       builderBuild.forNativeAd(NativeAdCallback(this, 1))

       val adListener = TextTranslateAdListener()
       builderBuild.withAdListener(adListener)

       val adLoader: AdLoader = builderBuild.build()
       adLoader.loadAd(AdRequest.Builder().build())

   }

    public override fun onResume() {

        // The language selector listeners are set again on every resume, replacing the earlier
        // ones.
        binding.startLang.setOnClickListener(StartLanguageClickListener(this, 0))

        binding.endLang.setOnClickListener(EndLanguageClickListener(this, 2))

        val textObserver = SourceTextObserver(this)

        // Each observer is bound to this activity as lifecycle owner, and onPause removes it
        // again.
        myViewModel.sourceText.observe(this, textObserver)

        val languageObserver = TargetLanguageObserver(this)

        myViewModel.targetLanguage.observe(this, languageObserver)

        val resultsObserver = TranslatedTextObserver(this)

        myViewModel.translatedText.observe(this, resultsObserver)

        val errorObserver = ErrorObserver(this)

        myViewModel.error.observe(this, errorObserver)

        val speechStateObserver = SpeechStateObserver(this, 0)

        myViewModel.speechState.observe(this, speechStateObserver)

        super.onResume()

    }



    /**
     * Opens LanguagesActivity with the fixed "translate_txt" marker and the given string under
     * "acti_selected"; it uses startActivity, so no result arrives in onActivityResult.
     */
    fun openLanguageSelector(activity: String) {


        val intent = Intent(this, LanguagesActivity::class.java)
           intent.putExtra ("select_acti" , "translate_txt")

        intent.putExtra("acti_selected", activity)

        startActivity(intent)

    }

   /**
    * Stores both the label texts and the language fields under separate keys; apply writes to disk
    * in the background.
    */
   fun saveSettings() {
       val pref = this.getSharedPreferences("myPref", Context.MODE_PRIVATE)

       val editor = pref?.edit()


      if (editor != null) {
          editor.putString("textToBeTranslated",binding.enterEditWord.text.toString())
          editor.putString("selectLanguageFirst",binding.startLangText.text.toString())
          editor.putString("SelectLanguageSecond",binding.endLangText.text.toString())
          editor.putString("startLanguage", sourceLanguage)
          editor.putInt("languageOnePosition", sourceLanguagePosition)
          editor.putString("endLanguage", targetedLanguage)
          editor.putInt("languageSecondPosition", targetLanguagePosition)

          editor.apply()
      }

    }



    override fun onDestroy() {
        super.onDestroy()

       // Close the TextToSpeech instance to release its resources
        if (::textToSpeech.isInitialized) {
        textToSpeech.stop()
        textToSpeech.shutdown()
       }
    }

    override fun onInit(status: Int) {}




    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like a back
        // press.
        return if (item.itemId == android.R.id.home) {

            // Navigate back to the previous activity

            onBackPressed()

            true

        } else super.onOptionsItemSelected(item)

    }


    override fun onPause() {
        // Saving here keeps the current input and languages when the user leaves, even if the
        // activity is never destroyed.
        saveSettings()
        // onResume adds the observers again.
        myViewModel.sourceText.removeObservers(this)
        myViewModel.targetLanguage.removeObservers(this)
        myViewModel.translatedText.removeObservers(this)
        myViewModel.error.removeObservers(this)
        myViewModel.speechState.removeObservers(this)
        super.onPause()
    }

   @Deprecated("Deprecated in Java")
   override fun onRequestPermissionsResult(
       requestCode: Int,
       permissions: Array<String>,
       grantResults: IntArray
   ) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults)
       if (requestCode == REQUEST_PERMISSION_CODE) {
           // Only the first grant result is checked; an empty array, as with a cancelled request,
           // gives the toast.
           if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               startVoiceRecognition()

           } else {

               Toast.makeText(this, "Enable Speech Permission", Toast.LENGTH_SHORT).show()
           }

       }
   }
}
