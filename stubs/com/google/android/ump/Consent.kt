// Stand-in for the consent SDK, acting as where no consent form is required: an update succeeds,
// and from then on ads may be requested, kept in the app's SharedPreferences for later starts.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val message: String)

class ConsentRequestParameters {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation(context: Context) {
    private val prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    fun canRequestAds() = prefs.getBoolean("canRequestAds", false)

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            prefs.edit().putBoolean("canRequestAds", true).apply()
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
}

object UserMessagingPlatform {
    fun getConsentInformation(context: Context) = ConsentInformation(context)
}
