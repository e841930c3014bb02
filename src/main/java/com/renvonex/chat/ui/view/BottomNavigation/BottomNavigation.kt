/*
 * Hosts four navigation items from an inflated layout and keeps one of them checked at a time. The
 * items sit in a list whose order must match the NavigationMenu constants, because both setCheck
 * overloads treat a position in that list as the menu's ordinal. A click reports the chosen menu
 * to one callback and then moves the check mark.
 */
package com.renvonex.chat.ui.view.BottomNavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

class BottomNavigation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val menuItems: List<NavigationItem>

    val menus: List<NavigationItem>
        get() {
            return menuItems
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation, this, true)
        // The order is Message, Contact, App, Me; changing it breaks the ordinal lookup in
        // setCheck.
        menuItems = listOf(
            findViewById(R.id.navigationMessage),
            findViewById(R.id.navigationContact),
            findViewById(R.id.navigationApp),
            findViewById(R.id.navigationMe)
        )
    }

    fun setCheck(menu: NavigationMenu) {
        menuItems.forEachIndexed { index, navigationItem ->
            navigationItem.setChecked(menu.ordinal == index)
        }
    }

    /**
     * Each click runs the callback before updating the check, so the callback still sees the old
     * item checked; calling this again replaces all four listeners.
     */
    fun setOnItemClickListener(callback: (NavigationMenu) -> Unit) {
        findViewById<NavigationItem>(R.id.navigationMessage).setOnClickListener {
            callback.invoke(NavigationMenu.Message)
            setCheck(NavigationMenu.Message)
        }
        findViewById<NavigationItem>(R.id.navigationContact).setOnClickListener {
            callback.invoke(NavigationMenu.Contact)
            setCheck(NavigationMenu.Contact)
        }
        findViewById<NavigationItem>(R.id.navigationApp).setOnClickListener {
            callback.invoke(NavigationMenu.Application)
            setCheck(NavigationMenu.Application)
        }
        findViewById<NavigationItem>(R.id.navigationMe).setOnClickListener {
            callback.invoke(NavigationMenu.Me)
            setCheck(NavigationMenu.Me)
        }
    }

    /**
     * An index outside 0..3 matches no item and leaves every item unchecked.
     */
    fun setCheck(index: Int) {
        menuItems.forEachIndexed { i, navigationItem ->
            navigationItem.setChecked(index == i)
        }
    }
}
