/*
 * Deletes one account on the main dispatcher of the caller's scope. It calls the spinner's
 * onDetachedFromWindow only after deleteAccount has returned.
 */
package com.renvonex.chat.ui

import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.util.MySpinner
import com.renvonex.chat.util.deleteAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpinnerItemClickAction(
    private val activity: BaseActivity,
    private val entity: AccountEntity,
    private val spinner: MySpinner
) {
    fun run(scope: CoroutineScope) {
        scope.launch(Dispatchers.Main) {
            deleteAccount(entity, activity)
            spinner.onDetachedFromWindow()
        }
    }
}
