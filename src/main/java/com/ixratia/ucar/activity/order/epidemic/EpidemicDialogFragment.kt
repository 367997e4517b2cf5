/*
 * Collects epidemic-prevention answers in a dialog: a health code colour, a nucleic report choice
 * and an optional uploaded health code photo. These go to a ConfirmCallback as a
 * RegisterPreventionInfo. The config read from the arguments in initData decides which sections
 * initViews shows and which answers canSubmit requires. The radio listeners and the photo upload
 * result write into the fields that the submit click reads. setDialogListener has to run before a
 * submit or a dismiss, because both call the lateinit listener.
 */
package com.ixratia.ucar.activity.order.epidemic

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.ixratia.core.base.fragment.BaseDialogFragment
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.common.PhotoChooserActivity
import unnamed.ConfirmCallback
import com.ixratia.ucar.models.api.BaseOperater
import com.ixratia.ucar.models.entry.epidemic.QueryPreventionConfigResult
import com.ixratia.ucar.models.entry.epidemic.RegisterPreventionInfo
import com.ixratia.ucar.utils.DialogUtils
import com.ixratia.ucar.widget.imageview.RoundCornerImageView
import unnamed.FileUploadOperater
import unnamed.TextFormatUtils

class EpidemicDialogFragment : BaseDialogFragment() {
    /**
     * Reading this before setDialogListener has set it throws
     * UninitializedPropertyAccessException, both in the submit click and in onDismiss.
     */
    private lateinit var listener: ConfirmCallback<RegisterPreventionInfo>
    /**
     * Stays null when no "config" argument was given. In that case every `?.is...() == true` check
     * is false, so canSubmit lets any input through.
     */
    private var configInfo: QueryPreventionConfigResult? = null
    // -1 until a health code option is chosen
    private var healthCode = -1
    // -1 until a nucleic report option is chosen
    private var nucleicType = -1
    /**
     * Set only after a successful upload, and cleared again when the chooser returns result code
     * 2.
     */
    private var healthCodeUrl: String?=null
    override fun getContentResId(): Int {
        return R.layout.activity_fight_epidemic
    }

    override fun initListeners() {
        super.initListeners()
        view!!.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            finish()
        }
        // The colour codes do not follow the order of the ids: green is 1, yellow is 2 and red is
        // 3. Any other id, such as -1 after the check is cleared, leaves the previous value in
        // place.
        view!!.findViewById<RadioGroup>(R.id.rg_health_code).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_green -> {
                    healthCode = 1
                }
                R.id.rb_red -> {
                    healthCode = 3
                }
                R.id.rb_yellow -> {
                    healthCode = 2
                }
            }
        }
        // Must-48 maps to 1 and not-48 maps to 2. Any other id keeps the previous value.
        view!!.findViewById<RadioGroup>(R.id.rg_nucleic_report).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_must_48 -> {
                    nucleicType = 1
                }
                R.id.rb_not_48 -> {
                    nucleicType = 2
                }
            }
        }
        view!!.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (canSubmit()){
                // A section the config does not require can still be sent with -1 or a null URL.
                val info = RegisterPreventionInfo("", healthCode, nucleicType,healthCodeUrl)
                listener.onResult(info)
            }
        }
        view!!.findViewById<RoundCornerImageView>(R.id.add_image).setOnClickListener{
            var intent = Intent(activity, PhotoChooserActivity::class.java)
            val add_image = view!!.findViewById<RoundCornerImageView>(R.id.add_image)
            // An existing drawable means a photo was already picked, so the chooser opens in
            // replace mode.
            if (add_image.drawable!=null) {
                intent.putExtra("replacemode", true)
            }
            // 1010 equals ADD_IMAGE_CODE, which is the request code that onActivityResult matches.
            startActivityForResult(intent, 1010)
        }
    }

    /**
     * The image check runs first and short-circuits. When both the QR code and the nucleic report
     * are required, one toast names whatever is missing. For example, healthCode 2 with
     * nucleicType -1 shows the nucleic notice and returns false, and both at -1 shows
     * enter_completely.
     */
    private fun canSubmit():Boolean{
        if (configInfo?.isHealthCodeImage() == true && TextUtils.isEmpty(healthCodeUrl)){
            DialogUtils.showToast(resources.getString(R.string.epidemic_health_code_image_must_notice))
            return false
        }
        if (configInfo?.isHealthQRCode() == true && configInfo?.isNucleicReport() == true){
            if (healthCode == -1 || nucleicType == -1){
                if (healthCode == -1 && nucleicType == -1) {
                    DialogUtils.showToast(resources.getString(R.string.enter_completely))
                } else if (healthCode == -1 ) {
                    DialogUtils.showToast(resources.getString(R.string.epidemic_health_code_must_notice))
                } else {
                    DialogUtils.showToast(resources.getString(R.string.epidemic_nucleic_report_must_notice))
                }
                return false
            }
        }else if (configInfo?.isHealthQRCode() == true){
            if (healthCode == -1){
                DialogUtils.showToast(resources.getString(R.string.epidemic_health_code_must_notice))
                return false
            }
        }else if (configInfo?.isNucleicReport() == true){
            if (nucleicType == -1){
                DialogUtils.showToast(resources.getString(R.string.epidemic_nucleic_report_must_notice))
                return false
            }
        }
        return true
    }

    override fun initViews(rootView: View?) {
        super.initViews(rootView)
        val tvHealthCodeImage = view!!.findViewById<TextView>(R.id.tv_health_code_image)
        // Colours only the first character (span 0 to 1) of each label.
        tvHealthCodeImage.text = TextFormatUtils.setColorSpan(0, 1, Color.parseColor("#FD5A49"), SpannableStringBuilder(resources.getString(R.string.epidemic_health_code_image_notice)))
        val tvHealthCode = view!!.findViewById<TextView>(R.id.tv_health_code)
        tvHealthCode.text = TextFormatUtils.setColorSpan(0, 1, Color.parseColor("#FD5A49"), SpannableStringBuilder(resources.getString(R.string.epidemic_health_code_notice)))
        val tvNucleicReport = view!!.findViewById<TextView>(R.id.tv_nucleic_report)
        tvNucleicReport.text = TextFormatUtils.setColorSpan(0, 1, Color.parseColor("#FD5A49"), SpannableStringBuilder(resources.getString(R.string.epidemic_nucleic_report_notice)))
        // Without a config the labels are still styled, but section visibility and the tip stay as
        // the layout defines them.
        if (configInfo == null){
            return
        }
        // Every section is hidden first, and then only the sections the config enables are shown
        // again.
        val clHealthCodeImage = view!!.findViewById<ConstraintLayout>(R.id.cl_health_code_image)
        clHealthCodeImage.visibility = View.GONE
        val clHealthCode = view!!.findViewById<ConstraintLayout>(R.id.cl_health_code)
        clHealthCode.visibility = View.GONE
        val clNucleicReport = view!!.findViewById<ConstraintLayout>(R.id.cl_nucleic_report)
        clNucleicReport.visibility = View.GONE
        if (configInfo?.isHealthCodeImage() == true){
            view!!.findViewById<ConstraintLayout>(R.id.cl_health_code_image).visibility = View.VISIBLE
        }
        if (configInfo?.isHealthQRCode() == true){
            view!!.findViewById<ConstraintLayout>(R.id.cl_health_code).visibility = View.VISIBLE
        }
        if (configInfo?.isNucleicReport() == true){
            view!!.findViewById<ConstraintLayout>(R.id.cl_nucleic_report).visibility = View.VISIBLE
        }
        if (configInfo?.getTip() != null){
            view!!.findViewById<TextView>(R.id.tv_epidemic_tip).text = configInfo?.getTip()
        }

    }

    override fun loadData() {
        super.loadData()
    }

    override fun initData() {
        super.initData()
        // Uses the same key as KEY_CONFIG. An argument of another type makes the cast throw
        // ClassCastException.
        val arg = arguments?.getSerializable("config")
        if (arg != null) {
            configInfo = (arg as QueryPreventionConfigResult)
        }
    }

    fun setDialogListener(listener: ConfirmCallback<RegisterPreventionInfo>) {
        this.listener = listener
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Forwards every dismissal to the listener.
        listener.onDismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception thrown in here is caught and ignored, so a failure leaves the URL and the
        // preview as they were.
        try {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                1010 -> when (resultCode) {
                    // Result code 1 means a photo was picked. It is uploaded, and the URL and
                    // preview change only when the upload reports success, so a failed upload
                    // keeps the earlier URL.
                    1 -> {
                        if (data != null) {
                            val uri = PhotoChooserActivity.getResultUri(activity, data)
                            if (uri != null) {
                                val uploader = FileUploadOperater(activity)
                                uploader.setUploadUri(uri, 40)
                                uploader.executeRequest(object : BaseOperater.DataCallback() {
                                    override fun onDataResult(success: Boolean, obj: Any) {
                                        if (success) {
                                            healthCodeUrl = uploader.mUrl
                                            // The `?.` calls skip the preview update if the upload
                                            // finishes after the view is gone.
                                            view?.findViewById<RoundCornerImageView>(R.id.add_image)?.setImageURI(uri)
                                        }
                                    }
                                }, true)
                            }
                        }
                    }
                    // Result code 2 removes the photo, clearing both the stored URL and the
                    // preview.
                    2 -> {
                        healthCodeUrl = null
                        view!!.findViewById<RoundCornerImageView>(R.id.add_image).setImageURI(null)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * These constants have the same values as the literals 1010 and "config" used in the code
         * above.
         */
        const val ADD_IMAGE_CODE = 1010
        const val KEY_CONFIG = "config"
    }
}
