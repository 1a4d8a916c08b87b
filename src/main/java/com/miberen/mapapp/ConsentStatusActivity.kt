/*
 * Shows the device's ad consent status and whether the request location is in the EEA or unknown,
 * and lets the user open the consent form again. onCreate needs an appId extra, binds the two text
 * views, and at once asks ConsentInformation for an update whose listener fills those views in.
 * The button builds and loads a ConsentForm, which shows itself once loaded. Closing the form
 * starts a fresh status request, so the views show the choice just made.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import consent.R as ConsentR
import java.net.MalformedURLException
import java.net.URL

class ConsentStatusActivity : AppCompatActivity() {

    companion object {
        private const val LOG_TAG = "com.example.admob"
    }

    private lateinit var tvState: TextView
    private lateinit var tvLoc: TextView
    private lateinit var appId: String

    private fun logInfo(msg: String) {
        Log.i(LOG_TAG, msg)
    }

    private fun logError(msg: String) {
        Log.e(LOG_TAG, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing appId extra throws before the layout is set, so the activity cannot start
        // without one.
        appId = intent.getStringExtra("appId") ?: throw IllegalStateException("No app id given !!")

        setContentView(ConsentR.layout.activity_consent_status)

        tvState = findViewById<TextView>(ConsentR.id.tv_state)!!
        tvLoc = findViewById<TextView>(ConsentR.id.tv_loc)!!

        // Every click builds and loads a new form instance.
        findViewById<Button>(ConsentR.id.bt_consent_form)!!.setOnClickListener {
            loadConsentForm()
        }

        requestConsentInfo()
    }

    /**
     * Load the consent setup form
     */
    private fun loadConsentForm() {
        val context = this
        // If the URL fails to parse, the error text goes to the state view and the builder
        // receives null.
        val privacyUrl = try {
            URL("https://www.your.com/privacyurl")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            tvState.text = e.localizedMessage ?: e.message
            null
        }
        // Declared before the builder runs so the listener below can refer to the form. It is
        // already assigned when the load callbacks arrive, because load is called only after build
        // returns.
        var form: ConsentForm? = null
        form = ConsentForm.Builder(context, privacyUrl)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    logInfo("onConsentFormLoaded")
                    // Posted to the UI thread, so show runs there whichever thread delivered the
                    // callback.
                    runOnUiThread {
                        form?.show()
                    }
                }

                override fun onConsentFormOpened() {
                }

                // Asks for the status again after the form closes, so both text views reflect the
                // new choice.
                override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
                    requestConsentInfo()
                }

                override fun onConsentFormError(errorDescription: String) {
                    logError(errorDescription)
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withAdFreeOption()
            .build()
        form!!.load()
    }

    /**
     * Check the consent and update text views
     */
    private fun requestConsentInfo() {
        val consentInformation = ConsentInformation.getInstance(this)
        // The update is requested for a one-element array holding the app id from the intent.
        consentInformation.requestConsentInfoUpdate(arrayOf(appId), object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                when (consentStatus) {
                    ConsentStatus.UNKNOWN -> tvState.text = "Unknown"
                    ConsentStatus.PERSONALIZED -> tvState.text = "Personalized"
                    ConsentStatus.NON_PERSONALIZED -> tvState.text = "Non Personalized"
                }
                tvLoc.text = "isRequestLocationInEeaOrUnknown: ${consentInformation.isRequestLocationInEeaOrUnknown}"
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // On failure the error text replaces the status, and the location line keeps its
                // previous text.
                tvState.text = errorDescription
            }
        })
    }
}
