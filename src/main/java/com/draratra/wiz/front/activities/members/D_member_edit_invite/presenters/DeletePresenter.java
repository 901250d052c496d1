/*
 * Passes a root view and click callback to BaseClickViewOnlyPresenter and gives its view, event
 * and data setup hooks empty bodies.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters;

import android.view.View;

import com.draratra.wiz.front.presenter.BaseClickViewOnlyPresenter;

public class DeletePresenter  extends BaseClickViewOnlyPresenter {

    public DeletePresenter(View llParent, BaseClickViewOnlyPresenter.IClick iClick) {
        super(llParent, iClick);
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initDataBeforeEvents() {

    }
}
