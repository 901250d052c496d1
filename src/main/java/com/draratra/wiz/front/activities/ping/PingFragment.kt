/*
 * Screen where a user types IP addresses, ports and a message, then sees each send result appended
 * to a text area. A button click hands the raw field text to the presenter. The presenter calls
 * addToMsgDisplay once per result, and that method posts the update to the main looper so results
 * that arrive off the UI thread can still change the view.
 */
package com.draratra.wiz.front.activities.ping

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.ping.contract.PingVIPERContract
import com.draratra.wiz.front.activities.ping.presenter.PingPresenterImpl
import java.lang.ref.WeakReference

class PingFragment : ContentFragment(), PingVIPERContract.View {


    /**
     * Created with the fragment and given only a weak reference to it, so the presenter does not
     * keep the fragment alive.
     */
    private val pingPresenter: PingVIPERContract.Presenter? =
        PingPresenterImpl(WeakReference<PingVIPERContract.View>(this))

    companion object {
        private const val TAG = "PingFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        activity?.title = "Ping"

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, because setupSendPings looks up its widgets through the
        // fragment's view.
        setupSendPings()
    }

    override fun setupSendPings() {
        val btnSendPings : Button = view?.findViewById<Button>(R.id.btnSendPings) as Button
        btnSendPings.setOnClickListener {
            // If a field is missing, this string template yields the text "null" rather than an
            // empty string.
            val listIPString = "${view?.findViewById<EditText>(R.id.etIPAddress)?.text}"
            val listPortString = "${view?.findViewById<EditText>(R.id.etPort)?.text}"
            val msgString = "${view?.findViewById<EditText>(R.id.etMsg)?.text}"
            pingPresenter?.onBtnSendPingPressed(listIPString, listPortString, msgString)
        }
    }

    override fun addToMsgDisplay(newMsg: String) {
        Handler(Looper.getMainLooper()).post {
            view?.findViewById<TextView>(R.id.tvMsg)?.apply {
                this.text = "${view?.findViewById<TextView>(R.id.tvMsg)?.text}\n${newMsg}"
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.ping_fragment
    }


}
