package com.Melrivex.Rtkeybrd

import android.app.Application
import com.korean.easyrussianenglish.koreankeyboarde.R
import p2.TranslateViewModel

/** Holds the one view model that the translator and the language list share. */
class App : Application() {
    lateinit var sharedViewModel: TranslateViewModel

    override fun onCreate() {
        super.onCreate()
        sharedViewModel = TranslateViewModel(getString(R.string.translate_url))
    }
}
