/*
 * Rates a password by how many character classes it contains and shows that rating on a progress
 * bar and a label. getStrengthScore gives one point each for uppercase ASCII letters, lowercase
 * ASCII letters, digits and listed symbols, for a total of 0 to 4. applyStrengthIndicator maps the
 * score to a progress value, drawable, label text and colour. It returns that colour so the caller
 * can tint related text. The object holds no state, so its methods can be called in any order.
 */
package com.renvonex.chat.ui.view

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvonex.chat.R

import java.util.regex.Pattern

object InputPasswordUtil {

    /**
     * Scores 0 and 1 fall into the else branch and show 25% weaker. For example, "abc123" scores 2
     * and shows 50% weak, and "Abc123!" scores 4 and shows 100% stronger.
     */
    fun applyStrengthIndicator(
        context: Context,
        password: String,
        pbPasswordLevel: ProgressBar,
        tvPasswordLevel: TextView
    ): Int {
        when (getStrengthScore(password)) {
            2 -> {
                pbPasswordLevel.progress = 50
                pbPasswordLevel.progressDrawable = context.getDrawable(R.drawable.password_level_progress_bar_weak)
                tvPasswordLevel.text = context.getText(R.string.set_password_level_weak)
                tvPasswordLevel.setTextColor(ContextCompat.getColor(context, R.color.PasswordLevelWeaker))
                return ContextCompat.getColor(context, R.color.PasswordLevelWeaker)
            }
            3 -> {
                pbPasswordLevel.progress = 75
                pbPasswordLevel.progressDrawable = context.getDrawable(R.drawable.password_level_progress_bar_strong)
                tvPasswordLevel.text = context.getText(R.string.set_password_level_strong)
                tvPasswordLevel.setTextColor(ContextCompat.getColor(context, R.color.PasswordLevelStrong))
                return ContextCompat.getColor(context, R.color.PasswordLevelStrong)
            }
            4 -> {
                pbPasswordLevel.progress = 100
                pbPasswordLevel.progressDrawable = context.getDrawable(R.drawable.password_level_progress_bar_stronger)
                tvPasswordLevel.text = context.getText(R.string.set_password_level_stronger)
                tvPasswordLevel.setTextColor(ContextCompat.getColor(context, R.color.PasswordLevelStronger))
                return ContextCompat.getColor(context, R.color.PasswordLevelStronger)
            }
            else -> {
                pbPasswordLevel.progress = 25
                pbPasswordLevel.progressDrawable = context.getDrawable(R.drawable.password_level_progress_bar_weaker)
                tvPasswordLevel.text = context.getText(R.string.set_password_level_weaker)
                tvPasswordLevel.setTextColor(ContextCompat.getColor(context, R.color.PasswordLevelWeaker))
                return ContextCompat.getColor(context, R.color.PasswordLevelWeaker)
            }
        }
    }

    fun getStrengthScore(password: String): Int {
        var score = 0
        // Blank input, including whitespace only, scores 0 without running the pattern checks.
        if (password.isBlank()) return score
        if (isUpperCasePresent(password)) {
            ++score
        }
        if (isLowerCasePresent(password)) {
            ++score
        }
        if (containsDigit(password)) {
            ++score
        }
        if (containsSymbol(password)) {
            ++score
        }
        return score
    }

    /**
     * Each check uses find, so one matching character anywhere is enough and repeats add nothing;
     * "AAAA" scores 1. Only the ASCII ranges count, so accented letters earn no point.
     */
    private fun isUpperCasePresent(password: String): Boolean {
        val p = Pattern.compile("[A-Z]")
        return p.matcher(password).find()
    }

    private fun isLowerCasePresent(password: String): Boolean {
        val p = Pattern.compile("[a-z]")
        return p.matcher(password).find()
    }

    private fun containsDigit(password: String): Boolean {
        val p = Pattern.compile("[0-9]")
        return p.matcher(password).find()
    }

    private fun containsSymbol(password: String): Boolean {
        // Any single character from this set counts as a symbol; characters absent from it, such
        // as underscore or space, add no point.
        val p = Pattern.compile("[~!@#$%^&*()+=|{}':;',\\\\\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]")
        return p.matcher(password).find()
    }
}
