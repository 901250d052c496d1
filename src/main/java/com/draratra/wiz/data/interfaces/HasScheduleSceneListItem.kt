/*
 * Exposes a read-only, nullable SceneListItem under the name scheduleSceneListItem.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem

interface HasScheduleSceneListItem {
    val scheduleSceneListItem: SceneListItem?
}
