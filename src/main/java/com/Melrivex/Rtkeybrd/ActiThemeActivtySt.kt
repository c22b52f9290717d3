/*
 * Shows the themes layout and nothing else; the activity keeps no state and sets no handlers of
 * its own.
 */
package com.Melrivex.Rtkeybrd

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.korean.easyrussianenglish.koreankeyboarde.R

/** Themes screen, opened from the settings. */
class ActiThemeActivtySt : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
    }
}
