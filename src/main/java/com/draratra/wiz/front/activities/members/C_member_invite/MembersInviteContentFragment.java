/*
 * Builds the invite screen by setting the activity title, then looking up the name field, role
 * spinner, generate button, code, expiry and progress views and handing them all to a
 * GenerateInvitePresenter. The fragment keeps no state beyond that presenter, so what happens
 * after setup is driven from there.
 */
package com.draratra.wiz.front.activities.members.C_member_invite;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draratra.wiz.R;
import com.draratra.wiz.data.enums.users.HomeUserRole;
import com.draratra.wiz.front.activities.ContentFragment;
import com.draratra.wiz.front.activities.members.C_member_invite.presenters.GenerateInvitePresenter;

/**
 * The Generate Invite Code and code displays fragment
 */
public class MembersInviteContentFragment extends ContentFragment {

    /**
     * Package-private and assigned only in onViewCreated, so it is null until the view exists and
     * is replaced whenever the view is recreated.
     */
    GenerateInvitePresenter generateInvitePresenter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getActivity().setTitle(R.string.Title_Invite);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText etName = view.findViewById(R.id.et_name);
        Spinner spinnerRole = view.findViewById(R.id.spinnerRole);
        // The raw ArrayAdapter leaves the items unchecked; one layout shows the closed spinner and
        // another shows each dropdown row.
        ArrayAdapter roleAdapter = new ArrayAdapter<>(mContext, R.layout.user_role_initial_list_item, HomeUserRole.getUIList());
        roleAdapter.setDropDownViewResource(R.layout.user_role_list_item);
        spinnerRole.setAdapter(roleAdapter);
        // Uses the guest role's id as its position in the adapter list, so that id must match
        // guest's index in getUIList() or another role is preselected.
        spinnerRole.setSelection(HomeUserRole.guest.getId());
        TextView btnGenerateInvite = view.findViewById(R.id.btnGenerateInvite);

        RelativeLayout rlCode = view.findViewById(R.id.rlCode);
        TextView tvCode = view.findViewById(R.id.tvCode);
        ImageView ivShareIcon = view.findViewById(R.id.ivShareIcon);

        RelativeLayout rlExpiring = view.findViewById(R.id.rlExpiring);
        TextView tvExpiringLabel = view.findViewById(R.id.tvExpiringLabel);
        SwitchCompat switchExpiring = view.findViewById(R.id.switchExpiring);

        RelativeLayout rlExpiryDate = view.findViewById(R.id.rlExpiryDate);
        TextView tvExpiryDateLabel = view.findViewById(R.id.tvExpiryDateLabel);
        TextView tvExpiryDate = view.findViewById(R.id.tvExpiryDate);

        // The id comes from com.draratra.wiz.china.R, not the R imported above. If the inflated layout
        // lacks it, findViewById returns null and the next line throws.
        ProgressBar progressIndicator = view.findViewById(com.draratra.wiz.china.R.id.progressIndicator);
        // MULTIPLY mode multiplies the drawable's own colours by the main colour rather than
        // replacing them.
        progressIndicator.getIndeterminateDrawable().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.tao_main_color, null), PorterDuff.Mode.MULTIPLY);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDescription = view.findViewById(R.id.tvDescription);


        // The fragment is passed twice: once as itself, and once as the this::startActivity method
        // reference for launching activities.
        generateInvitePresenter = new GenerateInvitePresenter(view.findViewById(R.id.llParent), etName, spinnerRole, btnGenerateInvite, rlCode, tvCode, ivShareIcon, rlExpiring, tvExpiringLabel, switchExpiring, rlExpiryDate, tvExpiryDateLabel, tvExpiryDate, progressIndicator, tvCancel,tvDescription, this, this::startActivity);

    }

    @Override
    protected int getLayoutResId() {
        // Every id that onViewCreated looks up must exist in this layout.
        return R.layout.members_invite_fragment;
    }
}
