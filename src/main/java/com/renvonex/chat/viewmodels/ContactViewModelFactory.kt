/*
 * Builds ContactViewModel from lifecycleOwner and contactRepository, both of which must be set
 * before create runs. create ignores modelClass and returns a ContactViewModel for every request.
 */
package com.renvonex.chat.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.renvonex.chat.db.contact.ContactRepository

class ContactViewModelFactory() : ViewModelProvider.NewInstanceFactory() {
    lateinit var lifecycleOwner: LifecycleOwner
    lateinit var contactRepository: ContactRepository

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContactViewModel(lifecycleOwner, contactRepository) as T
    }
}
