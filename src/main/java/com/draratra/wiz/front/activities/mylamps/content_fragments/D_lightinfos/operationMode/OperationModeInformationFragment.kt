/*
 * Displays the information text of an operation mode received through its arguments Bundle, which
 * newInstance fills and onViewCreated reads back.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.ContentFragment

class OperationModeInformationFragment : ContentFragment() {

    companion object {
        /**
         * The Bundle key must match the one read in onViewCreated; a null mode is stored and later
         * yields no text.
         */
        fun newInstance(operationMode: OperationMode?) = OperationModeInformationFragment().apply {
            arguments = Bundle().apply {
                putSerializable("preselectedOperationMode", operationMode)
            }
        }
    }

    private lateinit var tvInformation: TextView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_operation_mode_info
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvInformation = view.findViewById(R.id.tv_operation_mode_information)
        (arguments?.getSerializable("preselectedOperationMode") as? OperationMode)?.apply {
            tvInformation.text = getString(informationRes)
        }

    }
}
