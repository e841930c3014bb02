/*
 * Sets up process-wide services at startup and holds app-wide state that activities and fragments
 * share. onCreate publishes the instance first, then initializes emoji support, crash reporting
 * and analytics. It then registers a network callback and records the system locale. After that it
 * applies any saved language and installs the activity-resumed tracking. The LiveData fields stay
 * alive for the whole process, so observers in any screen see the same values.
 */
package com.renvonex.chat

import android.app.Application
import android.content.Context
import android.os.Build
import android.net.ConnectivityManager
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.MutableLiveData
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.util.ActivityResumedCallback
import com.renvonex.chat.util.NetWorkAvailableCallback
import com.renvonex.chat.util.SPUtil
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.uuzuche.lib_zxing.DisplayUtil
import java.util.Locale
import kotlin.properties.Delegates

class MyApplication : Application() {

    companion object {
        /**
         * Delegates.notNull throws if this is read before onCreate assigns it, so nothing may
         * touch it earlier in startup.
         */
        var instance: MyApplication by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup, so code reached from later steps can already read
        // MyApplication.instance.
        instance = this

        val appResources = resources
        val displayMetrics = appResources.displayMetrics
        DisplayUtil.screenWidthPx = displayMetrics.widthPixels
        DisplayUtil.px2dip(this, displayMetrics.widthPixels.toFloat())
        DisplayUtil.px2dip(this, displayMetrics.heightPixels.toFloat())

        //init emoji
        val config: EmojiCompat.Config =
            BundledEmojiCompatConfig(applicationContext)
        EmojiCompat.init(config)

        //init bugly
        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            false
        )

        val deviceTokenReceiver = { deviceToken: String ->
            this.deviceToken = deviceToken
        }

        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //网络情况监听
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Registered only on API 24 and later; cm!! throws if the system returns no
            // ConnectivityManager.
            cm!!.registerDefaultNetworkCallback(NetWorkAvailableCallback())
        }

        //多语言切换
        systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources!!.configuration.locales[0]
        } else {
            Locale.getDefault()
        }

        // The empty default means no saved choice, and a blank value leaves the system locale in
        // place.
        val language = SPUtil<String>("language").getValue("")
        if (language.isNotBlank()) {
            val resources = applicationContext.resources
            val config = resources.configuration
            config.setLocale(Locale(language))
            // Changes the application context's resources only; each activity applies the language
            // itself in BaseActivity.attachBaseContext.
            resources.updateConfiguration(config, resources.displayMetrics)
        }


        //page top UI
        registerActivityLifecycleCallbacks(
            ActivityResumedCallback(ActivityTracker)
        )
    }


    var nodeIpalItem: NodeIPALItem? = null
    var deviceToken: String? = null

    /**
     * lateinit: reading this before onCreate assigns it throws.
     */
    lateinit var systemLocale: Locale
    val accountLiveData = MutableLiveData<AccountEntity>()
    val isOnlineLiveData = MutableLiveData<Boolean>(false)
    val isConnectedLiveData = MutableLiveData<Boolean>(false)
    val unreadCountLiveData = MutableLiveData<Int>(-1)
    /**
     * Starts with an explicit null, so observers get a null value at once.
     */
    val contactLiveData: MutableLiveData<ContactEntity> = MutableLiveData<ContactEntity>(null)
    /**
     * Has no initial value, so observers receive nothing until the first set or post.
     */
    val nodeLiveData = MutableLiveData<NodeIPALItem>()
}
