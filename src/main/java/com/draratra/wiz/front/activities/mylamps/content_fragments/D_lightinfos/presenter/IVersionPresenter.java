/*
 * Declares two click handlers, one for the version entry and one for updating the lamp.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter;

public interface IVersionPresenter {
    void onClickVersion();

    void onClickUpdateLamp();
}
