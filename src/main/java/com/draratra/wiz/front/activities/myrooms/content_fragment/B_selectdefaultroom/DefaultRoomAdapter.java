/*
 * Backs a list widget with RoomTypeEnum values, showing each as a name and icon row. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, and getItem returns null for a
 * bad position, which getView then leaves unbound.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.B_selectdefaultroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.wiz.R;
import com.draratra.wiz.data.enums.types.RoomTypeEnum;

import java.util.List;

public class DefaultRoomAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, so changes to the caller's list show on the next getCount, and a null
     * list makes getCount throw.
     */
    private List<RoomTypeEnum> mDefaultRoomsEntities;

    public DefaultRoomAdapter(Context context, List<RoomTypeEnum> defaultRooms) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDefaultRoomsEntities = defaultRooms;
    }

    @Override
    public int getCount() {
        return mDefaultRoomsEntities.size();
    }

    @Override
    public RoomTypeEnum getItem(int position) {
        // Only IndexOutOfBoundsException is caught; position 5 in a three-item list, for example,
        // prints the trace and returns null.
        RoomTypeEnum room = null;
        try {
            room = mDefaultRoomsEntities.get(position);
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        return room;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // attachToRoot is false because the parent list attaches the row itself; the tagged holder
        // lets recycled rows skip the findViewById lookups.
        if (convertView == null) {

            holder = new ViewHolder();

            view = mLayoutInflater.inflate(R.layout.default_room_item, parent, false);
            TextView tvRoomName = view.findViewById(R.id.tv_default_room_name);
            ImageView ivRoomIcon = view.findViewById(R.id.iv_default_room_icon);

            holder.tvRoomName = tvRoomName;
            holder.ivRoomIcon = ivRoomIcon;
            view.setTag(holder);

        } else {
            // Every recycled view must come from this adapter and carry a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        RoomTypeEnum defaultRoomsEntity = getItem(position);
        if (defaultRoomsEntity != null) {
            holder.tvRoomName.setText(defaultRoomsEntity.getStringResId());
            holder.ivRoomIcon.setImageResource(defaultRoomsEntity.getIconResId());
        }

        return view;
    }

    static class ViewHolder {
        TextView tvRoomName;
        ImageView ivRoomIcon;
    }
}
