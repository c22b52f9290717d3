package com.Melrivex.Rtkeybrd

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.korean.easyrussianenglish.koreankeyboarde.R

/** Home screen, opened by the splash: one entry for the translator, one for the settings. */
class HomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        findViewById<View>(R.id.btnTranslator).setOnClickListener {
            startActivity(Intent(this, TextTranslateActivity::class.java))
        }
        findViewById<View>(R.id.btnSettings).setOnClickListener {
            startActivity(Intent(this, Settings_Act::class.java))
        }
    }
}
