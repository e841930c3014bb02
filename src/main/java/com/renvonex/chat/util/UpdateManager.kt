/*
 * Checks a server for a newer app build, lets the user accept it, downloads the package through
 * the system DownloadManager and opens the installer. checkUpdate must finish first, because it
 * sets updateBean, which showUpdateDialog and onDownloadComplete both read. The host, through
 * UpdateManageImpl, decides when the dialog is shown and is told when the flow finishes, starts,
 * fails or installs. Accepting the dialog enqueues the download, stores its id in downloadId and
 * starts a Timer that polls it every pollingInterval milliseconds to drive the progress bar.
 * onDownloadComplete then acts only on that stored id.
 */
package com.renvonex.chat.util

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.environment
import com.renvonex.chat.restful.official_api.ApiStore
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.restful.official_api.UpdateBean
import com.renvonex.chat.ui.dialog.DownloadProgressDialog
import com.renvonex.chat.ui.dialog.UpdateAPKDialog
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.yanzhenjie.permission.Permission
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.renvonex.chat.util.toastResId

class UpdateManager(private val context: Context, private val impl: UpdateManageImpl) {
    companion object {
        /**
         * Delay in milliseconds between download polls; 100 gives about ten progress updates a
         * second.
         */
        private const val pollingInterval = 100L
    }

    /**
     * finish is called both when no update is needed and when the check fails, so an
     * implementation must cover both cases.
     */
    interface UpdateManageImpl {
        /**
         * By default this goes straight to needUpdate, whose default does nothing, so an
         * implementer overrides one of the two to react.
         */
        fun onUpdateAvailable(manager: UpdateManager, updateBean: UpdateBean) = needUpdate(manager, updateBean)
        fun needUpdate(manager: UpdateManager, updateBean: UpdateBean) {}
        fun onDownloadFailed(manager: UpdateManager)
        fun onUpdateStarted()
        fun install()
        fun finish()
        fun runOnMainThread(method: () -> Unit)
    }

    /**
     * Set only by a successful checkUpdate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var updateBean: UpdateBean

    @SuppressLint("CheckResult")
    suspend fun checkUpdate() {
        // A saved language wins, and a blank one falls back to the system locale, taken from the
        // first entry of the locale list on API 24 and later.
        val savedLanguage = SPUtil<String>("language").get("") as String
        val appLanguage = if (savedLanguage.isBlank()) {
            val configuration: Configuration = context.resources.configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales.get(0).language
            } else {
                Locale.getDefault().language
            }
        } else {
            savedLanguage
        }

        try {
            // The request runs on the IO dispatcher, and the !! turns a null response into an
            // exception that the catch below handles like any other failure.
            updateBean = withContext(Dispatchers.IO) {
                Retrofit.Builder()
                    .baseUrl(serverUrl(
                        when (environment) {
                            com.renvonex.chat.constant.Environment.PRODUCT -> "https://updates.example"
                            com.renvonex.chat.constant.Environment.TEST -> "http://203.0.113.5"
                        }
                    ))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiStore::class.java)
                    .getConfigInfo(
                        os = 1,
                        version = context.packageManager.getPackageInfo(
                            context.packageName, 0
                        ).versionName,
                        language = appLanguage
                    )!!
            }

            Gson().toJson(updateBean)
            // Code 0 means no update and ends the flow, while 1 and 2 both go to the host; any
            // other code triggers no callback.
            when (updateBean.code) {
                0 -> impl.finish()
                1 -> impl.onUpdateAvailable(this@UpdateManager, updateBean)
                2 -> impl.onUpdateAvailable(this@UpdateManager, updateBean)
            }
        } catch (e: java.lang.Exception) {
            // A network or parse failure ends the flow the same way as code 0, so the app carries
            // on without updating.
            impl.finish()
        }
    }

    var timer: Timer? = null
    /**
     * The package always goes to this fixed path in the public Download folder.
     */
    val apkFile: File by lazy {
        File(Environment.getExternalStorageDirectory().absolutePath + "/Download/update.apk")
    }
    /**
     * The first lambda dismisses the dialog, removes the current download from DownloadManager and
     * reopens the update dialog; the second stops polling.
     */
    private val progressDialog: DownloadProgressDialog by lazy {
        DownloadProgressDialog(
            context,
            context.getString(R.string.update),
            {
                it.dismiss()
                downloadManager.remove(downloadId)
                showUpdateDialog()
            },
            {
                timer?.cancel()
                timer = null
            })
    }
    private val downloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
    /**
     * Stays -1 until a download is enqueued, so onDownloadComplete ignores every id before then.
     */
    private var downloadId = -1L
    /**
     * Returns bytes so far, total bytes and status. When no row matches, for example after remove,
     * it returns -1, -1 and 0, and 0 matches neither the success nor the failure status.
     */
    private fun queryDownloadStatus(): Array<Int> {
        val reInfo = arrayOf(-1, -1, 0)
        val query = DownloadManager.Query().setFilterById(downloadId)
        var cursor: Cursor? = null
        try {
            cursor = downloadManager.query(query)
            if (cursor != null && cursor.moveToFirst()) {
                reInfo[0] =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                reInfo[1] =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                reInfo[2] =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor?.close()
        }
        return reInfo
    }

    /**
     * The update button starts the download, and the close icon ends the flow through finish.
     */
    fun showUpdateDialog() {
        val updateDialog = UpdateAPKDialog(
            context,
            updateBean.message,
            updateBean.version,
            updateBean.code
        )
        updateDialog.show()

        val onUpdate: (DialogInterface) -> Unit = {
            impl.onUpdateStarted()
            it.dismiss()
            if (apkFile.exists()) {
                apkFile.delete()
            }
            val request = DownloadManager.Request(Uri.parse(updateBean.download))
                .setTitle(context.getString(R.string.app_name))
                .setDescription(context.getString(R.string.update))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(apkFile))
                .setMimeType("application/vnd.android.package-archive")

            downloadId = downloadManager.enqueue(request)

            if (timer == null) timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    val reInfo = queryDownloadStatus()
                    // Polling stops once the download succeeds; installing is left to
                    // onDownloadComplete.
                    if (reInfo[2] == DownloadManager.STATUS_SUCCESSFUL) {
                        timer?.cancel()
                    } else {
                        var progress = 0
                        // A size not known yet (-1 or 0) gives no fraction.
                        if (reInfo[1] > 0)
                            // Multiplying as Long keeps large byte counts from overflowing Int.
                            // For example, 5,000,000 of 20,000,000 bytes gives 500,000,000 /
                            // 20,000,000 = 25.
                            progress = (reInfo[0].toLong() * 100 / reInfo[1]).toInt()
                        else if (reInfo[0] > 0)
                            progress = 100
                        // The timer thread must not touch views, so the bar update is posted to
                        // the main thread and skipped if the dialog is no longer showing.
                        impl.runOnMainThread {
                            if (progressDialog.dialog.isShowing) {
                                progressDialog.progressBar.progress = progress
                            }
                        }
                    }
                }
            }, 0, pollingInterval)
            progressDialog.dialog.show()
        }
        updateDialog.findViewById<Button>(R.id.btnUpdate)
            .setOnClickListener { onUpdate(updateDialog) }

        val onCancel: (DialogInterface) -> Unit = {
            it.dismiss()
            impl.finish()
        }
        updateDialog.findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener { onCancel(updateDialog) }
    }

    /**
     * Shows the update dialog only after the storage permission group is granted, because the
     * package is written to external storage.
     */
    fun checkPermission() {
        val rationaleText = context.getString(R.string.permission_update_apk)
        ReqPermissionUtils.request(
            context, Permission.Group.STORAGE,
            rationaleText, {
                showUpdateDialog()
            })
    }

    fun onDownloadComplete(downID: Long){
        // Ignores ids of other downloads, as well as any call made before this manager enqueued
        // one.
        if (downID == downloadId) {
            val reInfo = queryDownloadStatus()
            if (reInfo[2] == DownloadManager.STATUS_SUCCESSFUL) {
                progressDialog.dialog.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // From API 24, handing a file URI to another app throws FileUriExposedException,
                // so a FileProvider content URI with read permission granted is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val contentUri = FileProvider.getUriForFile(
                        context,
                        "com.renvonex.chat.fileprovider",
                        apkFile
                    )
                    intent.setDataAndType(
                        contentUri,
                        "application/vnd.android.package-archive"
                    )
                } else {
                    // Older releases take the plain file URI, and NEW_TASK lets startActivity work
                    // from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setDataAndType(
                        Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive"
                    )
                }
                context.startActivity(intent)
                if (updateBean.code == 2)
                    impl.install()
                else
                    impl.install()
            } else if (reInfo[2] == DownloadManager.STATUS_FAILED) {
                // A failed download closes the progress dialog, shows an error toast and leaves
                // the next step to the host.
                progressDialog.dialog.dismiss()
                MyApplication.toastResId(R.string.error_download_error)
                impl.onDownloadFailed(this@UpdateManager)
            }
        }
    }
}
