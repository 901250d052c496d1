/*
 * Adapts a flat list of SceneListItem rows into a RecyclerView: section headers, scenes, saved
 * colors, saved custom whites, and two expandable pickers (color and custom white), each with an
 * indicator row above it. getItemViewType maps each item's type to a view code. onCreateViewHolder
 * inflates that code's layout, and the ViewHolder init wires only that type's views and clicks.
 * onBindViewHolder then fills the rows from sceneTypeList, curSelectedItem, colorWithWhite and
 * favorites. The open state of both pickers lives in shared companion flags that rows rebind from.
 * Picker rows stay hidden until a layout pass or item animation publishes on an internal stream.
 * Adding a color or white stores it, drops same-named entries, notifies a listener and selects the
 * indicator.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.NamedColorHelper
import com.draratra.wiz.data.interfaces.getSceneListItemFromStringFavorite
import com.draratra.wiz.front.customviews.colorpickerrect.ColorPickerRect
import com.draratra.wiz.front.customviews.colorpickerrect.ColorPickerRectOverlay
import com.draratra.wiz.front.customviews.customwhitepicker.CustomWhitePickerOverlay
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.colors.ColorsUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * sceneTypeList is the only source of positions and view types, and remove edits it in place, so
 * the caller's list object shrinks as well. The highlighted row is found by comparing items with
 * curSelectedItem, not by position. colorWithWhite is the current light color that both indicators
 * preview and that Add stores. favorites is read by index 0 to 3, and only when it holds exactly
 * four entries.
 */
class SceneRVAdapter constructor(internal val adaptedView: RecyclerView,
                                 private val sceneTypeList: ArrayList<SceneListItem>,
                                 private val favorites: ArrayList<String?>,
                                 internal val viewHolderClicksListener: InteractionListener,
                                 private var colorSaveListener: IColorSaveListener?,
                                 private var customWhiteSaveListener: ICustomWhiteSaveListener,
                                 internal var curSelectedItem: SceneListItem?,
                                 var colorWithWhite: ColorWithWhite?,
                                 private var multipleLightType: MultipleLightType,
                                 internal var temperatureRange: IntRange,
                                 internal var isTemperatureAllTheSame: Boolean)
    : RecyclerView.Adapter<SceneRVAdapter.ViewHolder>() {

    /**
     * These flags sit in the companion object, so every adapter instance shares them and they
     * outlive any one instance. The init block overwrites both from curSelectedItem each time an
     * adapter is built.
     */
    companion object {
        var colorPickerOpen = false
        var customWhitePickerOpen = false
        private const val TAG = "SceneRVAdapter"

        /**
         * These view codes are returned by getItemViewType and switched on in onCreateViewHolder,
         * the ViewHolder init and onBindViewHolder, so the four must stay in step. The two
         * indicator codes are public vals and the rest are private constants.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_ITEM_COLOR_PICKER = 2
        private const val TYPE_ITEM_SAVED_COLORS = 3
        val TYPE_ITEM_COLOR_PICKER_INDICATOR = 4
        private const val TYPE_ITEM_CUSTOM_WHITE_PICKER = 5
        val TYPE_ITEM_CUSTOM_WHITE_PICKER_INDICATOR = 6
        private const val TYPE_ITEM_SAVED_CUSTOM_WHITES = 7
    }

    /**
     * Receives a newly stored color; saveColorScene passes it the indicator position the save was
     * made at.
     */
    interface IColorSaveListener {
        fun onColorSave(wizColorSceneEntity: WizColorSceneEntity, entryPosition: Int)
        fun onColorNotSaved(wizColorSceneEntity: WizColorSceneEntity)
    }

    /**
     * saveCustomWhite calls onSave with the stored entity and the indicator position.
     */
    interface ICustomWhiteSaveListener {
        fun onSave(wizCustomWhiteSceneEntity: WizCustomWhiteSceneEntity, entryPosition: Int)
        fun onNotSaved(colorWithWhite: ColorWithWhite?, wizCustomWhiteSceneEntity: WizCustomWhiteSceneEntity)
    }

    /**
     * Host callbacks from the rows. Header and item clicks pass the adapter position read at click
     * time. onViewScroll fires on every ACTION_MOVE the RecyclerView receives.
     */
    interface InteractionListener {
        fun onColorSelected(colorWithWhite: ColorWithWhite, isActionUp: Boolean)
        fun onWhiteSelected(colorWithWhite: ColorWithWhite, isActionUp: Boolean)
        fun onHeaderClick(position: Int)
        fun onItemClick(position: Int)
        fun onViewScroll()
    }

    /**
     * Each picker type keeps at most one subscription to the animation-finished stream. Every bind
     * disposes the old one before subscribing again, so only the most recently bound picker holder
     * reacts.
     */
    private var colorPickerItemAnimationFinishedSubscription : Disposable? = null
    private var customWhitePickerItemAnimationFinishedSubscription : Disposable? = null
    /**
     * Holds the throttled preview-name subscription created in init; clearSubscription disposes
     * it.
     */
    private var updateCustomColorRowSubscription : Disposable? = null

    /**
     * Disposes both picker subscriptions and the color-name throttle subscription and nulls the
     * fields, so a second call does nothing more.
     */
    fun clearSubscription() {
        colorPickerItemAnimationFinishedSubscription?.dispose()
        colorPickerItemAnimationFinishedSubscription = null
        customWhitePickerItemAnimationFinishedSubscription?.dispose()
        customWhitePickerItemAnimationFinishedSubscription = null
        updateCustomColorRowSubscription?.dispose()
        updateCustomColorRowSubscription = null
    }

    /**
     * Carries the color-indicator holder from each bind. Init throttles this stream so the name
     * lookup runs at most once per 500 ms window, using the last holder sent in that window.
     */
    private val updateCustomColorRow : PublishProcessor<ViewHolder> = PublishProcessor.create()
    /**
     * Emits true after the first global layout and after every finished item animation. Picker
     * binds subscribe to it so an open picker can switch from INVISIBLE to VISIBLE.
     */
    private val itemAnimationFinishedPublishProcessor: PublishProcessor<Boolean> = PublishProcessor.create()
    /**
     * These are internal and are read in this class only during picker binds. There, a false value
     * keeps an open picker INVISIBLE instead of VISIBLE.
     */
    internal val hasColorPickerSubscriptionFired: AtomicBoolean = AtomicBoolean(false)
    internal val hasCustomWhitePickerSubscriptionFired: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds the last computed preview name. It starts as the select-a-color prompt, only the
     * throttled subscriber changes it, and later binds show it at once.
     */
    private var colorWithWhiteName = Wiz.getString(R.string.Scene_SelectAColor)
    /**
     * Declared lateinit because the listener removes itself by reference, so the field must exist
     * before the lambda that reads it runs.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Runs before any bind, so the open flags, the name subscription and the animator are ready
     * when the RecyclerView first asks for rows.
     */
    init {
        (adaptedView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Each picker starts open when the preselected item equals its indicator or picker item as
        // built here. The result therefore depends on SceneListItem equality, not identity.
        customWhitePickerOpen = this.curSelectedItem == SceneListItem(
                SceneOrHeader.CUSTOM_WHITE_PICKER_INDICATOR) || this.curSelectedItem == SceneListItem(
                SceneOrHeader.CUSTOM_WHITE_PICKER
        )

        colorPickerOpen = this.curSelectedItem == SceneListItem(
                SceneOrHeader.CUSTOM_COLOR_PICKER_INDICATOR) || this.curSelectedItem == SceneListItem(
                SceneOrHeader.CUSTOM_COLOR_PICKER
        )

        // Fires only once: the first global layout after construction pushes true, so an open
        // picker bound before that layout can become visible. The listener then unregisters itself
        // so later layouts do not publish.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            itemAnimationFinishedPublishProcessor.onNext(true)
            adaptedView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        adaptedView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Returning false leaves the event to the RecyclerView, so scrolling still works. Every
        // ACTION_MOVE, not only the first, triggers onViewScroll.
        adaptedView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE){
                viewHolderClicksListener.onViewScroll()
            }
            false
        }

        // onBackpressureLatest keeps only the newest holder if emissions outpace the consumer.
        // throttleLast then delivers the last holder of each 500 ms window on the main thread. For
        // example, binds at 100, 220 and 400 ms after subscribing share the first window and yield
        // one update with the 400 ms holder. The name falls back to the prompt when likelyName is
        // null, and nothing changes while colorWithWhite is null.
        updateCustomColorRowSubscription = updateCustomColorRow
                .onBackpressureLatest()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    colorWithWhite?.let { color ->
                        colorWithWhiteName = color.likelyName
                                ?: Wiz.getString(R.string.Scene_SelectAColor)
                        it.tvColorPreview.text = colorWithWhiteName
                    }
                }

        // Installs an animator that keeps change animations off and publishes true after each
        // finished item animation. When several rows animate at once, the stream emits several
        // times.
        adaptedView.itemAnimator = object : DefaultItemAnimator(){
            init { supportsChangeAnimations = false }
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                itemAnimationFinishedPublishProcessor.onNext(true)
            }
        }
    }

        /**
         * One holder class serves every view type, and only the views of its holderItemViewType
         * are looked up. Reading another type's lateinit field throws
         * UninitializedPropertyAccessException. Click handlers read adapterPosition when the click
         * happens, so they follow the row after moves.
         */
        inner class ViewHolder constructor(itemView: View, var holderItemViewType: Int) : RecyclerView.ViewHolder(itemView) {
            internal lateinit var colorPickerView : ColorPickerRect
            internal lateinit var colorPickerViewOverlay : ColorPickerRectOverlay
            internal lateinit var customWhitePickerOverlay : CustomWhitePickerOverlay
            internal lateinit var ivColorIcon : ImageView
            internal lateinit var ivColorPreview : ImageView
            internal lateinit var ivColorPreviewSaved : ImageView
            internal lateinit var ivCustomWhiteIcon : ImageView
            internal lateinit var ivCustomWhitePicker : ImageView
            internal lateinit var ivCustomWhitePreview : ImageView
            internal lateinit var ivCustomWhitePreviewSaved : ImageView
            internal lateinit var ivRemote : ImageView
            internal lateinit var ivSceneIcon : ImageView
            internal lateinit var rlHeader : RelativeLayout
            internal lateinit var rlItem : RelativeLayout
            internal lateinit var rlItemColor : RelativeLayout
            internal lateinit var rlItemColorExpanded : RelativeLayout
            internal lateinit var rlItemColorExpandedTopBar : RelativeLayout
            internal lateinit var rlItemColorSaved : RelativeLayout
            internal lateinit var rlItemCustomWhite : RelativeLayout
            internal lateinit var rlItemCustomWhiteExpandedTopBar : RelativeLayout
            internal lateinit var rlItemCustomWhitePickerExpanded : RelativeLayout
            internal lateinit var rlItemCustomWhiteSaved : RelativeLayout
            internal lateinit var tvAdd : TextView
            internal lateinit var tvColorPreview : TextView
            internal lateinit var tvColorPreviewSaved : TextView
            internal lateinit var tvColorTitle : TextView
            internal lateinit var tvCustomWhite : TextView
            internal lateinit var tvCustomWhiteAdd : TextView
            internal lateinit var tvCustomWhitePreview : TextView
            internal lateinit var tvCustomWhitePreviewSaved : TextView
            internal lateinit var tvFavorite : TextView
            internal lateinit var tvSceneCategory : TextView
            internal lateinit var tvSceneName : TextView

            init {
                // A header click reports its position and then collapses both pickers.
                if (holderItemViewType == TYPE_HEADER) {
                    rlHeader = itemView.findViewById(R.id.rlHeader) as RelativeLayout
                    tvSceneCategory = itemView.findViewById(R.id.tvSceneCategory) as TextView
                    rlHeader.setOnClickListener {
                        viewHolderClicksListener.onHeaderClick(adapterPosition)
                        closeCustomPickers()
                    }
                } else if (holderItemViewType == TYPE_ITEM_COLOR_PICKER_INDICATOR) {
                    rlItemColor = itemView.findViewById(R.id.rlItemColor) as RelativeLayout
                    ivColorPreview = itemView.findViewById(R.id.ivColorPreview) as ImageView
                    tvColorPreview = itemView.findViewById(R.id.tvColorPreview) as TextView
                    tvAdd = itemView.findViewById(R.id.tvAdd) as TextView
                    rlItemColorExpandedTopBar = itemView.findViewById(R.id.rlItemColorExpandedTopBar) as RelativeLayout
                    ivColorIcon = itemView.findViewById(R.id.ivColorIcon) as ImageView
                    tvColorTitle = itemView.findViewById(R.id.tvColorTitle) as TextView

                    // A tap on the collapsed indicator row goes, on the main thread, to
                    // ExpandColorPickerAction built with this holder and the adapter. This
                    // subscription is not stored in a field, so clearSubscription does not dispose
                    // it.
                    RxView
                            .clicks(rlItemColor)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled(ExpandColorPickerAction(this, this@SceneRVAdapter))

                    // A tap on the expanded top bar collapses the picker. It swaps the two rows
                    // back, scrolls to the indicator and clears the flag. It then rebinds the row
                    // just below (position + 1), which is the picker, so it goes GONE. Finally it
                    // selects the indicator and closes the white picker.
                    rlItemColorExpandedTopBar.setOnClickListener {
                        rlItemColor.visibility = View.VISIBLE
                        rlItemColorExpandedTopBar.visibility = View.GONE
                        adaptedView.scrollToPosition(adapterPosition)
                        colorPickerOpen = false
                        notifyItemChanged(adapterPosition + 1)
                        setPositionSelected(adapterPosition)
                        setWhitePickerExpanded(false)
                    }

                    // Add stores the current color for the current home, and does nothing without
                    // a color or a home. If the DAO count for the same name is 0, the color is
                    // saved at this row's position. Otherwise every saved row whose closest named
                    // color matches is removed first. The indicator position is then looked up
                    // again, because those removals can shift its index.
                    tvAdd.setOnClickListener {

                        colorWithWhite?.let { colorWithWhite ->

                            val newColor = WizColorSceneEntity(
                                    HomeManager.currentHomeId,
                                    colorWithWhite.r,
                                    colorWithWhite.g,
                                    colorWithWhite.b,
                                    colorWithWhite.ww,
                                    colorWithWhite.cw,
                                    colorWithWhite.saturation
                            )

                            HomeManager.currentHome?.let { home ->
                                val sameColorSavedCount = Wiz
                                        .colorSceneDao
                                        .noColorOfSameNameBeenSaved(home, colorWithWhite)

                                if (sameColorSavedCount == 0) {
                                    saveColorScene(newColor, adapterPosition)
                                } else {
                                    removeSceneListItemsWithSameColorName(home, colorWithWhite)
                                    saveColorScene(newColor, getPositionCustomColorPickerIndicator())
                                }
                            }
                        }
                    }
                } else if (holderItemViewType == TYPE_ITEM_COLOR_PICKER) {
                    rlItemColorExpanded = itemView.findViewById(R.id.rlItemColorExpanded) as RelativeLayout
                    colorPickerView = itemView.findViewById(R.id.colorPickerView) as ColorPickerRect
                    colorPickerViewOverlay = itemView.findViewById(R.id.colorPickerViewOverlay) as ColorPickerRectOverlay
                    // Touches on the overlay go to a ColorPickerChangeListener built with the
                    // adapter and this holder.
                    colorPickerViewOverlay.setOnColorPickerChangeListener(
                            ColorPickerChangeListener(
                                    this@SceneRVAdapter,
                                    this
                            )
                    )
                } else if (holderItemViewType == TYPE_ITEM_SAVED_COLORS) {
                    // Saved-color layouts use the same view ids as the indicator row, but the
                    // views are kept in the separate Saved fields so the two row types never share
                    // state.
                    rlItemColorSaved = itemView.findViewById(R.id.rlItemColor) as RelativeLayout
                    ivColorPreviewSaved = itemView.findViewById(R.id.ivColorPreview) as ImageView
                    tvColorPreviewSaved = itemView.findViewById(R.id.tvColorPreview) as TextView
                    tvFavorite = itemView.findViewById(R.id.tv_favorite) as TextView
                    ivRemote = itemView.findViewById(R.id.iv_remote) as ImageView

                    // Selecting a saved color highlights it, reports the click and collapses both
                    // pickers.
                    rlItemColorSaved.setOnClickListener {
                        setPositionSelected(adapterPosition)
                        viewHolderClicksListener.onItemClick(adapterPosition)
                        closeCustomPickers()
                    }
                }
                else if (holderItemViewType == TYPE_ITEM_SAVED_CUSTOM_WHITES) {
                    rlItemCustomWhiteSaved = itemView.findViewById(R.id.rlItemCustomWhiteSaved) as RelativeLayout
                    ivCustomWhitePreviewSaved = itemView.findViewById(R.id.ivCustomWhitePreview) as ImageView
                    tvCustomWhitePreviewSaved = itemView.findViewById(R.id.tvCustomWhitePreview) as TextView
                    tvFavorite = itemView.findViewById(R.id.tv_favorite) as TextView
                    ivRemote = itemView.findViewById(R.id.iv_remote) as ImageView

                    rlItemCustomWhiteSaved.setOnClickListener {
                        setPositionSelected(adapterPosition)
                        viewHolderClicksListener.onItemClick(adapterPosition)
                        closeCustomPickers()
                    }
                }
                else if (holderItemViewType == TYPE_ITEM_CUSTOM_WHITE_PICKER) {
                    rlItemCustomWhitePickerExpanded = itemView.findViewById(R.id.rlItemCustomWhitePickerExpanded) as RelativeLayout
                    ivCustomWhitePicker = itemView.findViewById(R.id.customWhitePicker) as ImageView
                    customWhitePickerOverlay = itemView.findViewById(R.id.customWhitePickerOverlay) as CustomWhitePickerOverlay
                    // Touches on the white overlay go to a CustomWhitePickerChangeListener built
                    // with the adapter and this holder.
                    customWhitePickerOverlay.setOnCustomWhiteChangeListener(
                            CustomWhitePickerChangeListener(
                                    this@SceneRVAdapter,
                                    this
                            )
                    )
                }
                else if (holderItemViewType == TYPE_ITEM_CUSTOM_WHITE_PICKER_INDICATOR) {
                    rlItemCustomWhite = itemView.findViewById(R.id.rlItemCustomWhite) as RelativeLayout
                    ivCustomWhiteIcon = itemView.findViewById(R.id.ivCustomWhiteIcon) as ImageView
                    tvCustomWhite = itemView.findViewById(R.id.tvCustomWhite) as TextView

                    // A tap on the collapsed white indicator goes, on the main thread, to
                    // ExpandCustomWhiteAction built with this holder and the adapter; like the
                    // color one, it is not kept for disposal.
                    RxView
                            .clicks(rlItemCustomWhite)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled(ExpandCustomWhiteAction(this, this@SceneRVAdapter))

                    // The top-bar view is looked up here into rlItemCustomWhitePickerExpanded and
                    // again below into rlItemCustomWhiteExpandedTopBar, so both fields refer to
                    // the same view. The click reads the second field, which is safe because
                    // clicks arrive only after init finishes. Tapping it collapses the white
                    // picker, rebinds the row below, selects the indicator and closes the color
                    // picker.
                    rlItemCustomWhitePickerExpanded = itemView.findViewById(R.id.rlItemCustomWhiteExpandedTopBar) as RelativeLayout
                    rlItemCustomWhitePickerExpanded.setOnClickListener {
                        rlItemCustomWhite.visibility = View.VISIBLE
                        rlItemCustomWhiteExpandedTopBar.visibility = View.GONE
                        adaptedView.scrollToPosition(adapterPosition)
                        customWhitePickerOpen = false
                        notifyItemChanged(adapterPosition + 1)
                        setPositionSelected(adapterPosition)
                        setColorPickerExpanded(false)
                    }

                    rlItemCustomWhiteExpandedTopBar = itemView.findViewById(R.id.rlItemCustomWhiteExpandedTopBar) as RelativeLayout
                    ivCustomWhitePreview = itemView.findViewById(R.id.ivCustomWhitePreview) as ImageView
                    tvCustomWhitePreview = itemView.findViewById(R.id.tvCustomWhitePreview) as TextView
                    tvCustomWhiteAdd = itemView.findViewById(R.id.tvAdd) as TextView
                    // Add logs an analytics event carrying the white's name. It then removes saved
                    // whites the DAO finds within tolerance 2 of the named white for this
                    // temperature. Last, it saves the new white at the indicator position found
                    // after those removals.
                    tvCustomWhiteAdd.setOnClickListener {
                        colorWithWhite?.let { colorWithWhite ->
                            Wiz.analytic.event(AnalyticEvents.CONTROL_SAVE_CUSTOM_WHITE)
                                    .addPayload(PayloadKey.CUSTOM_COLOR_TEMP, colorWithWhite.customWhiteName())
                                    .sendCurrentEvent()

                            val colorName = NamedCustomWhite.getCustomWhiteString(colorWithWhite.colorTemperature)
                            // This NamedCustomWhite is built only for the tolerance search; its id
                            // of 0 is not stored.
                            val namedCW = NamedCustomWhite(0, colorWithWhite.colorTemperature, colorName)

                            // The stored entity keeps only the current home id and the
                            // temperature.
                            val customWhiteScene = WizCustomWhiteSceneEntity(HomeManager.currentHomeId, colorWithWhite.colorTemperature)

                            HomeManager.currentHome?.let { home ->
                                // Clean out any custom whites with same name
                                removeCustomWhitesWithSameName(home, namedCW)
                                saveCustomWhite(customWhiteScene, getPositionCustomWhitePickerIndicator())
                            }
                        }
                    }
                } else {
                    // Every remaining view type, which in practice is TYPE_ITEM, uses the plain
                    // scene row views.
                    rlItem = itemView.findViewById(R.id.rlItem) as RelativeLayout
                    ivSceneIcon = itemView.findViewById(R.id.iv_scene_icon) as ImageView
                    tvSceneName = itemView.findViewById(R.id.tv_scene_name) as TextView
                    tvFavorite = itemView.findViewById(R.id.tv_favorite) as TextView
                    ivRemote = itemView.findViewById(R.id.iv_remote) as ImageView

                    // curSelectedItem is assigned again after onItemClick, so it ends up as the
                    // item at this position even if the callback changed it.
                    rlItem.setOnClickListener {
                        setPositionSelected(adapterPosition)
                        viewHolderClicksListener.onItemClick(adapterPosition)
                        curSelectedItem = sceneTypeList.getOrNull(adapterPosition)
                        closeCustomPickers()
                    }
                }
            }
        }

    /**
     * Inflates one layout per view code, not attached to the parent as RecyclerView requires. Any
     * code outside the eight known ones throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneRVAdapter.ViewHolder {

        val itemView: View
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ITEM) {
            itemView = inflater.inflate(R.layout.listitem_layout_scene, parent, false)
            ViewHolder(itemView, viewType)
        } else if (viewType == TYPE_HEADER) {
            itemView = inflater.inflate(R.layout.layout_scene_list_subheader, parent, false)
            ViewHolder(itemView, viewType)
        } else if (viewType == TYPE_ITEM_COLOR_PICKER) {
            itemView = inflater.inflate(R.layout.listitem_layout_color_picker, parent, false)
            ViewHolder(itemView, viewType)
        } else if (viewType == TYPE_ITEM_COLOR_PICKER_INDICATOR) {
            itemView = inflater.inflate(R.layout.listitem_layout_color_picker_indicator, parent, false)
            ViewHolder(itemView, viewType)
        } else if (viewType == TYPE_ITEM_SAVED_COLORS) {
            itemView = inflater.inflate(R.layout.listitem_layout_custom_color, parent, false)
            ViewHolder(itemView, viewType)
        }
        else if (viewType == TYPE_ITEM_CUSTOM_WHITE_PICKER) {
            itemView = inflater.inflate(R.layout.listitem_layout_custom_white_picker, parent, false)
            ViewHolder(itemView, viewType)
        } else if (viewType == TYPE_ITEM_CUSTOM_WHITE_PICKER_INDICATOR) {
            itemView = inflater.inflate(R.layout.listitem_layout_custom_white_picker_indicator, parent, false)
            ViewHolder(itemView, viewType)
        }
        else if (viewType == TYPE_ITEM_SAVED_CUSTOM_WHITES) {
            itemView = inflater.inflate(R.layout.listitem_layout_custom_white, parent, false)
            ViewHolder(itemView, viewType)
        }
        else {
            throw IllegalArgumentException("SceneRVAdapter: Unexpected viewType")
        }
    }

    /**
     * Branches on the type stored in the holder rather than recomputing it from the position. An
     * out-of-range position gives a null item, and most branches then skip their content.
     */
    override fun onBindViewHolder(holder: SceneRVAdapter.ViewHolder, position: Int) {

        val item = sceneTypeList.getOrNull(position)

        if (holder.holderItemViewType == TYPE_ITEM) {
            // Scene rows show the icon matching multipleLightType. The name is set only when the
            // scene has a string resource; otherwise the recycled text stays.
            item?.scene?.let { scene ->
                holder.ivSceneIcon.setImageResource(scene.getIconByType(multipleLightType))
                scene.stringResId?.let { holder.tvSceneName.setText(it) }

                // The selected row gets a flat tao_white background, and every other row gets the
                // ripple drawable back. This reset is needed because holders are recycled.
                if (curSelectedItem == item) {
                    holder.rlItem.backgroundColor =
                            ContextCompat.getColor(
                                    Wiz.application.context,
                                    R.color.tao_white
                            )
                } else {
                    holder.rlItem.background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scenelist_bg_ripple, null)
                }

                // Hiding both badges first stops a recycled holder from keeping a previous row's
                // favorite mark.
                holder.tvFavorite.visibility = View.INVISIBLE
                holder.ivRemote.visibility = View.INVISIBLE

                try {
                    // Favorites are resolved only when exactly four slots exist and the scene is
                    // not the static color scene. Each non-null slot is resolved to a scene for
                    // the current home, and the first matching slot wins. For example, a scene
                    // stored in slots 2 and 4 shows index 2 and remote icon two. Any exception is
                    // logged, and the bind goes on without it.
                    if (scene != StaticScene.COLOR.scene && favorites.size == 4) {

                        val favoriteScene1 = if (favorites[0] != null) getSceneListItemFromStringFavorite(favorites[0]!!, HomeManager.currentHomeId)?.scene else null
                        val favoriteScene2 = if (favorites[1] != null) getSceneListItemFromStringFavorite(favorites[1]!!, HomeManager.currentHomeId)?.scene else null
                        val favoriteScene3 = if (favorites[2] != null) getSceneListItemFromStringFavorite(favorites[2]!!, HomeManager.currentHomeId)?.scene else null
                        val favoriteScene4 = if (favorites[3] != null) getSceneListItemFromStringFavorite(favorites[3]!!, HomeManager.currentHomeId)?.scene else null

                        if (scene == favoriteScene1) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_1)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_one)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (scene == favoriteScene2) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_2)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_two)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (scene == favoriteScene3) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_3)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_three)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (scene == favoriteScene4) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_4)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_four)
                            holder.ivRemote.visibility = View.VISIBLE
                        }

                    }
                }
                catch (e: Exception) {
                    logCrashlyticsException(e)
                }
            }
        } else if (holder.holderItemViewType == TYPE_HEADER) {
            // A header sets its title only when the resource id is not -1; otherwise the recycled
            // text stays.
            item?.headerResId?.let { headerId ->
                if (headerId != -1) {
                    holder.tvSceneCategory.setText(headerId)
                }
            }
        } else if (holder.holderItemViewType == TYPE_ITEM_SAVED_COLORS) {

            // A saved color gets the blend drawable tinted with the color made fully opaque by
            // addOpaqueAlpha, and its label is the entity color's likely name.
            item?.color?.let { color ->
                val cw =  ColorsUtils.addOpaqueAlpha(color)
                val blend = (ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null))?.setColorWithRespectToAndroidVersion(cw)
                holder.ivColorPreviewSaved.setImageDrawable(blend)
                holder.tvColorPreviewSaved.text = color.entityColor.likelyName

                holder.tvFavorite.visibility = View.INVISIBLE
                holder.ivRemote.visibility = View.INVISIBLE

                try {
                    // Uses the same four-slot favorite lookup as scene rows, but matches on the
                    // stored color and has no color-scene exclusion.
                    if (favorites.size == 4) {

                        val favoriteColor1 = if (favorites[0] != null) getSceneListItemFromStringFavorite(favorites[0]!!, HomeManager.currentHomeId)?.color else null
                        val favoriteColor2 = if (favorites[1] != null) getSceneListItemFromStringFavorite(favorites[1]!!, HomeManager.currentHomeId)?.color else null
                        val favoriteColor3 = if (favorites[2] != null) getSceneListItemFromStringFavorite(favorites[2]!!, HomeManager.currentHomeId)?.color else null
                        val favoriteColor4 = if (favorites[3] != null) getSceneListItemFromStringFavorite(favorites[3]!!, HomeManager.currentHomeId)?.color else null

                        if (color == favoriteColor1) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_1)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_one)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (color == favoriteColor2) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_2)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_two)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (color == favoriteColor3) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_3)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_three)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (color == favoriteColor4) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_4)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_four)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                    }
                }
                catch (e: Exception) {
                    logCrashlyticsException(e)
                }
            }

            // The highlight is set outside the color block, so it is applied even when the item
            // has no color.
            if (curSelectedItem == item) {
                holder.rlItemColorSaved.backgroundColor =
                        ContextCompat.getColor(
                                Wiz.application.context,
                                R.color.tao_white
                        )
            } else {
                holder.rlItemColorSaved.backgroundColor =
                        ContextCompat.getColor(
                                Wiz.application.context,
                                R.color.transparent_white
                        )
            }
        } else if (holder.holderItemViewType == TYPE_ITEM_COLOR_PICKER) { //TYPE_ITEM_COLOR_PICKER
            // Stays invisible while open until the item animation has finished
            val visibleInt = when {
                colorPickerOpen && hasColorPickerSubscriptionFired.get() -> View.VISIBLE
                colorPickerOpen -> View.INVISIBLE
                else -> View.GONE
            }

            // All three views take the same state: VISIBLE when the picker is open and the stream
            // has signalled, INVISIBLE (keeping its space) when open but not yet signalled, and
            // GONE when closed.
            holder.rlItemColorExpanded.visibility = visibleInt
            holder.colorPickerView.visibility = visibleInt
            holder.colorPickerViewOverlay.visibility = visibleInt

            // The processor does not replay, so the new handler sees only layout or animation
            // events that happen after this bind. The disposed subscription belonged to the
            // previous bind.
            colorPickerItemAnimationFinishedSubscription?.dispose()
            colorPickerItemAnimationFinishedSubscription =
                    itemAnimationFinishedPublishProcessor
                    .onBackpressureLatest()
                    .subscribeWithErrorHandled(ColorPickerVisibilityHandler(holder, this))

            // Same highlight rule as the other rows, using a transparent background when this row
            // is not selected.
            if (curSelectedItem == item) {
                holder.rlItemColorExpanded.backgroundColor =
                        ContextCompat.getColor(
                                Wiz.application.context,
                                R.color.tao_white
                        )
            } else {
                holder.rlItemColorExpanded.backgroundColor =
                        ContextCompat.getColor(
                                Wiz.application.context,
                                R.color.transparent_white
                        )
            }
        }
        else if (holder.holderItemViewType == TYPE_ITEM_COLOR_PICKER_INDICATOR) {
            // The indicator shows either the collapsed row or the expanded top bar, never both,
            // following the shared flag.
            if (colorPickerOpen) {
                holder.rlItemColor.visibility = View.GONE
                holder.rlItemColorExpandedTopBar.visibility = View.VISIBLE
            } else {
                holder.rlItemColor.visibility = View.VISIBLE
                holder.rlItemColorExpandedTopBar.visibility = View.GONE
            }

            // Add stays disabled unless the checks below pass, which includes the case where
            // colorWithWhite is null.
            var canBeAdded = false

            colorWithWhite?.let { colorWithWhite ->

                if (!colorWithWhite.isBlackInRGB && !colorWithWhite.isCustomWhite) {

                    // Only real colors are previewed: a color that is black in RGB, or a custom
                    // white, falls to the prompt branch. The cached name is shown at once.
                    holder.tvColorPreview.text = colorWithWhiteName

                    val drawable = (ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_big, null))
                            ?.setColorWithRespectToAndroidVersion(colorWithWhite.displayColor())
                    holder.ivColorPreview.setImageDrawable(drawable)
                    // Queues this holder so the throttled subscriber replaces the cached name with
                    // the current color's likely name within about 500 ms.
                    updateCustomColorRow.onNext(holder)

                    // Add is enabled only when there is a current home, no saved color with the
                    // same code, and no favorite saved under the same name.
                    HomeManager.currentHome?.let { home ->
                        canBeAdded = (!Wiz.colorSceneDao.areAnyColorsOfSameCode(home, colorWithWhite))
                                && (!Wiz.colorSceneDao.isColorWithThisNameSavedAsFavorite(home, colorWithWhite))
                                && (!colorWithWhite.isCustomWhite)
                    }
                }
                else{
                    holder.ivColorPreview.setImageResource(R.drawable.ic_color_gradient)
                    holder.tvColorPreview.text = Wiz.getString(R.string.Scene_SelectAColor)
                }
            }

            // Enabled state and text tint are set together, so the color shows whether a tap will
            // trigger the click listener.
            holder.tvAdd.isEnabled = canBeAdded
            holder.tvAdd.textColor = ResourcesCompat.getColor(
                    Wiz.resources,
                    if (canBeAdded) R.color.tao_main_color else R.color.tao_grey_light,
                    null)
        }
        else if (holder.holderItemViewType == TYPE_ITEM_CUSTOM_WHITE_PICKER){
            // Stays invisible while open until the item animation has finished
            val visibility = when {
                customWhitePickerOpen && hasCustomWhitePickerSubscriptionFired.get() -> View.VISIBLE
                customWhitePickerOpen -> View.INVISIBLE
                else -> View.GONE
            }

            // Applies the same three-state visibility as the color picker to the white picker's
            // container, image and overlay.
            holder.rlItemCustomWhitePickerExpanded.visibility = visibility
            holder.ivCustomWhitePicker.visibility = visibility
            holder.customWhitePickerOverlay.visibility = visibility

            // Re-subscribes on every bind, like the color picker, so only the last bound white
            // picker holder receives the signal.
            customWhitePickerItemAnimationFinishedSubscription?.dispose()
            customWhitePickerItemAnimationFinishedSubscription =
                    itemAnimationFinishedPublishProcessor
                            .onBackpressureLatest()
                            .subscribeWithErrorHandled(CustomWhitePickerVisibilityHandler(holder, this))
        }
        else if (holder.holderItemViewType == TYPE_ITEM_CUSTOM_WHITE_PICKER_INDICATOR) {

            var isCustomWhiteAvailable = false

            // As with colors, the indicator shows either the collapsed row or the expanded bar,
            // following the shared flag.
            if (customWhitePickerOpen) {
                holder.rlItemCustomWhite.visibility = View.GONE
                holder.rlItemCustomWhitePickerExpanded.visibility = View.VISIBLE
            } else {
                holder.rlItemCustomWhite.visibility = View.VISIBLE
                holder.rlItemCustomWhitePickerExpanded.visibility = View.GONE
            }

            // A white is previewed only when it is a custom white and isTemperatureAllTheSame
            // holds; otherwise Add is disabled and the prompt is shown. When colorWithWhite is
            // null, neither branch runs and enableAdd is not called, so Add keeps its last state.
            colorWithWhite?.let { colorWithWhite ->
                if (colorWithWhite.isCustomWhite && isTemperatureAllTheSame) {
                        val colorTemperature = colorWithWhite.colorTemperature
                        // A name exists only when the white belongs to a static scene with a
                        // string resource. In that case the scene icon is shown; otherwise a big
                        // circle tinted with the white's display color is shown.
                        val customWhiteName = colorWithWhite.customWhiteScene?.staticScene?.stringResId?.let { Wiz.getString(it) }
                        var ivDrawable = when {
                            customWhiteName == null -> {
                                (ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_big, null))?.setColorWithRespectToAndroidVersion(colorWithWhite.displayColor())
                            }
                            else -> {
                                colorWithWhite.customWhiteScene?.let {
                                    ResourcesCompat.getDrawable(Wiz.resources,it.getIconByType(multipleLightType), null)
                                }
                            }
                        }
                        // The temperature-derived name is used only when there is no static scene
                        // name. If the chosen name is blank, the unknown-name string is shown
                        // instead.
                        val advancedName = NamedCustomWhite.getCustomWhiteString(colorTemperature)

                        holder.ivCustomWhitePreview.setImageDrawable(ivDrawable)
                        val previewName = customWhiteName ?: advancedName
                        holder.tvCustomWhitePreview.text = if (previewName.isBlank()) Wiz.getString(R.string.Scene_Name_Unknown) else previewName

                    // A white with a static scene name cannot be added. An unnamed white can be
                    // added when a home is selected.
                    enableAdd(holder, HomeManager.currentHome != null && customWhiteName == null)
                    isCustomWhiteAvailable = true
                } else {
                    enableAdd(holder, false)
                }
            }

            // Without a previewable white, the row falls back to the generic icon and the
            // select-a-custom-white prompt.
            if (!isCustomWhiteAvailable) {
                holder.ivCustomWhitePreview.setImageResource(R.drawable.custom_white_icon)
                holder.tvCustomWhitePreview.text = Wiz.getString(R.string.Scene_SelectACustomWhite)
            }
        }
        else if (holder.holderItemViewType == TYPE_ITEM_SAVED_CUSTOM_WHITES) {
            // The blend drawable is tinted from a ColorWithWhite built from the stored
            // temperature, and a null temperature leaves it untinted. The label comes from the
            // same temperature.
            item?.customWhite?.let { customWhiteEntity ->
                var drawable = (ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null))
                customWhiteEntity.colorTemperature?.let {
                    drawable = drawable?.setColorWithRespectToAndroidVersion(ColorWithWhite(it).displayColor())
                }
                holder.ivCustomWhitePreviewSaved.setImageDrawable(drawable)
                holder.tvCustomWhitePreviewSaved.text = NamedCustomWhite.getCustomWhiteString(customWhiteEntity.colorTemperature)

                if (curSelectedItem == item) {
                    holder.rlItemCustomWhiteSaved.backgroundColor =
                            ContextCompat.getColor(
                                    Wiz.application.context,
                                    R.color.tao_white
                            )
                } else {
                    holder.rlItemCustomWhiteSaved.backgroundColor =
                            ContextCompat.getColor(
                                    Wiz.application.context,
                                    R.color.transparent_white
                            )
                }

                holder.tvFavorite.visibility = View.INVISIBLE
                holder.ivRemote.visibility = View.INVISIBLE

                try {
                    // Uses the same four-slot favorite lookup as scene rows, matching on the
                    // stored custom white entity.
                    if (favorites.size == 4) {

                        val favoriteCustomWhite1 = if (favorites[0] != null) getSceneListItemFromStringFavorite(favorites[0]!!, HomeManager.currentHomeId)?.customWhite else null
                        val favoriteCustomWhite2 = if (favorites[1] != null) getSceneListItemFromStringFavorite(favorites[1]!!, HomeManager.currentHomeId)?.customWhite else null
                        val favoriteCustomWhite3 = if (favorites[2] != null) getSceneListItemFromStringFavorite(favorites[2]!!, HomeManager.currentHomeId)?.customWhite else null
                        val favoriteCustomWhite4 = if (favorites[3] != null) getSceneListItemFromStringFavorite(favorites[3]!!, HomeManager.currentHomeId)?.customWhite else null

                        if (customWhiteEntity == favoriteCustomWhite1) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_1)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_one)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (customWhiteEntity == favoriteCustomWhite2) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_2)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_two)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (customWhiteEntity == favoriteCustomWhite3) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_3)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_three)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                        else if (customWhiteEntity == favoriteCustomWhite4) {
                            holder.tvFavorite.setText(R.string.Main_Rooms_Favorite_Scene_Index_4)
                            holder.tvFavorite.visibility = View.VISIBLE
                            holder.ivRemote.setImageResource(R.drawable.icon_remote_four)
                            holder.ivRemote.visibility = View.VISIBLE
                        }
                    }
                }
                catch (e: Exception) {
                    logCrashlyticsException(e)
                }
            }
        }
    }

    /**
     * Enables the white Add text and tints it tao_blue or light grey to match.
     */
    private fun enableAdd(holder: ViewHolder, isCustomWhiteAvailable: Boolean) {
        holder.tvCustomWhiteAdd.isEnabled = isCustomWhiteAvailable
        holder.tvCustomWhiteAdd.textColor = ResourcesCompat.getColor(
                Wiz.resources,
                if (isCustomWhiteAvailable) R.color.tao_blue else R.color.tao_grey_light,
                null)
    }

    /**
     * The count always equals the current size of the shared list, so every list edit must be
     * followed by a matching notify call.
     */
    override fun getItemCount(): Int {
        return sceneTypeList.size
    }

    /**
     * Each isPosition helper compares the type of the item at that position and returns false for
     * positions outside the list.
     */
    private fun isPositionHeader(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.HEADER)
    }

    private fun isPositionCustomColorPicker(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.CUSTOM_COLOR_PICKER)
    }

    private fun isPositionCustomColorPickerIndicator(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.CUSTOM_COLOR_PICKER_INDICATOR)
    }

    private fun isPositionCustomWhitePicker(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.CUSTOM_WHITE_PICKER)
    }

    private fun isPositionCustomWhitePickerIndicator(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.CUSTOM_WHITE_PICKER_INDICATOR)
    }

    private fun isPositionSavedColor(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.SAVED_COLOR)
    }

    private fun isPositionSavedCustomWhite(position: Int): Boolean {
        return (sceneTypeList.getOrNull(position)?.type == SceneOrHeader.SAVED_CUSTOM_WHITE)
    }

    /**
     * Each getPosition helper scans the list from the start and returns the first index whose type
     * matches, or -1 if there is none. The scan is repeated on every call.
     */
    private fun getPositionCustomWhitePicker() : Int {
        sceneTypeList.forEachIndexed{ i, item ->
            if(item.type == SceneOrHeader.CUSTOM_WHITE_PICKER)
                return i
        }
        return -1
    }

    private fun getPositionCustomWhitePickerIndicator() : Int {
        sceneTypeList.forEachIndexed{ i, item ->
            if(item.type == SceneOrHeader.CUSTOM_WHITE_PICKER_INDICATOR)
                return i
        }
        return -1
    }

    private fun getPositionCustomColorPicker() : Int {
        sceneTypeList.forEachIndexed{ i, item ->
            if(item.type == SceneOrHeader.CUSTOM_COLOR_PICKER)
                return i
        }
        return -1
    }

    private fun getPositionCustomColorPickerIndicator() : Int {
        sceneTypeList.forEachIndexed{ i, item ->
            if(item.type == SceneOrHeader.CUSTOM_COLOR_PICKER_INDICATOR)
                return i
        }
        return -1
    }

    /**
     * The checks run in this order and the first match wins. Anything else, including an
     * out-of-range position, becomes TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isPositionHeader(position) -> TYPE_HEADER
            isPositionCustomColorPicker(position) -> TYPE_ITEM_COLOR_PICKER
            isPositionSavedColor(position) -> TYPE_ITEM_SAVED_COLORS
            isPositionCustomColorPickerIndicator(position) -> TYPE_ITEM_COLOR_PICKER_INDICATOR
            isPositionCustomWhitePicker(position) -> TYPE_ITEM_CUSTOM_WHITE_PICKER
            isPositionSavedCustomWhite(position) -> TYPE_ITEM_SAVED_CUSTOM_WHITES
            isPositionCustomWhitePickerIndicator(position) -> TYPE_ITEM_CUSTOM_WHITE_PICKER_INDICATOR
            else -> TYPE_ITEM
        }
    }

    internal val UPDATE_DELAY = 300
    internal var lastChangeTime : Long = System.currentTimeMillis()

    /**
     * Finds the old selection by equality; indexOf gives -1 when it is absent. It stores the new
     * item, which is null if selected is out of range. It then rebinds both rows to move the
     * highlight and smooth-scrolls to the new one. For example, moving from row 3 to row 7 rebinds
     * rows 3 and 7. Scroll exceptions are logged, not thrown.
     */
    fun setPositionSelected(selected: Int) {
        val oldSelected = sceneTypeList.indexOf(curSelectedItem)
        curSelectedItem = sceneTypeList.getOrNull(selected)
        notifyItemChanged(oldSelected)
        notifyItemChanged(selected)
        try {
            adaptedView.smoothScrollToPosition(selected)
        } catch (e: IllegalArgumentException) {
            logCrashlyticsException(e)
        } catch (e: Exception) {
            logCrashlyticsException(e)
        }
    }

    /**
     * Stores the white and marks the picker closed. It then rebinds the indicator at
     * adapterPosition and the two rows after it, before telling the listener and selecting the
     * indicator. For example, an indicator at 10 rebinds rows 10, 12 and 11.
     */
    fun saveCustomWhite(createCustomWhite: WizCustomWhiteSceneEntity, adapterPosition: Int) {

        Wiz.customWhiteSceneDao.create(createCustomWhite)
        customWhitePickerOpen = false
        notifyItemChanged(adapterPosition)
        notifyItemChanged(adapterPosition + 2)
        notifyItemChanged(adapterPosition + 1)

        customWhiteSaveListener.onSave(createCustomWhite, adapterPosition)
        setPositionSelected(adapterPosition)
    }

    /**
     * Asks the DAO for this home's custom whites within a tolerance of 2 of the given named white;
     * a null result means there is nothing to remove.
     */
    private fun getCustomWhitesWithSameName(home: WizHomeEntity, color: NamedCustomWhite) : ArrayList<WizCustomWhiteSceneEntity>? {
        return Wiz.customWhiteSceneDao.getCustomWhitesWithinToleranceInThisHome(home, color, 2)
    }

    /**
     * For each match, removes its row if an equal SAVED_CUSTOM_WHITE item is in the list, then
     * deletes the record from the DAO. An indexOf of -1 makes remove do nothing. Each removal
     * shifts the positions of later rows.
     */
    fun removeCustomWhitesWithSameName(home: WizHomeEntity, color: NamedCustomWhite) {
        getCustomWhitesWithSameName(home, color)?.let { colors ->

            colors.map {
                val item = SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, it)
                remove(sceneTypeList.indexOf(item))
                Wiz.customWhiteSceneDao.delete(it)
                return@map item
            }
        }
    }

    /**
     * Sets the shared flag and rebinds the picker and its indicator so both reflect it.
     */
    fun setWhitePickerExpanded(expand : Boolean) {
        customWhitePickerOpen = expand
        notifyItemChanged(getPositionCustomWhitePicker())
        notifyItemChanged(getPositionCustomWhitePickerIndicator())
    }

    /**
     * Sets the shared color flag and rebinds the color picker and its indicator, looking up both
     * positions by type.
     */
    fun setColorPickerExpanded(expand : Boolean) {
        colorPickerOpen = expand
        notifyItemChanged(getPositionCustomColorPicker())
        notifyItemChanged(getPositionCustomColorPickerIndicator())
    }

        /**
         * Collapses both pickers; it is called whenever a header, scene or saved row is tapped.
         */
        private fun closeCustomPickers() {
        setWhitePickerExpanded(false)
        setColorPickerExpanded(false)
    }

    private fun setColorPickerOpen(v: Boolean) {
        colorPickerOpen = v
    }

    private fun setWhitePickerOpen(v: Boolean) {
        customWhitePickerOpen = v
    }

    /**
     * Only sets the shared flags and rebinds no rows, so the caller must refresh the list for the
     * change to show.
     */
    fun setCustomPickersOpen(v: Boolean) {
        setColorPickerOpen(v)
        setWhitePickerOpen(v)
    }

    /**
     * Ignores positions outside the list, so a -1 from a failed indexOf does nothing. Removing and
     * notifying together keeps the adapter's count in step with sceneTypeList.
     */
    fun remove(position: Int) {

        sceneTypeList.getOrNull(position)?.let { item ->
            if (sceneTypeList.contains(item)){
                sceneTypeList.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Follows the same order as saveCustomWhite, for colors. When colorSaveListener is null, only
     * the DAO and the rows are updated.
     */
    private fun saveColorScene(colorScene: WizColorSceneEntity, adapterPosition: Int) {

        Wiz.colorSceneDao.create(colorScene)
        SceneRVAdapter.colorPickerOpen = false
        notifyItemChanged(adapterPosition)
        notifyItemChanged(adapterPosition + 2)
        notifyItemChanged(adapterPosition + 1)

        colorSaveListener?.onColorSave(colorScene, adapterPosition)
        setPositionSelected(adapterPosition)
    }

    /**
     * Loads every color saved for the home and keeps those whose closest named color equals the
     * given color's. So two slightly different reds that map to the same named red both match. The
     * DAO is queried once, and closestColor runs twice for each stored color.
     */
    private fun getColorSceneEntitiesWithSameColorName(home: WizHomeEntity, color: ColorWithWhite) : List<WizColorSceneEntity> {
        val colorsInHome = Wiz.colorSceneDao.getAllColorsForHome(home)
        return colorsInHome
                .filter {
                    NamedColorHelper.closestColor(color.displayColor()) ==
                            NamedColorHelper.closestColor(it.entityColor.displayColor())
                }
    }

    /**
     * Removes each matching row, if present, and deletes its record. Finding the row relies on
     * SceneListItem equality with a freshly built SAVED_COLOR item.
     */
    private fun removeSceneListItemsWithSameColorName(home: WizHomeEntity, color: ColorWithWhite) {
        getColorSceneEntitiesWithSameColorName(home, color)
                .map {
                    val item = SceneListItem(SceneOrHeader.SAVED_COLOR, it)
                    remove(sceneTypeList.indexOf(item))
                        Wiz.colorSceneDao.delete(it)
                    return@map item
                }
    }
}
