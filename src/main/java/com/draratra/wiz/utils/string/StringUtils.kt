/*
 * String helpers for null or empty checks, finding the nth occurrence of a substring, and
 * replacing the nth space of a resource string with a line break.
 */
package com.draratra.wiz.utils.string

import com.draratra.wiz.application.Wiz

object StringUtils {

    fun isNullOrEmpty(s: String?): Boolean {
        return s == null || s.length == 0
    }

    fun isNotNullAndNotEmpty(s: String?): Boolean {
        return s != null && s.length != 0
    }

    fun ordinalIndexOf(str: String, substr: String, n: Int): Int {
        var pos = str.indexOf(substr)
        var c = n
        // Because of the pre-decrement, an n of 1 or less returns the first match; for "a b c"
        // with n 2 the search finds 1, then 3.
        while (--c > 0 && pos != -1)
            pos = str.indexOf(substr, pos + 1)
        return pos
    }

    fun breakUpText(msgResId: Int, spaceToBreakAt: Int): String {
        return breakUpText(Wiz.getString(msgResId), spaceToBreakAt)
    }

    private fun breakUpText(strMsg: String, spaceToBreakAt: Int): String {
        try {
            val ordinalIndex = ordinalIndexOf(strMsg, " ", spaceToBreakAt)
            val chars = strMsg.toCharArray()
            chars[ordinalIndex] = '\n'
            return chars.joinToString("")
        } catch (e: Exception) {
            return strMsg
        }
    }

    fun bracket(s: String?): String {
        return "($s)"
    }
}
