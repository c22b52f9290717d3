/*
 * Shows keyboard options as switches, saves each one in the default shared preferences, and links
 * to a themes screen, a store page and a share sheet. onCreate binds the views, makes this
 * activity the click and checked-change listener for all of them, and loads the stored booleans
 * into the switches. It also starts a native ad request. Tapping a row flips its switch in
 * onClick. The flip fires onCheckedChanged, which writes the matching key with commit. Prediction
 * and autocompletion are linked: autocompletion may stay on only while prediction is on, and both
 * handlers enforce this.
 */
package com.Melrivex.Rtkeybrd

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.korean.easyrussianenglish.koreankeyboarde.R

class Settings_Act : AppCompatActivity(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    var predictionSwitch: SwitchCompat? = null
    var predictionLayout: LinearLayout? = null
    var autocompletionSwitch: SwitchCompat? = null
    var autocompletionLayout: LinearLayout? = null

    var backButton: ImageView? = null
    private val handler = Handler()

    var keyPreviewSwitch: SwitchCompat? = null
    var keyPreviewLayout: LinearLayout? = null

    var themesCard: CardView? = null
    var rateCard: CardView? = null
    var shareCard: CardView? = null

    /**
     * Assigned in onCreate after the listeners are attached but before any switch is set from
     * code, so every handler that dereferences it with !! runs after it is set.
     */
    var sharedPreferences: SharedPreferences? = null
    /**
     * Holds the latest editor. Each write in onCheckedChanged gets a fresh one from edit() and
     * commits it right away.
     */
    var editor: SharedPreferences.Editor? = null


    var vibrateSwitch: SwitchCompat? = null
    var vibrateLayout: LinearLayout? = null

    var soundSwitch: SwitchCompat? = null
    var soundLayout: LinearLayout? = null


    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Rows, cards and the back button are routed here by view id. Switch rows save nothing
     * themselves: setting isChecked fires onCheckedChanged only when the state actually changes,
     * and that handler writes the preference.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_key_preview_ -> {
                keyPreviewSwitch!!.isChecked = !keyPreviewSwitch!!.isChecked
            }

            // Autocompletion can be toggled only while prediction is on; otherwise a toast is
            // shown and the switch is left alone.
            R.id.autocompletion_layout -> {
                if (predictionSwitch!!.isChecked) {
                    autocompletionSwitch!!.isChecked = !autocompletionSwitch!!.isChecked
                } else {
                    Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.layout_prediction -> {
                if (!autocompletionSwitch!!.isChecked) {


                    predictionSwitch!!.isChecked = !predictionSwitch!!.isChecked
                } else {
                    // Starting with both on, turning prediction off re-enters onCheckedChanged,
                    // which also turns autocompletion off and stores false. The flip on the next
                    // line then sets autocompletion true, and its handler, seeing prediction off,
                    // turns it back off and stores false again. Both end up off.
                    predictionSwitch!!.isChecked = !predictionSwitch!!.isChecked
                    autocompletionSwitch!!.isChecked = !autocompletionSwitch!!.isChecked

                }
            }

            R.id.layout_vibrate -> {

                vibrateSwitch!!.isChecked = !vibrateSwitch!!.isChecked
            }

            R.id.layout_sound_frt -> {

                soundSwitch!!.isChecked = !soundSwitch!!.isChecked
            }
            R.id.btn_back -> {
                finish()
            }

            R.id.btnThemes -> {
                startActivity(Intent(this, ActiThemeActivtySt::class.java))
            }
            // Opens the store page through ACTION_VIEW, so whichever installed app handles that
            // web link shows it.
            R.id.rateaPpp -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.korean.easyrussianenglish.koreankeyboarde")
                    )
                )
            }
            R.id.shareaPpp -> {
                // Builds a plain-text send intent inside a chooser. Any exception from starting it
                // is caught and dropped, and the screen stays as it is.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    val shareMessage =
                        "\nLet me recommend you this application, Its Amazing :\n\nhttps://play.google.com/store/apps/details?id=com.korean.easyrussianenglish.koreankeyboarde\n\n"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(shareIntent, "Share this App"))
                } catch (e: Exception) {
                    e.toString()
                }

            }


        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate so that it applies to the window and to the views
        // inflated by setContentView.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because the platform rejects it
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_settings_)
        MobileAds.initialize(this)
        // Starts a native ad request with the id from resources. The loaded ad and any load error
        // go to empty callbacks.
        val builder = AdLoader.Builder(this, getString(R.string.sheyte_native_ad))

        builder.forNativeAd { nativead -> }

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {

            }
        })
            .build()


        adLoader.loadAd(AdRequest.Builder().build())


        themesCard = findViewById(R.id.btnThemes)
        rateCard = findViewById(R.id.rateaPpp)
        shareCard = findViewById(R.id.shareaPpp)

        keyPreviewLayout = findViewById(R.id.layout_key_preview_)
        vibrateLayout = findViewById(R.id.layout_vibrate)
        predictionLayout = findViewById(R.id.layout_prediction)
        soundLayout = findViewById(R.id.layout_sound_frt)
        autocompletionLayout = findViewById(R.id.autocompletion_layout)


        backButton = findViewById(R.id.btn_back)

        keyPreviewSwitch = findViewById(R.id.key_preview_checkbox)
        vibrateSwitch = findViewById(R.id.vibrate_checkbox)
        predictionSwitch = findViewById(R.id.prediction_checkbox)
        soundSwitch = findViewById(R.id.sound_checkbox)
        autocompletionSwitch = findViewById(R.id.autocompletion_checkbox)

        // All rows, cards and the back button share this activity as click listener, and all five
        // switches share it as checked-change listener. Both handlers branch on the view id.
        keyPreviewLayout!!.setOnClickListener(this)
        vibrateLayout!!.setOnClickListener(this)

        predictionLayout!!.setOnClickListener(this)
        themesCard!!.setOnClickListener(this)
        soundLayout!!.setOnClickListener(this)
        autocompletionLayout!!.setOnClickListener(this)



        backButton!!.setOnClickListener(this)
        keyPreviewSwitch!!.setOnCheckedChangeListener(this)
        vibrateSwitch!!.setOnCheckedChangeListener(this)
        predictionSwitch!!.setOnCheckedChangeListener(this)
        soundSwitch!!.setOnCheckedChangeListener(this)
        autocompletionSwitch!!.setOnCheckedChangeListener(this)
        shareCard!!.setOnClickListener(this)
        rateCard!!.setOnClickListener(this)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        // The listeners are already attached, so each assignment that changes a switch fires
        // onCheckedChanged and writes the value back. Missing keys default to false for vibrate,
        // sound and autocompletion and to true for key preview and prediction. Prediction is
        // applied before autocompletion. If prediction is off when a true autocompletion value is
        // applied, the autocompletion handler turns the switch back off and stores false.
        vibrateSwitch!!.isChecked = sharedPreferences!!.getBoolean("keyboardVibrate", false)
        keyPreviewSwitch!!.isChecked = sharedPreferences!!.getBoolean("prefKeyPreview", true)
        predictionSwitch!!.isChecked = sharedPreferences!!.getBoolean("prefPrediction", true)
        soundSwitch!!.isChecked = sharedPreferences!!.getBoolean("keyboardSound", false)
        autocompletionSwitch!!.isChecked =
            sharedPreferences!!.getBoolean("prefKeyboardAutoComplate", false)

    }

    /**
     * Closes the screen directly. Nothing is lost, because each switch change was already
     * committed as it happened.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Writes a switch's new state to its key with commit, which saves synchronously before
     * returning. Changes made by the user and changes made from code both arrive here.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
            R.id.key_preview_checkbox -> {
                editor = sharedPreferences!!.edit()
                editor?.putBoolean("prefKeyPreview", isChecked)
                editor?.commit()
            }

            R.id.vibrate_checkbox -> {
                editor = sharedPreferences!!.edit()
                editor?.putBoolean("keyboardVibrate", isChecked)
                editor?.commit()
            }
            // Prediction is stored as given. If autocompletion was on, it is also switched off and
            // stored false, since it needs prediction. Switching it off re-enters this method with
            // the autocompletion id.
            R.id.prediction_checkbox -> {
                if (!autocompletionSwitch!!.isChecked) {
                    editor = sharedPreferences!!.edit()
                    editor?.putBoolean("prefPrediction", isChecked)
                    editor?.commit()


                } else {
                    editor = sharedPreferences!!.edit()
                    editor?.putBoolean("prefPrediction", isChecked)
                    editor?.commit()
                    autocompletionSwitch!!.isChecked = false
                    editor = sharedPreferences!!.edit()
                    editor?.putBoolean("prefKeyboardAutoComplate", false)
                    editor?.commit()

                }
            }

            R.id.sound_checkbox -> {
                editor = sharedPreferences!!.edit()
                editor?.putBoolean("keyboardSound", isChecked)
                editor?.commit()


            }
            // While prediction is off, autocompletion is refused: forcing the switch to false
            // re-enters this method once more with false, and false is stored. With prediction on,
            // the new state is stored.
            R.id.autocompletion_checkbox -> {
                if (!predictionSwitch!!.isChecked) {
                    autocompletionSwitch!!.isChecked = false
                    editor = sharedPreferences!!.edit()
                    editor?.putBoolean("prefKeyboardAutoComplate", false)
                    editor?.commit()

                } else {

                    editor = sharedPreferences!!.edit()
                    editor?.putBoolean("prefKeyboardAutoComplate", isChecked)
                    editor?.commit()

                }
            }
        }

    }

    /**
     * Runs for writes to the default preferences, including those made by onCheckedChanged. It
     * reads the vibrate and sound flags into locals with true as the fallback, unlike the false
     * defaults used in onCreate.
     */
    override fun onSharedPreferenceChanged(sharedPreferences2: SharedPreferences, key: String?) {


        val keyboardPrefs = sharedPreferences2.getBoolean("keyboardVibrate", true)
        val Prefssounds_check = sharedPreferences2.getBoolean("keyboardSound", true)

    }

    public override fun onDestroy() {
        super.onDestroy()

    }

    public override fun onResume() {
        super.onResume()

    }

}
