/*
 * Callback reporting a click on an adapter item by its position.
 */
package com.draratra.wiz.front.adapters;

public interface IViewHolderClicksListener {
    void onItemClick(int position);
}
