package com.renvonex.chat.ui.MainActivity.Message

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.GroupJoinApproveNotifyEvent
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.SessionType
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.ui.AddContactActivity
import com.renvonex.chat.ui.AppWebView.AppWebViewActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_list.CIPALActivity
import com.renvonex.chat.ui.IPAL.IPALSettingActivity
import com.renvonex.chat.ui.MainActivity.FMessageFragment
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.MainActivity.MyOnTouchListener
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity
import com.renvonex.chat.ui.QrScanActivity.QrScanActivity
import com.renvonex.chat.ui.ShareAPPActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.view.BottomNavigation.BottomNavigation
import com.renvonex.chat.ui.view.MessageFragmentFloatMenu
import com.renvonex.chat.ui.view.SessionFloatMenu
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.diff.SessionDiffCallback
import com.renvonex.chat.util.logOut
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.yanzhenjie.permission.Permission

import kotlinx.android.synthetic.main.fragment_message.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment(), FMessageFragment {
    lateinit var sessionAdapter: SessionAdapter
    private val sessionViewModel by lazy {
        ViewModelProvider(this).get(SessionViewModel::class.java)
    }
    private val titleMenuFloat by lazy {
        MessageFragmentFloatMenu(requireContext(), messageMenuImpl)
    }
    private val touchPoint = Point()
    private val sessionFloatMenu by lazy {
        SessionFloatMenu(requireContext(), sessionFloatMenuImpl)
    }
    var hasSessionUpdate: Boolean = false
    private val layoutManager by lazy {
        MyLinearLayoutManager(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    private val onTouchListener = object : MyOnTouchListener {
        override fun onTouchEvent(ev: MotionEvent?) {
            if (ev == null) {
                throw NullPointerException()
            }
            if (ev.action == MotionEvent.ACTION_DOWN) {
                touchPoint.x = ev.rawX.toInt()
                touchPoint.y = ev.rawY.toInt()
                if (sessionFloatMenu.isShowing) {
                    sessionFloatMenu.dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        (activity as MainActivity).registerMyOnTouchListener(onTouchListener)

        ivMenu.setOnClickListener {

            activity?.let {activity ->
                val lp: WindowManager.LayoutParams = activity.window.attributes
                lp.alpha = 0.7f
                activity.window.attributes = lp
            }

            titleMenuFloat.showAsDropDown(ivMenuImage, 0, 0, Gravity.END)

            titleMenuFloat.setOnDismissListener {
                activity?.let {activity ->
                    val lp: WindowManager.LayoutParams = activity.window.attributes
                    lp.alpha = 1f
                    activity.window.attributes = lp
                }
            }
        }

        clDisconnected.setOnClickListener {
            startActivity(Intent(activity, IPALSettingActivity::class.java))
        }

        rlEmpty.setOnClickListener {
            var shareURL: String = "https://chat-app.example?publicKey=" + MyApplication.instance.accountLiveData.value!!.publicKeyCompressed
            shareURL += "&alias=" + Uri.encode(MyApplication.instance.accountLiveData.value!!.name)
            shareURL += "&type=0"
            val intent = Intent(activity, ShareAPPActivity::class.java)
            intent.putExtra("QRCODE_CONTENT", shareURL)
            intent.putExtra("ALIAS", MyApplication.instance.accountLiveData.value!!.name)
            startActivity(intent)
        }

        tvTitle.setOnClickListener {
            val intent = Intent(activity, AppWebViewActivity::class.java)
            intent.putExtra("WEBVIEW_URL", "http://192.168.1.104:8080/")
            startActivity(intent)
        }
    }



    @SuppressLint("SetTextI18n")
    override fun initData() {
        run {
            val statusBarHeightParams = statusBar.layoutParams
            val context = requireContext()
            var statusBarHeight = 0
            try {
                val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            statusBarHeightParams.height = statusBarHeight
        }

        rvSession.layoutManager = layoutManager
        sessionAdapter = SessionAdapter(
                sessionViewModel.sessions, { view, sessionEntity ->
            sessionFloatMenu.apply {
                val x = touchPoint.x
                val y = touchPoint.y

                if (sessionEntity.top) {
                    topButton.text = requireContext().getText(R.string.session_float_remove_from_top)
                } else {
                    topButton.text = requireContext().getText(R.string.session_float_sticky_to_top)
                }

                val deleteVisibility = if (sessionEntity.sessionType != SessionType.Contact) View.GONE else View.VISIBLE
                deleteButton.visibility = deleteVisibility
                deleteMessageView.visibility = deleteVisibility

                if (!sessionFloatMenu.isShowing) {
                    session = sessionEntity
                    val menuHeight = (100 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                    if (x <= screenSize.x / 2) {
                        // 长按屏幕左边呼出菜单，左上或左下
                        if (y + menuHeight < screenSize.y) {
                            // 左上
                            this.setAnimationStyle(R.style.float_menu_top_for_left)
                            this.showAtLocation(view, Gravity.START or Gravity.TOP, x + 10, y)
                        } else {
                            // 左下
                            this.setAnimationStyle(R.style.float_menu_bottom_for_left)
                            this.showAtLocation(view, Gravity.START or Gravity.TOP, x + 10, y - menuHeight)
                        }
                    } else {
                        // 长按屏幕右边 右上或右下
                        if (y + menuHeight < screenSize.y) {
                            // 右上
                            this.setAnimationStyle(R.style.float_menu_top_for_right)
                            this.showAtLocation(view, Gravity.START or Gravity.TOP, x - menuHeight - 10, y)
                        } else {
                            // 右下
                            this.setAnimationStyle(R.style.float_menu_bottom_for_right)
                            this.showAtLocation(view, Gravity.START or Gravity.TOP, x - menuHeight + 10, y - menuHeight)
                        }
                    }
                }
            }
        }
        )
        rvSession.adapter = sessionAdapter

        sessionViewModel.sessionRepository.sessionDao.observeVisibleSessions().observe(this, Observer { list ->
           sessionViewModel.job?.cancel()
           sessionViewModel.job = launch { sessionViewModel.handleSessions(list) }
        })

        sessionViewModel.sessionsLiveData.observe(this, Observer { list ->
            hasSessionUpdate = true
            val diffResult = DiffUtil.calculateDiff(SessionDiffCallback(sessionViewModel.sessions, list))
            var needToTop = 1
            if (sessionViewModel.sessions.size >= 2 && list.size >= 2) {
                if (sessionViewModel.sessions[1] == list[1]) {
                    needToTop = 0
                }
            }
            sessionViewModel.sessions = list.toMutableList()
            sessionAdapter.sessions = list

            diffResult.dispatchUpdatesTo(sessionAdapter)

            if (needToTop == 1) {
                layoutManager.scrollToPosition(0)
            }

            if (sessionViewModel.sessions.isNotEmpty()) {
                if (rvSession.visibility == View.GONE) {
                    rvSession.visibility = View.VISIBLE
                    rlEmpty.visibility = View.GONE
                }
                // 处理 unreadCount
                var unreadCountSummary = 0
                sessionViewModel.sessions.forEach { session ->
                    if (session != null && !session.muteNotification) {
                        unreadCountSummary += session.unreadCount
                    }
                }
                if (unreadCountSummary == 0) {
                    tvTitle.text = getString(R.string.main_title_message)
                } else {
                    tvTitle.text = getString(R.string.main_title_message) + "(" + unreadCountSummary + ")"
                }
                (activity as MainActivity).findViewById<BottomNavigation>(R.id.bottomNav).menus[0].setNewMessage(unreadCountSummary)
            } else {
                rvSession.visibility = View.GONE
                rlEmpty.visibility = View.VISIBLE
            }
        })

        MyApplication.instance.unreadCountLiveData.observe(this, Observer {
            when (it) {
                -2 -> { // Register failed
                    tvRegisterWaring.text = getText(R.string.connect_status_rpc_failed)
                    clDisconnected.visibility = View.VISIBLE
                    clDisconnected.setOnClickListener {
                        ToastDialog(requireContext(), ToastDialog.ToastDialogData(R.string.dialog_tips_title,
                                getString(R.string.log_out), R.string.ok, R.string.cancel))
                                .apply {
                                    show()
                                    setConfirmListener {
                                        this@MessageFragment.launch {
                                            logOut(requireActivity()) {
                                                activity?.finish()
                                            }
                                        }
                                    }
                                }
                    }
                }
                -1 -> { // Connect failed
                    tvConnectStatus.text = getText(R.string.connect_status_failed)
                    tvRegisterWaring.text = getText(R.string.dialog_connect_reset_cipal_error)
                    clDisconnected.visibility = View.VISIBLE
                    clDisconnected.setOnClickListener {
                        val intent = Intent(activity, CIPALActivity::class.java)
                        intent.putExtra("CIPAL_TYPE", IPAL_SERVER_TYPE.CHAT_SERVER)
                        startActivity(intent)
                    }
                }
                0 -> { // Connecting
                    tvConnectStatus.text = getText(R.string.connect_status_connecting)
                    clDisconnected.visibility = View.GONE
                    clDisconnected.setOnClickListener {
                    }
                }
                1 -> { // Connected
                    tvConnectStatus.text = ""
                    clDisconnected.visibility = View.GONE
                    clDisconnected.setOnClickListener {

                    }
                }
                else -> { // Other statuses change nothing on screen
                    requireContext()
                    it!!
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupJoinApproveNotifyEvent(proveNotifyEvent: GroupJoinApproveNotifyEvent) {
        if (proveNotifyEvent.message.result == 0) {
            tvGlobalToast.visibility = View.VISIBLE
            tvGlobalToast.postDelayed({
                tvGlobalToast.visibility = View.GONE
            }, 5000)
        }
    }

    private val sessionFloatMenuImpl = object: SessionFloatMenu.SessionFloatMenuImpl {
        override fun onTop(sessionEntity: SessionEntity) = setSessionTop(this@MessageFragment, sessionEntity)

        override fun onDelete(sessionEntity: SessionEntity) = showDeleteMessagesDialog(this@MessageFragment, sessionEntity)
    }

    private val messageMenuImpl = object : MessageFragmentFloatMenu.MessageMenuFloatImpl {
        override fun onAddContacts() {
            startActivity(Intent(activity, AddContactActivity::class.java))
        }

        override fun onScan() {
            val activity = activity!!
            ReqPermissionUtils.request(activity, Permission.Group.CAMERA,
                    getString(R.string.permission_camera), {
                this@MessageFragment.activity!!.startActivityForResult(Intent(requireContext(), QrScanActivity::class.java), 1)
            })
        }

        override fun onNewGroupChat() {
            startActivity(Intent(activity, CreateNewGroupChatActivity::class.java))
        }
    }

    private companion object {
        fun showDeleteMessagesDialog(fragment: MessageFragment, sessionEntity: SessionEntity) {
            fragment.sessionFloatMenu.dismiss()
            val dialog = ToastDialog(fragment.requireContext(), ToastDialog.ToastDialogData(R.string.dialog_delete_message_title,
                    fragment.getString(R.string.dialog_delete_message_content), R.string.confirm, R.string.cancel))
            dialog.show()
            dialog.setConfirmListener {
                it.dismiss()

                val viewModel = fragment.sessionViewModel
                fragment.launch { viewModel.deleteAllMessagesAndHideSession(sessionEntity) }
            }
        }

        fun setSessionTop(fragment: MessageFragment, sessionEntity: SessionEntity) {
            fragment.sessionFloatMenu.dismiss()
            val viewModel = fragment.sessionViewModel
            fragment.launch { viewModel.topSession(sessionEntity) }
        }
    }
}
