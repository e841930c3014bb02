package com.renvonex.chat.util.diff

import com.renvonex.chat.db.contact.ContactEntity

/**
 * Rows of a contact list: index letters and other marker strings, and contacts keyed by id.
 */
class ContactDiffCallback(oldData: List<Any?>, newData: List<Any?>) :
    ListDiffCallback(oldData, newData, { (it as? ContactEntity)?.contactID ?: it })
