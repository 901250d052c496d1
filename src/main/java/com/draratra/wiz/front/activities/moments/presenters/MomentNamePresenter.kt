/*
 * Keeps a moment's name field in step with the local store and sends the name to the server on
 * request. The constructor fills the EditText from the entity, shows the cursor on click or focus
 * and hides it on done or back, and installs a TextWatcher that merges each edit (id plus new
 * name) into the store and records it in updatedName. Calling updateNameToCloudIfNotEmpty sends
 * updatedName as a MomentOutDto; success merges the server reply marked as saved, and either error
 * path puts the entity's stored name back into the field and the store.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.out.MomentOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.MomentRestAPI
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.front.activities.IContentFragment

class MomentNamePresenter(val fragment: IContentFragment?, private val etMomentName: EditText?, val momentEntity: WizMomentEntity?, private val defaultName: String) {

    companion object {
        val TAG = "MomentNamePresenter"
    }

    /**
     * Last name seen in the field; after init it holds the field's starting text, and it stays ""
     * when etMomentName is null.
     */
    var updatedName = ""

    init {
        // The stored name is written before the TextWatcher is added below, so seeding the field
        // does not trigger a store merge.
        if (momentEntity != null && momentEntity.name != null && etMomentName != null) {
            etMomentName.setText(momentEntity.name)
        }

        etMomentName?.let {
            // Read after setText, so it holds the stored name when one was applied.
            updatedName = it.text.toString()

            it.setOnEditorActionListener { _, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent?.keyCode == KeyEvent.KEYCODE_BACK) {
                    it.isCursorVisible = false
                }

                // Returning false leaves the action unconsumed, so the default editor handling,
                // such as closing the keyboard on done, still runs.
                false
            }
            it.setOnClickListener {
                etMomentName.isCursorVisible = true
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                etMomentName.isCursorVisible = hasFocus
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(s: Editable?) {
                    // updatedName is assigned inside this block, so without a momentEntity edits
                    // are neither stored nor tracked.
                    momentEntity?.let {
                        MomentsFactory.mergeAndUpdateOnRealmThreadPool(MomentInDto().apply {
                            this.id = it.id
                            this.name = s.toString()
                            updatedName = s.toString()
                        })
                    }
                }
            })
        }
    }

    /**
     * A non-empty updatedName is sent as typed; example: field text "Dinner" sends "Dinner" with
     * no fallback.
     */
    fun updateNameToCloudIfNotEmpty() {
        // when you click save, if the tf text is empty, read its value from the momentEntity and try to update again
        if (updatedName.isEmpty()) {
            // A null or empty stored name falls back to
            // defaultName. Example: field cleared and stored name "" sends defaultName.
            val storedName = momentEntity?.name
            updatedName = if (storedName.isNullOrEmpty()) defaultName else storedName
        }
        updateNameToCloud()
    }

    private fun updateNameToCloud() {
        // Only the name is set on the outgoing DTO.
        val dto = MomentOutDto().apply {
            name = updatedName
        }
        // With a null entity or id nothing is sent and no callback runs.
        momentEntity?.id?.let { id ->
            MomentRestAPI.updateMoment(id, dto, object : BaseRestAPI.CallbackTaoAPI<MomentInDto> {
                override fun onSuccess(response: MomentInDto?) {
                    if (response != null) {
                        response.apply {
                            // Flags are set before the merge so the stored record is marked saved
                            // and no longer pending.
                            to_be_saved_on_cloud = false
                            is_saved = true
                        }

                        MomentsFactory.mergeAndUpdateOnRealmThreadPool(response)
                    }
                }

                override fun onError(errorCode: Int) {
                    unableToUpdate()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    unableToUpdate()
                }
            })
        }
    }

    /**
     * setText fires the TextWatcher, which also merges the entity's name and resets updatedName to
     * it; the merge below then writes that name again from a copy of the entity.
     */
    private fun unableToUpdate() {
        // With a null stored name the field keeps the text the server did not accept.
        momentEntity?.name?.let {
            etMomentName?.setText(it)
        }

        momentEntity?.let {
            MomentsFactory.mergeAndUpdateOnRealmThreadPool(MomentInDto(it).apply {
                name = it.name
            })
        }
    }
}
