/*
 * Shows a full-screen dialog listing the scenes, saved colors, saved custom whites and picker rows
 * that suit the selected lights' product type, and passes the user's picks to a
 * SceneClickListener. Callers configure it with the chained setters before it is shown.
 * onViewCreated then builds the flat item list in generateSceneList, finds the item that matches
 * the lights' current state, and hands both to SceneRVAdapter. The dialog and adapter share the
 * data list and the two end-of-section counters, which the save and delete callbacks adjust in
 * place. After the first item click, a 3-second debounce dismisses the dialog once taps and
 * scrolls stop, and swiping a saved color or white left deletes it after confirmation.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.isBackLightProduct
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isMotionSensor
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealColorWithWhiteForConnectedPilotables
import com.draratra.wiz.data.interfaces.curRealSceneForConnectedPilotables
import com.draratra.wiz.data.interfaces.temperatureRangeForConnectedPilotables
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.RateUsManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import kotlin.ranges.IntRange

/**
 * The setters only store a value and return this for chaining. They must be called before the view
 * is created, because onViewCreated reads them once to build the list and the adapter. Changing a
 * setting afterwards does not rebuild the list.
 */
class SceneListRVDialog : DialogFragment() {
    /**
     * Host used only to show the swipe-to-delete dialogs. While it is null, swiping a saved item
     * shows no dialog and deletes nothing.
     */
    internal var fragment: IContentFragment? = null
    /**
     * Receives scene, saved color, saved white and picker selections, always with this dialog as
     * the first argument where the interface takes one.
     */
    internal var onSceneClickedListener: SceneClickListener? = null

    /**
     * Created in initData. The close button, the item-click handler and the swipe callbacks reach
     * the adapter through this field.
     */
    internal var mSceneRVAdapter: SceneRVAdapter? = null

    var toolbar: Toolbar? = null

    /**
     * Decides which branch of generateSceneList builds the list, and is also passed to the
     * adapter.
     */
    private var multipleLightType = MultipleLightType.ONLY_RGB
    /**
     * Source of the current scene, current color and supported temperature range. When it is null,
     * nothing is preselected and the default temperature range is used.
     */
    private var selectedPilotables: List<Pilotable>? = null

    private var favorites = ArrayList<String?>()
    /**
     * Adds the indicator-and-picker row pairs only in the tunable-white, backlight and fallback
     * branches. The dimmable, dimmer-switch and motion-sensor lists never contain pickers.
     */
    private var showSlider = true

    /**
     * Read only in the motion-sensor branch. True prepends the ON scene, false prepends the OFF
     * scene, and null adds neither.
     */
    private var showMotionOn: Boolean? = null
    /**
     * When true, generateSceneList puts a headed OFF-only section at the very top, ahead of every
     * type branch.
     */
    private var showOffAsAction: Boolean = false
    /**
     * Read only in the tunable-white branch. There it drops the simple, routine, dynamic and
     * functional sections, leaving the white scenes, saved whites and picker.
     */
    private var showWhiteScenesOnly: Boolean = false
    /**
     * Read only in the dimmable and dimmer-switch branches. True lists the full white scenes.
     * False lists the white-only scenes followed by the Night scene.
     */
    private var showTwForDw: Boolean = false
    /**
     * Stays -1 until generateSceneList calls getCustomWhiteScene, which stores sceneList.size at
     * that moment. It then goes up on each saved white and down on each deleted white.
     */
    internal var endOfCustomWhiteList: Int = -1
    /**
     * Set by getCustomColorScene to sceneList.size at the moment of the call. It goes up on every
     * saved color and also on every saved white, because white sections come before color sections
     * in each branch that lists both. Deletes decrement it the same way.
     */
    internal var endOfCustomColorList: Int = -1
    /**
     * The same list instance is given to the adapter, so any insert or removal here has to be
     * followed by the matching adapter notification.
     */
    internal var data = ArrayList<SceneListItem>()

    /**
     * Stays null until the first item click starts the auto-dismiss timer. stopDismissTimer resets
     * it to null, so the next click starts a new timer.
     */
    private var dismissPublishProcessor: PublishProcessor<Boolean>? = null
    private var dismissSubscription: Disposable? = null

    fun setFavoritesList(favorites: ArrayList<String?>): SceneListRVDialog {
        this.favorites = favorites
        return this
    }

    fun setMultipleLightType(multipleLightType: MultipleLightType): SceneListRVDialog {
        this.multipleLightType = multipleLightType
        return this
    }

    fun setFragment(fragment: IContentFragment): SceneListRVDialog {
        this.fragment = fragment
        return this
    }

    fun setCurSelectedPilotables(pilotables: List<Pilotable>?): SceneListRVDialog {
        this.selectedPilotables = pilotables
        return this
    }

    fun setOnSceneClickedListener(listener: SceneClickListener): SceneListRVDialog {
        this.onSceneClickedListener = listener
        return this
    }

    /**
     * Calling this with no argument sets the flag back to false.
     */
    fun setShowWhiteScenesOnly(whiteScenesOnly: Boolean = false): SceneListRVDialog {
        this.showWhiteScenesOnly = whiteScenesOnly
        return this
    }

    fun setShowTwForDw(showTwForDw: Boolean = false): SceneListRVDialog {
        this.showTwForDw = showTwForDw
        return this
    }

    fun setShowSlider(show: Boolean): SceneListRVDialog {
        this.showSlider = show
        return this
    }

    fun setshowMotionOn(show: Boolean): SceneListRVDialog {
        this.showMotionOn = show
        return this
    }

    fun setOffAsAction(show: Boolean): SceneListRVDialog {
        this.showOffAsAction = show
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.TaoDialogSceneList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Requested on the freshly built dialog, before any content view is attached, which is
        // when Android allows window features to be requested.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_scene, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Holds back the rate-us prompt while this dialog is open. onDismiss sets the flag back to
        // true.
        RateUsManager.shouldShow = false

        toolbar = v.findViewById<View>(com.draratra.wiz.china.R.id.toolbar) as? Toolbar

        // initData must run before initEvents, because the close button handler uses the adapter
        // that initData creates. initPresenters does nothing.
        initViews()
        initPresenters()
        initData(v)
        initEvents(v)
    }

    private fun initPresenters() {}

    private fun initViews() {
        // Tints the close icon gray. Nothing happens if the view or the icon is missing.
        view?.findViewById<ImageView>(R.id.bt_close_scenes)?.apply {
            setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun initEvents(v: View) {
        // Click
        v.findViewById<View>(R.id.bt_close_scenes).setOnClickListener {
            // Tells the adapter that its custom pickers are closed before the dialog is dismissed.
            mSceneRVAdapter?.setCustomPickersOpen(false)
            dialog?.dismiss()
        }

        // Reveals the toolbar after the entry-animation duration from resources. If there is no
        // context, it waits 300 ms instead.
        val waitTime = context?.resources?.getInteger(R.integer.scenelist_animation_entry_length)?.toLong() ?: 300L
        Flowable.timer(waitTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled(
                        {
                            toolbar?.visibility = View.VISIBLE
                        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Lets the rate-us prompt show again and reports a screen touch to its manager before the
        // normal dismiss handling runs.
        RateUsManager.shouldShow = true
        RateUsManager.screenOnTouch()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Disposes the pending debounce, so a countdown running when the dialog is paused can no
        // longer dismiss it. The next item click starts a fresh timer.
        stopDismissTimer()
        super.onPause()
    }

    override fun onDestroyView() {
        // Lets the adapter release its own subscription before the views are destroyed.
        mSceneRVAdapter?.clearSubscription()
        super.onDestroyView()
    }

    private fun initData(v: View) {

        // Rebuilds the list from the current settings and replaces the field before the adapter is
        // created, so the adapter receives this instance.
        data = generateSceneList()

        v.findViewById<TextView>(R.id.title)?.apply {
            text = Wiz.getString(R.string.Select_Scene_Title)
        }

        // All three values stay null when no pilotables were set. firstLampTemperature is taken
        // from the first pilotable only.
        val curScene = selectedPilotables?.curRealSceneForConnectedPilotables
        val curColorWithWhite: ColorWithWhite? = selectedPilotables?.curRealColorWithWhiteForConnectedPilotables
        val firstLampTemperature = selectedPilotables?.firstOrNull()?.curTemperature
        // Picks the row to scroll to when the dialog opens. A non-COLOR static scene selects its
        // own row. A COLOR scene selects the saved white or saved color row if the home already
        // stores that value, or otherwise the matching picker. For example, a custom white at 2700
        // with a stored count of 0 selects CUSTOM_WHITE_PICKER.
        val showOnOpeningAsScene: SceneListItem? = when {
            curScene == null -> null
            curScene.staticScene != StaticScene.COLOR -> {
                SceneListItem(SceneOrHeader.SCENE, curScene)

            }
            else -> {
                if (curColorWithWhite != null) {
                    val homeId = HomeManager.currentHomeId
                    if (curColorWithWhite.isCustomWhite) {
                        val savedCustomWhite = NamedCustomWhite(curColorWithWhite.color(), curColorWithWhite.colorTemperature, NamedCustomWhite.getCustomWhiteString(curColorWithWhite.colorTemperature))
                        // Requires a current home, since the !! throws when it is null. Any count
                        // other than 0 means the value is already saved.
                        if (Wiz.customWhiteSceneDao.getCountForHomeAndCustomWhite(HomeManager.currentHome!!, savedCustomWhite) != 0L) {
                            SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, WizCustomWhiteSceneEntity(HomeManager.currentHomeId, curColorWithWhite.colorTemperature))
                        } else {
                            SceneListItem(SceneOrHeader.CUSTOM_WHITE_PICKER)
                        }
                    } else if (Wiz.colorSceneDao.getCountForHomeAndColor(HomeManager.currentHome!!, curColorWithWhite) != 0L) {
                        // Rebuilt from the current channel values, so finding this row later
                        // depends on SceneListItem and entity equality.
                        SceneListItem(SceneOrHeader.SAVED_COLOR, WizColorSceneEntity(homeId, curColorWithWhite.r, curColorWithWhite.g, curColorWithWhite.b, curColorWithWhite.ww, curColorWithWhite.cw, curColorWithWhite.saturation))
                    } else {
                        //show color picker
                        SceneListItem(SceneOrHeader.CUSTOM_COLOR_PICKER)
                    }
                } else {
                    null
                }
            }
        }

        // True when no pilotable's temperature differs from the first one's. An empty list also
        // gives true, because any() is false, while a null list gives false, because null == false
        // is false.
        val sameTempFromPilotables = selectedPilotables?.any { it.curTemperature != firstLampTemperature } == false
        v.findViewById<RecyclerView>(R.id.rv_scene).apply {
            // The adapter shares data and favorites. The three listener objects below route its
            // events back into this dialog.
            mSceneRVAdapter = SceneRVAdapter(
                    this,
                    data,
                    favorites,
                    object : SceneRVAdapter.InteractionListener {
                        // Every click, headers and pickers included, either starts the dismiss
                        // timer or pushes it back, after any selection handling has run.
                        override fun onItemClick(position: Int) {
                            data.getOrNull(position)?.also {
                                if (it.type == SceneOrHeader.SCENE) {
                                    it.scene?.let { scene ->
                                        mSceneRVAdapter?.colorWithWhite = null
                                        onSceneClickedListener?.onSceneClicked(this@SceneListRVDialog, scene)
                                    }
                                } else if (it.type == SceneOrHeader.SAVED_COLOR) {
                                    it.color?.let { c ->
                                        if (c.red == null || c.green == null || c.blue == null || c.coolWhiteLevel == null || c.warmWhiteLevel == null) {
                                            return@let
                                        }
                                        val cww = c.entityColor
                                        // The clicked value is stored for highlighting and the
                                        // whole list is redrawn before the listener is told.
                                        mSceneRVAdapter?.colorWithWhite = cww
                                        mSceneRVAdapter?.notifyDataSetChanged()
                                        onSceneClickedListener?.onColorSelected(this@SceneListRVDialog, cww)
                                    }
                                } else if (it.type == SceneOrHeader.SAVED_CUSTOM_WHITE) {
                                    it.customWhite?.let { c ->
                                        if (c.colorTemperature == null) {
                                            return@let
                                        }

                                        val cww = c.entityColor
                                        mSceneRVAdapter?.colorWithWhite = cww
                                        mSceneRVAdapter?.notifyDataSetChanged()
                                        onSceneClickedListener?.onWhiteSelected(this@SceneListRVDialog, cww)
                                    }
                                }

                            }

                            // The first click creates the debounce. Later clicks push true, which
                            // restarts the 3-second countdown.
                            if (dismissPublishProcessor == null) {
                                startDismissTimer()
                            } else {
                                dismissPublishProcessor?.onNext(true)
                            }
                        }

                        override fun onHeaderClick(position: Int) {}

                        override fun onViewScroll() {
                            // Only pushes the timer back once a click has started it. Before that,
                            // scrolling has no effect on dismissal.
                            dismissPublishProcessor?.onNext(true)
                        }

                        override fun onColorSelected(colorWithWhite: ColorWithWhite, isActionUp: Boolean) {
                            // Forwards picker drags. isActionUp tells the listener whether the
                            // finger has been lifted.
                            onSceneClickedListener?.onColorSelected(this@SceneListRVDialog, colorWithWhite, isActionUp)
                        }

                        override fun onWhiteSelected(colorWithWhite: ColorWithWhite, isActionUp: Boolean) {
                            // White picker drags go to onWhiteFromSliderSelected, which takes no
                            // dialog argument.
                            onSceneClickedListener?.onWhiteFromSliderSelected(colorWithWhite, isActionUp)
                        }

                    },
                    object : SceneRVAdapter.IColorSaveListener {
                        override fun onColorSave(wizColorSceneEntity: WizColorSceneEntity, entryPosition: Int) {
                            // Inserts the saved color at the adapter-chosen position in the shared
                            // list, then notifies only that row, so the rest of the list is not
                            // rebound.
                            data.add(entryPosition, SceneListItem(SceneOrHeader.SAVED_COLOR, wizColorSceneEntity))
                            mSceneRVAdapter?.notifyItemInserted(entryPosition)
                            // Keeps the color section end in step with the insert that was just
                            // made.
                            endOfCustomColorList++
                        }

                        override fun onColorNotSaved(wizColorSceneEntity: WizColorSceneEntity) {
                            Toast.makeText(requireActivity(), String.format(getString(R.string.Scene_CustomColorNotSaved), wizColorSceneEntity.entityColor.likelyName), Toast.LENGTH_SHORT).show()
                        }

                    },
                    object : SceneRVAdapter.ICustomWhiteSaveListener {
                        override fun onSave(wizCustomWhiteSceneEntity: WizCustomWhiteSceneEntity, entryPosition: Int) {
                            data.add(entryPosition, SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, wizCustomWhiteSceneEntity))
                            mSceneRVAdapter?.notifyItemInserted(entryPosition)
                            // A new white shifts both ends, because the color section comes after
                            // the white section.
                            endOfCustomColorList++
                            endOfCustomWhiteList++
                        }

                        override fun onNotSaved(colorWithWhite: ColorWithWhite?, wizCustomWhiteSceneEntity: WizCustomWhiteSceneEntity) {
                            // Uses the name of the existing white scene's string resource when
                            // there is one, or an empty string if that scene has none. Otherwise
                            // it formats the entity's temperature as a custom-white label.
                            val label = colorWithWhite?.customWhiteScene?.let { it.staticScene?.stringResId?.let { resId -> Wiz.getString(resId) }
                                    ?: "" } ?: NamedCustomWhite.getCustomWhiteString(wizCustomWhiteSceneEntity.colorTemperature)
                            Toast.makeText(requireActivity(), String.format(getString(R.string.Scene_CustomColorNotSaved), label), Toast.LENGTH_SHORT).show()
                        }

                    },
                    showOnOpeningAsScene,
                    curColorWithWhite,
                    multipleLightType,
                    selectedPilotables?.temperatureRangeForConnectedPilotables ?: Constants.PILOTING.DEFAULT_TEMP_MIN..Constants.PILOTING.DEFAULT_TEMP_MAX,
                    sameTempFromPilotables)
        }
        // Looks up the same RecyclerView again to attach the layout manager, adapter, decoration
        // and swipe handling.
        v.findViewById<RecyclerView>(R.id.rv_scene).apply {
            setHasFixedSize(false)
            // use a linear layout manager
            val manager = LinearLayoutManager(this@SceneListRVDialog.context)
            layoutManager = manager
            adapter = mSceneRVAdapter
            addItemDecoration(SceneSpacingDecoration(requireContext()))
            // Attaches swipe-to-delete to this list.
            setupItemTouchHelper(this)

            // Scroll to selected scene.
            val r = Wiz.application.context.resources
            // Get the height of an action bar
            val tv = TypedValue()
            // Reads the theme's action bar size. If the attribute does not resolve, the height
            // counts as 0.
            val actionBarHeight = if (Wiz.application.context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, this@SceneListRVDialog.resources.displayMetrics)
            } else {
                0
            }
            // Get the height of the screen to calculate how much to offset by.
            val metrics = DisplayMetrics()
            val windowManager = (this@SceneListRVDialog.context?.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
            // Uses the full display height, not the dialog's own height.
            windowManager.defaultDisplay.getMetrics(metrics)
            // Aims the opening row just above the piloting panel. For example, a height of 2000
            // with an action bar of 150, a panel of 600, an indicator bar of 20 (half is 10),
            // indicator padding of 8 and item top padding of 12 gives 2000-150-600-10+8-12 = 1236.
            val offset: Int = (metrics.heightPixels - actionBarHeight - r.getDimensionPixelSize(R.dimen.piloting_panel_height) - (r.getDimensionPixelSize(R.dimen.piloting_panel_indicator_bar_height) / 2) +
                    (r.getDimensionPixelSize(R.dimen.piloting_panel_indicator_bar_padding_vertical)) - r.getDimensionPixelSize(R.dimen.listitem_scene_padding_top))
            // indexOf gives -1 when nothing was selected (null) or when no element equals the
            // freshly built item.
            manager.scrollToPositionWithOffset(data.indexOf(showOnOpeningAsScene), offset)
        }
    }

    /**
     * Adds swipe to delete functionality. when swiped left, gives user the option to delete the custom color or custom white.
     */
    private fun setupItemTouchHelper(rvScene: RecyclerView) {

        // Drag directions are 0 and only LEFT swipes are enabled, so rows can be swiped but never
        // reordered.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            var background: Drawable? = null
            var icon: Drawable? = null
            var iconMargin: Float? = null
            // Keeps init from running more than once, so the drawables are created on the first
            // swipe frame instead of on every frame.
            var initiated: Boolean = false

            // If there is no context, icon stays null and only the red background is drawn.
            private fun init() {
                initiated = true
                background = ColorDrawable(ResourcesCompat.getColor(Wiz.resources, R.color.tao_red, null))
                context?.let {
                    icon = ContextCompat.getDrawable(it, R.drawable.ic_delete_white_24dp)
                }
                icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                iconMargin = Wiz.resources.getDimension(R.dimen.rv_delete_icon_margin)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Unused for reordering since drag directions are 0. It reports the row's
                // removable flag, with null treated as false.
                return data[viewHolder.adapterPosition].isRemovable ?: false
            }

            // Only rows whose isRemovable is exactly false refuse the swipe. A null flag falls
            // through to the default LEFT direction.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val adapterPosition = viewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return super.getSwipeDirs(recyclerView, viewHolder)
                }
                return if (data[adapterPosition].isRemovable == false) {
                    0
                } else super.getSwipeDirs(recyclerView, viewHolder)
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                // The default drawing moves the row first. The red background and icon are then
                // painted into the space it leaves behind.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                val itemView = viewHolder.itemView

                // Skips rows that are being removed or rebound, since they no longer have an
                // adapter position.
                if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    if (!initiated) {
                        init()
                    }

                    // dX is negative when swiping left, so the background grows from the right
                    // edge toward the left as the finger moves. For example, dX of -120 on a row
                    // ending at 1080 fills 960 to 1080.
                    background?.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    background?.draw(c)

                    val itemHeight = itemView.bottom - itemView.top

                    // The icon appears only once the row has moved further than the icon margin.
                    if (Math.abs(dX) > (iconMargin ?: 0f)) {
                        icon?.apply {
                            val intrinsicWidth = this.intrinsicWidth
                            val intrinsicHeight = this.intrinsicHeight
                            val iconLeft = itemView.right - iconMargin!!.toInt() - intrinsicWidth
                            val iconRight = itemView.right - iconMargin!!.toInt()
                            // Centers the icon vertically. For example, a row from top 300 to 372
                            // (height 72) with a 24-pixel icon gives iconTop 324 and iconBottom
                            // 348.
                            val iconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
                            val iconBottom = iconTop + intrinsicHeight
                            this.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                            draw(c)
                        }
                    }
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is captured now, because the delete runs later from a dialog button
                // and reuses this index.
                val adapterAsScenes = (view?.findViewById<View>(R.id.rv_scene) as? RecyclerView)?.adapter as? SceneRVAdapter
                val adapterPosition = viewHolder.adapterPosition
                data.getOrNull(adapterPosition)?.let {
                    // Only rows with isRemovable set to true start a delete. Other swipes end
                    // without any dialog.
                    if (it.isRemovable == true) {
                        when (it.type) {
                            SceneOrHeader.SAVED_COLOR -> {
                                it.color?.let { savedC ->
                                    if (HomeManager.isColorWithWhiteUsedOnFavorites(savedC.entityColor)) {
                                        val roomNames = HomeManager.getRoomListWithFavoriteColorWithWhiteString(savedC.entityColor)
                                        val message = String.format(Wiz.getString(R.string.SceneListPopup_CannotDeleteCustomColorMessage),
                                                Wiz.getString(R.string.Scene_CustomColor).toLowerCase(),
                                                roomNames)
                                        fragment?.show1BtnMessageDialog(Wiz.getString(R.string.SceneListPopup_CannotDeleteCustomColorTitle),
                                                message,
                                                { dialogInterface, _ ->
                                                    mSceneRVAdapter?.notifyDataSetChanged()
                                                    dialogInterface.cancel()
                                                }
                                        )
                                    } else {
                                        // Pushes false so that, if the dismiss timer is running,
                                        // the last debounced value does not close the dialog while
                                        // the confirmation is open.
                                        dismissPublishProcessor?.onNext(false)
                                        fragment?.show2BtnMessageDialog(R.string.Scene_Selector_Delete_Custom_Color_Title,
                                                R.string.Scene_Selector_Delete_Custom_Color_Content,
                                                R.string.General_Delete, R.string.General_Cancel, false,
                                                { dialogInterface, _ ->
                                                    Wiz.colorSceneDao.delete(savedC)
                                                    // The database row is deleted first, then the
                                                    // adapter removes the row at the captured position.
                                                    adapterAsScenes?.remove(adapterPosition)
                                                    // The color section shrinks by one to match the
                                                    // removal.
                                                    endOfCustomColorList--
                                                    dialogInterface?.cancel()
                                                },
                                                { dialogInterface, _ ->
                                                    mSceneRVAdapter?.notifyDataSetChanged()
                                                    dialogInterface?.cancel()
                                                })
                                    }
                                }

                            }
                            SceneOrHeader.SAVED_CUSTOM_WHITE -> {
                                it.customWhite?.let { saveW ->
                                    if (HomeManager.isColorWithWhiteUsedOnFavorites(saveW.entityColor)) {
                                        val roomNames = HomeManager.getRoomListWithFavoriteColorWithWhiteString(saveW.entityColor)
                                        val message = String.format(Wiz.getString(R.string.SceneListPopup_CannotDeleteCustomColorMessage),
                                                Wiz.getString(R.string.Scene_CustomWhite).toLowerCase(),
                                                roomNames)
                                        // Stops the running timer from dismissing the dialog while
                                        // the info dialog is shown.
                                        dismissPublishProcessor?.onNext(false)

                                        fragment?.show1BtnMessageDialog(Wiz.getString(R.string.SceneListPopup_CannotDeleteCustomColorTitle),
                                                message,
                                                { dialogInterface, _ ->
                                                    mSceneRVAdapter?.notifyDataSetChanged()
                                                    dialogInterface.cancel()
                                                }
                                        )
                                    } else {
                                        dismissPublishProcessor?.onNext(false)
                                        fragment?.show2BtnMessageDialog(R.string.Scene_Selector_Delete_Custom_White_Title,
                                                R.string.Scene_Selector_Delete_Custom_White_Content,
                                                R.string.General_Delete, R.string.General_Cancel, false,
                                                { dialogInterface, _ ->
                                                    Wiz.analytic.event(AnalyticEvents.CONTROL_DELETE_CUSTOM_WHITE)
                                                            .addPayload(PayloadKey.CUSTOM_COLOR_TEMP, saveW.colorTemperature?.toString() ?: "No Temperature")
                                                            .sendCurrentEvent()
                                                    Wiz.customWhiteSceneDao.delete(saveW)
                                                    adapterAsScenes?.remove(adapterPosition)
                                                    // Removing a white shifts both ends, because the
                                                    // color section comes after the white section.
                                                    endOfCustomWhiteList--
                                                    endOfCustomColorList--
                                                    dialogInterface?.cancel()
                                                },
                                                { dialogInterface, _ ->
                                                    mSceneRVAdapter?.notifyDataSetChanged()
                                                    dialogInterface?.cancel()
                                                })
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Resets the horizontal offset left by the swipe when the row is released.
                viewHolder.itemView.apply {
                    translationX = 0f
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(rvScene)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null)
            // Stretches the dialog window to fill the screen in both directions each time the
            // fragment starts.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Builds the rows top to bottom for the chosen product type. Headers are added only for
     * non-empty sections, and saved items come straight after their section's scenes. The order
     * matters, because the end-of-section counters record sizes while the list is being built.
     */
    internal fun generateSceneList(): ArrayList<SceneListItem> {
        val sceneList = ArrayList<SceneListItem>()

        if (showOffAsAction) {
            // Placed first so that the OFF action is at the top whichever branch follows.
            val onlyZeroBrightnessItems = getSceneSectionHeaderAndList(R.string.Schedules_NextActionLabel, ArrayList(WizSceneEntity.getOnlyOFFScene()))
            sceneList.addAll(onlyZeroBrightnessItems)
        }

        // Local helper that records endOfCustomColorList as sceneList.size at the moment of the
        // call and returns the saved colors for the current home. It returns an empty list without
        // touching the counter when there is no current home.
        fun getCustomColorScene(): ArrayList<SceneListItem> {
            HomeManager.currentHome?.let { currentHome ->
                val savedColor = Wiz.colorSceneDao.getAllColorsForHome(currentHome).toCollection(ArrayList())
                val savedColorItems = getSavedColorHeaderAndList(savedColor)
                endOfCustomColorList = sceneList.size
                return savedColorItems
            }
            return ArrayList()
        }

        fun getCustomWhiteScene(): ArrayList<SceneListItem> {
            // With no pilotables, the widest Int range is used, so the temperature filter can pass
            // every saved white.
            val supportedRange = selectedPilotables?.temperatureRangeForConnectedPilotables ?: Int.MIN_VALUE..Int.MAX_VALUE
            HomeManager.currentHome?.let { currentHome ->
                val savedWhite = Wiz.customWhiteSceneDao.getAllCustomWhiteForHome(currentHome)
                val savedWhiteItems = getSavedWhiteHeaderAndList(savedWhite, supportedRange)
                // Records sceneList.size at the moment of the call. Because the callers call this
                // before appending the white section they just built, the value counts only items
                // that were already added.
                endOfCustomWhiteList = sceneList.size
                return savedWhiteItems
            }
            return ArrayList()
        }

        // Tunable white lists white scenes, saved whites and the optional white picker first,
        // followed by the remaining scene groups unless white-only mode is on.
        if (multipleLightType.isTunableWhiteProduct()) {

            val regularWhiteItems = getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes))
            val customWhiteList = getCustomWhiteScene()

            sceneList.addAll(regularWhiteItems)
            sceneList.addAll(customWhiteList)
            if (showSlider) {
                sceneList.addAll(getCustomWhitePicker())
            }

            if (!showWhiteScenesOnly) {
                val simpleItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesTW))
                val routineItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes))
                val dynamicItems = getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesTW))
                val functionalItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesTW))
                sceneList.addAll(simpleItems)
                sceneList.addAll(routineItems)
                sceneList.addAll(dynamicItems)
                sceneList.addAll(functionalItems)
            }
        } else if (multipleLightType.isDimmableProduct()) {
            if (showTwForDw) {
                sceneList.addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))

            } else {
                sceneList.addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.getWhiteScenesForWhiteOnly())))
                sceneList.add(SceneListItem(SceneOrHeader.SCENE, Wiz.sceneDao.getSceneBySceneType(StaticScene.NIGHT)))
            }

            val routineItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes))
            val dynamicItems = getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesDW))
            val functionalItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesDW))
            sceneList.addAll(routineItems)
            sceneList.addAll(dynamicItems)
            sceneList.addAll(functionalItems)
        } else if (multipleLightType.isDimmerSwitch()) {

            if (showTwForDw) {
                sceneList.addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes)))

            } else {
                sceneList.addAll(getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.getWhiteScenesForWhiteOnly())))
                sceneList.add(SceneListItem(SceneOrHeader.SCENE, Wiz.sceneDao.getSceneBySceneType(StaticScene.NIGHT)))
            }
            val routineItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes))
            val functionalItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesDW))
            sceneList.addAll(routineItems)
            sceneList.addAll(functionalItems)
        } else if (multipleLightType.isBackLightProduct()) {
            val regularWhiteItems = getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes))
            val customWhiteList = getCustomWhiteScene()
            sceneList.addAll(regularWhiteItems)
            sceneList.addAll(customWhiteList)
            if (showSlider) {
                sceneList.addAll(getCustomWhitePicker())
            }
            val simpleColorItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesWithoutColorScene))
            val regularColorItems = getCustomColorScene()
            sceneList.addAll(simpleColorItems)
            sceneList.addAll(regularColorItems)

            if (showSlider) {
                sceneList.addAll(getCustomColorPicker())
            }

            val dynamicItems = getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenesWithoutWhite))
            val routineItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes))
            val specialItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Special, ArrayList(WizSceneEntity.specialScenes))
            val functionalItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenesBL))

            sceneList.addAll(dynamicItems)
            sceneList.addAll(routineItems)
            sceneList.addAll(specialItems)
            sceneList.addAll(functionalItems)
        } else if (multipleLightType.isMotionSensor()) {
            showMotionOn?.let { value ->
                val scenes = when (value) {
                    true -> WizSceneEntity.getOnlyONScene()
                    false -> WizSceneEntity.getOnlyOFFScene()
                }
                scenes.let { list ->
                    sceneList.addAll(getSceneSectionList(ArrayList(list)))
                }
            }

            sceneList.addAll(getSceneSectionList(ArrayList(WizSceneEntity.getOnlyBrightnessScene())))

            val regularWhiteItems = getSceneSectionList(ArrayList(WizSceneEntity.whiteScenes))
            val customWhiteList = getCustomWhiteScene()
            sceneList.addAll(regularWhiteItems)
            sceneList.addAll(customWhiteList)
            val regularColorItems = getCustomColorScene()
            sceneList.addAll(regularColorItems)

            val simpleColorItems = getSceneSectionList(ArrayList(WizSceneEntity.simpleScenesWithoutColorScene))
            val dynamicItems = getSceneSectionList(ArrayList(WizSceneEntity.dynamicScenesWithoutWhite))
            val routineItems = getSceneSectionList(ArrayList(WizSceneEntity.routineScenes))
            val specialItems = getSceneSectionList(ArrayList(WizSceneEntity.specialScenes))
            val functionalItems = getSceneSectionList(ArrayList(WizSceneEntity.functionalScenesBL))

            sceneList.addAll(simpleColorItems)
            sceneList.addAll(dynamicItems)
            sceneList.addAll(routineItems)
            sceneList.addAll(specialItems)
            sceneList.addAll(functionalItems)
        }
        else {
            val regularWhiteItems = getSceneSectionHeaderAndList(R.string.Scene_Section_White, ArrayList(WizSceneEntity.whiteScenes))
            val customWhiteList = getCustomWhiteScene()
            sceneList.addAll(regularWhiteItems)
            sceneList.addAll(customWhiteList)
            if (showSlider) {
                sceneList.addAll(getCustomWhitePicker())
            }
            val simpleColorItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Simple, ArrayList(WizSceneEntity.simpleScenesWithoutColorScene))
            val regularColorItems = getCustomColorScene()
            sceneList.addAll(simpleColorItems)
            sceneList.addAll(regularColorItems)
            if (showSlider) {
                sceneList.addAll(getCustomColorPicker())
            }
            val dynamicItems = getSceneSectionHeaderAndList(R.string.Scene_Section_DynamicColor, ArrayList(WizSceneEntity.dynamicScenes))
            val routineItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Routine, ArrayList(WizSceneEntity.routineScenes))
            val specialItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Special, ArrayList(WizSceneEntity.specialScenes))
            val functionalItems = getSceneSectionHeaderAndList(R.string.Scene_Section_Functional, ArrayList(WizSceneEntity.functionalScenes))

            sceneList.addAll(dynamicItems)
            sceneList.addAll(routineItems)
            sceneList.addAll(specialItems)
            sceneList.addAll(functionalItems)
        }

        return sceneList
    }

    private fun getSavedWhiteHeaderAndList(savedWhite: ArrayList<WizCustomWhiteSceneEntity>?, supportedTemperatureRange: IntRange): ArrayList<SceneListItem> {
        // A null or empty list returns an empty result, which adds no rows. No header row is ever
        // produced here.
        if (savedWhite.isNullOrEmpty()) {
            return ArrayList()
        }

        // Drops saved whites whose temperature is not supported by the range before turning each
        // remaining one into a SAVED_CUSTOM_WHITE row.
        val items = ArrayList(savedWhite.asSequence()
                .filter { it.isTemperatureSupportedByRange(supportedTemperatureRange) }
                .map { SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, it) }
                .toList())
        return items
    }

    private fun getSavedColorHeaderAndList(savedColor: ArrayList<WizColorSceneEntity>): ArrayList<SceneListItem> {
        // Returns the saved colors as rows with no header. An empty input gives an empty list.
        val items = ArrayList<SceneListItem>()
        if (savedColor.size > 0) {
            items.addAll(savedColor.map { SceneListItem(SceneOrHeader.SAVED_COLOR, it) })
        }

        return items
    }

    private fun getSceneSectionHeaderAndList(@StringRes headerId: Int, scenes: ArrayList<ISceneEntity>): ArrayList<SceneListItem> {
        val items = ArrayList<SceneListItem>()
        if (scenes.size > 0) {
            // The header goes in only when the section has scenes, so empty sections leave no
            // orphan header.
            items.add(SceneListItem(SceneOrHeader.HEADER, headerId))
            items.addAll(scenes.map { SceneListItem(SceneOrHeader.SCENE, it) })
        }

        return items
    }

    private fun getSceneSectionList(scenes: ArrayList<ISceneEntity>): ArrayList<SceneListItem> {
        val items = ArrayList<SceneListItem>()
        if (scenes.size > 0) {
            // Same as the headed version but without the header, used for the motion-sensor list.
            items.addAll(scenes.map { SceneListItem(SceneOrHeader.SCENE, it) })
        }

        return items
    }

    private fun getCustomWhitePicker(): ArrayList<SceneListItem> {
        // Always returns the indicator row followed by the picker row, added as a pair.
        return arrayListOf(SceneListItem(SceneOrHeader.CUSTOM_WHITE_PICKER_INDICATOR),
                SceneListItem(SceneOrHeader.CUSTOM_WHITE_PICKER))
    }

    private fun getCustomColorPicker(): ArrayList<SceneListItem> {
        return arrayListOf(SceneListItem(SceneOrHeader.CUSTOM_COLOR_PICKER_INDICATOR),
                SceneListItem(SceneOrHeader.CUSTOM_COLOR_PICKER))
    }

    private fun startDismissTimer() {
        // Creates a new processor whose debounced value, delivered on the main thread, dismisses
        // the dialog when it is true. For example, a click at 0 s and a scroll at 2 s lead to a
        // dismiss at 5 s, while a false pushed at 4 s prevents it.
        dismissPublishProcessor = PublishProcessor.create()
        dismissSubscription = dismissPublishProcessor?.debounce(3000, TimeUnit.MILLISECONDS)?.observeOn(AndroidSchedulers.mainThread())?.subscribeWithErrorHandled({ shouldDismiss ->
            if (shouldDismiss) dismiss()
        })
        // The first true starts the 3-second countdown right away for the click that created the
        // timer.
        dismissPublishProcessor?.onNext(true)
    }

    private fun stopDismissTimer() {
        // Disposing stops any pending dismiss. Nulling both fields makes the next click call
        // startDismissTimer again, and makes scroll and swipe pushes do nothing until then.
        dismissSubscription?.dispose()
        dismissSubscription = null
        dismissPublishProcessor = null
    }

    companion object {
        private const val TAG = "SceneListRVDialog"
    }
}
