/*
 * Shows the IPAL node list for the chat or apps server type, using a view model scoped to the
 * activity and shared with the search screen. The adapter is built once from viewModel.displays,
 * and each pingFinished emission hides the loading view and redraws the list while refreshEnabled
 * allows it. On the first chat-server visit, a three-page guide highlights parts of the screen.
 * Full refreshes pause while the guide is showing, and the guide's onRemoved callback re-applies
 * the latest displays. Clicks go to the host activity through CIPALActivityImpl, so onAttach must
 * run before initListener or initData.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.ui.view.TitleBarShort
import com.renvonex.chat.util.SPUtil

class CIPALListFragment : BaseFragment() {
    /**
     * Scoped to the activity, so this fragment, CIPALSearchFragment and CIPALStatusClickListener
     * all read the same displays and cipalType; being lazy, it is first created on first access,
     * which needs an attached fragment.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity()).get(CIPALListViewModel::class.java) }
    /**
     * Assigned in onAttach, which throws unless the host activity implements CIPALActivityImpl.
     */
    private lateinit var listener: CIPALActivityImpl
    private lateinit var adapter: CIPALListAdapter
    // Whether ping results may refresh the whole list
    private var refreshEnabled = true
    /**
     * Stays null when no guide is shown, so the delayed check never pauses refreshes in that case.
     */
    private var guideController: Controller? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ipal_list
    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.llSearch).setOnClickListener {
            listener.showSearchFragment()
        }
    }


    override fun initData() {

        val statusBarContext = requireContext()
        requireView().findViewById<View>(R.id.statusBar).layoutParams.apply {
            // status bar height from the system dimension resource
            height = try {
                val identifier = statusBarContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the resource is not found, so the spacer's height
                // becomes 0 instead of throwing.
                if (identifier > 0) {
                    statusBarContext.resources.getDimensionPixelSize(identifier)
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        // The loading view stays up until the first pingFinished emission dismisses it.
        showLoading2()
        requireView().findViewById<RecyclerView>(R.id.cipalRecycler).apply {
            layoutManager = LinearLayoutManager(this@CIPALListFragment.context!!)
            adapter = CIPALListAdapter(
                viewModel.displays,
                viewModel.getOperatorAddress(),
                viewModel.cipalType,
                { nodeIPAL ->
                    listener.onNodeSelected(nodeIPAL)
                }, { nodeIPAL, open ->
                    viewModel.openAppTab(nodeIPAL, open)
                }

            ).apply {
                // Inside apply, a bare adapter would be the RecyclerView property, so the fragment
                // field is set explicitly for later setItems calls.
                this@CIPALListFragment.adapter = this
            }
        }
        // Uses the fragment as lifecycle owner; pings that arrive while refreshes are paused are
        // not lost, because onRemoved re-reads viewModel.displays.
        viewModel.pingFinished.observe(this, Observer {
            dismissLoading()
            // The list only takes new items and redraws while refreshEnabled is true.
            if (refreshEnabled) {
                adapter.setItems(viewModel.displays)
                adapter.notifyDataSetChanged()
            }
        })
        // The server type sets the title and the claimed-section heading; any other type leaves
        // the layout's own text.
        when (viewModel.cipalType) {
            IPAL_SERVER_TYPE.CHAT_SERVER -> {
                requireView().findViewById<TitleBarShort>(R.id.titleBar).setTitle(getString(R.string.cipal))
                requireView().findViewById<TextView>(R.id.tvClaimedIPAL).text =
                    getString(R.string.claimed_cipal_title)

                // The guide runs only while this stored flag reads false, and it is set to true
                // right after the first show, so later visits skip it.
                var spUtil = SPUtil<Boolean>("cipal_guide")
                if (!spUtil.get(false)) {
                    // alwaysShow(true) leaves the show-once decision to the stored flag rather
                    // than to the guide library's label record.
                    val builder = NewbieGuide.with(this)
                        .setLabel("guide1")
                        .alwaysShow(true)
                        .addGuidePage(GuidePage.newInstance()
                            .addHighLight(requireView().findViewById<View>(R.id.guideView1),
                                HighLight.Shape.ROUND_RECTANGLE, 22, 0, null)
                            .setLayoutRes(R.layout.view_cipal_guide1)
                            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.CIPALGuideBg)))
                        .addGuidePage(GuidePage.newInstance()
                            .addHighLight(requireView().findViewById<View>(R.id.guideView2),
                                HighLight.Shape.ROUND_RECTANGLE, 22, 0, null)
                            .setLayoutRes(R.layout.view_cipal_guide2)
                            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.CIPALGuideBg)))
                        .addGuidePage(GuidePage.newInstance()
                            .addHighLight(requireView().findViewById<View>(R.id.guideView3),
                                HighLight.Shape.ROUND_RECTANGLE, 22, 0, null)
                            .setLayoutRes(R.layout.view_cipal_guide3)
                            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.CIPALGuideBg)))
                        .setOnGuideChangedListener(object : OnGuideChangedListener {
                            override fun onShowed(controller: Controller?) {
                            }

                            override fun onRemoved(controller: Controller?) {
                                // Sets refreshEnabled back to true and pushes the current
                                // displays, so the list catches up on any pings that arrived
                                // during the guide.
                                refreshEnabled = true
                                adapter.setItems(viewModel.displays)
                                adapter.notifyDataSetChanged()
                            }

                        })
                    // The returned controller lets the delayed check ask whether the guide is
                    // still visible.
                    guideController = builder.show()
                    spUtil.put(true)
                    // 3000 ms after the guide appears, full refreshes stop until onRemoved, unless
                    // the guide has closed by then.
                    requireView().findViewById<RecyclerView>(R.id.cipalRecycler) .postDelayed( Runnable {
                        // If the guide was already closed, onRemoved has already re-enabled
                        // refreshes, and this check does not pause them again.
                        if (guideController?.isShowing == true) refreshEnabled = false
                    }, 3000)

                }
            }
            IPAL_SERVER_TYPE.APPS_SERVER -> {
                requireView().findViewById<TitleBarShort>(R.id.titleBar).setTitle(getString(R.string.aipal))
                requireView().findViewById<TextView>(R.id.tvClaimedIPAL).text =
                    getString(R.string.claimed_aipal_title)
            }
            else -> {
            }
        }

    }

    /**
     * Shows the node in use and its claim status; a tap opens the claim history.
     */
    fun initIPALStatus(connect: CIPALListViewModel.ConnectIPAL) {
        requireView().findViewById<TextView>(R.id.tvCipalID).text = connect.name
        // Only 0 maps to pending and 1 to success; any other value, such as 2 or -1, shows the
        // failed text and colour.
        val (status, color) = when (connect.type) {
            0 -> R.string.cipal_claim_status_pending to R.color.IPALHistoryPending
            1 -> R.string.cipal_claim_status_success to R.color.IPALHistorySuccess
            else -> R.string.cipal_claim_status_failed to R.color.IPALHistoryFail
        }
        requireView().findViewById<TextView>(R.id.tvClaimStatus).apply {
            setText(status)
            setTextColor(ContextCompat.getColor(requireContext(), color))
        }
        // Each call installs a new listener that replaces the previous one on the claimed row.
        requireView().findViewById<View>(R.id.llClaimed).setOnClickListener(CIPALStatusClickListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is CIPALActivityImpl) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement BackupContactWarningFragmentListener")
        }
    }

}
