/*
 * Keeps a live copy of every stored contact so that a public-key check can run synchronously, and
 * inserts new contacts off the calling thread. The DAO's LiveData is observed for the lifecycle of
 * the supplied owner. Each emission replaces allContact's value, which hasContact then reads.
 */
package com.renvonex.chat.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddContactViewModel(
    lifecycleOwner: LifecycleOwner,
    private val contactRepository: ContactRepository
) : ViewModel() {

    val allContact = MutableLiveData<List<ContactEntity>>()

    init {
        contactRepository.contactDao.getAllContacts().observe(lifecycleOwner, Observer { list ->
            allContact.value = list
        })
    }

    /** True if a non-stranger contact has this public key, ignoring a leading "0x". */
    fun hasContact(publicKey: String): Boolean {
        return allContact.value!!.find { it.publicKey.removePrefix("0x") == publicKey.removePrefix("0x") && !it.stranger } != null
    }

    /**
     * Switches to the IO dispatcher so the repository write does not block the caller. Callers
     * must be inside a coroutine.
     */
    suspend fun insertContact(contact: ContactEntity) = withContext(Dispatchers.IO) {
        contactRepository.createContact(contact)
    }
}
