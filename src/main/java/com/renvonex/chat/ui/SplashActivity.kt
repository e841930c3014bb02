/*
 * Splash screen that first checks that it is the root of its task, then sets up notification
 * channels, shows a background image and asks for storage and internet permissions. Initialisation
 * starts whatever the user answers: it clears leftover repository singletons, starts a one-second
 * timer and runs an update check. The timer and the update manager's finish callback each add one
 * to the shared progress counter. When the counter reaches 2, the observer opens registration if
 * no account is stored, otherwise login. A download receiver is registered when an update download
 * starts, and it passes each finished download id back to the update manager.
 */
package com.renvonex.chat.ui

import android.Manifest
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.db.cipal_history.CIPALHistoryRepository
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.group_notice_session.GroupNoticeRepository
import com.renvonex.chat.db.group_recommendation.GroupRecommendationRepository
import com.renvonex.chat.db.message.GroupMessageRepository
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.pay_order.PayOrderRepository
import com.renvonex.chat.db.session.SessionRepository
import com.renvonex.chat.restful.official_api.UpdateBean
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.UpdateManager
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Starts at 0 and gets one increment each from ObserveTimeTask and the update manager's finish
     * callback. The observer acts only on the value 2, so a further increment would not navigate
     * again.
     */
    val progress = MutableLiveData(0)

    override fun initData() {
        // A splash launched on top of an existing task closes at once, so the start-up flow never
        // runs a second time there.
        if (!isTaskRoot()) {
            finish()
            return
        }

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // Notification channels exist only from API 26. Foreground gets minimum importance and
        // private lock-screen visibility, while chat and ipal get high importance and public
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel = NotificationChannel(
                "foreground",
                getString(R.string.notif_channel_name_foreground),
                NotificationManager.IMPORTANCE_MIN
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)

            channel = NotificationChannel(
                "chat",
                getString(R.string.notif_channel_name_chat),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.canShowBadge()
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)

            channel = NotificationChannel(
                "ipal",
                getString(R.string.notif_channel_name_ipal),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.canShowBadge()
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        // Caches every variant on disk and centre-crops the splash image into the bg view.
        Glide
            .with(context)
            .load(R.mipmap.bg_splash)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.bg))

        // Declared as a local function so that both permission outcomes below share one start
        // path.
        fun startInit() {
            clearRepositories()

            // Leave the splash once both the update check and the one-second timer have finished
            progress.observe(this, Observer {
                if (it == 2) {
                    launch(Dispatchers.Main) {
                        // Reads every stored account from the account database; an empty list
                        // means nobody has registered on this device yet.
                        val account = AccountRepository.getInstance(AccountDatabase.getInstance(context.applicationContext).accountDao).getAllAccounts()
                        if (account.isEmpty()) {
                            // Waits one more second after both tasks finish, then finishes the
                            // splash so it is no longer on the back stack.
                            findViewById<ImageView>(R.id.ivLogo).postDelayed({
                                startActivity(Intent(context, RegisterActivity::class.java))
                                finish()
                            }, 1000)
                        } else {
                            // -1 marks that no default account is stored. For example, accounts
                            // with userIDs 7 and 9 and no stored default store 7.
                            if (SPUtil<Int>("default_account").get(-1) == -1)
                                SPUtil<Int>("default_account").put(account[0].userID)

                            findViewById<ImageView>(R.id.ivLogo).postDelayed({
                                startActivity(Intent(context, LoginActivity::class.java))
                                finish()
                            }, 1000)
                        }
                    }
                }
            })

            // The Timer fires once, after 1000 ms, on its own thread; ObserveTimeTask moves the
            // increment onto the UI thread.
            Timer().schedule(ObserveTimeTask(this), 1000)

            launch(Dispatchers.Main) {
                updateManager.checkUpdate()
            }
        }

        // onGranted and onDenied both call startInit, so a denial only affects what later storage
        // access can do, not whether the app proceeds.
        AndPermission.with(context)
            .runtime()
            .permission(arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
            ))
            .onGranted(Action { startInit() })
            .onDenied(Action { startInit() })
            .start()
    }

    /**
     * 清除残留仓库实例
     */
    private fun clearRepositories() {
        // Sets the current account value and each repository's and UserDatabase's static instance
        // to null. The null checks only skip assignments that would change nothing.
        MyApplication.instance.accountLiveData.value = null
        if (ContactRepository.instance != null)
            ContactRepository.instance = null
        if (SessionRepository.instance != null)
            SessionRepository.instance = null
        if (MessageRepository.instance != null)
            MessageRepository.instance = null
        if (CIPALHistoryRepository.instance != null)
            CIPALHistoryRepository.instance = null
        if (GroupWithMembersRepository.instance != null)
            GroupWithMembersRepository.instance = null
        if (GroupMessageRepository.instance != null)
            GroupMessageRepository.instance = null
        if (GroupNoticeRepository.instance != null)
            GroupNoticeRepository.instance = null
        if (GroupRecommendationRepository.instance != null)
            GroupRecommendationRepository.instance = null
        if (PayOrderRepository.instance != null)
            PayOrderRepository.instance = null
        if (UserDatabase.instance != null)
            UserDatabase.instance = null
    }

    /**
     * Built on first use, which is the checkUpdate call in startInit or a download broadcast. An
     * available update and a failed download both lead to the manager's checkPermission, and
     * install closes the splash.
     */
    private val updateManager: UpdateManager by lazy({
        UpdateManager(
            this@SplashActivity,
            object : UpdateManager.UpdateManageImpl {
                override fun onUpdateAvailable(manager: UpdateManager, updateBean: UpdateBean) {
                    manager.checkPermission()
                }

                override fun onDownloadFailed(manager: UpdateManager) {
                    manager.checkPermission()
                }

                override fun onUpdateStarted() {
                    // One receiver instance is kept and reused, and it is registered for
                    // download-complete broadcasts each time an update download starts.
                    if (downloadReceiver == null)
                        downloadReceiver = DownloadReceiver()
                    registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                }

                override fun runOnMainThread(method: () -> Unit) {
                    // Runs the callback through the logo view's message queue, which is handled on
                    // the UI thread.
                    findViewById<ImageView>(R.id.ivLogo).post { method() }
                }

                override fun finish() {
                    // Counts the update check as one of the two events the observer waits for.
                    progress.value = progress.value!! + 1
                }

                override fun install() {
                    context.finish()
                }
            }
        )
    })

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without a download id passes -1 on to onDownloadComplete.
            val id = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            updateManager.onDownloadComplete(id)
        }
    }

    var downloadReceiver: DownloadReceiver? = null

    override fun onDestroy() {
        // Unregisters only when an update download created the receiver.
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Holds the activity until the timer fires, so it can reach progress and runOnUiThread.
     */
    private class ObserveTimeTask(private val activity: SplashActivity) : TimerTask() {
        override fun run() {
            activity.runOnUiThread {
                activity.progress.value = activity.progress.value!! + 1
            }
        }
    }
}
