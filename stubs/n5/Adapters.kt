// Stand-in for the ads SDK's internal adapter and native-ad listener wrapper.
package n5

import com.google.android.gms.ads.NativeAd

class ox

class n00(val listener: NativeAd.OnNativeAdLoadedListener)
