/*
 * Lists nodes for the server type passed in the "CIPAL_TYPE" extra and connects to the one the
 * user picks. For a chat server, it asks for a password and then registers with the node through
 * RegisterToChainUtils, records a pending history entry and opens the claiming screen. For an apps
 * server, it records a history entry marked connected and publishes the node on the application's
 * nodeLiveData. The list fragment and an overlaid search fragment share one container, and back
 * presses walk that stack.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem
import com.renvonex.chat.service.IMService
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALClaimingActivity
import com.renvonex.chat.ui.dialog.PasswordInputDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialogListener
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.myWebview.util.SettingProxy
import com.renvonex.chat.util.crypto.Blake2b
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.ipal.EndPointEmptyException
import com.renvonex.chat.util.ipal.RegisterToChainUtils
import java.security.SecureRandom
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.renvonex.chat.util.toastResId

class CIPALActivity : BaseActivity(), CIPALActivityImpl {
    /**
     * Set from the intent in initData; it is lateinit, so claimChatNode throws if it runs before
     * initData has set it.
     */
    lateinit var cipalType: IPAL_SERVER_TYPE
    /**
     * Created on first access and scoped to this activity, so it survives configuration changes.
     */
    val viewModel: CIPALListViewModel by lazy {
        ViewModelProvider(this).get(CIPALListViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ipal
    }

    override fun onNodeSelected(item: NodeIPALItem) {
        // Branches on the view model's type, while the dialog text and the claim below use the
        // activity's own cipalType.
        when (viewModel.cipalType) {
            IPAL_SERVER_TYPE.CHAT_SERVER -> {
                val nodeIpalItem = MyApplication.instance.nodeIpalItem
                // With no chat node connected yet, the password prompt appears at once, with no
                // warning about replacing a node.
                if (nodeIpalItem == null) {
                    connectToChatNode(item)
                } else {
                    val str = if (cipalType == IPAL_SERVER_TYPE.APPS_SERVER) {
                        getString(R.string.dialog_change_app_ipal_warning_content)
                    } else {
                        getString(R.string.dialog_change_communication_ipal_warning_content)
                    }
                    val toastDialog = ToastDialog(
                        this,
                        ToastDialog.ToastDialogData(
                            R.string.dialog_title_warning,
                            str,
                            R.string.confirm,
                            R.string.cancel
                        )
                    )
                    toastDialog.show()
                    // The listener is attached after show(); only Confirm proceeds, so cancelling
                    // keeps the current node.
                    toastDialog.setConfirmListener {
                        it.dismiss()
                        connectToChatNode(item)
                    }
                }
            }
            IPAL_SERVER_TYPE.APPS_SERVER -> {
                // A coroutine is needed because connectToApps is a suspend function.
                launch {
                    connectToApps(item)
                }
            }
            else -> {}
        }
        // Runs right after the branch, without waiting for the warning dialog, the password prompt
        // or the launched coroutine.
        SettingProxy.updateProxy()
    }

    private fun connectToChatNode(item: NodeIPALItem) {
        // The lambda is built and then invoked immediately, so each call shows a fresh password
        // dialog.
        val passwordPrompt = {
            val listener = object : PasswordInputDialogListener {
                override fun onPasswordConfirmed(
                    password: String,
                    ecKeyPair: ECKeyPair,
                    dialogInterface: DialogInterface
                ) {
                    // Confirming only starts the claim; the password and key pair are not passed
                    // on.
                    claimChatNode(item)
                }

                override fun onPasswordError() {
                }

                // The dialog toggles the activity's loading indicator through these two callbacks.
                override fun hideLoading() {
                    this@CIPALActivity.dismissLoading()
                }

                override fun showLoading() {
                    this@CIPALActivity.showLoading2()
                }
            }
            val passwordInputDialog = PasswordInputDialog(
                context,
                PasswordInputDialog.PasswordInputDialogData(
                    R.string.dialog_password_input_title,
                    "",
                    R.string.back, R.string.confirm
                ),
                listener
            )
            passwordInputDialog.show()
        }
        passwordPrompt()
    }

    private fun claimChatNode(item: NodeIPALItem) {
        launch {
            try {
                // A null response becomes EndPointEmptyException, so it ends in the same catch and
                // failure toast as other errors.
                val response = RegisterToChainUtils.reqRegister(item, cipalType) ?: throw EndPointEmptyException()
                // Success needs both result "0" and a hash, because the hash keys the history
                // entry and the claiming screen.
                if (response.result == "0" && response.hash != null) {
                    val repository = InjectorUtils.provideCipalHistoryRepository()
                    // status 0: the claim is still pending
                    repository.addHistory(
                        CIPALHistoryEntity(
                            item.moniker,
                            cipalType,
                            item.operatorAddress,
                            Calendar.getInstance(),
                            0,
                            response.hash!!,
                            ""
                        )
                    )
                    // IMService is started before the claiming screen opens.
                    startService(Intent(context, IMService::class.java))
                    val intent = Intent(context, CIPALClaimingActivity::class.java)
                    intent.putExtra("CIPAL_TYPE", cipalType)
                    // The claiming screen receives the type and the transaction hash so it can
                    // find the pending entry.
                    intent.putExtra("EXTRA_CIPAL_HISTORY", response.hash!!)
                    context.startActivity(intent)

                    withContext(Dispatchers.Main) {
                        dismissLoading()
                    }
                } else {
                    // Any other result is thrown so that the catch below shows the claim-failed
                    // toast.
                    throw Exception(response.message)
                }
            } catch (e: Exception) {
                // The loading dismissal and the toast are switched to the main thread, whatever
                // dispatcher launch uses.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    MyApplication.toastResId(R.string.cipal_claim_failed, 0)
                }
                e.printStackTrace()
                e.message
            }
        }
    }

    override fun initData() {
        // The cast requires the extra; if it is absent, the cast throws and initData fails.
        cipalType = intent.getSerializableExtra("CIPAL_TYPE") as IPAL_SERVER_TYPE

        val cipalListFragment = CIPALListFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment, cipalListFragment)
            .commit()

        // The view model receives a callback that hides the loading indicator.
        viewModel.start(context, cipalType) { dismissLoading() }

        viewModel.connectHistory(this)

        // Null emissions are ignored; each non-null result updates the list fragment's status.
        viewModel.connectResult.observe(this, Observer {
            if (it != null) {
                cipalListFragment.initIPALStatus(it)
            }
        })
    }

    suspend fun connectToApps(item: NodeIPALItem) {
        // random id for the history entry, hashed with the server type and the current time
        val blake = Blake2b()
        // Fresh random bytes on each call keep ids distinct even when two entries share the same
        // millisecond.
        val seed = ByteArray(32)
        SecureRandom().nextBytes(seed)
        blake.update(seed)
        blake.update(IPAL_SERVER_TYPE.APPS_SERVER.name.toByteArray())
        blake.update(Calendar.getInstance().timeInMillis.toString().toByteArray())
        val hexDigest = blake.hexDigest

        // status 1: connected
        InjectorUtils.provideCipalHistoryRepository().addHistory(
            CIPALHistoryEntity(
                item.moniker,
                IPAL_SERVER_TYPE.APPS_SERVER,
                item.operatorAddress,
                Calendar.getInstance(),
                1,
                hexDigest,
                ""
            )
        )
        // The LiveData value setter must be called on the main thread, so the coroutine calling
        // this must run there.
        MyApplication.instance.nodeLiveData.value = item
    }

    override fun showSearchFragment() {
        // Added rather than replaced, so the list fragment stays underneath the search fragment.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment, CIPALSearchFragment())
            .commit()
    }

    override fun goBack() {
        // findFragmentById returns the most recently added fragment in the container, so the
        // search fragment is found whenever it is open.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (currentFragment is CIPALSearchFragment) {
            supportFragmentManager.beginTransaction()
                .remove(currentFragment)
                .commit()
        } else {
            finish()
        }
    }

    /**
     * System back follows the same path as the in-screen back action.
     */
    override fun onBackPressed() {
        goBack()
    }
}
