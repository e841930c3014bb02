/*
 * Shows the about screen, with the installed version, rows that open web pages and a hidden
 * logo-tap toggle for the stored develop_mode flag. A contact-us row is shown once a contact
 * matching the node item's operator address is observed. initData fills the rows and starts
 * updateManager.checkUpdate in a coroutine. UpdateManager answers through the anonymous
 * UpdateManageImpl, which, for codes 1 or 2, highlights the update row and routes taps on it to
 * checkPermission. When a download starts, a DownloadReceiver is registered for download-complete
 * broadcasts and forwards the id to UpdateManager, and onDestroy unregisters it.
 */
package com.renvonex.chat.ui

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.restful.official_api.UpdateBean
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.view.AboutMenu
import com.renvonex.chat.ui.view.TitleBarShort
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.UpdateManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reads the DownloadManager id, or -1 when the broadcast has no id extra, and hands it
            // to UpdateManager to finish the download flow.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)!!
            updateManager.onDownloadComplete(id)
        }
    }

    /**
     * Created on the first onUpdateStarted call; a non-null value tells onDestroy there is a
     * receiver to unregister.
     */
    private var downloadReceiver: DownloadReceiver? = null

    private val clickCount = 4

    private val clickInterval: Long = 1000

    /**
     * Sliding window of the last clickCount tap times in uptime milliseconds, oldest at index 0;
     * it holds zeros until that many taps have been made.
     */
    private var clickTimes:LongArray = LongArray(clickCount)

    private var contact:ContactEntity? = null

    /**
     * Built lazily on first access; the callbacks below act on this activity's views and its
     * receiver.
     */
    private val updateManager: UpdateManager by lazy {
        UpdateManager(this, object : UpdateManager.UpdateManageImpl {
            // Posts the block to the logo view's queue, so it runs on the main thread, where views
            // may be changed.
            override fun runOnMainThread(method: () -> Unit) {
                this@AboutActivity.findViewById<ImageView>(R.id.ivLogo).post {
                    method()
                }
            }

            override fun finish() {

            }

            override fun onUpdateStarted() {
                // The receiver instance is reused, but registerReceiver runs on every call.
                if (downloadReceiver == null) {
                    downloadReceiver = DownloadReceiver()
                }
                this@AboutActivity.registerReceiver(
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            }

            override fun install() {
            }

            override fun onDownloadFailed(manager: UpdateManager) {
            }

            override fun needUpdate(manager: UpdateManager, updateBean: UpdateBean) {
                // Only codes 1 and 2 change the UI; any other code leaves the update row showing
                // the installed version set in initData.
                when (updateBean.code) {
                    1, 2 -> {
                        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuUpdate)
                            .setValue("V" + updateBean.version)
                        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuUpdate)
                            .setRedPoint(true)
                        this@AboutActivity.findViewById<TextView>(R.id.tvVersion)
                            .setVisibility(View.VISIBLE)
                        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuUpdate)
                            .setValueColor(R.color.PrimaryColor)
                        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuUpdate)
                            .setOnClickListener {
                                // A tap on the highlighted row is what carries the update on,
                                // through UpdateManager.checkPermission.
                                manager.checkPermission()
                            }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun onDestroy() {
        // Unregisters only when onUpdateStarted created a receiver, so a registered receiver does
        // not outlive the activity.
        downloadReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }
    override fun initAction() {
        this@AboutActivity.findViewById<TitleBarShort>(R.id.titleBar).setBackIconClick {
            finish()
        }
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuWebsite).setOnClickListener {
            val uri = Uri.parse("https://chat-app.example")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuGithub).setOnClickListener {
            val uri = Uri.parse("https://www.github.com/example-org")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutBlog).setOnClickListener {
            val uri = Uri.parse(getString(R.string.aboutInstruction))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutUserCenter).setOnClickListener {
            val uri = Uri.parse(getString(R.string.aboutUserCenterUrl))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // Tapping the logo clickCount times within clickInterval toggles developer mode
        this@AboutActivity.findViewById<ImageView>(R.id.ivLogo).setOnClickListener {
            // Shifts every stamp one slot left, dropping the oldest, so the newest tap goes in the
            // last slot.
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
            clickTimes[clickTimes.size-1] = SystemClock.uptimeMillis()
            // Toggles only when the oldest of the last four taps falls within clickInterval of
            // now. For example, taps at 5000, 5300, 5600 and 5900 ms give 5000 >= 4900, so the
            // flag toggles; with a first tap at 4800 it does not.
            if(clickTimes[0] >= (SystemClock.uptimeMillis()-clickInterval)){
                // Clearing the window means a fifth quick tap cannot toggle again; four fresh taps
                // are needed.
                clickTimes = LongArray(clickCount)
                // Reads the current flag (false when never set), shows the matching leave or enter
                // toast, then stores the inverted value.
                val isDevelop:Boolean = SPUtil<Boolean>("develop_mode").get(false)
                if(isDevelop){
                    Toast.makeText(MyApplication.instance, "退出开发者模式", Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(MyApplication.instance, "进入开发者模式", Toast.LENGTH_SHORT).show()
                }
                SPUtil<Boolean>("develop_mode").put(!isDevelop)
            }
        }
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutContactUS).setOnClickListener {
            // Does nothing until the contact is loaded; after that it opens ChatActivity with the
            // contact as the "contact" extra and closes this screen.
            contact?.let { con->
                val intent = Intent(context,
                    ChatActivity::class.java)
                intent.putExtra("contact", con)
                startActivity(intent)
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // For example, versionName "1.4.2" becomes "V1.4.2"; the same string fills tvVersion and
        // the update row.
        val version = "V" + packageManager.getPackageInfo(packageName, 0).versionName
        this@AboutActivity.findViewById<TextView>(R.id.tvVersion).setText(version)
        val nodeNodeIPALItem = MyApplication.instance.nodeIpalItem
        // With no node item the contact is never looked up, so this code never shows the
        // contact-us row.
        nodeNodeIPALItem?.let { item ->
            InjectorUtils.provideContactRepository().getContactByPublicAddress(item.operatorAddress).observe(this, Observer {
                // The type check skips emissions with no contact; each match replaces the stored
                // contact and shows the row.
                if (it is ContactEntity) {
                    contact = it
                    this@AboutActivity.findViewById<ViewGroup>(R.id.aboutContactUS).setVisibility(View.VISIBLE)
                }
            })
        }
        // The update row starts with the installed version; needUpdate overwrites it with the
        // offered version.
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuUpdate).setValue(version)
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuWebsite).setValue("https://chat-app.example")
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutMenuGithub).setValue("https://www.github.com/example-org")
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutUserCenter).setValue(getString(R.string.aboutUserCenterUrl))
        this@AboutActivity.findViewById<AboutMenu>(R.id.aboutBlog).setValue(getString(R.string.aboutInstruction))
        // Runs the update check in a launched coroutine, so initData returns without waiting for
        // it.
        launch {
            updateManager.checkUpdate()
        }
    }
}
