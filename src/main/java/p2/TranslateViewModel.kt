package p2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import n8.AppExecutors
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

/** The translator's state, shared through App; serviceUrl is the translation service. */
class TranslateViewModel(private val serviceUrl: String) : ViewModel() {
    val sourceText = MutableLiveData<String>()
    val targetLanguage = MutableLiveData<String>()
    val translatedText = MutableLiveData<String>()
    val error = MutableLiveData<String?>()
    val speechState = MutableLiveData<Boolean>()

    /** Asks the service in the background; the result goes to translatedText, a failure to error. */
    fun translate(text: String, from: String, to: String) {
        AppExecutors.io.execute {
            try {
                val query = "from=" + LanguageCodes.languageCode(from) + "&to=" + LanguageCodes.languageCode(to) +
                    "&q=" + URLEncoder.encode(text, "UTF-8")
                translatedText.postValue(URL("$serviceUrl?$query").readText())
            } catch (e: IOException) {
                error.postValue("Translation failed: " + e.message)
            }
        }
    }
}
