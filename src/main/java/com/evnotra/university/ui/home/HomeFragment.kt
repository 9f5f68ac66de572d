/*
 * Builds the home screen: a search entry, a horizontal strip of up to three live rooms, and a tab
 * bar of chat groups paired with a ViewPager2 that hosts one GroupChatListFragment per group. Both
 * lists come from HomeViewModel, and doBusiness attaches each observer before starting its load.
 * As the app bar collapses, the offset listener fades in a compact title bar. Once the header has
 * scrolled past a set point, the listener pushes the tab bar down by the extra offset.
 * TabStyleListener and GroupTabsObserver both act on the same TabLayout.
 */
package com.evnotra.university.ui.home

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.databinding.HomeFragmentBinding
import com.evnotra.university.entity.UnivGroupEntity
import com.evnotra.university.ui.search.SearchActivity
import com.evnotra.university.utils.WeChatHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs

class HomeFragment : BaseViewBindingFragment<HomeFragmentBinding>() {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    private val homeLiveRoomAdapter: HomeLiveAdapter by lazy { HomeLiveAdapter() }

    override fun doBusiness() {
        binding.llSearch.setOnClickListener { SearchActivity.start(requireContext()) }

        binding.llSearchSmall.setOnClickListener {
            // The small search bar only responds once the title bar is more than half visible, so
            // taps while it is nearly transparent do nothing.
            if (binding.llTitleBar.alpha > 0.5f)
                SearchActivity.start(requireContext())
        }

        //头部滚动
        binding.ablHead.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val scrollOffset = abs(verticalOffset)
            val toolbarHeight = binding.llTitleBar.height
            // The title bar starts to fade in only after the header has scrolled two title-bar
            // heights.
            val threshold = toolbarHeight * 2

            if (scrollOffset > threshold) {
                // Alpha rises from 0 at the threshold to 1 at rlHeader.height - toolbarHeight. For
                // example, with a 50 px toolbar and a 400 px header, threshold is 100 and alpha =
                // (offset - 100) / 250, so an offset of 225 gives 0.5 and 350 gives 1.
                val alpha =
                    (scrollOffset.toFloat() - threshold) / (binding.rlHeader.height - threshold - toolbarHeight)
                binding.llTitleBar.alpha = alpha

                // startFix is the offset at which alpha reaches 1. From there the tab bar's top
                // margin equals the scroll beyond it, so an offset of 370 with startFix 350 gives
                // a margin of 20.
                val startFix = binding.rlHeader.height - toolbarHeight
                if (scrollOffset >= startFix) {
                    val params = binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams
                    // Set only on a change: new params lay the bar out again, and every layout
                    // calls this listener again.
                    if (params.topMargin != scrollOffset - startFix) {
                        params.topMargin = scrollOffset - startFix
                        binding.tabLayout.layoutParams = params
                    }
                }
            } else {
                // Below the threshold the margin is reset and the title bar hidden, again writing
                // params only when the margin differs.
                val params = binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams
                if (params.topMargin != 0) {
                    params.topMargin = 0
                    binding.tabLayout.layoutParams = params
                }
                binding.llTitleBar.alpha = 0f
            }
        })

        binding.rvLiveRoom.run {
            layoutManager = LinearLayoutManager(binding.rvLiveRoom.context, RecyclerView.HORIZONTAL, false)
            // The divider is built from the divider colour and 10 dp converted to pixels.
            addItemDecoration(
                WeChatHelper.createDivider(
                    requireContext(),
                    ContextCompat.getColor(requireContext(), R.color.divider),
                    DensityUtil.dip2px(10f),
                    0
                )
            )
            adapter = homeLiveRoomAdapter
        }

        //直播间
        viewModel.liveRooms.observe(viewLifecycleOwner, Observer {
            // take(3) also accepts shorter lists and then shows every room.
            homeLiveRoomAdapter.addAll(it.take(3), true) //只显示前三条
        })
        viewModel.loadLiveRooms()

        // 计算每个Tab的宽度
        val tabWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(36f)) / 4
        val tabHeight = DensityUtil.dip2px(40f)
        viewModel.groups.observe(viewLifecycleOwner, GroupTabsObserver(tabWidth, tabHeight))
        // The style listener only changes tabs that already carry the custom view set by
        // GroupTabsObserver.
        binding.tabLayout.addOnTabSelectedListener(TabStyleListener())

        //聊天
        viewModel.loadGroups()
    }

    /**
     * Makes the selected tab's label 15 sp bold and unselected labels 14 sp normal, and does
     * nothing on reselect. Tabs without a custom view or a text1 child are left untouched.
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // TabLayout writes a tab's text into its custom view's android.R.id.text1, which is
            // why the label is looked up by that id.
            val tabTextView = tab.customView?.findViewById<TextView>(android.R.id.text1)
            tabTextView?.textSize = 15f
            tabTextView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabTextView = tab.customView?.findViewById<TextView>(android.R.id.text1)
            tabTextView?.textSize = 14f
            tabTextView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

    }

    /**
     * Each emission replaces the pager adapter and attaches a new TabLayoutMediator, so the pages
     * and tabs are rebuilt from the new group list.
     */
    inner class GroupTabsObserver(val itemWidth: Int, val itemHeight: Int) : Observer<List<UnivGroupEntity>> {
        override fun onChanged(it: List<UnivGroupEntity>) {
            binding.vpTabs.adapter = GroupChatPagerAdapter(this@HomeFragment, it)
            TabLayoutMediator(binding.tabLayout, binding.vpTabs) { tab, position ->
                val customView = View.inflate(context, R.layout.home_group_tab_item, null)
                // Each tab gets the fixed size computed in doBusiness and a transparent background
                // instead of the default one.
                customView.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
                tab.customView = customView
                tab.view.setBackgroundColor(Color.TRANSPARENT)
                // Set after customView so the name lands in that view's text1.
                tab.text = it[position].name
            }.attach()
        }
    }

    /**
     * FragmentStateAdapter creates pages on demand, one GroupChatListFragment per group, so the
     * page count and order follow groupChats.
     */
    inner class GroupChatPagerAdapter(fragment: Fragment, private val groupChats: List<UnivGroupEntity>) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount() = groupChats.size

        override fun createFragment(position: Int): Fragment = GroupChatListFragment.newInstance(groupChats[position])
    }

    companion object HomeFragmentFactory {
        fun create(): HomeFragment {
            return HomeFragment()
        }
    }
}
