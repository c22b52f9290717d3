/*
 * Shows a timed splash screen, settles ad consent when a network is present, and then moves on to
 * HomeActivity. When online, onCreate asks the user messaging platform for a consent update. Once
 * ads may be requested, showAdAndProceed schedules the move to home after 9000 ms and loads an
 * interstitial. When offline, or when consent does not allow ads, the Get Started button appears,
 * and its click moves to home after 500 ms. Every delayed move is posted on one main-thread
 * handler, which onDestroy clears.
 */
package com.Melrivex.Rtkeybrd

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.korean.easyrussianenglish.koreankeyboarde.R

import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity_04 : AppCompatActivity(), View.OnClickListener {
    var getStartedButton: MaterialButton? = null
    var adLoadingLayout: RelativeLayout? = null
    var adInstance: InterstitialAd? = null
    var progressBar: ProgressBar? = null
    var adConsentManager: ConsentInformation? = null
    /**
     * showAdAndProceed can be reached both from the consent callback and directly from onCreate.
     * getAndSet lets only the first call schedule the move and load the ad.
     */
    val isProceeding: AtomicBoolean = AtomicBoolean(false)
    /**
     * Created in onCreate on the main looper, so posted callbacks such as goToHome run on the UI
     * thread. It is null before that.
     */
    var handler: Handler? = null
    var privacyText: TextView? = null
    var privacyNoticeText: TextView? = null

    companion object {
        const val NO_VALUE = 0
    }


    /**
     * Silences lint's network-permission check for the connectivity calls reached from onCreate.
     */
    @SuppressLint("MissingPermission")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        adLoadingLayout = findViewById(R.id.relativeLayoutAdLoadingInt)
        privacyText = findViewById(R.id.textPrivacy)
        privacyNoticeText = findViewById(R.id.textPrivacy1)

        // Lets links inside the privacy text respond to taps.
        privacyText!!.movementMethod = LinkMovementMethod.getInstance()

        progressBar = findViewById(R.id.mProgressBar)
        getStartedButton = findViewById(R.id.btn_get_started)
        // Progress max, animator range and duration all equal 23000, so the bar gains one unit per
        // millisecond. When the 9000 ms move to home fires, the bar stands near 9000 of 23000,
        // about 39 percent.
        progressBar!!.max = 23000
        val animator = ValueAnimator.ofInt(0, 23000)
        animator.interpolator = LinearInterpolator()
        animator.duration = 23000

        animator.addUpdateListener { animation ->

            progressBar?.progress = animation.animatedValue as Int
        }
        animator.start()

        // The network is checked once here. Without one, the consent and ad steps are skipped
        // entirely.
        val isNetworkAvailable = isNetworkAvailable(this)
        handler = Handler(mainLooper)
        getStartedButton!!.setOnClickListener(this)




        if (isNetworkAvailable) {



            val params = ConsentRequestParameters.Builder().build()


            adConsentManager = UserMessagingPlatform.getConsentInformation(this)


            // The consent update is asynchronous. After it, the consent form is shown where it is
            // required; ads permitted lead to showAdAndProceed, else, as on a failed update with no
            // earlier consent, the Get Started button is shown.
            adConsentManager!!.requestConsentInfoUpdate(this, params, {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    if (adConsentManager!!.canRequestAds()) {
                        showAdAndProceed()
                    } else getStartedButton!!.visibility = View.VISIBLE
                }

            }, { formError -> if (!adConsentManager!!.canRequestAds()) getStartedButton!!.visibility = View.VISIBLE })

            // Consent given in an earlier session allows ads right away.
            if (adConsentManager!!.canRequestAds()) {
                showAdAndProceed()
            }


        } else {

            // Offline, the screen waits for a tap on Get Started: the button and both privacy
            // texts appear, the progress bar is hidden, and any posted handler work is removed.
            getStartedButton!!.setVisibility(View.VISIBLE)
            privacyText!!.setVisibility(View.VISIBLE)
            privacyNoticeText!!.setVisibility(View.VISIBLE)
            progressBar!!.setVisibility(View.INVISIBLE)
            handler!!.removeCallbacksAndMessages(null)

        }





    }


    /**
     * The move to home is scheduled before the ads SDK starts, so it happens after 9000 ms whether
     * or not the interstitial ever loads.
     */
    fun showAdAndProceed() {
        // Check if the ad is already being processed.
        if (isProceeding.getAndSet(true)) {
            return
        }

        // Move on to the home screen after a fixed delay.
        handler!!.postDelayed(
            {
                goToHome()
            }, 9000
        )

        // Initialize the ads SDK and load the ad once it is ready.
        MobileAds.initialize(this) { initializationStatus ->
            InterstitialAd.load(
                this,
                this.resources.getString(R.string.splsh_ad_interstitial_01),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Only a successful load sets adInstance. A failed load leaves it at its
                        // previous value.
                        adInstance = interstitialAd
                    }
                }
            )
        }
    }

    /**
     * On API 23 and up, the active network counts only if it reports a Wi-Fi or cellular
     * transport. Other transports, or no active network (null capabilities), give false. Older
     * versions rely on activeNetworkInfo and its isConnected flag.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork
            val capabilities =
                cm.getNetworkCapabilities(network)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                }
            }
        } else {
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                return true
            }
        }
        return false
    }

    /**
     * finish removes the splash from the back stack, so pressing back on the home screen does not
     * return here.
     */
    fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_started -> {
                // Online, the ad-loading overlay is shown during the 500 ms wait. Offline, only
                // the delayed move runs.
                val isNetworkAvailable = isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    adLoadingLayout!!.setVisibility(View.VISIBLE)
                }

                // This delay uses the field handler, so leaving the splash first cancels it.
                handler!!.postDelayed({ goToHome() }, 500)


            }
        }
    }


    public override fun onDestroy() {
        super.onDestroy()
        // Passing null removes all pending callbacks and messages on this handler, including the
        // 9000 ms and 500 ms moves to home.
        handler?.removeCallbacksAndMessages(null)
    }

    public override fun onResume() {
        super.onResume()
    }

}
