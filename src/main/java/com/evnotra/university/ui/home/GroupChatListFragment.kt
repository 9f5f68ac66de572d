/*
 * Shows a paged list of chats for one grade, filtered by the group picked in a chip header.
 * doBusiness reads the UnivGroupEntity argument, wires load-more, the header, the RecyclerView and
 * the ViewModel observer, and then requests page 1. Loading more increments page. Picking a group
 * resets to page 1, clears the adapter and re-enables load-more. Each result is appended, and
 * load-more stops once a page returns fewer than 15 items.
 */
package com.evnotra.university.ui.home

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.databinding.GroupChatListFragmentBinding
import com.evnotra.university.entity.UnivGroupEntity

class GroupChatListFragment : BaseViewBindingFragment<GroupChatListFragmentBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[GroupChatViewModel::class.java] }

    private var gradeId = 0
    /**
     * Stays 0 until the header reports a selection, so the first request is sent with group id 0.
     */
    private var selectedGroupId = 0

    /**
     * Pages start at 1: the increment before each fetch turns the initial 0 into 1.
     */
    private var page = 0

    companion object {
        fun newInstance(
            univGroupEntity: UnivGroupEntity
        ): GroupChatListFragment {
            return GroupChatListFragment().apply {
                arguments = bundleOf("univGroupEntity" to univGroupEntity)
            }
        }
    }

    private val univGroupEntity by lazy {
        // Null when the argument is missing, and doBusiness then returns before setting anything
        // up.
        arguments?.getSerializable("univGroupEntity") as UnivGroupEntity?
    }

    private val homeGroupChatAdapter by lazy { ChatAdapter() }

    private fun fetchPage(page: Int) {
        // The page size 15 must match the size test in the observer.
        viewModel.loadChatList(gradeId, selectedGroupId, page, 15)
    }

    override fun doBusiness() {
        val univGroupEntity = univGroupEntity ?: return
        gradeId = univGroupEntity.gradeId

        // 初始化加载更多
        val refreshLayout = binding.refreshLayout
        // Pull-to-refresh is off, so new data arrives only through load-more and group selection.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener {
            page++
            fetchPage(page)
        }

        // 初始化 Group 选择
        val headerView = GroupHeaderView(requireContext()) { groupId ->
            selectedGroupId = groupId
            page = 1
            homeGroupChatAdapter.clearData()
            // A previous group may have exhausted its pages, so load-more is turned back on for
            // the new group.
            binding.refreshLayout.setNoMoreData(false)
            fetchPage(page)
        }
        headerView.setGroupList(univGroupEntity.groupList)
        // The chips become the list's header row, above the chat items.
        homeGroupChatAdapter.addHeaderView(headerView)

        // 初始化 RecyclerView
        binding.rvGroupChat.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = homeGroupChatAdapter
        }

        // 订阅数据
        viewModel.chatList
            .observe(viewLifecycleOwner) { data ->
                homeGroupChatAdapter.addAll(data.list)
                // 处理加载更多
                binding.refreshLayout
                    .finishLoadMore(0, true, data.list.size < 15)
            }

        // Turns page from 0 into 1 for the first request.
        page++
        fetchPage(page)
    }
}
