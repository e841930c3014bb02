/*
 * Callbacks the host activity implements so both group fragments can open search or go back.
 */
package com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation

interface GroupRecActivityImpl {
    fun openSearch()
    fun goBack()
}
