/*
 * Supplies a fixed list of fragments to a ViewPager by position, and only the current page is
 * resumed.
 */
package com.renvonex.chat.ui.MainActivity

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager, list: List<Fragment>) : FragmentPagerAdapter(fm,                 BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Positions index this list directly, so getItem throws for any position outside 0 until size.
     */
    var mFragments: List<Fragment> = list
    override fun getItem(position: Int): Fragment {
        return  mFragments[position]
    }

    override fun getCount(): Int {
        return  mFragments.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Intentionally empty: pages are never destroyed
    }
}
