// Stand-in for the ads SDK, which no registry here serves: no ad is ever served, so every load ends
// in onAdFailedToLoad with a no-fill error and nothing is shown.
package com.google.android.gms.ads

import android.content.Context

class LoadAdError(val code: Int, val message: String) {
    companion object {
        fun noFill() = LoadAdError(3, "No fill")
    }
}

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

object MobileAds {
    fun initialize(context: Context) {}

    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(InitializationStatus())
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class NativeAd {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class AdLoader(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) = listener?.onAdFailedToLoad(LoadAdError.noFill())

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(adListener: AdListener) = apply { listener = adListener }

        fun build() = AdLoader(listener)
    }
}
