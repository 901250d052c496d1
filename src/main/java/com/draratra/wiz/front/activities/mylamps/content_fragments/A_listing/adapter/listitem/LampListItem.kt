/*
 * Holds one list row: a light, group or room entity set by the matching constructor, or no entity
 * for a divider. Its type code decides which entity answers every request. Name and display order
 * read through to that entity. icon either draws into the image view or returns a bitmap. reorder
 * forwards to the entity's REST call and reduces its three outcomes to a single boolean. equals
 * and hashCode compare the type and all three entity slots.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasDisplayOrder
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.LightListRVAdapter
import com.draratra.wiz.utils.log.logCrashlyticsException
import java.lang.ref.WeakReference

class LampListItem : HasDisplayOrder, Nameable {

    /* VARIABLES ============================================================================== */
    private var displayOrderField: Int? = null
    /**
     * Read from the entity that matches type. A missing entity, a divider or an unknown type gives
     * 0 instead of null, so a GROUP row whose group is null sorts with order 0.
     */
    override var displayOrder : Int?
        get() = (when(type) {
            LightListRVAdapter.ItemViewType.LIGHT -> this.light?.displayOrder
            LightListRVAdapter.ItemViewType.GROUP -> this.group?.displayOrder
            LightListRVAdapter.ItemViewType.ROOM -> this.room?.displayOrder
            else -> 0
        }) ?: 0
        set(displayOrder) {this.displayOrderField = displayOrder}

    var isMoving:Boolean = false
    var isExpanded:Boolean = true
    /**
     * Only group and room rows can be expanded; light and divider rows cannot.
     */
    val isExpandableParent:Boolean
        get() = (this.type == (LightListRVAdapter.ItemViewType.GROUP) || this.type == (LightListRVAdapter.ItemViewType.ROOM))

    private var nameField: String? = null
    /**
     * Comes from the entity that matches type. It is null for a divider or an unknown type, and
     * also when that entity is missing.
     */
    override var name: String?
        get() = when(type) {
            LightListRVAdapter.ItemViewType.LIGHT -> this.light?.name
            LightListRVAdapter.ItemViewType.GROUP -> this.group?.name
            LightListRVAdapter.ItemViewType.ROOM -> this.room?.name
            else -> null
        }
        set(name) {this.nameField = name}

    var childrenExpanded:Boolean = true
    /**
     * Holds a LightListRVAdapter.ItemViewType code that drives every when-branch below. The entity
     * constructors set it together with their entity.
     */
    var type:Int?
    var light:WizLightEntity? = null
    var group:WizGroupEntity? = null
    var room:WizRoomEntity? = null

    /* SINGLETON ============================================================================== */
    companion object {
        val TAG = LampListItem::class.java.simpleName
    }

    /* GETTERS/SETTERS ============================================================================== */
    fun icon(
        weakActivity: WeakReference<Activity>,
        weakImageView: WeakReference<ImageView>,
        width: Int,
        height: Int): Bitmap? {
        // Only a room row can return a bitmap here. Light, group and divider rows always return
        // null.
        var result:Bitmap? = null
        when(type) {
            // the light icon is set straight onto the image view, nothing is returned
            LightListRVAdapter.ItemViewType.LIGHT -> this.light?.getIconAndSetToImageView(weakActivity, weakImageView, width, height)
            LightListRVAdapter.ItemViewType.GROUP -> {}
            LightListRVAdapter.ItemViewType.ROOM ->
                try {
                    // If the room or its selectedResId is null, the elvis returns null from icon
                    // at once. If the resource id is not found, the exception is logged and result
                    // stays null.
                    result =  BitmapFactory.decodeResource(Wiz.resources, this.room?.selectedResId ?: return null)
                } catch(e:Resources.NotFoundException){
                    logCrashlyticsException(e)
                }
            else ->  {}
        }
        return result
    }

    /* CONSTRUCTORS =========================================================================== */
    constructor(type:Int) { this.type = type }
    constructor(light:WizLightEntity) { this.light = light; this.type = LightListRVAdapter.ItemViewType.LIGHT }
    constructor(group:WizGroupEntity) { this.group = group; this.type = LightListRVAdapter.ItemViewType.GROUP }
    constructor(room: WizRoomEntity)  { this.room = room;   this.type = LightListRVAdapter.ItemViewType.ROOM }
    /**
     * A row with no entity, whose type is DIVIDER.
     */
    constructor() {
        this.type = LightListRVAdapter.ItemViewType.DIVIDER
    }

    /**
     * Prints the first non-null entity order, checked in light, group, room order. This can differ
     * from displayOrder, which follows type and falls back to 0.
     */
    override fun toString() = "displayOrder: ${this.light?.displayOrder ?: this.group?.displayOrder ?: this.room?.displayOrder} type: $type"

    /* MÃ‰THODES ========================================================================= */

    fun reorder(displayOrder:Int, callback: (success:Boolean) -> Unit) {
        // Each branch calls the entity's own reorder and maps onSuccess to true, and onError and
        // onFailure to false. For a divider, an unknown type or a missing entity, callback is
        // never invoked.
        when(type) {
             LightListRVAdapter.ItemViewType.LIGHT -> this.light?.reorder(displayOrder, object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>>{
                 override fun onSuccess(t: UpdateInDto<LightInDto>?) { callback(true) }
                 override fun onError(errorCode: Int) { callback(false) }
                 override fun onFailure(errorInDto: ErrorInDto?) { callback(false) }
             })
             LightListRVAdapter.ItemViewType.GROUP -> this.group?.reorder(displayOrder,object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>>{
                 override fun onSuccess(t: UpdateInDto<GroupInDto>?) { callback(true) }
                 override fun onError(errorCode: Int) { callback(false) }
                  override fun onFailure(errorInDto: ErrorInDto?) { callback(false) }
             })
             LightListRVAdapter.ItemViewType.ROOM -> this.room?.reorder(displayOrder,object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>>{
                 override fun onSuccess(t: UpdateInDto<RoomInDto>?) { callback(true) }
                 override fun onError(errorCode: Int) { callback(false) }
                  override fun onFailure(errorInDto: ErrorInDto?) { callback(false) }
             })
             else -> {}
         }
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // LampListItem.
        if(other == null || this::class.java != other::class.java) return false
        val otherLampListItem: LampListItem? = other as? LampListItem?
        return this.type == otherLampListItem?.type &&
        this.room == otherLampListItem?.room &&
        this.group == otherLampListItem?.group &&
        this.light == otherLampListItem?.light
    }

    /**
     * Hashes the same four fields that equals compares, so equal items get equal hash codes.
     */
    override fun hashCode(): Int = listOf(type, room, group, light).hashCode()
}
