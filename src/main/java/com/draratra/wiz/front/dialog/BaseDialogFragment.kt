/*
 * Provides a base dialog whose title, button labels and flags travel from a Builder to the
 * fragment through an arguments Bundle, which onCreate reads back under the same string keys.
 * onCreateView inflates a shared frame and lets the subclass fill its content container. It then
 * shows or hides the title, negative button and divider, and wires both buttons. Button clicks and
 * cancellation are reported by dialog ID to a SimpleDialogCallbacks host found in onAttach or
 * onCreateView. onStart sizes the window and, unless full width is requested, makes the
 * container's ancestors wrap their content.
 */
package com.draratra.wiz.front.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.log.logCrashlyticsException

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Passed to every callback so one host can tell several dialogs apart; it is 0 when no
     * arguments were given.
     */
    var dialogID = 0
        private set
    private var title: String? = null
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null
    private var callbacks: SimpleDialogCallbacks? = null
    private var hasNegativeButton = false
    /**
     * When true, a cancel by back press or outside touch also reports onDismissDialog, as the
     * button clicks do.
     */
    private var cancelExecuteDismiss = false
    private var fillWidth = false

    protected lateinit var tvTitle: TextView
    protected lateinit var tvPositive: TextView
    protected lateinit var tvNegative: TextView
    protected lateinit var flContentContainer: FrameLayout
    protected lateinit var dividerBetweenButtons: View

    /**
     * Called from onCreateView after the base views are bound and before their visibility is set,
     * with the content FrameLayout as container.
     */
    abstract fun inflateDialogContent(rootView: View, container: ViewGroup?, savedInstanceState: Bundle?)
    protected open fun onFinishCreateView(rootView: View, savedInstanceState: Bundle?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity host is taken here; a parent fragment that implements the callbacks replaces
        // it later in onCreateView, which runs after attach.
        if (context is SimpleDialogCallbacks) {
            callbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogID = arguments?.getInt("dialogID") ?: 0
        title = arguments?.getString("title")
        positiveButtonText = arguments?.getString("positiveButtonText")
        negativeButtonText = arguments?.getString("negativeButtonText")
        hasNegativeButton = arguments?.getBoolean("hasNegativeButton") ?: false
        cancelExecuteDismiss = arguments?.getBoolean("cancelExecuteDismiss") ?: false
        // Missing arguments leave the dialog cancelable, matching the Builder's default.
        isCancelable = arguments?.getBoolean("isCancelable") ?: true
        fillWidth = arguments?.getBoolean("fillWidth") ?: false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(if (fillWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // flContentContainer is bound in onCreateView, which the fragment lifecycle runs before
        // onStart.
        if (!fillWidth) flContentContainer.tryToWrapContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_base, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (parentFragment != null && parentFragment is SimpleDialogCallbacks) callbacks = parentFragment as SimpleDialogCallbacks?

        tvTitle = rootView.findViewById(R.id.tv_dialog_title)
        tvNegative = rootView.findViewById(R.id.tv_dialog_negative)
        tvPositive = rootView.findViewById(R.id.tv_dialog_positive)
        flContentContainer = rootView.findViewById(R.id.fl_dialog_content_container)
        dividerBetweenButtons = rootView.findViewById(R.id.dialog_divider_between_buttons)

        inflateDialogContent(rootView, flContentContainer, savedInstanceState)

        tvTitle.setGone(title == null)
        tvNegative.setGone(!hasNegativeButton)
        dividerBetweenButtons.setGone(!hasNegativeButton)
        tvTitle.text = title

        // A null label keeps whatever text the dialog_base layout gives the button.
        if (positiveButtonText != null) {
            tvPositive.text = positiveButtonText
        }

        if (negativeButtonText != null) {
            tvNegative.text = negativeButtonText
        }

        // Order per click: button callback, then dismiss, then onDismissDialog, so the host learns
        // the choice before the dismissal.
        tvNegative.setOnClickListener {
            callbacks?.onDialogNegativeButtonClick(dialogID)
            dismiss()
            callbacks?.onDismissDialog(dialogID)
        }

        tvPositive.setOnClickListener {
            callbacks?.onDialogPositiveButtonClick(dialogID)
            dismiss()
            callbacks?.onDismissDialog(dialogID)
        }

        onFinishCreateView(rootView, savedInstanceState)
        return rootView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (cancelExecuteDismiss) callbacks?.onDismissDialog(dialogID)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment already present under this tag blocks a second show, so repeated calls with
        // one tag show the dialog once. An IllegalStateException from the commit is logged instead
        // of thrown.
        if (manager.findFragmentByTag(tag) == null) {
            try {
                super.show(manager, tag)
            } catch (e: IllegalStateException) {
                logCrashlyticsException(e)
            }
        }
    }

    // Walks up the parent chain, centering each ancestor horizontally and setting its width to wrap content.
    private fun View.tryToWrapContent() {
        // The receiver's own layout params are left unchanged; only ancestors are edited, starting
        // with its direct parent.
        var currentView: View? = this
        while (true) {
            // Stops at a null parent or one that is not a View, leaving currentView at the topmost
            // View ancestor reached.
            val parent = currentView?.parent ?: break
            currentView = try {
                parent as View
            } catch (e: ClassCastException) {
                break
            }
            try {
                when (val lp = currentView?.layoutParams) {
                    is FrameLayout.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
                    is WindowManager.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
                }
            } catch (e: ClassCastException) {
                break
            }
            currentView?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // A layout request on the outermost View reached applies the changed widths and gravities.
        currentView?.requestLayout()
    }

    interface SimpleDialogCallbacks {
        fun onDialogPositiveButtonClick(dialogID: Int)
        fun onDismissDialog(dialogID: Int)
        fun onDialogNegativeButtonClick(dialogID: Int)
    }

    /**
     * Subclasses add their own keys in setMoreArguments and create the concrete fragment in
     * instantiateFragment; keys written here must match those read in onCreate.
     */
    abstract class Builder(private val dialogID: Int) {
        private var title: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var hasNegativeButton = false
        private var cancelExecuteDismiss = false
        private var fillWidth = false
        private var isCancelable = true

        fun setTitle(title: String) = apply { this.title = title }
        fun setPositiveButtonText(text: String) = apply { this.positiveButtonText = text }
        fun setNegativeButtonText(text: String) = apply { this.negativeButtonText = text }
        fun hasNegativeButton() = apply { this.hasNegativeButton = true }
        fun cancelExecuteDismiss() = apply { this.cancelExecuteDismiss = true }
        fun unCancelable() = apply { this.isCancelable = false }
        fun fillWidth() = apply { this.fillWidth = true }

        /**
         * For example, Builder(7) with setTitle("Hi") and hasNegativeButton() yields dialogID 7,
         * title Hi, hasNegativeButton true, isCancelable true, the other flags false and null
         * button labels.
         */
        fun build(): BaseDialogFragment {
            val args = Bundle().apply {
                putInt("dialogID", dialogID)
                putString("title", title)
                putString("positiveButtonText", positiveButtonText)
                putString("negativeButtonText", negativeButtonText)
                putBoolean("hasNegativeButton", hasNegativeButton)
                putBoolean("cancelExecuteDismiss", cancelExecuteDismiss)
                putBoolean("isCancelable", isCancelable)
                putBoolean("fillWidth", fillWidth)
            }
            setMoreArguments(args)
            return instantiateFragment(args)
        }

        protected abstract fun instantiateFragment(args: Bundle): BaseDialogFragment
        protected abstract fun setMoreArguments(args: Bundle)
    }
}
