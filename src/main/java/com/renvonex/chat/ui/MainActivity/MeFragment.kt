/*
 * Shows the signed-in account's name, public key and connection status, and routes taps to copy
 * the key, log out or open other screens. initView wires the click handlers once. initData
 * subscribes to two LiveData values on MyApplication.instance, so the views update whenever those
 * values change. The key is shown twice, and after the first measured layout each copy is trimmed
 * to what fits on one line. Log out runs off the main thread and finishes the host activity when
 * its callback fires.
 */
package com.renvonex.chat.ui.MainActivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Layout
import android.view.ViewTreeObserver

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.AboutActivity
import com.renvonex.chat.ui.AccountSafetyActivity
import com.renvonex.chat.ui.ChangeAccountNameActivity
import com.renvonex.chat.ui.QrCodeActivity
import com.renvonex.chat.ui.SettingActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.logOut

import kotlinx.android.synthetic.main.fragment_me.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.renvonex.chat.util.toastResId

class MeFragment : BaseFragment() {

    override fun initView() {
        bgAddressCopy.setOnClickListener {
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Assumes an account is loaded: a null value throws here, unlike the QR handler, which
            // tolerates null.
            var myAccount = MyApplication.instance!!.accountLiveData.value!!
            val clipData = ClipData.newPlainText(null, myAccount.publicKey)
            cm.setPrimaryClip(clipData)
            MyApplication.toastResId(R.string.copy_success, 1)
        }

        btnLogOut.setOnClickListener {
            val mDialog = ToastDialog(requireContext(), ToastDialog.ToastDialogData(R.string.hint,getString(R.string.log_out),R.string.confirm,R.string.cancel))
            mDialog.show()
            mDialog.setConfirmListener {
                mDialog.dismiss()
                showLoading2()
                // logOut runs on the IO dispatcher, and its completion callback hides the loading
                // indicator and closes the host activity.
                GlobalScope.launch(Dispatchers.IO) {
                    logOut(activity!!) {
                        dismissLoading()
                        activity!!.finish()
                    }
                }
            }
        }

        meMenuAccount.setOnClickListener {
            startActivity(Intent(activity, AccountSafetyActivity::class.java))
        }

        meMenuSetting.setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }

        meMenuAbout.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        ivQrCode.setOnClickListener {
            val intent = Intent(activity, QrCodeActivity::class.java)
            // Both extras may be null when no account is loaded, because the values are read with
            // ?.
            intent.putExtra("USER_NAME", MyApplication.instance!!.accountLiveData.value?.name)
            intent.putExtra("USER_PUBLICKEY", MyApplication.instance!!.accountLiveData.value?.publicKey)
            startActivity(intent)
        }

        llEditName.setOnClickListener {
            startActivity(Intent(activity, ChangeAccountNameActivity::class.java))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initData() {

        // The observer is bound to this fragment's lifecycle, and each non-null emission adds a
        // fresh pair of layout listeners.
        MyApplication.instance.accountLiveData.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                tvAccountName.text = it.name

                tvAddress1.text = it.publicKey
                // Starts with the reversed key, which has the same length, so the first laid-out
                // line tells how many characters fit. It is replaced only when the key overflows
                // that line.
                tvAddress2.text = StringBuffer(it.publicKey).reverse().toString()

                // Keep only the first laid-out line of the address
                tvAddress1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            // getLayout can be null before the first layout pass. The resulting
                            // exception is caught, and because removal comes later, the listener
                            // stays attached for the next pass.
                            val line: Layout = tvAddress1.getLayout()
                            val text: String = StringBuilder(line.text.toString())
                                .subSequence(line.getLineStart(0), line.getLineEnd(0)).toString()

                            tvAddress1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tvAddress1.text = text
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                })

                // Show the tail of the address after an ellipsis so it fits one line
                tvAddress2.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            val line: Layout = tvAddress2.getLayout()
                            val text: String = StringBuilder(line.text.toString())
                                .subSequence(line.getLineStart(0), line.getLineEnd(0)).toString()

                            var dig =  text.length

                            // The listener is removed after the first measured layout, whether or
                            // not the key overflows one line.
                            tvAddress2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (dig > 0 && it.publicKey.length > dig) {
                                // Keeps dig - 2 trailing characters so that, with the three-dot
                                // prefix, the string roughly fits the first line. For example, a
                                // 64-character key with 40 characters fitting gives index 26 and
                                // shows "..." plus the last 38 characters.
                                var index = it.publicKey.length - dig + 2
                                if (index>=it.publicKey.length){
                                    index = 30
                                }
                                var sub = it.publicKey.substring(index)
                                sub = "..."+sub
                                tvAddress2.text = sub
                            }

                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                })

            }
        })

        // The integer is treated as the connection state: 0 is connecting, 1 is connected and -1
        // is failed. Any other value leaves the icon and text as they were.
        MyApplication.instance.unreadCountLiveData.observe(this, androidx.lifecycle.Observer {
            when (it) {
                0 -> {
                    ivConnect.setImageResource(R.drawable.icon_connecting)
                    tvConnect.text = getString(R.string.connect_status_connecting)
                }
                1 -> {
                    ivConnect.setImageResource(R.drawable.icon_connected)
                    tvConnect.text = getString(R.string.connect_status_success)

                }
                -1 -> {
                    ivConnect.setImageResource(R.drawable.icon_connect_failed)
                    tvConnect.text = getString(R.string.connect_status_failed)
                }
            }
        })
    }


}
