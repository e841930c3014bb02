/*
 * Turns the stored contacts into the flat row list of a contact screen. It publishes a DiffUtil
 * result so the list can update in place. Each emission from getContacts is grouped, framed with
 * fixed marker strings and diffed against the previous rows. Deletes and alias changes run as
 * repository calls in viewModelScope.
 */
package com.renvonex.chat.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil

import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.util.diff.ContactDiffCallback

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.renvonex.chat.util.groupContacts

class ContactViewModel(
    lifecycleOwner: LifecycleOwner,
    private val contactRepository: ContactRepository
) : ViewModel() {

    /**
     * Latest DAO snapshot, kept so that deleteContact can find the entity by its ID.
     */
    var contacts: List<ContactEntity> = ArrayList()

    /**
     * Rows currently shown. It mixes marker strings, group keys and contacts, so its element type
     * is Any.
     */
    val showContacts = mutableListOf<Any>()
    val diffResult = MutableLiveData<DiffUtil.DiffResult>()

    init {
        contactRepository.contactDao.getContacts().observe(lifecycleOwner, Observer {
            contacts = it ?: ArrayList()
            val contactGroups = groupContacts(contacts)

            //formatter
            val preShowContacts = ArrayList<Any>()
            // With groups A and B, the rows are searchBar, newFriend, groupChat, subscriptions, A,
            // A's contacts, B, B's contacts and then blacklist. Groups follow the map's key order.
            preShowContacts.add("searchBar")
            preShowContacts.add("newFriend")
            preShowContacts.add("groupChat")
            preShowContacts.add("subscriptions")
            contactGroups.keys.forEach { key ->
                preShowContacts.add(key)
                // A key whose value in the map is null throws IllegalStateException.
                preShowContacts.addAll(contactGroups[key] ?: error(""))
            }
            preShowContacts.add("blacklist")

            //update
            val result = DiffUtil.calculateDiff(ContactDiffCallback(showContacts, preShowContacts))
            // The diff is computed against the old rows before they are replaced. The result is
            // set last, so observers find showContacts already holding the new rows.
            showContacts.clear()
            showContacts.addAll(preShowContacts)
            diffResult.value = result
        })
    }

    fun deleteContact(contactId: Int) {
        viewModelScope.launch {
            // Searches the cached snapshot. An unknown ID deletes nothing.
            val contact = contacts.find { it.contactID == contactId }
            contact?.let { contactRepository.deleteContact(it) }
        }
    }

    fun updateContact(contactId: Int, alias: String) {
        viewModelScope.launch {
            contactRepository.updateAlias(contactId, alias)
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
