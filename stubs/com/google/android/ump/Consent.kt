// Stand-in for the consent SDK. By default no consent form is required: an update succeeds, and
// from then on ads may be requested, kept in the app's SharedPreferences for later starts. Tests
// may ask for a region that needs the form (the stand-in form records consent as given) or for
// updates that fail.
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

    internal fun allowAds() = prefs.edit().putBoolean("canRequestAds", true).apply()

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            if (UserMessagingPlatform.updateFails) return@post onFailure.onConsentInfoUpdateFailure(FormError("update failed"))
            if (!UserMessagingPlatform.formRequired) allowAds()
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
}

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: FormError?)
}

object UserMessagingPlatform {
    var formRequired = false
    var updateFails = false

    fun getConsentInformation(context: Context) = ConsentInformation(context)

    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        if (!formRequired) return onDismissed.onConsentFormDismissed(null)
        Handler(Looper.getMainLooper()).post {
            getConsentInformation(activity).allowAds()
            onDismissed.onConsentFormDismissed(null)
        }
    }
}
