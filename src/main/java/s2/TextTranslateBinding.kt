/*
 * Inflates the text_translate layout and looks up each of its views once, keeping them as typed
 * fields for the translator's listeners and observers. The constructor is private, so a binding
 * can only be made through inflate.
 */
package s2

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.korean.easyrussianenglish.koreankeyboarde.R

/** View binding of the layout text_translate. */
class TextTranslateBinding private constructor(val root: View) {
    /**
     * Every lookup runs during construction. A layout that lacks one of these ids therefore fails
     * at inflate time, because the null result is assigned to a non-null field.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val enterEditWord: EditText = root.findViewById(R.id.enterEditWord)
    val startLang: View = root.findViewById(R.id.startLang)
    val startLangText: TextView = root.findViewById(R.id.startLangText)
    val endLang: View = root.findViewById(R.id.endLang)
    val endLangText: TextView = root.findViewById(R.id.endLangText)
    val langExchange: View = root.findViewById(R.id.langExchange)
    val translateBtn: View = root.findViewById(R.id.translateBtn)
    val voiceInputText: View = root.findViewById(R.id.voiceInputText)
    val inputTextSpeech: View = root.findViewById(R.id.inputTextSpeech)
    val deleteInputText: View = root.findViewById(R.id.deleteInputText)
    val translatedTextLayout: View = root.findViewById(R.id.translatedTextLayout)
    val translatedText: TextView = root.findViewById(R.id.translatedText)
    val speakText: View = root.findViewById(R.id.speakText)
    val copyText: View = root.findViewById(R.id.copyText)
    val shareText: View = root.findViewById(R.id.shareText)
    val expandText: View = root.findViewById(R.id.expandText)

    companion object {
        // The layout is inflated with no parent, so the root's own layout params take effect only
        // once it is attached.
        fun inflate(inflater: LayoutInflater) = TextTranslateBinding(inflater.inflate(R.layout.text_translate, null))
    }
}
