// Stand-in for the ads SDK's internal loader and request: a load always fails with no fill.
package c4

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import j4.c3_2

class AdRequest(builder: Builder) {
    class Builder
}

class AdLoader(context: Context, private val loader: c3_2) {
    fun loadAd(request: AdRequest) = loader.d.listener?.onAdFailedToLoad(LoadAdError.noFill())
}
