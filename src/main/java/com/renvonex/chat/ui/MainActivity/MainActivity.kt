/*
 * Hosts the main tabbed screen. initData sends users without an account to login. Otherwise it
 * sets up the tabs via FMainActivity and opens the user's database; then, on the UI thread, it
 * creates special sessions, reloads cached messages whenever the app comes online, and may start a
 * server search. Touches fan out to registered listeners, scan results go to the QR handler, and
 * EventBus events switch tabs or finish the screen.
 */
package com.renvonex.chat.ui.MainActivity

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.ChangeMainTabEvent
import com.renvonex.chat.bean.FinishMainEvent
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.ui.LoginActivity
import com.renvonex.chat.ui.view.BottomNavigation.NavigationMenu
import com.renvonex.chat.util.BackgroundThread
import com.renvonex.chat.util.CacheMessageManager
import com.renvonex.chat.util.SpecialSessionsUtil
import com.renvonex.chat.util.qrcode.QrCodeResultHandler
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.util.toastResId

class MainActivity : BaseActivity() {
    private val presenter: FMainActivity by lazy { FMainActivity(this) }

    private val touchListeners = ArrayList<MyOnTouchListener>(10)

    fun registerMyOnTouchListener(myOnTouchListener: MyOnTouchListener) {
        touchListeners.add(myOnTouchListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    @ObsoleteCoroutinesApi
    override fun initData() {
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_VISIBLE
        decorView.systemUiVisibility = option

        // Without a logged-in account, go to login and stop; the return keeps the !! below from
        // throwing.
        if (MyApplication.instance.accountLiveData.value == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        bottomNav.setCheck(NavigationMenu.Message)
        presenter.initBottomNavigation()

        val account = MyApplication.instance.accountLiveData.value!!
        UserDatabase.getInstance(account.userID) {
            // Work is moved to the UI thread because LiveData.observe must be called on the main
            // thread.
            context.runOnUiThread {
                launch(Dispatchers.IO) {
                    SpecialSessionsUtil.createSpecialSessions()
                }

                // Tied to this activity's lifecycle; each true emission, including later
                // reconnects, reloads cached messages and refreshes the account.
                MyApplication.instance.isOnlineLiveData.observe(this, Observer { isOnline ->

                    if (isOnline) {
                        CacheMessageManager.loadCacheMessage(this)
                        launch(BackgroundThread.instance.dispatcher) { presenter.loadCacheMessages() }
                        refreshAccount(this)
                    }
                })

                // Only when the launch intent asks for it: the dialog shows first, then the search
                // runs on IO in the manager's scope.
                if (intent.getBooleanExtra("NEED_SEARCH_SERVER", false)) {
                    val manager = CTSManager(this)
                    manager.dialog.show()
                    manager.scope.launch(Dispatchers.IO) {
                        manager.startSearch()
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each listener sees the event before normal dispatch; its result is ignored, so it cannot
        // consume the event.
        for (l in touchListeners) {
            l.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request code 1 is a scan: type 1 goes to QrCodeResultHandler, a missing
                // result_string or type 2 shows the scan error, and other types do nothing.
                1 -> {
                    val extras = data?.extras
                    extras?.run {
                        getString("result_string")?.let { result ->
                            when {
                                getInt("result_type") == 1 -> QrCodeResultHandler.handle(context, getInt("string_type"), result)
                                getInt("result_type") == 2 -> MyApplication.toastResId(R.string.error_scan, 1)
                            }
                        } ?: MyApplication.toastResId(R.string.error_scan, 1)
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Backgrounds the task instead of finishing, keeping the tabs' state; with false it only
        // acts when this is the task root.
        moveTaskToBack(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMainTabEvent(event: ChangeMainTabEvent) { //更改maintab
        // Switches only if the pager has more child views than the tab's ordinal, e.g. ordinal 2
        // needs at least 3.
        if (viewPager.childCount > event.tab.ordinal) {
            viewPager.currentItem = event.tab.ordinal
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishMainActivity(event: FinishMainEvent) {
        dismissLoading()
        finish()
    }

    companion object {
        fun refreshAccount(activity: MainActivity) {
            val token = MyApplication.instance.deviceToken
        }
    }
}
