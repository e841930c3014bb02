/*
 * Rows match by contactID, and any other field difference counts as changed contents.
 */
package com.renvonex.chat.util.diff

import com.renvonex.chat.db.contact.ContactEntity

class NewFriendDiffCallback(oldData: List<ContactEntity>, newData: List<ContactEntity>) :
    ListDiffCallback(oldData, newData, { (it as ContactEntity).contactID })
