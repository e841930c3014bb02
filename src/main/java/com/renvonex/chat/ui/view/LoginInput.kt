/*
 * A login form field that inflates its layout into itself and sets up an edit box, a read-only
 * text view, a right-hand icon and an underline from styled XML attributes. Type 1 turns the icon
 * into a toggle between masked and plain text, and type 2 shows the read-only text with the
 * underline lit. Every child lookup goes through getCachedView, which stores each findViewById
 * result. The `input` property reads and writes whichever text view was left visible during
 * construction.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvonex.chat.R
import unnamed.getTextChecked
import java.util.HashMap

class LoginInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Flipped after each icon click in type 1; false means the next click reveals the text.
     */
    private var passwordShown = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_login_input, this, true)

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.LoginInput, 0, 0)
            // Attributes are read by their index in R.styleable.LoginInput
            val type = a.getInt(6, 0)
            val hint = a.getResourceId(5, -1)
            // A var because type 1 falls back to the closed-eye icon when no icon is given.
            var iconResourceId = a.getResourceId(7, -1)
            val lines = a.getInt(1, 1)
            // A var because type 2 forces it to false.
            var showEdittext = a.getBoolean(0, true)
            val textString = a.getText(8)
            val inputType = a.getInt(4, -1)
            val maxLength = a.getInt(2, -1)
            val insertDigit = a.getString(3)

            when (type) {
                1 -> {
                    // The icon chosen here is applied, and made visible, further down where
                    // iconResourceId is checked.
                    if (iconResourceId == -1) iconResourceId = R.drawable.close_eye
                    (getCachedView(R.id.ivRight) as ImageView).setOnClickListener(object : OnClickListener {
                        override fun onClick(view: View?) {
                            // Each click swaps between masked and plain display and sets the
                            // matching icon, then puts the caret back at the end of the text.
                            if (passwordShown) {
                                (getCachedView(R.id.ivRight) as ImageView).setImageResource(R.drawable.close_eye)
                                (getCachedView(R.id.et) as EditText).transformationMethod = PasswordTransformationMethod.getInstance()
                            } else {
                                (getCachedView(R.id.ivRight) as ImageView).setImageResource(R.drawable.open_eye)
                                (getCachedView(R.id.et) as EditText).transformationMethod = HideReturnsTransformationMethod.getInstance()
                            }
                            (getCachedView(R.id.et) as EditText).setSelection((getCachedView(R.id.et) as EditText).text.length)
                            // The flag changes after the display does, so the first click (false)
                            // shows the text and sets the open-eye icon.
                            passwordShown = !passwordShown
                        }
                    })
                }
                2 -> {
                    // Static text keeps the highlighted underline for good, because the focus
                    // listener is only installed for the edit box.
                    setBottomLine(true)
                    showEdittext = false
                }
            }

            // The default of 1 gives a single-line field; any other value caps the height, e.g. 3
            // lets the field grow to three lines.
            if (lines == 1)
                (getCachedView(R.id.et) as EditText).setSingleLine(true)
            else
                (getCachedView(R.id.et) as EditText).maxLines = lines

            // getResourceId returns the -1 default when the attribute is absent, so -1 means keep
            // the layout's hint.
            if (hint != -1)
                (getCachedView(R.id.et) as EditText).hint = resources.getText(hint)

            if (iconResourceId != -1) {
                (getCachedView(R.id.ivRight) as ImageView).setImageResource(iconResourceId)
                getCachedView(R.id.ivRight).visibility = View.VISIBLE
            }

            // -1 keeps the input type defined in the layout.
            if (inputType != -1)
                (getCachedView(R.id.et) as EditText).inputType = inputType

            (getCachedView(R.id.et) as EditText).typeface = Typeface.DEFAULT

            // Exactly one of et and tvText ends visible; the `input` property uses this to decide
            // which view to read or write.
            if (!showEdittext) {
                getCachedView(R.id.et).visibility = View.INVISIBLE
                getCachedView(R.id.tvText).visibility = View.VISIBLE
                if (textString != null)
                    (getCachedView(R.id.tvText) as TextView).text = textString
            } else {
                getCachedView(R.id.et).visibility = View.VISIBLE
                getCachedView(R.id.tvText).visibility = View.INVISIBLE
                // The focus listener below lets the underline follow focus only while the field is
                // blank; once it holds non-blank text, the line stays highlighted after focus is
                // lost.
                if (textString != null)
                    (getCachedView(R.id.et) as EditText).text = Editable.Factory.getInstance().newEditable(textString)
                (getCachedView(R.id.et) as EditText).onFocusChangeListener =
                    OnFocusChangeListener { _, hasFocus ->
                        if ((getCachedView(R.id.et) as EditText).text.toString().isBlank())
                            setBottomLine(hasFocus)
                        else {
                            setBottomLine(true)
                        }
                    }

            }

            // Replaces any existing filters with a single cap, e.g. a max length of 11 rejects a
            // twelfth character.
            if (maxLength != -1) {
                (getCachedView(R.id.et) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            // Limits typed characters to those in the given string.
            if (insertDigit != null) {
                (getCachedView(R.id.et) as EditText).keyListener = DigitsKeyListener.getInstance(insertDigit)
            }
            // Recycled inside the let block, because the typed array only exists when attrs were
            // supplied.
            a.recycle()
        }
    }

    /**
     * true colors the line FirstTextColor and false colors it LineBetween.
     */
    private fun setBottomLine(hasFocus: Boolean) {
        if (hasFocus)
            getCachedView(R.id.line).setBackgroundColor(ContextCompat.getColor(context, R.color.FirstTextColor))
        else
            getCachedView(R.id.line).setBackgroundColor(ContextCompat.getColor(context, R.color.LineBetween))
    }


    /**
     * Routed by the visibility of et, which was fixed in init by the type and showEdittext
     * attributes.
     */
    var input: String
        get() {
            return if (getCachedView(R.id.et).visibility == View.VISIBLE) {
                getTextChecked(getCachedView(R.id.et) as EditText, "et")
            } else {
                (getCachedView(R.id.tvText) as TextView).text.toString()
            }
        }
        set(value) {
            // The value is wrapped as an Editable for both views.
            if (getCachedView(R.id.et).visibility == View.VISIBLE) {
                (getCachedView(R.id.et) as EditText).text = Editable.Factory.getInstance().newEditable(value)
            } else {
                (getCachedView(R.id.tvText) as TextView).text = Editable.Factory.getInstance().newEditable(value)
            }
        }

    /**
     * Replaces the underline focus listener set in init, so the underline no longer tracks focus
     * afterwards.
     */
    fun setFocusListener(listener: OnFocusChangeListener) {
        (getCachedView(R.id.et) as EditText).onFocusChangeListener = listener
    }

    /**
     * Created on the first getCachedView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The first call for an id looks the view up with findViewById and stores it; a missing id
     * throws at the !!. Later calls return the stored view without searching again.
     */
    fun getCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)!!
            viewCache!![id] = view
        }
        return view!!
    }
}
