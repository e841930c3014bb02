/*
 * Mirrors the account table into accounts through LiveData and keeps the chosen spinner position
 * in selectedIndex. Each table change replaces accounts, refreshes the spinner adapter and, when
 * accounts remain, selects the stored default account. The spinner adapter reads accounts from
 * this activity on every call and keeps no copy of its own.
 */
package com.renvonex.chat.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.Import.ImportActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.SPUtil
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Picks one of the stored accounts and unlocks it with its password (LoginAction). The list
 * follows the account table, so an account deleted from the spinner leaves it; with none the
 * screen stays, so that an account can be imported or created.
 */
class LoginActivity : BaseActivity() {

    var accounts: List<AccountEntity> = listOf()
    // Index into accounts; written by the spinner listener and by the observer below.
    var selectedIndex = 0

    override fun getLayoutId() = R.layout.activity_login

    override fun initView() {
        btnLogin.setOnClickListener {
            // With no stored account the tap is ignored and no loading dialog shows.
            if (accounts.isEmpty()) return@setOnClickListener
            showLoading2()
            LoginAction(this).login()
        }
        btnImport.setOnClickListener { startActivity(Intent(this, ImportActivity::class.java)) }
        btnRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        nameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun initData() {
        val adapter = AccountNameSpinnerAdapter(this)
        nameSpinner.adapter = adapter
        val dao = AccountDatabase.getInstance(applicationContext).getAccountDao()
        // Bound to this activity's lifecycle, so updates stop once it is destroyed.
        AccountRepository.getInstance(dao).accountDao.observeAllAccounts().observe(this, Observer {
            accounts = it
            // Notified before the empty check, so deleting the last account also empties the
            // spinner.
            adapter.notifyDataSetChanged()
            if (it.isEmpty()) return@Observer
            // The default account (the last one registered, imported or logged in) is selected.
            val default = SPUtil<Int>("default_account").get(-1)
            // If no account has the stored id, or none is stored (-1), indexOfFirst gives -1 and
            // coerceAtLeast turns it into 0, the first account.
            selectedIndex = it.indexOfFirst { account -> account.userID == default }.coerceAtLeast(0)
            nameSpinner.setSelection(selectedIndex)
        })
    }

    /** The account names; in the drop-down each row also offers to delete its account. */
    class AccountNameSpinnerAdapter(val activity: LoginActivity) : BaseAdapter() {
        override fun getCount() = activity.accounts.size

        override fun getItem(position: Int) = activity.accounts[position]

        override fun getItemId(position: Int) = activity.accounts[position].userID.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
            row(position, convertView, parent, false)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
            row(position, convertView, parent, true)

        /**
         * Shared by the closed spinner and its drop-down; only drop-down rows show the delete
         * control.
         */
        private fun row(position: Int, convertView: View?, parent: ViewGroup?, withDelete: Boolean): View {
            // A recycled row is reused, so every field below is set again, including the delete
            // visibility and its listener.
            val view = convertView
                ?: LayoutInflater.from(activity).inflate(R.layout.item_login_account, parent, false)
            val name = activity.accounts[position].name
            view.findViewById<TextView>(R.id.tvAccountName).text = name
            val delete = view.findViewById<TextView>(R.id.tvDelete)
            delete.visibility = if (withDelete) View.VISIBLE else View.GONE
            delete.setOnClickListener {
                val dialog = ToastDialog(activity, ToastDialog.ToastDialogData(
                    R.string.dialog_delete_account_title,
                    activity.getString(R.string.dialog_delete_account_content, name),
                    R.string.dialog_delete_account_ok,
                    R.string.dialog_cancel
                ))
                dialog.show()
                // The position is captured when the row is bound, so it names the account at that
                // index at binding time.
                dialog.setConfirmListener(SpinnerDeleteListener(this, position, dialog))
            }
            return view
        }
    }
}
