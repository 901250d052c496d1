/*
 * Supplies room-type icons to an AdapterView as a list. Each cell is inflated from a layout once
 * and reused after that. The cell shows the item's icon drawable, at full opacity for the selected
 * position and semi-transparent otherwise. setSelected only stores the index and does not redraw,
 * so cells change opacity the next time getView runs for them.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.draratra.wiz.R;
import com.draratra.wiz.application.Wiz;
import com.draratra.wiz.data.enums.types.RoomTypeEnum;
import com.draratra.wiz.utils.Constants;

import java.util.List;

public class RoomIconAdapter extends BaseAdapter {

    List<RoomTypeEnum> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Defaults to 0, so the first icon is highlighted until setSelected is called.
     */
    private int selected;

    public RoomIconAdapter(LayoutInflater layoutInflater, List<RoomTypeEnum> icons) {
        mData = icons;
        mLayoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the AdapterView asks for no views.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public RoomTypeEnum getItem(int position) {
        if (mData != null) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the enum values.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View iconView = convertView;
        // A recycled convertView skips inflation, but its drawable and alpha are still reset
        // below.
        if (iconView == null) {
            iconView = mLayoutInflater.inflate(R.layout.room_settings_icon_item, parent, false);
        }
        ImageView icon = (ImageView) iconView.findViewById(com.draratra.wiz.china.R.id.ivRoomIcon);
        icon.setImageDrawable(ResourcesCompat.getDrawable(Wiz.Companion.getResources(), mData.get(position).getIconResId(), null));
        // For example, with selected set to 2 only the third cell is drawn fully opaque.
        icon.setAlpha(position == selected ? Constants.OPACITY.FULL : Constants.OPACITY.SEMI);

        return iconView;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
