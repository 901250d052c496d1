package com.draratra.wiz.front.presenter;

import android.view.View;

/**
 * Base of the view presenters. A presenter built with its parent {@link View} sets itself up at
 * once: views, then data, then events. One built with no view calls these steps itself.
 */
public abstract class Presenter
{
    public Presenter()
    {
    }

    public Presenter(View parentView)
    {
        initViews(parentView);
        initDataBeforeEvents();
        initEvents();
    }

    protected abstract void initViews(View view);

    protected abstract void initDataBeforeEvents();

    protected abstract void initEvents();
}
