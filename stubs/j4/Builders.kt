// Stand-in for the ads SDK's internal native-ad loader builder, in the call shapes the translator uses.
package j4

import android.content.Context
import com.google.android.gms.ads.AdListener
import n5.n00
import n5.ox

class p_2 {
    val b = "client"

    companion object {
        val f = p_2()
    }
}

class j_2(client: String, context: Context, adUnitId: String, adapter: ox) {
    fun d(context: Context, preload: Boolean) = g0_2()
}

class u3_2(val listener: AdListener)

class d3_2(val listener: AdListener? = null)

class c3_2(val d: d3_2)

class g0_2 {
    private var listener: AdListener? = null

    fun e2(nativeListener: n00) {}

    fun W0(adListener: u3_2) {
        listener = adListener.listener
    }

    fun c() = c3_2(d3_2(listener))
}
