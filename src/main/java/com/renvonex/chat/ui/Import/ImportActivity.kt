/*
 * Hosts a two-page import screen: a ViewPager with a keystore page and a private-key page,
 * switched by two tab labels whose colors follow the selected page. register takes an
 * AccountEntity that holds a private key. It rejects the account when its name or its public-key
 * hash matches a stored account. Otherwise it stores the account, saves its userID as the default
 * account and shows a success dialog; confirming that dialog publishes the account and opens
 * MainActivity.
 */
package com.renvonex.chat.ui.Import

import android.content.Intent
import android.util.Base64
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.android.synthetic.main.activity_import.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import com.renvonex.chat.util.toastResId

class ImportActivity : BaseActivity() {

    /**
     * Created on first use, so applicationContext is ready; the DAO comes from the shared
     * AccountDatabase instance.
     */
    private val accountRepository by lazy {
        AccountRepository.create(AccountDatabase.getInstance(applicationContext).accountDao())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import
    }

    override fun initView() {
        // Tab indices follow the list order in initData: 0 is the keystore page, 1 the private-key
        // page.
        tvTabKeystore.setOnClickListener {
            importPager.setCurrentItem(0)
        }

        tvTabPrvKey.setOnClickListener {
            importPager.setCurrentItem(1)
        }

        importPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The selected tab gets MainBottomNavSelect and the other gets ChatFriendMessage; for
            // example, swiping to position 1 highlights tvTabPrvKey.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tvTabKeystore.setTextColor(ContextCompat.getColor(this@ImportActivity, R.color.MainBottomNavSelect))
                    tvTabPrvKey.setTextColor(ContextCompat.getColor(this@ImportActivity, R.color.ChatFriendMessage))
                } else {
                    tvTabKeystore.setTextColor(ContextCompat.getColor(this@ImportActivity, R.color.ChatFriendMessage))
                    tvTabPrvKey.setTextColor(ContextCompat.getColor(this@ImportActivity, R.color.MainBottomNavSelect))
                }
            }
        })
    }

    override fun initData() {
        // This order sets the page positions that the tab click listeners rely on.
        val fragments = listOf(KeystoreFragment(), PrivateKeyFragment())
        importPager.adapter = ImportPagerAdapter(supportFragmentManager, fragments)
        // A limit of 2 keeps both pages' views alive while switching, while
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
        importPager.offscreenPageLimit = 2
    }

    /**
     * Returns the same fragment instances by position, and the page count is the list size (2
     * here).
     */
    class ImportPagerAdapter(manager: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    fun register(account: AccountEntity) {
        launch {
            // The public key is derived from the private key so its hash can be compared with the
            // stored accounts below.
            val ecKeyPair = ECKeyPair.fromPrivateKey(account.privateKey)
            val accounts = accountRepository.getAllAccounts()

            // The name check runs first, so a duplicate name returns before any hashing.
            val exitsName = accounts.firstOrNull {
                it.name == account.name
            }

            if (exitsName != null) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    MyApplication.toastResId(R.string.error_exist_account_name, Toast.LENGTH_LONG)
                }
                return@launch
            }

            // The hash is MD5 of the public key, Base64-encoded with DEFAULT flags; stored
            // publicKeyHash values must use the same encoding for the equality check to match.
            val digest = MessageDigest.getInstance("MD5")
            digest.update(ecKeyPair.publicKey)
            val publicKeyHash = Base64.encodeToString(digest.digest(), Base64.DEFAULT)

            val exitsAccount = accounts.firstOrNull {
                it.publicKeyHash == publicKeyHash
            }

            if (exitsAccount != null) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    MyApplication.toastResId(R.string.error_exist_account, Toast.LENGTH_LONG)
                }
                return@launch
            }

            // After the insert, the account is reloaded by name to get the stored row and its
            // userID; if that lookup returns null, only the loading indicator is dismissed.
            accountRepository.createAccount(account)

            val accountEntity = accountRepository.getAccountByName(account.name)
            withContext(Dispatchers.Main){
                dismissLoading()
                if (accountEntity!=null){
                    SPUtil<Int>("default_account").put(accountEntity.userID)
                    val dialogData = ToastDialog.ToastDialogData(
                        title = R.string.import_keystore_success_title,
                        content = getString(R.string.import_keystore_success_content),
                        okStr = R.string.import_keystore_success_btn
                    )
                    val dialog = ToastDialog(context,dialogData)
                    dialog.show()
                    // Outside touches and back presses can't close the dialog, so the confirm
                    // button is the only way out.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.setConfirmListener {
                        // The private key from the argument is copied onto the reloaded entity
                        // before it is published through accountLiveData.
                        accountEntity.privateKey = account.privateKey
                        MyApplication.instance.accountLiveData.value = accountEntity
                        SPUtil<Int>("default_account").put(accountEntity.userID)
                        val intent = Intent(this@ImportActivity, MainActivity::class.java)
                        intent.putExtra("NEED_SEARCH_SERVER", true)
                        // finish removes the import screen, so back from MainActivity does not
                        // return to it.
                        startActivity(intent)
                        dismissLoading()
                        finish()
                    }
                }
            }
        }
    }
}
