/*
 * Holds one home as parsed from JSON by Gson, with its lights, rooms, groups, schedules, users,
 * integrations and power-consumption history as nested inbound objects. Each property is filled
 * from the JSON key named in its @SerializedName, and most start as null, so a key missing from
 * the payload leaves that property null. The Kotlin property name only affects code. Renaming the
 * annotation string changes which JSON key is read.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class HomeInDto : BaseDto {

    @SerializedName("accessories")
    var accessories: List<AccessoryInDto>? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("feature_switch")
    var featureSwitch: FeatureSwitchInDto? = null

    @SerializedName("groups")
    var groups: List<GroupInDto>? = null

    @SerializedName("home_users")
    var homeUsers: List<HomeUserInDto>? = null

    override var id: Int? = null

    @SerializedName("integrations")
    var integrations: List<IntegrationInDto>? = null

    @SerializedName("invitations")
    var invitations: List<InvitationInDto>? = null

    @SerializedName("lights")
    var lights: List<LightInDto>? = null

    @SerializedName("moments")
    var moments: List<MomentInDto>? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("owner_id")
    var ownerId: Int? = null

    /**
     * These power-consumption keys are camelCase while most others are snake_case, so each
     * annotation must match the payload's spelling exactly.
     */
    @SerializedName("powerConsumptionLast24Hours")
    var powerConsumptionLast24Hours: List<PowerConsumptionHistoricInDto>? = null

    /**
     * This is a raw Long rather than a Date, so Gson reads it as a plain number and applies no
     * date parsing, unlike creationDate and updateDate.
     */
    @SerializedName("powerConsumptionLast24HoursUpdateDate")
    var powerConsumptionLast24HoursUpdateDate: Long? = null

    @SerializedName("powerConsumptionLast4Weeks")
    var powerConsumptionLast4Weeks: List<PowerConsumptionHistoricInDto>? = null

    @SerializedName("powerConsumptionLast4WeeksUpdateDate")
    var powerConsumptionLast4WeeksUpdateDate: Long? = null

    @SerializedName("powerConsumptionLast7Days")
    var powerConsumptionLast7Days: List<PowerConsumptionHistoricInDto>? = null

    @SerializedName("powerConsumptionLast7DaysUpdateDate")
    var powerConsumptionLast7DaysUpdateDate: Long? = null

    @SerializedName("power_outage_support_enabled")
    var powerOutageSupportEnabled: Boolean? = null

    @SerializedName("presence_simulation_enabled")
    var presenceSimulationEnabled: Boolean? = null

    @SerializedName("region")
    var region: String? = null

    /**
     * The property is called rhythms but is read from the "scheduled_presets" key.
     */
    @SerializedName("scheduled_presets")
    var rhythms: List<RhythmInDto>? = null

    @SerializedName("rooms")
    var rooms: List<RoomInDto>? = null

    @SerializedName("schedule_groups")
    var scheduleGroups: List<ScheduleGroupInDto>? = null

    @SerializedName("schedules")
    var schedules: List<ScheduleInDto>? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("update_date")
    var updateDate: Date? = null

    /**
     * This starts at 0 instead of null, so when Gson builds the object through this class's
     * no-argument constructor and the key is absent, the value stays 0.
     */
    @SerializedName("udp_security_level")
    var udpSecurityLevel: Int? = 0
}
