/*
 * Shows the emoji list from Constants as a pager of 7-column grids with a row of dot indicators,
 * and reports taps to a listener. At construction, getPageSize and getEmojiViewList split the list
 * into pages of up to 20 emojis, each in its own RecyclerView with an EmojiGridViewAdapter.
 * EmojiPagerAdapter then hands these prebuilt views to the ViewPager. One dot per page is added to
 * llIndicator and repainted on each page change. Taps go through emojiImpl, so
 * setOnEmojiInputListener has to be called before the user can touch a cell.
 */
package com.renvonex.chat.ui.view

import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renvonex.chat.R
import com.renvonex.chat.constant.Constants

import kotlinx.android.synthetic.main.view_emoji_pager.view.*
import kotlinx.android.synthetic.main.view_emoji_recycler.view.*

class EmojiPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    // Receives the emoji and delete taps from every grid page. Because it is lateinit, a tap
    // before setOnEmojiInputListener throws UninitializedPropertyAccessException.
    private lateinit var emojiImpl: EmojiPagerImpl

    fun setOnEmojiInputListener(impl: EmojiPagerImpl) {
        emojiImpl = impl
    }

    // Callback for the grids: onEmojiDelete fires for the delete cell, and onEmojiInput fires with
    // the emoji string of any other cell.
    interface EmojiPagerImpl {
        fun onEmojiDelete()

        fun onEmojiInput(emoji: String)
    }


    // Serves prebuilt RecyclerView pages without creating views. instantiateItem attaches the page
    // at that position and returns the view itself as the key object, which is why
    // isViewFromObject can compare by equality. destroyItem detaches that same instance so it can
    // be attached again later.
    class EmojiPagerAdapter(val pages: List<RecyclerView>) :
        PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount(): Int = pages.size


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pages[position])
            return pages[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(pages[position])
        }

    }

    init {
        // Inflates into this view so that the synthetic viewPager and llIndicator references
        // resolve; it has to run before either of them is used below.
        LayoutInflater.from(context).inflate(R.layout.view_emoji_pager, this, true)

        val adapter = EmojiPagerAdapter(getEmojiViewList())
        viewPager.adapter = adapter

        // Lets the pager keep up to five pages on each side of the current one attached instead of
        // destroying them.
        viewPager.offscreenPageLimit = 5
        val indicatorCnt = adapter.pages.size
        // Converts 7 dp and 5 dp to pixels, rounding to the nearest value. At density 2.0 the dot
        // is 14 + 0.5 → 14 px, and at density 3.0 the margin is 15.5 → 15 px.
        val dotSize = (7 * context.resources.displayMetrics.density + 0.5f).toInt()
        val dotMargin = (5 * context.resources.displayMetrics.density + 0.5f).toInt()
        val indicators = mutableListOf<ImageView>()

        for (i in 0 until indicatorCnt) {
            val img = ImageView(context)
            val layoutParam = LayoutParams(dotSize, dotSize)
            layoutParam.marginStart = dotMargin
            layoutParam.marginEnd = dotMargin
            img.layoutParams = layoutParam

            // The pager starts on page 0, so only the first dot starts as chosen.
            if (i == 0) {
                img.setImageResource(R.drawable.bg_indecator_chosen)
            } else {
                img.setImageResource(R.drawable.bg_indecator_unchosen)
            }
            indicators.add(img)
            llIndicator.addView(img)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Repaints every dot on each selection so that only the dot at the new position
                // shows as chosen.
                indicators.forEachIndexed { index, imageView ->
                    if (index == position) {
                        imageView.setImageResource(R.drawable.bg_indecator_chosen)
                    } else {
                        imageView.setImageResource(R.drawable.bg_indecator_unchosen)
                    }
                }
            }
        })
    }

    // Grid adapter for one page. It is declared inner so its click handlers can reach the
    // enclosing emojiImpl. The literal entry "delete" marks the delete key, and every other entry
    // is shown and sent as emoji text.
    inner class EmojiGridViewAdapter(val emojis: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                EmojiButtonType.EMOJI -> {
                    EmojiViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_emoji,
                            parent,
                            false
                        )
                    )
                }
                EmojiButtonType.DELETE -> {
                    DeleteViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_emoji_delete,
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    // Unknown view types fall back to an emoji cell.
                    EmojiViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_emoji,
                            parent,
                            false
                        )
                    )
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when (emojis[position]) {
                "delete" -> {
                    EmojiButtonType.DELETE
                }
                else -> {
                    EmojiButtonType.EMOJI
                }
            }
        }

        override fun getItemCount(): Int = emojis.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (emojis[position]) {
                "delete" -> {
                    // The cast relies on getItemViewType having mapped "delete" to DELETE, so
                    // onCreateViewHolder built a DeleteViewHolder for this position.
                    holder as DeleteViewHolder
                    holder.itemView.setOnClickListener {
                        emojiImpl.onEmojiDelete()
                    }
                }
                else -> {
                    holder as EmojiViewHolder
                    holder.emojiText.text = emojis[position]

                    holder.itemView.setOnClickListener {
                        emojiImpl.onEmojiInput(emojis[position])
                    }
                }
            }
        }

        inner class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val emojiText = itemView.findViewById<TextView>(R.id.tvEmoji)
        }

        inner class DeleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }

    // View type ids returned by getItemViewType and matched in onCreateViewHolder.
    class EmojiButtonType {
        companion object {
            const val EMOJI = 0
            const val DELETE = 1
        }
    }

    // Builds one RecyclerView page for each index in 0..getPageSize(), inclusive. With 45 emojis,
    // pages 0–19 and 20–39 each get a delete key, giving 21 cells (three rows of 7). Page 40–44
    // has five cells and no delete key. An empty list yields no pages.
    private fun getEmojiViewList(): List<RecyclerView> {
        val pageSize = getPageSize()

        val result = mutableListOf<RecyclerView>()

        for (i in 0..pageSize) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_emoji_recycler, this, false).rvEmoji
            val start = i * 20
            // When fewer than 20 entries remain, the page ends at the end of the list. Otherwise
            // it ends 20 past start, which also equals the list end when exactly 20 remain.
            val end = if (Constants.emojiList.size - start < 20) {
                Constants.emojiList.size
            } else {
                (i + 1) * 20
            }

            // toMutableList copies the slice, so appending the delete key leaves
            // Constants.emojiList unchanged.
            val sublist = Constants.emojiList.subList(start, end).toMutableList()

            // Full pages get a delete key appended
            if (sublist.size == 20) {
                sublist.add("delete")
            }

            val adapter = EmojiGridViewAdapter(sublist)
            view.layoutManager = GridLayoutManager(context, 7)
            view.adapter = adapter
            result.add(view)
        }

        return result
    }

    // Index of the last emoji page
    private fun getPageSize(): Int {
        // For 45 emojis this is 45 / 20 = 2, and the remainder of 5 adds one page to make 3, so
        // the result is index 2. For 40 emojis it is 2, giving 1; for an empty list the result is
        // -1.
        var pageSize = Constants.emojiList.size / 20

        if (Constants.emojiList.size % 20 > 0) {
            pageSize += 1
        }

        return pageSize - 1
    }
}
