// Stand-in for the ads SDK's internal logger.
package n4

import android.util.Log

object j_2 {
    fun h(message: String, e: Throwable) = Log.w("Ads", message, e)

    fun e(message: String, e: Throwable) = Log.e("Ads", message, e)
}
