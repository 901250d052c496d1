package com.draratra.wiz.data.enums.types;

import com.draratra.wiz.R;

import java.util.ArrayList;
import java.util.List;

public enum RoomTypeEnum
{
	ATTIC(1, R.string.Room_Name_Attic, R.drawable.attic_normal, R.drawable.attic_selected, R.drawable.attic_small, R.drawable.icon_room_attic_white),
	BALCONY(2, R.string.Room_Name_Balcony, R.drawable.balcony_normal, R.drawable.balcony_selected, R.drawable.balcony_small, R.drawable.icon_room_balcony_white),
	BAR(3, R.string.Room_Name_Bar, R.drawable.bar_normal, R.drawable.bar_selected, R.drawable.bar_small, R.drawable.icon_room_bar_white),
	BASEMENT(4, R.string.Room_Name_Basement, R.drawable.basement_normal, R.drawable.basement_selected, R.drawable.basement_small, R.drawable.icon_room_basement_white),
	BATHROOM(5, R.string.Room_Name_Bathroom, R.drawable.bathroom_normal, R.drawable.bathroom_selected, R.drawable.bathroom_small, R.drawable.icon_room_bathroom_white),
	BEDROOM(6, R.string.Room_Name_Bedroom, R.drawable.bedroom_normal, R.drawable.bedroom_selected, R.drawable.bedroom_small, R.drawable.icon_room_bedroom_white),
	CORRIDOR(7, R.string.Room_Name_Corridor, R.drawable.corridor_normal, R.drawable.corridor_selected, R.drawable.corridor_small, R.drawable.icon_room_corridor_white),
	DINER(8, R.string.Room_Name_Dining, R.drawable.dining_room_normal, R.drawable.dining_room_selected, R.drawable.dining_room_small, R.drawable.icon_room_dining_room_white),
	DRESSING(9, R.string.Room_Name_Dressing, R.drawable.dressing_room_normal, R.drawable.dressing_room_selected, R.drawable.dressing_room_small, R.drawable.icon_room_dressing_room_white),
	ENTRANCE(10, R.string.Room_Name_Entrance, R.drawable.entrance_normal, R.drawable.entrance_selected, R.drawable.entrance_small, R.drawable.icon_room_entrance_white),
	GARAGE(11, R.string.Room_Name_Garage, R.drawable.garage_normal, R.drawable.garage_selected, R.drawable.garage_small, R.drawable.icon_room_garage_white),
	GARDEN(12, R.string.Room_Name_Garden, R.drawable.garden_normal, R.drawable.garden_selected, R.drawable.garden_small, R.drawable.icon_room_garden_white),
	KID_BEDROOM(13, R.string.Room_Name_Kid, R.drawable.kid_bedroom_normal, R.drawable.kid_bedroom_selected, R.drawable.kid_bedroom_small, R.drawable.icon_room_kid_room_white),
	KITCHEN(14, R.string.Room_Name_Kitchen, R.drawable.kitchen_normal, R.drawable.kitchen_selected, R.drawable.kitchen_small, R.drawable.icon_room_kitchen_white),
	LOUNGE(15, R.string.Room_Name_Lounge, R.drawable.living_room_normal, R.drawable.living_room_selected, R.drawable.living_room_small, R.drawable.icon_room_living_room_white),
	OFFICE(16, R.string.Room_Name_Office, R.drawable.office_normal, R.drawable.office_selected, R.drawable.office_small, R.drawable.icon_room_office_white),
	PLAYROOM(17, R.string.Room_Name_Playroom, R.drawable.play_room_normal, R.drawable.play_room_selected, R.drawable.play_room_small,
		R.drawable.icon_room_play_room_white),
	TERRACE(18, R.string.Room_Name_Terrace, R.drawable.terrace_normal, R.drawable.terrace_selected, R.drawable.terrace_small, R.drawable.icon_room_terrace_white),
	TV(19, R.string.Room_Name_Tv, R.drawable.tv_room_normal, R.drawable.tv_room_selected, R.drawable.tv_room_small, R.drawable.icon_room_tv_room_white),
	ALL_ROOM(-2, R.string.Schedules_All_Rooms, R.drawable.all_rooms_selected, R.drawable.all_rooms_selected, R.drawable.all_rooms_selected, R.drawable.icon_home_white),
	MY_HOME(-3, R.string.Home_DefaultTitle, R.drawable.ic_home_unselected, R.drawable.ic_home_selected, R.drawable.ic_home_selected, R.drawable.icon_home_white);
	
	/** Tao Id of the RoomType */
	private int	mTypeId;
	/** Android String id for the localized title of the RoomType */
	private int	mStringResId;
	/** Android Drawable id for the default icon of the RoomType */
	private int	mIconResId;
	/** Android Drawable id for the selected icon of the RoomType */
	private int	mIconSelectedResId;
	/** Android Drawable id for the small icon of the RoomType */
	private int	mIconSmallResId;
	/** Android Drawable id for the white icon of the RoomType */
	private int	mWhiteIconResId;
	
	/**
	 * RoomTypeEnum's constructor.
	 * 
	 * @param typeId
	 *           int - Tao Id of the RoomType
	 * @param stringResId
	 *           int - Android String id for the localized title of the RoomType
	 * @param iconResId
	 *           int - Android Drawable id for the default icon of the RoomType
	 * @param iconSelectedResId
	 *           int - Android Drawable id for the selected icon of the RoomType
	 * @param iconSmallResId
	 *           int - Android Drawable id for the small icon of the RoomType
	 * @param whiteIconResId
	 *           int - Android Drawable id for the white icon of the RoomType
	 */
	RoomTypeEnum(int typeId, int stringResId, int iconResId, int iconSelectedResId, int iconSmallResId, int whiteIconResId)
	{
		mTypeId = typeId;
		mStringResId = stringResId;
		mIconResId = iconResId;
		mIconSelectedResId = iconSelectedResId;
		mIconSmallResId = iconSmallResId;
		mWhiteIconResId = whiteIconResId;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param typeId
	 *           int - Tao Id of the RoomType
	 * @param stringResId
	 *           int - Android String id for the localized title of the RoomType
	 * @param iconResId
	 *           int - Android Drawable id for the default icon of the RoomType
	 */
	RoomTypeEnum(int typeId, int stringResId, int iconResId)
	{
		mTypeId = typeId;
		mStringResId = stringResId;
		mIconResId = iconResId;
	}
	
	/**
	 * RoomTypeEnum's constructor.
	 * 
	 * @param typeId
	 *           int - Tao Id of the RoomType
	 * @param stringResId
	 *           int - Android String id for the localized title of the RoomType
	 * @param iconResId
	 *           int - Android Drawable id for the default icon of the RoomType
	 * @param iconSelectedResId
	 *           int - Android Drawable id for the selected icon of the RoomType
	 * @param iconSmallResId
	 *           int - Android Drawable id for the small icon of the RoomType
	 */
	RoomTypeEnum(int typeId, int stringResId, int iconResId, int iconSelectedResId, int iconSmallResId)
	{
		mTypeId = typeId;
		mStringResId = stringResId;
		mIconResId = iconResId;
		mIconSelectedResId = iconSelectedResId;
		mIconSmallResId = iconSmallResId;
	}
	
	/**
	 * getList().
	 * 
	 * @return List<RoomTypeEnum>
	 */
	public static List<RoomTypeEnum> getList()
	{
		List<RoomTypeEnum> list = new ArrayList<RoomTypeEnum>();
		for (RoomTypeEnum rte : RoomTypeEnum.values())
		{
			if (rte.getTypeId() >= 0)
			{
				list.add(rte);
			}
		}
		return list;
	}
	
	/**
	 * fromId().
	 * 
	 * @param typeId
	 *           int
	 * @return RoomTypeEnum
	 */
	public static RoomTypeEnum fromId(int typeId)
	{
		for (RoomTypeEnum rte : RoomTypeEnum.values())
		{
			if (rte.getTypeId() == typeId)
			{
				return rte;
			}
		}
		return null;
	}
	
	/**
	 * getDefaultRoomType().
	 * 
	 * @return RoomTypeEnum
	 */
	public static RoomTypeEnum getDefaultRoomType()
	{
		return ATTIC;
	}
	
	/**
	 * Get the resId of the default icon of the RoomType.
	 * 
	 * @return int
	 */
	public int getIconResId()
	{
		return mIconResId;
	}
	
	/**
	 * getIconResId().
	 * 
	 * @param iconType
	 *           {@link IconStatus}
	 * @return int
	 */
	public int getIconResId(IconStatus iconType)
	{
		switch (iconType)
		{
			case SELECTED:
			{
				return mIconSelectedResId;
			}
			default:
			{
				return mIconResId;
			}
		}
	}
	
	/**
	 * Get the resId of the default white icon of the RoomType.
	 * 
	 * @return int
	 */
	public int getWhiteIconResId()
	{
		return mWhiteIconResId;
	}
	
	/**
	 * Get the resId of the localized title of the RoomType.
	 * 
	 * @return int
	 */
	public int getStringResId()
	{
		return mStringResId;
	}
	
	/**
	 * Get the typeId of the RoomType.
	 * 
	 * @return int
	 */
	public int getTypeId()
	{
		return mTypeId;
	}
	
	/**
	 * getmIconSelectedResId().
	 * 
	 * @return int
	 */
	public int getmIconSelectedResId()
	{
		return mIconSelectedResId;
	}
	
	/**
	 * setmIconSelectedResId().
	 * 
	 * @param mIconSelectedResId
	 *           int
	 */
	public void setmIconSelectedResId(int mIconSelectedResId)
	{
		this.mIconSelectedResId = mIconSelectedResId;
	}
	
	

	public int getmIconSmallResId()
	{
		return mIconSmallResId;
	}

	

}
