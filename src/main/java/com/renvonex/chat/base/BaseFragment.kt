/*
 * Shared base for fragments that mirrors BaseActivity: it inflates the layout, runs the init
 * hooks, owns a main-thread coroutine scope and forwards loading calls to the host. EventBus
 * registration and the hooks run in onActivityCreated, after the view exists. Unregistering and
 * scope cancellation happen in onDestroy.
 */
package com.renvonex.chat.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renvonex.chat.bean.BaseActivityEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), CoroutineScope {

    open fun initData() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initAction() {}
    abstract fun getLayoutId(): Int

    private var rootView: View? = null

    val scope = CoroutineScope(Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels every coroutine started through this fragment's scope.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        onFragmentResume()
    }

    open fun onFragmentResume() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false)
        // A clickable root consumes touches, so taps do not pass through to views beneath this
        // fragment.
        rootView?.setClickable(true)
        return rootView
    }

    /**
     * Does nothing when the host is not a BaseActivity or the fragment is detached.
     */
    fun showLoading2() {
        (activity as? BaseActivity)?.showLoading2()
    }

    fun showLoading() = showLoading2()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseActivity(event: BaseActivityEvent) {

    }

    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This can run again for the same fragment when its view is recreated, and a second
        // register would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initData()
        initView()
        initListener()
        initAction()
    }
}
