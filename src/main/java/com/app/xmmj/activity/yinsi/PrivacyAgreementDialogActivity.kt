package com.app.xmmj.activity.yinsi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.app.xmmj.R
import com.app.xmmj.activity.ShopServiceAgreementActivity
import com.app.xmmj.db.SPUtils

/**
 * The privacy agreement, shown as a dialog on the first start and before a login while it is not
 * accepted. Agreeing stores "first_login" = true (read by AppInit, SplashActivity and
 * LoginActivity) and returns RESULT_OK; declining only closes the dialog.
 */
class PrivacyAgreementDialogActivity : Activity() {

    companion object {
        /** The request code the caller's onActivityResult sees (8999: go on with the start). */
        const val REQUEST_CODE = 8999

        fun launch(activity: Activity) {
            activity.startActivityForResult(Intent(activity, PrivacyAgreementDialogActivity::class.java), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_agreement_dialog_activity)
        // Touching outside does not close it, so only one of the two buttons ends the dialog.
        setFinishOnTouchOutside(false)

        val contentTv = findViewById<View>(R.id.privacy_content_tv) as TextView
        val text = SpannableStringBuilder(getString(R.string.privacy_dialog_content_start))
        appendLink(text, getString(R.string.privacy_dialog_privacy), "home/paper/AboutPrivacy_new")
        text.append(getString(R.string.privacy_dialog_and))
        appendLink(text, getString(R.string.privacy_dialog_terms), "home/paper/workServiceProvision")
        text.append(getString(R.string.privacy_dialog_content_end))
        // Without LinkMovementMethod the ClickableSpans get no taps and the titles are plain
        // coloured text.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        contentTv.text = text

        (findViewById<View>(R.id.privacy_agree_tv) as View).setOnClickListener {
            // The flag is written before finish, so the caller reads it as set when the result
            // arrives.
            SPUtils.put(this, "first_login", true)
            setResult(RESULT_OK)
            finish()
        }
        (findViewById<View>(R.id.privacy_disagree_tv) as View).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Appends 《title》 as a link that opens the agreement's page, as the login screen's links do.
     */
    private fun appendLink(text: SpannableStringBuilder, title: String, url: String) {
        // The start is taken before the brackets go in, so the link covers 《title》 whole. For
        // example, from length 10 with a four-character title, the span runs from 10 to 16.
        val start = text.length
        text.append("《").append(title).append("》")
        // EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards out of the link and its colour.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PrivacyAgreementDialogActivity, ShopServiceAgreementActivity::class.java)
                // The page title is the app name followed by the agreement's title.
                intent.putExtra("extra:title", getString(R.string.app_name) + title)
                intent.putExtra("extra:url", url)
                startActivity(intent)
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_main_them_color)), start, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
