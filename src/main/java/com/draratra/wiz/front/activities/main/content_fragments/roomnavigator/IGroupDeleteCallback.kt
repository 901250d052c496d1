/*
 * Called back after a group has been deleted.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

interface IGroupDeleteCallback {
	fun onGroupDeleted()
}
