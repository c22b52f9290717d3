package o2

import android.Manifest
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.Melrivex.Rtkeybrd.TextTranslateActivity
import p2.LanguageCodes
import java.util.Locale

/** Speaks text in the given language; speechState is true until the engine is done. */
fun speak(activity: TextTranslateActivity, text: String, language: String?) {
    val state = activity.myViewModel.speechState
    activity.textToSpeech.setLanguage(Locale(LanguageCodes.languageCode(language)))
    activity.textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {}
        override fun onDone(utteranceId: String) = state.postValue(false)
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) = state.postValue(false)
    })
    state.value = true
    activity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translator")
}

/** Speaks the input in the start language. */
class InputSpeechClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) =
        speak(activity, activity.binding.enterEditWord.text.toString(), activity.sourceLanguage)
}

/** Speaks the translation in the end language. */
class SpeakClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) =
        speak(activity, activity.binding.translatedText.text.toString(), activity.targetedLanguage)
}

/** Starts voice input, asking for the microphone permission first where it is not granted. */
class VoiceInputClickListener(private val activity: TextTranslateActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            activity.startVoiceRecognition()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), activity.REQUEST_PERMISSION_CODE)
        }
    }
}

/** Hands recognized speech to the view model's sourceText. */
class SpeechResultTask(private val activity: TextTranslateActivity, private val text: String, type: Int) : Runnable {
    override fun run() = activity.myViewModel.sourceText.postValue(text)
}
