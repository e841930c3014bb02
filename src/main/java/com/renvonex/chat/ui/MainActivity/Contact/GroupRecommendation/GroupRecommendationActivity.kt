/*
 * Hosts a group recommendation list and a search screen in one container, R.id.fragment, and lists
 * recommended groups that can be opened for joining. initData starts readGroupRec in a coroutine,
 * then adds the list fragment with a back stack entry. openSearch places a search fragment over
 * it, and goBack removes that fragment or finishes the activity. GroupsAdapter binds
 * GroupRecommendationEntity rows to item_contact views, and a tap opens JoinGroupDetailActivity
 * for that group.
 */
package com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.session.readGroupRec
import com.renvonex.chat.db.group_recommendation.GroupRecommendationEntity
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.util.HeadNameUtil
import kotlinx.coroutines.launch

class GroupRecommendationActivity : BaseActivity(), GroupRecActivityImpl {


    /**
     * Created on first access and added to the container only by initData.
     */
    val listFragment by lazy {
        GroupRecFragment()
    }

    override fun openSearch() {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment, GroupRecSearchFragment())
        }.commit()
    }

    override fun goBack() {
        // findFragmentById gives the fragment added most recently to the container, so a search
        // fragment on top is found before the list.
        val fragment =  supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment != null) {
            // openSearch adds the search fragment without a back stack entry, so it is removed
            // here by hand. When no fragment is in the container, nothing happens.
            if (fragment is GroupRecSearchFragment) {
                supportFragmentManager.beginTransaction().apply {
                    remove(fragment)
                }.commit()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Routing back through goBack keeps the default handling from popping the "list" entry,
        // which would leave the container empty.
        goBack()
    }

    override fun initData() {
        // The coroutine runs apart from the transaction below, so the list fragment is added
        // without waiting for readGroupRec.
        launch {
            val sessionRepository = InjectorUtils.provideSessionRepository()
            sessionRepository.readGroupRec()
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment, listFragment)
            addToBackStack("list")
        }.commit()
    }

    class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val headView: TextView = itemView.findViewById(R.id.tvHead)
        val line: View = itemView.findViewById(R.id.line)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.root)
    }

    class GroupsAdapter(var list: List<GroupRecommendationEntity>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set in onCreateViewHolder, which runs for a holder before it is bound, so
         * onBindViewHolder can read it.
         */
        lateinit var context: Context

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only GroupViewHolder.
            holder as GroupViewHolder
            val entity = list[position]
            holder.nameView.text = entity.alias
            holder.headView.text = HeadNameUtil.abbreviateName(entity.alias)
            holder.rootView.setOnClickListener {
                Intent(context, JoinGroupDetailActivity::class.java).run {
                    putExtra("GROUP_PRIVATEKEY", "")
                    // The group's groupID is sent as the public key, and the private key and
                    // inviter are sent empty.
                    putExtra("GROUP_PUBLICKEY", entity.groupID)
                    putExtra("GROUP_NAME", entity.alias)
                    // source value of GroupSource.Recommend
                    putExtra("GROUP_SOURCE", 2)
                    putExtra("INVITER", "")
                    context.startActivity(this)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            context = parent.context
            return GroupViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // The count follows the list, so replacing list needs a notify call before rows
            // update.
            return list.size
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_recommendation
    }
}
