/*
 * Shared base for the app's activities: it applies the chosen language, fixes the layout and
 * start-up order, and owns a coroutine scope and a loading dialog. attachBaseContext swaps in a
 * locale-specific context before onCreate runs. onCreate locks portrait, sets the status bar,
 * inflates the layout, registers with EventBus and calls the init hooks. onDestroy cancels the
 * scope and unregisters.
 */
package com.renvonex.chat.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvonex.chat.MyApplication
import com.renvonex.chat.bean.BaseActivityEvent
import com.renvonex.chat.ui.dialog.loading.LoadingDialog
import com.renvonex.chat.ui.dialog.loading.LoadingImpl
import com.renvonex.chat.util.SPUtil
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), LoadingImpl, CoroutineScope {

    /**
     * Runs on the main thread; it is also this activity's coroutineContext, so every launch here
     * is cancelled in onDestroy.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The dialog is created on first use, after the activity exists, not at construction.
     */
    val loadingDialogLazy = lazy {
        LoadingDialog(this)
    }

    /**
     * 设置语言 (app内多语言切换)
     */
    override fun attachBaseContext(newBase: Context) {
        //获取SP 中的langUage
        val language: String = SPUtil<String>("language").getValue("")
        // If no language is saved, the system locale captured at app start decides.
        var lang = language;
        if (lang.isNullOrBlank()) {
            val systemLocal = MyApplication.instance.systemLocale
            lang = systemLocal.language
        }

        var resultBase = newBase
        // Below API 24 the base context passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resources = newBase.resources
            val locale = Locale(lang)

            val configuration = resources.configuration
            configuration.setLocale(locale);
            // Makes the chosen locale the only entry in the locale list, so resource lookup cannot
            // fall back to another list entry first.
            configuration.setLocales(LocaleList(locale))
            resultBase = newBase.createConfigurationContext(configuration)
        }
        super.attachBaseContext(resultBase)
    }

    override fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }

    open fun initData() {}
    open fun initView() {}
    open fun initAction() {}
    abstract fun getLayoutId(): Int

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    val context = this
    val activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //标题栏字体颜色
        val window = this.window
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Assignment replaces any other visibility flags with the light-status-bar flag alone.
        decorView.systemUiVisibility = option

        // A layout id of 0 lets a subclass skip setContentView here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }

        // EventBus throws on register if the class has no @Subscribe method, which is why the
        // empty onBaseActivity handler exists.
        EventBus.getDefault().register(this)

        // initData runs before initView, and both run after the content view is set. initAction
        // then registers the click handlers on the views.
        initData()
        initView()
        initAction()
    }

    override fun onDestroy() {
        scope.cancel()
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    open fun showLoading2() {
        getLoadingDialog().show()
    }

    open fun dismissLoading() {
        getLoadingDialog().dismiss()
    }

    /**
     * Both names reach the same dialog calls, so overriding showLoading2 or dismissLoading changes
     * both.
     */
    open fun showLoading() = showLoading2()

    open fun hideLoading() = dismissLoading()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseActivity(event: BaseActivityEvent) {
    }

}
