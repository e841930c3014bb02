/*
 * Shows a two-page backup screen in a pager, with keystore at index 0 and private key at index 1.
 * Tapping a tab label sets the page, and each page change recolors both labels so that the
 * selected one uses PrimaryColor.
 */
package com.renvonex.chat.ui.Backup

import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.base.BaseFragment
import kotlinx.android.synthetic.main.activity_backup.*
import com.renvonex.chat.util.onPageSelected

class BackupActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_backup
    }


    override fun initView() {
        tvTabKeystore.setOnClickListener {
            backupPager.currentItem = 0
        }
        tvTabPrvKey.setOnClickListener {
            backupPager.currentItem = 1
        }

        // Any page other than 0 counts as the private key tab; with two pages that means index 1.
        backupPager.onPageSelected {
            if (it == 0) {
                tvTabKeystore.setTextColor(ContextCompat.getColor(this, R.color.PrimaryColor))
                tvTabPrvKey.setTextColor(ContextCompat.getColor(this, R.color.ForthTextColor))
            } else {
                tvTabKeystore.setTextColor(ContextCompat.getColor(this, R.color.ForthTextColor))
                tvTabPrvKey.setTextColor(ContextCompat.getColor(this, R.color.PrimaryColor))
            }
        }

    }

    override fun initData() {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while key
        // material is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        val fragments = listOf<BaseFragment>(
            KeystoreFragment(),
            PrivateKeyFragment()
        )

        backupPager.adapter = BackupPagerAdapter(
            supportFragmentManager,
            fragments
        )
        // A limit of 2 keeps both pages alive when swiping; the adapter's behavior still resumes
        // only the visible fragment.
        backupPager.offscreenPageLimit = 2
    }

    /**
     * Positions map straight to list indices, so the tab click indices 0 and 1 rely on the
     * fragment order given in initData.
     */
    class BackupPagerAdapter(fm: FragmentManager, private val list: List<Fragment>) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }
    }
}
