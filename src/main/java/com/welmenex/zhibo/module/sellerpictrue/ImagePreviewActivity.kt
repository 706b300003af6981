/*
 * Shows a single image full screen from a URL passed in the launching Intent and, when allowed,
 * lets the user delete it. One of two companion launchers starts it for a result: one from a
 * native Activity, one from a web fragment, which also passes a JSON payload. onCreate reads the
 * Intent extras first and then wires the views from them. Deleting goes through a confirmation
 * dialog and ends the screen with RESULT_OK, sending the JSON payload back with its action set
 * when one was parsed.
 */
package com.welmenex.zhibo.module.sellerpictrue

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.welmenex.zhibo.R
import com.welmenex.zhibo.base.BaseActivity
import com.welmenex.zhibo.bean.CommonDialogBean
import com.welmenex.zhibo.bean.PreviewPictrueJsonBean
import com.welmenex.zhibo.dialog.CommonDialog
import com.welmenex.zhibo.module.h5.BaseH5Fm
import com.welmenex.zhibo.utils.JsonUtils
import com.welmenex.zhibo.utils.StatusBarUtils
import com.welmenex.zhibo.utils.ToastUtils
import com.welmenex.zhibo.utils.event.ClickListenerWrapper
import com.welmenex.zhibo.utils.glide.ImageLoader
import com.welmenex.zhibo.view.picview.PhotoView

class ImagePreviewActivity : BaseActivity() {

    private var imgUrl: String = ""
    private var deletable: Boolean = false
    private var sourceFrom: Int = FROM_NATIVE
    private var extraJson: String = ""
    /**
     * Parsed from extraJson. Only the web launcher supplies that extra, so a native launch leaves
     * extraJson empty.
     */
    private var jsonBean: PreviewPictrueJsonBean? = null
    /**
     * Built on first use and kept, so repeated delete taps reuse one dialog.
     */
    private var confirmDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparentStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        // Must run before initViews, which reads deletable and imgUrl to set up the views.
        parseParams()
        initViews()
    }

    private fun parseParams() {
        imgUrl = intent?.getStringExtra(PARAMS_IMG_URL) ?: ""
        deletable = intent?.getBooleanExtra(PARAMS_DELETABLE, false) ?: false
        sourceFrom = intent?.getIntExtra(PARAMS_SOURCE_FROM, FROM_NATIVE) ?: FROM_NATIVE
        extraJson = intent?.getStringExtra(PARAMS_EXTRA_JSON) ?: ""
        jsonBean = JsonUtils.fromJson(extraJson, PreviewPictrueJsonBean::class.java)
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(ClickListenerWrapper {
            onBackPressed()
        })
        findViewById<ImageView>(R.id.img_delete).apply {
            setOnClickListener(ClickListenerWrapper {
                showDeleteConfirmDialog()
            })
            // The delete button is hidden unless the launcher passed deletable = true.
            visibility = if (deletable) View.VISIBLE else View.GONE
        }
        findViewById<PhotoView>(R.id.img_photo).apply {
            // An empty URL shows a toast and closes the screen at once, so nothing is loaded into
            // the PhotoView.
            if (TextUtils.isEmpty(imgUrl)) {
                ToastUtils.showToast("图片链接无效，预览失败")
                finish()
            } else {
                ImageLoader.loadDataCached(this@ImagePreviewActivity, this, imgUrl)
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        if (null == confirmDialog) {
            val dialogBean = CommonDialogBean("2", "确定删除吗？", "", "删除", "取消")
            confirmDialog = CommonDialog(this, dialogBean, object : CommonDialog.CommonDialogListener {
                override fun confirm() {
                    setDeleteResultAndFinish()
                }

                override fun cancel() {
                }

            })
        }

        // Skips show() when the dialog is already on screen, for example after a second quick tap.
        if (!confirmDialog!!.isShowing) {
            confirmDialog!!.show()
        }

    }

    private fun setDeleteResultAndFinish() {
        // RESULT_OK is sent either way. A native caller gets an Intent with no extras, while a web
        // caller with a parsed bean gets it back under PARAMS_EXTRA_JSON with action "delete".
        setResult(RESULT_OK, Intent().apply {
            if (null != jsonBean) {
                jsonBean!!.action = "delete"
                putExtra(PARAMS_EXTRA_JSON, JsonUtils.toJson(jsonBean))
            }
        })
        finish()
    }

    companion object {
        private const val PARAMS_DELETABLE = "deletable"
        private const val PARAMS_IMG_URL = "imgUrl"
        private const val PARAMS_SOURCE_FROM = "sourceFrom"
        /**
         * Public so the caller can read the JSON returned in the result Intent.
         */
        const val PARAMS_EXTRA_JSON = "extraJson"

        private const val FROM_NATIVE = 1
        private const val FROM_WEB = 2

        @JvmStatic
        fun startFromNativeForResult(activity: Activity, imgUrl: String,
                                     deletable: Boolean, requestCode: Int) {
            // The result comes back to this Activity under requestCode.
            activity.startActivityForResult(Intent().apply {
                setClass(activity, ImagePreviewActivity::class.java)
                putExtra(PARAMS_SOURCE_FROM, FROM_NATIVE)
                putExtra(PARAMS_IMG_URL, imgUrl)
                putExtra(PARAMS_DELETABLE, deletable)
            }, requestCode)
        }

        @JvmStatic
        fun startFromWebForResult(fragment: BaseH5Fm, imgUrl: String,
                                     deletable: Boolean, extraJson: String, requestCode: Int) {
            // If the fragment has no host Activity, this returns without launching anything.
            // Otherwise the fragment itself receives the result.
            val lifecycleActivity: FragmentActivity = fragment.lifecycleActivity ?: return
            fragment.startActivityForResult(Intent().apply {
                setClass(lifecycleActivity, ImagePreviewActivity::class.java)
                putExtra(PARAMS_SOURCE_FROM, FROM_WEB)
                putExtra(PARAMS_IMG_URL, imgUrl)
                putExtra(PARAMS_DELETABLE, deletable)
                putExtra(PARAMS_EXTRA_JSON, extraJson)
            }, requestCode)
        }
    }

}
