/*
 * Shows the contact list in a RecyclerView whose rows all come from the view model's showContacts
 * list. Position 0 is a search bar and positions 1–3 are fixed function rows. The last position is
 * the blacklist row, String entries are section headers, and the remaining entries are
 * ContactEntity rows. Changes arrive as diff results that are dispatched to the adapter. A long
 * press opens a floating menu at the last press-down point, which a touch listener registered with
 * MainActivity records. The menu's actions call changeAlias or deleteContact, whose dialog
 * callbacks act through contactViewViewModel.
 */
package com.renvonex.chat.ui.MainActivity.Contact

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.ui.AddContactActivity
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.MainActivity.Message.SessionAdapter
import com.renvonex.chat.ui.MainActivity.MyOnTouchListener
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity
import com.renvonex.chat.ui.QrScanActivity.QrScanActivity
import com.renvonex.chat.ui.dialog.ChangeAliasDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.view.BottomNavigation.BottomNavigation
import com.renvonex.chat.ui.view.ContactFloatMenu
import com.renvonex.chat.ui.view.GroupBar
import com.renvonex.chat.ui.view.MessageFragmentFloatMenu
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.viewmodels.ContactViewModel
import com.yanzhenjie.permission.Permission

import kotlinx.android.synthetic.main.fragment_contact.*

class ContactFragment : BaseFragment() {
    // Built on first use with this fragment and the contact repository. ChangeAliasAction and
    // DeleteContactAction reach the view model through this property.
    val contactViewViewModel by lazy { ContactViewModel(this, InjectorUtils.provideContactRepository()) }
    // The initializer reads messageMenuImpl, which is declared further down. Because it is lazy,
    // it runs only after construction, when that field is already set.
    private val titleMenuFloat by lazy { MessageFragmentFloatMenu(requireContext(), messageMenuImpl) }
    // Outside touches do not close this menu. Instead, onTouchListener dismisses it on every
    // press-down anywhere in MainActivity.
    val contactFloatMenu by lazy {
        val menu = ContactFloatMenu(requireContext(), ContactMenuAction(this), DeleteContactMenuAction(this))
        menu.isOutsideTouchable = false
        menu
    }
    // Raw screen coordinates of the most recent ACTION_DOWN. The long-click handler reads them to
    // place the contact menu.
    private val touchPoint = Point()
    // A long press begins with ACTION_DOWN, so any open menu is closed first and the new position
    // is stored before the long click fires. A null event throws.
    private val onTouchListener = object : MyOnTouchListener {
        override fun onTouchEvent(ev: MotionEvent?) {
            ev?.also {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchPoint.x = it.rawX.toInt()
                        touchPoint.y = it.rawY.toInt()
                        if (contactFloatMenu.isShowing) contactFloatMenu.dismiss()
                    }
                }
            } ?: throw NullPointerException()
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_contact


    // Callbacks for the title drop-down menu opened from ivMenu.
    private val messageMenuImpl = object : MessageFragmentFloatMenu.MessageMenuFloatImpl {
        override fun onAddContacts() {
            startActivity(Intent(activity, AddContactActivity::class.java))
        }

        override fun onNewGroupChat() {
            startActivity(Intent(activity, CreateNewGroupChatActivity::class.java))
        }

        // Requests the camera permission group. When it is granted, QrScanActivity starts from the
        // host activity with request code 1, so the result goes to the activity's
        // onActivityResult, not to this fragment. Either step throws if the fragment has no
        // activity.
        override fun onScan() {
            activity?.also {
                ReqPermissionUtils.request(it, Permission.Group.CAMERA, getString(R.string.permission_camera),
                    {
                        activity?.also {
                            it.startActivityForResult(Intent(requireContext(), QrScanActivity::class.java), 1)
                        } ?: throw NullPointerException()
                    }
                )
            } ?: throw NullPointerException()

        }

    }


    // The cast throws ClassCastException unless the host is MainActivity. Registering here is what
    // feeds touchPoint.
    override fun initView() {
        (activity as MainActivity).apply {
            registerMyOnTouchListener(onTouchListener)

        }


        // Each click dims the window to alpha 0.7 while the drop-down is shown. The dismiss
        // listener restores alpha 1.
        ivMenu.apply {
            setOnClickListener {
                activity?.apply {
                    val lp = window.attributes
                    lp.alpha = 0.7f
                    window.attributes = lp
                }

                titleMenuFloat.showAsDropDown(ivMenuImage, 0, 0, Gravity.END)
                titleMenuFloat.setOnDismissListener {
                    activity?.apply {
                        val lp = window.attributes
                        lp.alpha = 1f
                        window.attributes = lp
                    }
                }
            }
        }

    }

    lateinit var contactAdapter: ContactListAdapter
    // Sizes the statusBar view to the system status bar height. The height stays 0 when the
    // dimension cannot be found or reading it fails.
    override fun initData() {
        val context = requireContext()
        var statusBarHeight1 = 0
        try {
            // getIdentifier returns 0 when no such resource exists, hence the > 0 check.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight1 = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        statusBar.apply {
            layoutParams.height = statusBarHeight1
        }

        // The same manager is captured by the group bar listener below for scrolling.
        val manager = LinearLayoutManager(requireContext())
        rvContact.apply {

            layoutManager = manager
            contactAdapter = ContactListAdapter(requireContext())
            adapter = contactAdapter
        }


        // The adapter counts and binds straight from showContacts. That list must therefore
        // already hold the new content when each diff is dispatched.
        contactViewViewModel.diffResult.observe(viewLifecycleOwner, Observer { data ->
            data.dispatchUpdatesTo(contactAdapter)
        })


        // A letter tap looks up the header String equal to that letter in showContacts. It scrolls
        // that header to the top, or does nothing if no such section exists (index -1).
        groupBar.listener = object : GroupBar.GroupBarImpl {
            override fun selected(char: String) {
                contactViewViewModel.showContacts.indexOf(char).also {
                    if (it != -1) {
                        manager.scrollToPositionWithOffset(it, 0)
                    }
                }

            }
        }
    }

    // The dialog's submit is handled by ChangeAliasAction, which performs the duplicate check and
    // the rename.
    fun changeAlias(contactId: Int) {
        ChangeAliasDialog(requireContext(), ChangeAliasAction(this, contactId)).show()
        contactFloatMenu.dismiss()
    }

    // Looks up the contact to put its alias in the confirmation text. The !! throws if the id is
    // not in contacts. Deletion itself happens only in DeleteContactAction when the user confirms.
    fun deleteContact(contactId: Int) {
        val contactEntity = contactViewViewModel.contacts.find { it.contactID == contactId }
        val context = requireContext()
        val content = getString(R.string.dialog_content_delete_contact, contactEntity!!.alias)
        val dialog = ToastDialog(
            context,
            ToastDialog.ToastDialogData(
                R.string.dialog_title_delete_contact,
                content,
                R.string.dialog_ok_delete_contact,
                R.string.dialog_cancel_delete_contact
            )
        )
        dialog.show()
        contactFloatMenu.dismiss()
        dialog.setConfirmListener(DeleteContactAction(this, contactId))
    }

    // Inner class so it can read the fragment's view model, menu, touchPoint and
    // viewLifecycleOwner.
    inner class ContactListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Both counts are summed into the badge of bottom navigation item 1. The groups observer
         * only stores its count, so the sum reaches the navigation bar the next time the
         * new-friends observer fires.
         */
        var newFriendCount = 0
        var groupChatCount = 0

        /**
         * Each holds the removal action for the observer currently bound to row 1 or row 2.
         */
        private var newFriendsUnbind: (() -> Unit)? = null
        private var groupsUnbind: (() -> Unit)? = null

        /**
         * Removes the previous observer before adding the new one, so rebinding a row never stacks
         * observers. For example, binding row 1 twice leaves one observer, and each change updates
         * the badge once. The returned lambda removes this observer.
         */
        private fun <T> bindObserver(liveData: LiveData<T>, previous: (() -> Unit)?, observer: Observer<T>): () -> Unit {
            previous?.invoke()
            liveData.observe(viewLifecycleOwner, observer)
            return { liveData.removeObserver(observer) }
        }

        /**
         * View type 0 is used for contact rows and has no named constant.
         */
        val viewTypeHeader = 1
        val viewTypeTopFunction = 2
        val viewTypeBlacklist = 3
        val viewTypeSearch = 4

        /**
         * The order of checks matters. Positions 0–3 never look at list content, and the last
         * position wins over the String check. For a 6-entry list: 0 is search, 1–3 are top rows,
         * 4 is a header or contact, and 5 is the blacklist.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> viewTypeSearch
                position == 1 || position == 2 || position == 3 -> viewTypeTopFunction
                position == contactViewViewModel.showContacts.size - 1 -> viewTypeBlacklist
                contactViewViewModel.showContacts[position] is String -> viewTypeHeader
                else -> 0
            }
        }

        /**
         * viewTypeHeader (1) falls into the else branch and becomes a GroupViewHolder. The search
         * row reuses SessionAdapter's holder and layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            return when (viewType) {
                0 -> ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false))
                viewTypeTopFunction -> TopFunctionViewHolder(
                    inflater.inflate(
                        R.layout.item_contact_top_function,
                        parent,
                        false
                    )
                )
                viewTypeBlacklist -> BlacklistViewHolder(
                    inflater.inflate(
                        R.layout.item_contact_blacklist,
                        parent,
                        false
                    )
                )
                viewTypeSearch -> SessionAdapter.SearchViewHolder(
                        LayoutInflater.from(context).inflate(
                        R.layout.view_search_bar,
                        parent,
                        false
                    )
                )
                else -> GroupViewHolder(inflater.inflate(R.layout.item_contact_group, parent, false))
            }
        }

        /**
         * The count includes the entries at the search, top-function and blacklist positions, so
         * showContacts must contain entries for those positions too.
         */
        override fun getItemCount(): Int = contactViewViewModel.showContacts.size

        /**
         * BlacklistViewHolder extends TopFunctionViewHolder, so its branch must come before the
         * TopFunctionViewHolder branch. Otherwise blacklist rows would be bound as top rows.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is SessionAdapter.SearchViewHolder -> {
                    holder.itemView.setOnClickListener(ContactSearchAction(this))
                }
                is ContactViewHolder -> {
                    val data = contactViewViewModel.showContacts[position] as ContactEntity
                    holder.name.text = data.alias
                    // The avatar shows an abbreviation of the alias on a background chosen from
                    // the contact's public key.
                    holder.head.text = HeadNameUtil.abbreviateName(data.alias)
                    ContextCompat.getDrawable(
                        context,
                        HeadColorUtils.getInstance().colorIndex(data.publicKey)
                    ).also {
                        holder.head.background = it
                    }

                    // The divider is hidden only when the next entry is a section header. The size
                    // check runs first, so position + 1 is never read past the end.
                    if (position == contactViewViewModel.showContacts.size - 1 || contactViewViewModel.showContacts[position + 1] !is String) {
                        holder.line.visibility = View.VISIBLE
                    } else {
                        holder.line.visibility = View.GONE
                    }


                    holder.rootLayout.setOnClickListener {
                        Intent(context, ContactDetailActivity::class.java).also {
                            it.putExtra("CONTACT_ID", data.contactID)
                            context.startActivity(it)
                        }

                    }

                    // Only opens the menu if it is not already showing, storing the contact id in
                    // the menu's position field. Returning true consumes the long press, so no
                    // click follows.
                    holder.rootLayout.setOnLongClickListener {
                        contactFloatMenu.run {
                            var x = touchPoint.x
                            var y = touchPoint.y
                            val contextID = data.contactID
                            if (!isShowing) {
                                this.position = contextID
                                val margin = 10
                                // 100 dp converted to pixels and rounded. For example, at density
                                // 3 this is 300.
                                val itemHeight =
                                    (100 * this.context.resources.displayMetrics.density + 0.5f).toInt()

                                // Place the menu beside the touch point, flipping it where it would leave the screen
                                if (x <= screenSize.x / 2) {
                                    // With itemHeight 300 and a screen height of 1920, a touch at
                                    // y 1700 gives 2000, which is not below 1920. The menu then
                                    // opens at y 1400, above the finger.
                                    if (y + itemHeight < screenSize.y) {
                                        animationStyle = R.style.float_menu_top_for_left
                                        x += margin
                                        showAtLocation(it, Gravity.START or Gravity.TOP, x, y)
                                    } else {
                                        animationStyle = R.style.float_menu_bottom_for_left
                                        x += margin
                                        showAtLocation(it, Gravity.START or Gravity.TOP, x, y - itemHeight)
                                    }
                                } else {
                                    // Right half: the menu moves left of the touch, by 100 dp plus
                                    // 10 px here and by 100 dp less 10 px in the lower branch.
                                    if (y + itemHeight < screenSize.y) {
                                        animationStyle = R.style.float_menu_top_for_right
                                        x -= margin + itemHeight
                                        showAtLocation(it, Gravity.START or Gravity.TOP, x, y)
                                    } else {
                                        animationStyle = R.style.float_menu_bottom_for_right
                                        x -= itemHeight - margin
                                        showAtLocation(it, Gravity.START or Gravity.TOP, x, y - itemHeight)
                                    }
                                }
                            }
                            return@setOnLongClickListener true
                        }
                    }
                }

                is GroupViewHolder -> {
                    // Header rows just show their letter.
                    val data = contactViewViewModel.showContacts[position] as String
                    holder.title.text = data

                }

                is BlacklistViewHolder -> {
                    // The blacklist row reuses the top-function fields, adds the top divider and
                    // hides the bottom one.
                    holder.topLine.visibility = View.VISIBLE
                    holder.iconView.background = context.getDrawable(R.mipmap.icon_contact_blacklist)
                    holder.titleView.text = getString(R.string.contact_blacklist)
                    holder.lineView.visibility = View.GONE
                    holder.rootLayout.setOnClickListener {
                        startActivity(Intent(activity, BlacklistActivity::class.java))
                    }
                }

                is TopFunctionViewHolder -> {
                    // Positions 1–3 are fixed: new friends, group chats and subscriptions.
                    when (position) {
                        1 -> {
                            // Observes the new-friends query. The badge shows the list size and is
                            // hidden when the list is empty. The sum with groupChatCount is pushed
                            // to bottom navigation item 1, which throws unless the host is
                            // MainActivity.
                            newFriendsUnbind = bindObserver(
                                InjectorUtils.provideContactRepository().contactDao.getNewFriends(),
                                newFriendsUnbind,
                                Observer {
                                    if (it.isNotEmpty()) {
                                        holder.badgeView.text = "${it.size}"
                                        holder.badgeView.visibility = View.VISIBLE
                                    } else {
                                        holder.badgeView.visibility = View.GONE
                                    }
                                    newFriendCount = it.size
                                    (activity as MainActivity).findViewById<BottomNavigation>(R.id.bottomNav)
                                        .menus[1].setNewMessage(newFriendCount + groupChatCount)
                                })
                            holder.iconView.setImageResource(R.mipmap.icon_contact_new_friend)
                            holder.titleView.text = getString(R.string.new_friend)
                            holder.lineView.visibility = View.VISIBLE
                            holder.rootLayout.setOnClickListener {
                                startActivity(Intent(activity, NewFriendsActivity::class.java))
                            }
                        }
                        2 -> {
                            // Shows the number of groups as the badge. This observer updates only
                            // groupChatCount, not the navigation badge.
                            groupsUnbind = bindObserver(InjectorUtils.provideGroupWithMembersRepository()
                                .groupDao
                                .getGroups(), groupsUnbind, Observer {
                                    if (it.isNotEmpty()) {
                                        holder.badgeView.text = "${it.size}"
                                        holder.badgeView.visibility = View.VISIBLE
                                    } else {
                                        holder.badgeView.visibility = View.GONE
                                    }
                                    groupChatCount = it.size
                                })
                            holder.iconView.setImageResource(R.mipmap.icon_contact_group_chat)
                            holder.titleView.text = getString(R.string.group_chat)
                            holder.lineView.visibility = View.VISIBLE
                            holder.rootLayout.setOnClickListener {
                                startActivity(Intent(activity, GroupChatContactActivity::class.java))
                            }
                        }
                        // The subscriptions row has no badge observer and hides its divider as the
                        // last top row.
                        3 -> {
                            holder.iconView.setImageResource(R.mipmap.icon_contact_describe)
                            holder.titleView.text = getString(R.string.subscriptions)
                            holder.lineView.visibility = View.GONE
                            holder.rootLayout.setOnClickListener {
                                startActivity(Intent(activity, SubscriptionsActivity::class.java))
                            }
                        }
                    }

                }
            }
        }

    }

    // Open so BlacklistViewHolder can reuse these lookups. The blacklist layout must therefore
    // contain the same ids.
    open class TopFunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv)
        val titleView: TextView = itemView.findViewById(R.id.tv)
        val lineView: View = itemView.findViewById(R.id.line)
        val badgeView: TextView = itemView.findViewById(R.id.tvNew)
        val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.root)


    }

    class BlacklistViewHolder(itemView: View) : TopFunctionViewHolder(itemView) {
        val topLine: View = itemView.findViewById(R.id.topLine)

    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvName)
        val line: View = itemView.findViewById(R.id.line)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val head: TextView = itemView.findViewById(R.id.tvHead)
    }

    // The header layout's root view must itself be a TextView, or this cast throws.
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView as TextView
    }
}
