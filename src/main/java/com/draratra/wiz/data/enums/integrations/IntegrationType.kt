/*
 * Lists the third-party integrations the app can show, each carrying a numeric id, a string
 * resource used as its group key, a region flag, the view ids of its row and its "enabled" label,
 * three hint strings, an icon and an optional app link. The companion asks HomeManager which ids
 * to show and groups the survivors by group key, so entries that share a key (both Alexa entries,
 * both Google Home entries) end up in one group. isCorrectRegion compares each entry's region flag
 * with the build, and the Parcelable code writes and reads only the constant's name.
 */
package com.draratra.wiz.data.enums.integrations

import android.os.Parcel
import android.os.Parcelable
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.managers.HomeManager

/**
 * layoutRes and tvEnabledRes hold view ids from R.id, not layouts, and entries in the same group
 * share the same ids. Each entry's id is distinct, and the China-region entries use ids 100 and
 * up. The constructor runs for every entry when the enum is first loaded, so the Wiz.getString
 * calls in the QIVICON entry also run then, and Wiz must be able to return strings by that point.
 * appLinkPair stays null for every other entry.
 */
@Suppress("MemberVisibilityCanBePrivate")
enum class IntegrationType(var id: Int,
                           var groupNameRes: Int, // Used to group them in Integrations page
                           var isChinaRegion: Boolean,
                           var layoutRes: Int,
                           var tvEnabledRes: Int,
                           var notConnectedHintRes: Int,
                           var connectHintRes: Int,
                           var connectedHintRes: Int,
                           var iconRes: Int,
                           var appLinkPair: Pair<String, String>? = null) : Parcelable
{

    // Alexa
    // Amazon
    ALEXA_CUSTOM(4, R.string.Integrations_Alexa, false, R.id.rlThirdPartyIntegrationsAlexa, R.id.tvEnabledAlexa,
            R.string.AlexaIntegration_CustomSkill_Not_Connected_Hint, R.string.AlexaIntegration_CustomSkill_Connect_Hint,
            R.string.AlexaIntegration_CustomSkill_Connected_Hint, R.drawable.ic_alexa),
    ALEXA_SMART_HOME(9, R.string.Integrations_Alexa, false, R.id.rlThirdPartyIntegrationsAlexa, R.id.tvEnabledAlexa,
            R.string.AlexaIntegration_SmartHome_Not_Connected_Hint, R.string.AlexaIntegration_SmartHome_Connect_Hint,
            R.string.AlexaIntegration_SmartHome_Connected_Hint, R.drawable.ic_alexa),

    // IFTTT
    IFTTT(5, R.string.Integrations_IFTTT, false, R.id.rlThirdPartyIntegrationsIfttt, R.id.tvEnabledIfttt,
            R.string.IFTTTIntegration_Not_Connected_Hint, R.string.IFTTTIntegration_Connect_Hint,
            R.string.IFTTTIntegration_Connected_Hint, R.drawable.ic_ifttt),

    // Google
    GOOGLE_HOME_CONVERSATION(8, R.string.Integrations_Google_Home, false, R.id.rlThirdPartyIntegrationsGoogleHome,
            R.id.tvEnabledGoogleHome, R.string.GoogleIntegration_Not_Connected_Hint,
            R.string.GoogleIntegration_Connect_Hint, R.string.GoogleIntegration_Connected_Hint, R.drawable.ic_google_home),

    // Google
    GOOGLE_HOME_DIRECT(10, R.string.Integrations_Google_Home, false, R.id.rlThirdPartyIntegrationsGoogleHome,
            R.id.tvEnabledGoogleHome, R.string.GoogleIntegration_Not_Connected_Hint,
            R.string.GoogleIntegration_Connect_Hint, R.string.GoogleIntegration_Connected_Hint, R.drawable.ic_google_home),

    // Conrad
    CONRAD_CONNECT(12, R.string.Integrations_Conrad, false, R.id.rlThirdPartyIntegrationsConrad, R.id.tvEnabledConradConnect,
            R.string.ConradIntegration_Not_Connected_Hint, R.string.ConradIntegration_Connect_Hint,
            R.string.ConradIntegration_Connected_Hint, R.drawable.ic_conrad_connect),

    // SmartThings
    SMART_THINGS(14, R.string.Integrations_SmartThings, false, R.id.rlThirdPartyIntegrationsSmartThings, R.id.tvEnabledSmartThings,
            R.string.SmartThingsIntegration_Not_Connected_Hint, R.string.SmartThingsIntegration_Connect_Hint,
            R.string.SmartThingsIntegration_Connected_Hint, R.drawable.ic_smartthings),

    // Enki
    ENKI(16, R.string.Integrations_Enki, false, R.id.rlThirdPartyIntegrationsEnki, R.id.tvEnabledEnki,
            R.string.EnkiIntegration_Not_Connected_Hint, R.string.EnkiIntegration_Connect_Hint,
            R.string.EnkiIntegration_Connected_Hint, R.drawable.ic_enki),

    // ImperiHome
    IMPERI_HOME(20, R.string.Integrations_ImperiHome, false, R.id.rlThirdPartyIntegrationsImperiHome, R.id.tvEnabledImperiHome,
            R.string.ImperiHomeIntegration_Not_Connected_Hint, R.string.ImperiHomeIntegration_Connect_Hint,
            R.string.ImperiHomeIntegration_Connected_Hint, R.drawable.ic_imperihome),

    // China Region
    // AliGenie
    ALIGENIE(100, R.string.Integrations_AliGenie, true, R.id.rlThirdPartyIntegrationsAliGenie, R.id.tvEnabledAliGenie,
            R.string.AliGenieIntegration_Not_Connected_Hint, R.string.AliGenieIntegration_Connect_Hint,
            R.string.AliGenieIntegration_Connected_Hint, R.drawable.ic_aligenie),

    // Mi Home
    MI_HOME(101, R.string.Integrations_MiHome, true, R.id.rlThirdPartyIntegrationsMiHome, R.id.tvEnabledMiHome,
            R.string.MiHomeIntegration_Not_Connected_Hint, R.string.MiHomeIntegration_Connect_Hint,
            R.string.MiHomeIntegration_Connected_Hint, R.drawable.ic_mi_home),

    // Alice
    ALICE(28, R.string.Integrations_Alice, false, R.id.rlThirdPartyIntegrationsAlice, R.id.tvEnabledAlice,
            R.string.AliceIntegration_Not_Connected_Hint, R.string.AliceIntegration_Connect_Hint,
            R.string.AliceIntegration_Connected_Hint, R.drawable.ic_alice),

    // Dueros
    DUEROS(102, R.string.Integrations_Dueros, true, R.id.rlThirdPartyIntegrationsDueros, R.id.tvEnabledDueros,
            R.string.DuerosIntegration_Not_Connected_Hint, R.string.DuerosIntegration_Connect_Hint,
            R.string.DuerosIntegration_Connected_Hint, R.drawable.ic_dueros),

    JD_WHALE(104, R.string.Integrations_JDWhale, true, R.id.rlThirdPartyIntegrationsJDWhale, R.id.tvEnabledJDWhale,
            R.string.JDWhaleIntegration_Not_Connected_Hint, R.string.JDWhaleIntegration_Connect_Hint,
            R.string.JDWhaleIntegration_Connected_Hint, R.drawable.ic_jdwhale),

    // Qivicon
    QIVICON(31, R.string.Integrations_Qivicon, false, R.id.rlThirdPartyIntegrationsQivicon, R.id.tvEnabledQivicon,
            R.string.QiviconIntegration_Not_Connected_Hint, R.string.QiviconIntegration_Connect_Hint,
            R.string.QiviconIntegration_Connected_Hint, R.drawable.ic_qivicon,
            Wiz.getString(R.string.QiviconIntegration_App_Link_Text) to Wiz.getString(R.string.QiviconIntegration_App_Link_Android)),

    // OZOM
    OZOM(33, R.string.Integrations_Ozom, false, R.id.rlThirdPartyIntegrationsOzom, R.id.tvEnabledOzom,
            R.string.OzomIntegration_Not_Connected_Hint, R.string.OzomIntegration_Connect_Hint,
            R.string.OzomIntegration_Connected_Hint, R.drawable.ic_ozom),

    // MARUSYA
    MARUSYA(34, R.string.Integrations_Marusya, false, R.id.rlThirdPartyIntegrationsMarusya, R.id.tvEnabledMarusya,
            R.string.MarusyaIntegration_Not_Connected_Hint, R.string.MarusyaIntegration_Connect_Hint,
            R.string.MarusyaIntegration_Connected_Hint, R.drawable.ic_marusya),

    // HOMEY
    HOMEY(35, R.string.Integrations_Homey, false, R.id.rlThirdPartyIntegrationsHomey, R.id.tvEnabledHomey,
            R.string.HomeyIntegration_Not_Connected_Hint, R.string.HomeyIntegration_Connect_Hint,
            R.string.HomeyIntegration_Connected_Hint, R.drawable.ic_homey),

    // IFLARES
    IFLARES(37, R.string.Integrations_Iflares, false, R.id.rlThirdPartyIntegrationsIflares, R.id.tvEnabledIflares,
            R.string.IflaresIntegration_Not_Connected_Hint, R.string.IflaresIntegration_Connect_Hint,
            R.string.IflaresIntegration_Connected_Hint, R.drawable.ic_iflares),

    // MTS
    MTS(39, R.string.Integrations_Mts, false, R.id.rlThirdPartyIntegrationsMts, R.id.tvEnabledMts,
            R.string.MtsIntegration_Not_Connected_Hint, R.string.MtsIntegration_Connect_Hint,
            R.string.MtsIntegration_Connected_Hint, R.drawable.ic_mts),

    // Sber
    SBER(40, R.string.Integrations_Sber, false, R.id.rlThirdPartyIntegrationsSber, R.id.tvEnabledSber,
            R.string.SberIntegration_Not_Connected_Hint, R.string.SberIntegration_Connect_Hint,
            R.string.SberIntegration_Connected_Hint, R.drawable.ic_sber);

    // Returns the access hint to show for this integration and the given home.
    fun getAccessHint(home: WizHomeEntity?) = when (this)
    {
        // Both Alexa entries use a fixed string of their own and ignore the home.
        ALEXA_CUSTOM -> Wiz.getString(R.string.AlexaIntegration_CustomSkill_Access_Hint)
        // Every other entry formats one shared template with the home's name. If home or its name
        // is null, the default home title is used instead.
        ALEXA_SMART_HOME -> Wiz.getString(R.string.AlexaIntegration_SmartHome_Access_Hint)
        else -> Wiz.application.getString(R.string.Integration_Access_String, home?.name ?: Wiz.getString(R.string.Home_DefaultTitle))
    }

    // True only for entries built with a link pair; in the entries listed here that is QIVICON
    // alone.
    fun hasAppLink() = appLinkPair != null

    // True for exactly three entries, GOOGLE_HOME_DIRECT, DUEROS and JD_WHALE.
    // GOOGLE_HOME_CONVERSATION shares a group with GOOGLE_HOME_DIRECT but returns false.
    fun hasRefreshDevices() = this == GOOGLE_HOME_DIRECT || this == DUEROS || this == JD_WHALE

    // True when the entry's region flag matches the build. For example, ALIGENIE (true) on a build
    // where Wiz.isChinaBuild is false gives false, and IFTTT (false) on that same build gives
    // true.
    fun isCorrectRegion() = isChinaRegion == Wiz.isChinaBuild

    // The parcel holds only a string and no file descriptors, so no special content flags are
    // reported.
    override fun describeContents() = 0

    // Only the constant's name is written, and createFromParcel maps it back with valueOf.
    // Renaming a constant therefore makes parcels written under the old name unreadable. The
    // mutable properties are not written, so the object read back is the enum constant as it
    // currently is.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeString(name)
    }

    // getUniqueEnabledTypes keeps entries whose id HomeManager.shouldShowIntegration accepts, then
    // groups them by groupNameRes. groupBy keeps the order in which keys first appear in
    // declaration order. For example, if both Alexa entries pass, the first group is
    // [ALEXA_CUSTOM, ALEXA_SMART_HOME]; if only ALEXA_SMART_HOME passes, that group holds just it.
    // A group whose entries are all filtered out does not appear at all.
    companion object
    {
        // Android looks for a static field named CREATOR on Parcelable classes. @JvmField exposes
        // it as that field rather than as a getter on the companion.
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntegrationType>
        {
            // Throws if the parcel holds no string, because of the !!. valueOf also throws
            // IllegalArgumentException when the string names no constant.
            override fun createFromParcel(parcel: Parcel): IntegrationType = valueOf(parcel.readString()!!)

            // Used when a Parcel rebuilds an array of this type; the slots start as null and are
            // filled afterwards.
            override fun newArray(size: Int): Array<IntegrationType?> = arrayOfNulls(size)
        }

        // Enabled types grouped by their group name
        fun getUniqueEnabledTypes() = IntegrationType.values()
                .filter { HomeManager.shouldShowIntegration(it.id) }
                .groupBy { it.groupNameRes }
                .values
                .toList()
    }
}
