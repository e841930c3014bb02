/*
 * A popup with three entries that reports taps to a MessageMenuFloatImpl. Each entry closes the
 * popup first and then calls its own callback.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.renvonex.chat.R

class MessageFragmentFloatMenu(context: Context, impl: MessageMenuFloatImpl) : PopupWindow(
    context
) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_message_fragment_float_menu, null);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // No background and outside-touchable, so a touch outside the content reaches the views
        // behind it.
        setBackgroundDrawable(null)
        isOutsideTouchable = true

        contentView.findViewById<LinearLayout>(R.id.llNewGroupChat).setOnClickListener {
            // The popup is closed before the callback runs, so any screen the handler opens does
            // not appear under it.
            dismiss()
            impl.onNewGroupChat()
        }

        contentView.findViewById<LinearLayout>(R.id.llAddContacts).setOnClickListener {
            dismiss()
            impl.onAddContacts()
        }

        contentView.findViewById<LinearLayout>(R.id.llScan).setOnClickListener {
            dismiss()
            impl.onScan()
        }
    }

    /**
     * Callbacks for the three entries, one per tap.
     */
    interface MessageMenuFloatImpl{
        fun onAddContacts()
        fun onScan()
        fun onNewGroupChat()
    }
}
