package o2

import android.widget.Toast
import androidx.lifecycle.Observer
import com.Melrivex.Rtkeybrd.TextTranslateActivity
import com.google.android.gms.ads.NativeAd

/** Puts the view model's sourceText into the input. */
class SourceTextObserver(private val activity: TextTranslateActivity) : Observer<String> {
    override fun onChanged(value: String) = activity.binding.enterEditWord.setText(value)
}

class TranslatedTextObserver(private val activity: TextTranslateActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.binding.translatedText.text = value
    }
}

class TargetLanguageObserver(private val activity: TextTranslateActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.targetedLanguage = value
        activity.binding.endLangText.text = value
    }
}

/** Shows an error once: it is cleared after its toast, so a later resume doesn't show it again. */
class ErrorObserver(private val activity: TextTranslateActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value == null) return
        Toast.makeText(activity, value, Toast.LENGTH_LONG).show()
        activity.myViewModel.error.value = null
    }
}

/** While speech runs, the two speak buttons are disabled. */
class SpeechStateObserver(private val activity: TextTranslateActivity, type: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.binding.speakText.isEnabled = !value
        activity.binding.inputTextSpeech.isEnabled = !value
    }
}

class NativeAdCallback(private val activity: TextTranslateActivity, type: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {}
}
