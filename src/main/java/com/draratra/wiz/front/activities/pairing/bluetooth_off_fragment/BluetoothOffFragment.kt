/*
 * Shows the Bluetooth-off screen, hides the action bar and wires its turn-on, skip and back
 * controls. The pairing type id in the arguments set by newInstance decides whether skip or back
 * is offered. The presenter built in onViewCreated gets the clicks and, on each resume, checks
 * Bluetooth again.
 */
package com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment

import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.customviews.customfont.WizContentTextView
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.utils.extensions.setGone

class BluetoothOffFragment : ContentFragment(), BluetoothOffContract.View {


    companion object {


        /**
         * The id is stored under the same "pairingTypeId" key that onViewCreated here and
         * BluetoothOffRouter read back.
         */
        fun newInstance(pairingTypeId: Int) = BluetoothOffFragment().apply {

                    arguments = Bundle().apply {

                        putInt("pairingTypeId", pairingTypeId)
                    }
                }
    }


    /**
     * ***********************************************************************************************
     *
     *
     * data members
     *
     *
     * ***********************************************************************************************
     */
    lateinit var presenter: BluetoothOffPresenter


    override fun getLayoutResId(): Int {
        return R.layout.fragment_bluetooth_off
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.Bluetooth_Off_Alert_Action_Title)
        (activity as? BaseActivity)?.supportActionBar?.hide()
        // onViewCreated runs before onResume, so the lateinit presenter is already set when
        // onResume uses it.
        presenter = BluetoothOffPresenter(this)
        view.findViewById<WizRoundCornerButton>(R.id.btnTurnOnBluetooth).setOnClickListener {
            presenter.onTurnOnBluetoothClicked()
        }

        // Falls back to 0 when arguments are null; if the lookup then yields null,
        // bluetoothIsForce below becomes false.
        val pairingTypeId = arguments?.getInt("pairingTypeId") ?: 0

        val pairingType = PairingItemTypes.getPairingTypeById(pairingTypeId)

        val bluetoothIsForce = pairingType?.isForceBluetoothOn ?: false

        // Skip and back get opposite flags, so whatever setGone does to one of them, it does the
        // reverse to the other.
        view.findViewById<WizContentTextView>(R.id.tvSkip).setGone(bluetoothIsForce)

        view.findViewById<WizContentTextView>(R.id.tvBack).setGone(!bluetoothIsForce)


        view.findViewById<WizContentTextView>(R.id.tvSkip).setOnClickListener {
            presenter.onSkipClicked()
        }

        view.findViewById<WizContentTextView>(R.id.tvBack).setOnClickListener {
            activity?.finish()
        }


    }


    override fun onResume() {
        super.onResume()
        presenter.onFragmentResume()
    }

}
