package com.Melrivex.Rtkeybrd

import com.google.android.gms.ads.AdListener

/** The translator's native ad listener; a failed load leaves the screen as it is. */
class TextTranslateAdListener : AdListener()
