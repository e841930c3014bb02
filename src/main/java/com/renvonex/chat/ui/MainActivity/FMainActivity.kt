/*
 * Sets up MainActivity's ViewPager with four page fragments and links it to the bottom navigation
 * both ways: swiping checks the matching tab, and tapping a tab switches the page. It keeps no
 * state and needs the activity's views to exist before initBottomNavigation runs.
 */
package com.renvonex.chat.ui.MainActivity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renvonex.chat.ui.MainActivity.Apps.AppsFragment
import com.renvonex.chat.ui.MainActivity.Contact.ContactFragment
import com.renvonex.chat.ui.MainActivity.Message.MessageFragment
import com.renvonex.chat.ui.view.BottomNavigation.NavigationMenu
import kotlinx.android.synthetic.main.activity_main.*

class FMainActivity(val activity: MainActivity) {

    fun initBottomNavigation() {
        // Order sets the page indices (Message 0, Contact 1, Apps 2, Me 3); the tab-to-index
        // mapping below must match it.
        activity.viewPager.adapter = ViewPagerAdapter(activity.supportFragmentManager, ArrayList<Fragment>().apply {
            add(MessageFragment())
            add(ContactFragment())
            add(AppsFragment())
            add(MeFragment())
        })
        // With only four pages, a limit of four keeps every page alive instead of recreating it on
        // swipe.
        activity.viewPager.offscreenPageLimit = 4
        // Keep the bottom navigation in sync with the swiped page
        activity.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                activity.bottomNav.setCheck(position)
            }
        })
        activity.bottomNav.setOnItemClickListener {
            when (it) {
                NavigationMenu.Message -> {
                    activity.viewPager.setCurrentItem(0)
                }
                NavigationMenu.Contact -> {
                    activity.viewPager.setCurrentItem(1)
                }
                NavigationMenu.Application -> {
                    activity.viewPager.setCurrentItem(2)
                }
                NavigationMenu.Me -> {
                    activity.viewPager.setCurrentItem(3)
                }
            }
        }
    }

    suspend fun loadCacheMessages() {
    }
}
