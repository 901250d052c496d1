/*
 * Gives each home member role a numeric id, two string resources and a fixed list of UserRight
 * values. The static helpers turn resource ids into text through Wiz.Companion.getString and match
 * roles by that text or by id, so name lookups depend on the current string resources.
 */
package com.draratra.wiz.data.enums.users;

import com.draratra.wiz.R;
import com.draratra.wiz.application.Wiz;
import com.draratra.wiz.utils.log.LogHelperKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum HomeUserRole {
    /**
     * Ids are set explicitly rather than taken from ordinal(). LEAVE_HOME is not in this list, so
     * owner.hasRights(LEAVE_HOME) is false.
     */
    owner(0, R.string.Member_Owner, R.string.HOME_USER_ROLE_OWNER, Arrays.asList(
            UserRight.PROMOTE_USER, UserRight.INVITE_GUEST, UserRight.EDIT_HOME, UserRight.EDIT_ROOM,
            UserRight.EDIT_GROUP, UserRight.EDIT_LAMP, UserRight.EDIT_NAME, UserRight.EDIT_MEMBER,
            UserRight.EDIT_SCHEDULE, UserRight.ADD_LAMP, UserRight.ADD_ROOM, UserRight.ADD_SCHEDULE,
            UserRight.EDIT_INTEGRATIONS, UserRight.DELETE_HOME, UserRight.EDIT_MOMENT, UserRight.ADD_MOMENT,
            UserRight.POWER_CONSUMPTION, UserRight.POWER_OUTAGE, UserRight.SECURITY_SETTINGS
    )),
    guest(1, R.string.Member_Guest, R.string.HOME_USER_ROLE_GUEST, Arrays.asList(
            UserRight.LEAVE_HOME
    )),
    ;
    private static final String TAG = "HomeUserRole";
    private int mId;
    private int mUINameResId;
    private int mNameResId;
    private List<UserRight> mUserRights;

    HomeUserRole(int id, int UINameResId, int nameResId, List<UserRight> userRights) {
        mId = id;
        mUINameResId = UINameResId;
        mNameResId = nameResId;
        mUserRights = userRights;
    }

    public static List<HomeUserRole> getList() {
        return Arrays.asList(HomeUserRole.values());
    }

    /**
     * Resolves each role's display string in declaration order, so index 0 is owner and index 1 is
     * guest.
     */
    public static List<String> getUIList() {
        List<String> uiList = new ArrayList<>();
        for (HomeUserRole e : HomeUserRole.values()) {
            uiList.add(Wiz.Companion.getString(e.getUINameResId()));
        }
        return uiList;
    }

    /**
     * Compares exact, case-sensitive text against each role's resolved name and returns -1 when
     * none matches.
     */
    public static int getIdFromName(String name) {
        for (HomeUserRole e : HomeUserRole.values()) {
            if (Wiz.Companion.getString(e.getNameResId()).equals(name)) {
                return e.getId();
            }
        }
        return -1;
    }

    public static String getNameFromId(int id) {
        for (HomeUserRole e : HomeUserRole.values()) {
            if (e.getId() == id) {
                // If resolving the string fails, the failure is logged and the loop goes on, so
                // the method then returns null.
                try {
                    return Wiz.Companion.getString(e.getNameResId());
                } catch (Exception exception) {
                    LogHelperKt.logCrashlyticsException(exception);
                }
            }
        }
        return null;
    }

    /**
     * Unlike getIdFromName, this comparison ignores case. Returns null when no role matches.
     */
    public static String getUiNameFromName(String name) {
        for (HomeUserRole e : values()) {
            if (Wiz.Companion.getString(e.getNameResId()).equalsIgnoreCase(name)) {
                return Wiz.Companion.getString(e.getUINameResId());
            }
        }
        return null;
    }

    public int getId() {
        return mId;
    }

    public int getUINameResId() {
        return mUINameResId;
    }

    public int getNameResId() {
        return mNameResId;
    }

    public List<UserRight> getUserRights() {
        return mUserRights;
    }

    /**
     * Returns false for a role with an empty list. Otherwise it is true only if every argument is
     * in the list, so guest.hasRights(LEAVE_HOME) is true but guest.hasRights(LEAVE_HOME,
     * EDIT_HOME) is false.
     */
    public boolean hasRights(UserRight... userRights) {
        return getUserRights() != null && getUserRights().size() != 0
                && getUserRights().containsAll(Arrays.asList(userRights));
    }

    @Override
    public String toString() {
        return "HomeUserRole{" +
                "mId=" + mId +
                ", mUINameResId=" + mUINameResId +
                ", mNameResId=" + mNameResId +
                '}';
    }
}
