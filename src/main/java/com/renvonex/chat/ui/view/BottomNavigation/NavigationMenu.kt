/*
 * Constant order matters: BottomNavigation uses each ordinal as its item index.
 */
package com.renvonex.chat.ui.view.BottomNavigation

enum class NavigationMenu {
    Message, Contact, Application, Me
}
