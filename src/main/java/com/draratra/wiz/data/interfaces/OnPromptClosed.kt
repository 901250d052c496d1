/*
 * One-method callback that an implementer uses to close a prompt.
 */
package com.draratra.wiz.data.interfaces

interface OnPromptClosed {
	fun closePrompt()
}
