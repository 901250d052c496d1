/*
 * Shows a list of backend environments to pick from and offers a link that turns developer options
 * off. onViewCreated builds the list, binds it through EnvironmentAdapter and sends each row tap
 * to setEnvironment. setEnvironment asks for confirmation first. After a Yes, it unregisters the
 * phone, saves the choice, disconnects the user and restarts the process through an alarm that
 * opens the splash screen. The disable link clears the developer option and the saved environment,
 * then pops this page.
 */
package com.draratra.wiz.front.activities.switchenvironment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.managers.UdpRegistrationManager
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import com.draratra.wiz.front.activities.switchenvironment.adapters.EnvironmentAdapter
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Environment

class SwitchEnvironmentFragment : ContentFragment() {

  /**
   * Row positions from the ListView index straight into this list, so it must hold the same
   * entries in the same order as the adapter's data.
   */
  private var listEnvironment: List<Environment>? = null
  private var listEnvironmentAdapter: EnvironmentAdapter? = null
  private var tvDisableDevelopmentMode: TextView? = null
  private var lvEnvironment: ListView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val v = super.onCreateView(inflater, container, savedInstanceState)

    // The title is set only while attached to an activity; when detached the view is still
    // returned, just without a title.
    if (activity != null) {
      activity!!.title = Wiz.getString(R.string.Profile_DeveloperOptions)
    }
    return v
  }

  override fun getLayoutResId(): Int {
    return R.layout.switch_environment_fragment
  }

  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    super.onViewCreated(v, savedInstanceState)

    // A tap first clears the developer option and the saved environment, then pops this fragment
    // with a horizontal slide.
    tvDisableDevelopmentMode = v.findViewById<TextView>(R.id.tvDisableDevelopmentMode)?.apply {
      setOnClickListener {
        deactivateDeveloperOptionsAndRestoreDefaults()
        popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
      }
    }

    // China builds offer only DEVELOPMENT and PRODUCTION; all other builds list every Environment
    // constant in declaration order.
    listEnvironment = if (Wiz.isChinaBuild) {
      listOf(
          Environment.DEVELOPMENT,
          Environment.PRODUCTION
      )
    } else {
      Environment.values().asList()
    }
    // The adapter is built only when a context is available; without one the ListView gets a null
    // adapter and shows no rows.
    if (listEnvironment != null && context != null)
      listEnvironmentAdapter = EnvironmentAdapter(context!!, listEnvironment!!)
    lvEnvironment = v.findViewById<ListView>(R.id.lvEnvironment)?.apply {
      adapter = listEnvironmentAdapter
    }
    // Redrawing after the tap re-checks each row's tick against Environment.curEnvironment.
    lvEnvironment?.setOnItemClickListener { adapterView, view, position, id ->
      setEnvironment(listEnvironment?.get(position))
      listEnvironmentAdapter?.notifyDataSetChanged()
    }
  }

  /**
   * The title and message differ for external-account logins, which are told about a log out, from
   * other users, who are told about losing their account; the Yes handler performs the switch and
   * No only closes the dialog.
   */
  private fun setEnvironment(envr: Environment?) {
    show2BtnMessageDialog(
        if (UserManager.getInstance().loggedInWithExternalAccount())
          "Log out & Change Environment"
        else
          "Do you really want to delete this account and change the environment.",

        if (UserManager.getInstance().loggedInWithExternalAccount())
          "Do you really want to log out and change environment?"
        else
          "You are about to delete your WiZ account. You will not be able to connect to any of your Homes anymore.  You are now changing environment. Are you sure you want to continue?",

        R.string.General_Yes, R.string.General_No,
        DialogInterface.OnClickListener { dlg, which ->
          UdpRegistrationManager.instance.registerPhoneWithLights(false, HomeManager.currentHomeId)
          // The choice is saved before the disconnect and the restart, so it is already stored
          // when the process ends.
          Environment.saveEnvironmentToSharedPrefs(envr)
          UserManager.getInstance().onDisconnect()
          showToastMessage(R.string.Account_Disconnect_Message)
          AuthenticationLegacy.logoutToLoginScreen(activity)
          restartApp()
          dlg.dismiss()
        },
        DialogInterface.OnClickListener { dlg, which ->
          dlg.dismiss()
        })
  }

  /**
   * Does nothing when the fragment is not attached. Otherwise it schedules SplashScreenActivity on
   * an RTC alarm due at the current time, then exits the process so the app starts fresh.
   * FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
   */
  private fun restartApp() {
    if (isAdded) {
      val intent = Intent(activity, SplashScreenActivity::class.java)
      val `in` = PendingIntent.getActivity(activity, 12321, intent, PendingIntent.FLAG_CANCEL_CURRENT)
      val mgr = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
      mgr!!.set(AlarmManager.RTC, System.currentTimeMillis() + 0L, `in`)
      System.exit(0)
    }
  }

  private fun deactivateDeveloperOptionsAndRestoreDefaults() {
    DeveloperOptionsManager.disableDeveloperOption()

    // Forget the saved environment
    Wiz.sSharedPreferences.edit().remove("SAVED_ENV").apply()
  }

  companion object {
    val TAG = SwitchEnvironmentFragment::class.java.simpleName
  }
}
