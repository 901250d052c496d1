/*
 * Wires buttons and two text fields into a form for the set-BLE command. Helper buttons fill in
 * the action and MAC fields, and the send button hands their current text to SetBlePresenterImpl.
 * Results return through toast, which reaches the fragment through a weak reference.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.widget.Button
import android.widget.EditText

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment

import java.lang.ref.WeakReference

class SetBleViewImpl(
        val etAddRemove: EditText,
        val etMacAddress: EditText,
        val btnSetBle: Button,
        val btnSetAdd: Button,
        val btnSetRemove: Button,
        val btnMacAddressFav1: Button,
        val btnMacAddressFav2: Button,
        val concerned: WizLightEntity?,
        val fragment: WeakReference<IContentFragment>) : SetBleView {

    /**
     * This is declared before the init block, so it is built first and the click handlers set up
     * in initEvents already have a presenter to call.
     */
    private val setBlePresenter: SetBlePresenter = SetBlePresenterImpl(this, concerned)
    private val favMac1 = "A4C138000001"
    private val favMac2 = "A4C138000002"

    init {
        initData()
        initEvents()
    }

    fun initData() {
        btnMacAddressFav1.text = "Set $favMac1"
        btnMacAddressFav2.text = "Set $favMac2"
    }

    fun initEvents() {
        btnSetAdd.setOnClickListener {
            etAddRemove.setText("ADD")
        }

        btnSetRemove.setOnClickListener {
            etAddRemove.setText("REMOVE")
        }

        btnMacAddressFav1.setOnClickListener {
            etMacAddress.setText(favMac1)
        }

        btnMacAddressFav2.setOnClickListener {
            etMacAddress.setText(favMac2)
        }

        // The fields are read at click time, so whatever the user typed is sent, not only the
        // preset values.
        btnSetBle.setOnClickListener {
            setBlePresenter.sendSetBle(etAddRemove.text.toString(), etMacAddress.text.toString())
        }
    }

    override fun toast(msg: String) {
        // If the fragment has already been collected, the message is silently dropped.
        fragment.get()?.showToastMessage(msg)
    }
}
