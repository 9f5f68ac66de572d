/*
 * Hosts the main tab screen: each check change in the tab radio group swaps the fragment shown in
 * fl_content and restyles the status bar for that tab. Fragments are kept in a SparseArray keyed
 * by the checked radio id, so switching tabs hides and shows existing instances instead of
 * rebuilding them. onCreate shows the home tab before it attaches the listener, so the first tab
 * appears without a check-change event.
 */
package com.evnotra.university.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.evnotra.lib.utilandview.utils.WindowUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingActivity
import com.evnotra.university.databinding.MainActivityBinding
import com.evnotra.university.ui.home.HomeFragment
import com.evnotra.university.ui.more.MoreFragment

class MainActivity : BaseViewBindingActivity<MainActivityBinding>() {

    /**
     * Filled only by getOrCreateFragment, with at most one entry per radio id seen so far.
     */
    private val fragments by lazy { SparseArray<Fragment?>() }
    /**
     * Null until the first showTab call, so that first call has nothing to hide.
     */
    private var currentFragment: Fragment? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private fun showTab(checkId: Int) {
        val ft = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            it.onPause()
            ft.hide(it)
        }

        val to = getOrCreateFragment(checkId)
        // An already added fragment must not be added again, which would throw. The tag is the
        // class simple name, the same tag getOrCreateFragment searches for after recreation.
        if (!to.isAdded) {
            ft.add(R.id.fl_content, to, to.javaClass.simpleName)
        }
        ft.show(to).commit()

        currentFragment = to
        applyStatusBar(checkId)
    }

    private fun applyStatusBar(checkId: Int) {
        when (checkId) {
            // Only the home tab draws under a transparent status bar, and every other id gets a
            // white one.
            R.id.rb_home -> WindowUtil.setTransparentStatusBar(this, true)
            else -> WindowUtil.setStatusBarColor(this, Color.WHITE, Color.WHITE, true)
        }
    }

    /**
     * Caches one fragment per checked id; any id other than rb_home gets a MoreFragment.
     */
    private fun getOrCreateFragment(checkId: Int): Fragment {
        var fragment = fragments.get(checkId)
        if (fragment == null) {
            // A recreated activity finds the fragments it restored under their tags.
            fragment = when (checkId) {
                R.id.rb_home -> supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName) ?: HomeFragment.create()
                else -> supportFragmentManager.findFragmentByTag(MoreFragment::class.java.simpleName) ?: MoreFragment.create()
            }
            fragments.put(checkId, fragment)
        }
        // The branch above always assigns a non-null fragment, so the assertion cannot fail here.
        return fragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTab(R.id.rb_home)
        binding.rgTab.setOnCheckedChangeListener { _, checkId -> showTab(checkId) }
    }

}
