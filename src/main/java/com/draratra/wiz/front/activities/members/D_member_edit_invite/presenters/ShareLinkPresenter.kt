/*
 * Binds an invite-code row. Construction shows the row, tints the share icon and fills the label
 * with the code or a placeholder. Throttled icon clicks pass a plain-text send intent, wrapped in
 * a chooser, to IShare. Label clicks copy the label text to the clipboard and show a toast. All
 * setup runs in init, so the views and fragment must be usable when the presenter is created.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters

import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import java.util.concurrent.TimeUnit

class ShareLinkPresenter(
	private val rlCode: RelativeLayout,
	private val tvCode: TextView,
	private val ivShareIcon: ImageView,
	private val inviteCode: String?,
	internal var iShare: IShare,
	internal var fragment: IContentFragment
) : Presenter() {

	/**
	 * The presenter only builds the chooser intent, and the implementer decides how to start it.
	 */
	interface IShare {
		fun onShare (intent: Intent)
	}

	init {
		this.initViews(null)
		this.initDataBeforeEvents()
		this.initEvents()
	}

	override fun initViews(view: View?) {
		rlCode.visibility = View.VISIBLE
		ivShareIcon.setColorFilter(ResourcesCompat.getColor(fragment.resources, R.color.tao_main_color, null), PorterDuff.Mode.MULTIPLY)
	}

	override fun initDataBeforeEvents() {
		tvCode.text = inviteCode ?: fragment.getString(R.string.Invite_Invite_Code_No_Code_Yet)
	}

	override fun initEvents() {
		// Click Share
		RxView.clicks(ivShareIcon).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
			.subscribeWithErrorHandled {
				// With no invite code, the click is ignored even though the label shows the
				// placeholder.
				val code = inviteCode ?: return@subscribeWithErrorHandled
				val intent = Intent(Intent.ACTION_SEND)
					.setType("text/plain")
				intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.Invite_Invite_Code_Share_Title))
				// The shared text is a fixed URL prefix followed by the code.
				intent.putExtra(Intent.EXTRA_TEXT, "https://invite.example/$code")
				iShare.onShare(Intent.createChooser(intent, fragment.getString(R.string.Invite_Title_Invite_Code_Share)))
			}

		// Click Code
		RxView.clicks(tvCode).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
			.subscribeWithErrorHandled {
				// This copies the displayed label rather than inviteCode, so the placeholder is
				// what gets copied when there is no code.
				fragment.clipboardManager?.text = tvCode.text
				fragment.showToastMessage(R.string.Invite_Invite_Code_Copied_To_Clipboard)
			}
	}
}
