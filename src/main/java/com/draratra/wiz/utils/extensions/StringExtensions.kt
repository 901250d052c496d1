/*
 * Reports whether a string contains at least one emoji, using EmojiParser.
 */
package com.draratra.wiz.utils.extensions

import com.vdurmont.emoji.EmojiParser

fun String.containsEmoji(): Boolean {
    return EmojiParser.extractEmojis(this).isNotEmpty()
}
