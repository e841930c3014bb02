/*
 * Wraps one NavigationMenu value, with value equality because it is a data class.
 */
package com.renvonex.chat.bean

import com.renvonex.chat.ui.view.BottomNavigation.NavigationMenu

data class ChangeMainTabEvent(val tab: NavigationMenu)
