/*
 * Click handlers for the translator screen. Each one holds the TextTranslateActivity and works on
 * its binding, its language fields and its shared view model. Translate, delete and swap write the
 * view model's LiveData, and the observers of that LiveData update the views. Expand, copy and
 * share read the translated TextView directly.
 */
package o2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.Melrivex.Rtkeybrd.TextTranslateActivity

/** Translates the input from the start to the end language. */
class TranslateClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) = with(activity) {
        // The result layout is shown before the answer arrives, because translate only queues the
        // request on the io executor and the answer comes later through translatedText.
        binding.translatedTextLayout.visibility = View.VISIBLE
        // The !! requires a start language to be set and throws if none is.
        myViewModel.translate(binding.enterEditWord.text.toString(), sourceLanguage!!, targetedLanguage)
    }
}

/** Enlarges the translated text a step a tap; the activity's textSize keeps the size in pixels. */
class ExpandClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = activity.binding.translatedText
        // A textSize of 0 means the text has not been enlarged yet, so the first tap starts from
        // the view's current pixel size. For example, 40px becomes 50 on the first tap and 62.5 on
        // the next.
        if (activity.textSize == 0f) activity.textSize = text.textSize
        activity.textSize *= 1.25f
        // The unit is pixels because TextView reports textSize in pixels; the default sp unit
        // would scale the value a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize)
    }
}

/** Clears the input and the translation. */
class DeleteClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both texts are cleared through LiveData, so their observers empty the input and the
        // translated views.
        activity.myViewModel.sourceText.value = ""
        activity.myViewModel.translatedText.value = ""
        activity.binding.translatedTextLayout.visibility = View.GONE
    }
}

/**
 * Copies the translated text to the clipboard under the label "translation" and confirms with a
 * toast.
 */
class ClickListenerCopy(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("translation", activity.binding.translatedText.text))
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Sends the translated text as plain text through a chooser, so the user picks the app that
 * receives it.
 */
class ShareClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.binding.translatedText.text.toString())
        activity.startActivity(Intent.createChooser(intent, "Share translation"))
    }
}

/**
 * Opens the language selector for the start side; the end listener below passes "end" instead.
 */
class StartLanguageClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) = activity.openLanguageSelector("start")
}

class EndLanguageClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) = activity.openLanguageSelector("end")
}

/** Swaps the two languages; the new end language goes through the view model's targetLanguage. */
class LangExchangeClickListener(private val activity: TextTranslateActivity, type: Int) : View.OnClickListener {
    override fun onClick(view: View) = with(activity) {
        // The old start language is kept before it is overwritten; the !! requires it to be set.
        val oldStart = sourceLanguage!!
        val oldStartPosition = sourceLanguagePosition
        sourceLanguage = targetedLanguage
        sourceLanguagePosition = targetLanguagePosition
        // Only the start language and both positions are set here; the end language is set through
        // the view model below.
        targetLanguagePosition = oldStartPosition
        binding.startLangText.text = sourceLanguage
        // LiveData delivers this value at once to TargetLanguageObserver, which overwrites
        // targetedLanguage and endLangText. That is why targetedLanguage has to be read above,
        // before this line.
        myViewModel.targetLanguage.value = oldStart
    }
}
