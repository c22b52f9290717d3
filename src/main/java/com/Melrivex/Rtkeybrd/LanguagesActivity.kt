package com.Melrivex.Rtkeybrd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.korean.easyrussianenglish.koreankeyboarde.R
import p2.LanguageCodes

/**
 * Lists the languages for the side named by "acti_selected" ("start" or "end"). A pick is stored in
 * myPref and the screen named by "select_acti" is opened again, so that it loads the pick.
 */
class LanguagesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages)
        val pref = getSharedPreferences("myPref", Context.MODE_PRIVATE)
        val start = intent.getStringExtra("acti_selected") == "start"
        val nameKey = if (start) "startLanguage" else "endLanguage"
        val positionKey = if (start) "languageOnePosition" else "languageSecondPosition"

        val list = findViewById<ListView>(R.id.languagesList)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, LanguageCodes.languages)
        list.setItemChecked(pref.getInt(positionKey, 0), true)
        list.setOnItemClickListener { _, _, position, _ ->
            val name = LanguageCodes.languages[position]
            pref.edit().putString(nameKey, name).putInt(positionKey, position).apply()
            if (!start) (application as App).sharedViewModel.targetLanguage.value = name
            if (intent.getStringExtra("select_acti") == "translate_txt") {
                startActivity(Intent(this, TextTranslateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            finish()
        }
    }
}
