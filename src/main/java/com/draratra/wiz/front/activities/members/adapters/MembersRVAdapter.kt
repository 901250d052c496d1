/*
 * Binds a list of home members to rows that show each member's name and role. When the signed-in
 * user holds EDIT_MEMBER and the row is not their own, the row shows a role spinner; otherwise it
 * shows a plain role label. Picking a new role in the spinner sends a change request through the
 * member entity. A successful change is reported to OnRoleChangedListener on the main thread, and
 * a failure shows a toast and moves the spinner back to the stored role. Taps on a name are
 * throttled and passed on by adapter position.
 */
package com.draratra.wiz.front.activities.members.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.adapters.IViewHolderClicksListener
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The users list is read by position and never changed here. The fragment supplies the spinner's
 * context and the action-bar progress indicator.
 */
class MembersRVAdapter(
    var fragment: IContentFragment,
    private val users: List<WizHomeUserEntity>,
    internal var viewHolderClickListener: IViewHolderClicksListener,
    var onRoleChangedListener: OnRoleChangedListener
    ) : RecyclerView.Adapter<MembersRVAdapter.ViewHolder>() {

    /**
     * Assigned on each onCreateViewHolder call, so it is only usable after the first row has been
     * created.
     */
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Called with the role read from the entity after a role change succeeds.
     */
    interface OnRoleChangedListener {
        fun onRoleChangedListener(newRole: HomeUserRole)
    }

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rlUser: RelativeLayout
        var tvUserName: TextView
        var spinnerUserType: Spinner
        var tvUserRoleName: TextView

        /**
         * Rebuilt on every bind, so a recycled holder never keeps the previous member's spinner
         * adapter.
         */
        var homeUserRoleAdapter: ArrayAdapter<String>? = null

        init {
            rlUser = itemView.findViewById(R.id.rlUser)
            tvUserName = itemView.findViewById(R.id.tvUserName)
            spinnerUserType = itemView.findViewById(R.id.spinnerUserType)
            tvUserRoleName = itemView.findViewById(R.id.tvUserRoleName)

            // Only the first tap in each BTN_THROTTLE_DELAY window gets through. Taps are dropped
            // unless the current user holds EDIT_MEMBER. The listener gets adapterPosition at tap
            // time, not the position from bind time.
            RxView.clicks(tvUserName)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter { UserManager.instance.homeUserRole.hasRights(UserRight.EDIT_MEMBER) }
                .subscribeWithErrorHandled(onNextEvent = { viewHolderClickListener.onItemClick(adapterPosition) },
                    onErrorEvent = { it.logCrashlyticsException() })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.memberlist_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentUser = users[position]

        if(currentUser != null) {
            var userName : String? = currentUser.name
            // A missing role becomes the Members_List_Unknown_Role text. That text is only used
            // for the UI-name lookup below, because the spinner selection step is skipped when
            // role is null.
            val strRole = currentUser.role ?: Wiz.getString(R.string.Members_List_Unknown_Role)

            if(userName == null){
                // Fallback name is the capitalised Member_User text, a space, then the user id.
                // With no user attached, the id part reads "null".
                userName = Wiz.getString(R.string.Member_User).capitalize() + " " + currentUser.user?.id
            }

            // The signed-in user's own row wraps the name in the Member_YourName format.
            holder.tvUserName.text = if(userIsYou(currentUser.user))
                String.format(Wiz.getString(R.string.Member_YourName), userName)
            else
                userName


            // Spinner entries follow the order of HomeUserRole.getList(), so an entry's index is
            // its position in that list.
            holder.homeUserRoleAdapter =
                    ArrayAdapter(fragment.activity, R.layout.user_role_initial_list_item, HomeUserRole.getList().map { Wiz.getString(it.uiNameResId) }.toTypedArray())

            holder.homeUserRoleAdapter?.setDropDownViewResource(R.layout.user_role_list_item)

            holder.spinnerUserType.adapter = holder.homeUserRoleAdapter

            // Clears any listener left from an earlier bind of this recycled holder. Otherwise the
            // selection change below could fire a role update for the wrong member.
            holder.spinnerUserType.onItemSelectedListener = null

            // Local to this bind and captured by the listener. It stays false until the spinner's
            // first selection callback has passed.
            var flagFirstOnSelectedCall = false

            if(currentUser.role != null){
                // The stored role must be the exact name of a HomeUserRole constant, otherwise
                // valueOf throws IllegalArgumentException.
                holder.spinnerUserType.setSelection(HomeUserRole.getList().indexOf(HomeUserRole.valueOf(strRole)))
            }

            // Nobody can edit their own row, even with EDIT_MEMBER.
            val hasRightsToEdit = UserManager.instance.homeUserRole.hasRights(UserRight.EDIT_MEMBER) && !userIsYou(currentUser.user)

            holder.spinnerUserType.isEnabled = hasRightsToEdit
            // selectedView is null until the spinner has laid out its selected item, hence the
            // safe call.
            holder.spinnerUserType.selectedView?.isEnabled = hasRightsToEdit

            holder.spinnerUserType.isClickable = hasRightsToEdit
            holder.spinnerUserType.selectedView?.isClickable = hasRightsToEdit

            if(!hasRightsToEdit){
                holder.tvUserRoleName.visibility = View.VISIBLE
                holder.spinnerUserType.visibility = View.GONE
            }else {
                holder.tvUserRoleName.visibility = View.GONE
                holder.spinnerUserType.visibility = View.VISIBLE

                holder.spinnerUserType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                        // A change is sent only after the initial callback and only when the
                        // picked index differs from HomeUserRole.getIdFromName for the stored
                        // role. Re-selecting the current role does nothing.
                        if (flagFirstOnSelectedCall && position != HomeUserRole.getIdFromName(currentUser.role)) {
                            val strUIRole =
                                HomeUserRole.getNameFromId(position)

                            updateRole(currentUser, strUIRole, holder.spinnerUserType)
                        }

                        //we need to ignore first onSelected call since the spinner is calling onSelected when init its views first time
                        flagFirstOnSelectedCall = true
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {

                    }
                }
            }

            // The label text is set only when a UI name is found for the role string.
            val strUIName = HomeUserRole.getUiNameFromName(strRole)

            if(strUIName != null){
                holder.tvUserRoleName.text = capitalize(strUIName)
            }

        }
    }

    /**
     * A null user never counts as the signed-in user.
     */
    private fun userIsYou(user: WizUserEntity?): Boolean{
        return user != null && user.id == UserManager.instance.localCurrentUser?.id
    }

    private fun updateRole(currentUser: WizHomeUserEntity, strUIRole: String, spinner: Spinner){
        // The progress bar stays up until one of the callbacks below hides it.
        fragment.showActionBarProgressBar()

        // The first argument is true only when the chosen UI name equals the owner role's name
        // string. The spinner's own string is not passed on.
        currentUser.changeRole(
            Wiz.getString(HomeUserRole.owner.nameResId) == strUIRole,
            object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<HomeUserInDto>> {
                override fun onSuccess(response: UpdateInDto<HomeUserInDto>?) {
                    val homeUserInDto = response!!.data

                    // The change counts as successful only when success is true and data is
                    // non-null. Every other response takes the fail() path.
                    if(response.success != null && response.success!! && homeUserInDto != null){

                        var subscription: Disposable? = null
                        // Hops to the main thread before notifying the listener. The disposable is
                        // released from inside both the success and the error handler.
                        subscription = Flowable.just(true)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Reads the role from the entity at delivery time. The listener is
                                // skipped if the role is null.
                                val role = currentUser.role
                                if(role != null){
                                    onRoleChangedListener.onRoleChangedListener(
                                        HomeUserRole.valueOf(role)
                                    )
                                }
                                subscription?.dispose()
                            }, {
                                it.logCrashlyticsException()
                                subscription?.dispose()
                            })

                    }else{
                        fail()
                    }

                    fragment.hideActionBarProgressBar()
                }

                override fun onError(errorCode: Int) {
                    fail()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    fail()
                }

                private fun fail(){
                    Toast.makeText(Wiz.application.context, R.string.HomeUsers_Cannot_Edit_HomeUser, Toast.LENGTH_SHORT).show()

                    // Moves the spinner back to the stored role. The next selection callback then
                    // matches that role and sends nothing.
                    spinner.setSelection(HomeUserRole.getIdFromName(currentUser.role))

                    fragment.hideActionBarProgressBar()
                }
            })
    }

    override fun getItemCount(): Int {
        return users.size
    }

    companion object {
        private const val TAG = "MembersRVAdapter"
    }

    /**
     * Upper-cases only the first character, so "owner" becomes "Owner". The input must be
     * non-empty, because line[0] throws on an empty string.
     */
    private fun capitalize(line: String): String {
        return line[0].toUpperCase() + line.substring(1)
    }
}
