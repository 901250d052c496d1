/*
 * Defines the fixed set of lighting scenes the app knows about, each carrying a numeric type id, a
 * name string resource, a flag for whether it exists on the platform globally, and a dimmable
 * flag. Per-constant lazy properties map each scene to big and small icons, backlight drawables, a
 * main color and a color list. Their TW and DW variants override only a few scenes and otherwise
 * fall back to the base property. The scene property looks up a stored entity by type id through
 * the companion's getSceneEntity and the application's scene DAO, while certainScene substitutes a
 * new WizSceneEntity when nothing is found. The companion also resolves constants from ids and
 * pushes every constant's id through SceneFactory.create.
 */
package com.draratra.wiz.data.enums.types

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.SceneFactory
import com.draratra.wiz.communication.dto.`in`.SceneInDto
import com.draratra.wiz.data.dao.ISceneDao
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.utils.extensions.getDrawableCompat

/**
 * Enum of static scenes
 */
enum class StaticScene(override val typeId: Int, override val stringResId: Int, override val existsOnPlatformGlobally: Boolean, override val isDimmable : Boolean) : IStaticScene {
    /**
     * Type ids must stay distinct, because getFromId returns the first constant whose id matches
     * and getSceneEntity uses the same ids as DAO keys. In this list the negative ids and COLOR
     * have existsOnPlatformGlobally false, while ids 1 to 32 have it true.
     */
    ON(-6, R.string.Scene_Name_On, false, false),
    OFF(-3, R.string.Scene_Name_Off, false, false),
    BRIGHTNESS_ONLY(-7, R.string.Scene_Name_Brightness_Only, false, true),
    COLOR(0, R.string.Scene_Name_Color, false, true),
    /**
     * Scenes from OCEAN to STEAMPUNK use the contiguous ids 1 to 32. All of them have
     * existsOnPlatformGlobally true.
     */
    OCEAN(1, R.string.Scene_Name_Ocean, true, true),
    ROMANCE(2, R.string.Scene_Name_Romance, true, true),
    SUNSET(3, R.string.Scene_Name_Sunset, true, true),
    PARTY(4, R.string.Scene_Name_Party, true, true),
    FIREPLACE(5, R.string.Scene_Name_Fireplace, true, true),
    COZY_WHITE(6, R.string.Scene_Name_Cozy, true, true),
    FOREST(7, R.string.Scene_Name_Forest, true, true),
    PASTEL_COLORS(8, R.string.Scene_Name_PastelColors, true, true),
    /**
     * WAKE_UP and NIGHT are the only constants with ids 1 to 32 that are marked not dimmable.
     */
    WAKE_UP(9, R.string.Scene_Name_WakeUp, true, false),
    BEDTIME(10, R.string.Scene_Name_Bedtime, true, true),
    WARM_WHITE(11, R.string.Scene_Name_WarmWhite, true, true),
    DAYLIGHT(12, R.string.Scene_Name_Daylight, true, true),
    COOL_WHITE(13, R.string.Scene_Name_CoolWhite, true, true),
    NIGHT(14, R.string.Scene_Name_NightLight, true, false),
    WORKING(15, R.string.Scene_Name_WorkOrStudy, true, true),
    RELAX(16, R.string.Scene_Name_Relax, true, true),
    TRUE_COLOR(17, R.string.Scene_Name_TrueColor, true, true),
    TV_TIME(18, R.string.Scene_Name_TVTime, true, true),
    PLANT_GROWTH(19, R.string.Scene_Name_PlantGrowth, true, true),
    SPRING(20, R.string.Scene_Name_Spring, true, true),
    SUMMER(21, R.string.Scene_Name_Summer, true, true),
    FALL(22, R.string.Scene_Name_Fall, true, true),
    DEEP_DIVE(23, R.string.Scene_Name_DeepDive, true, true),
    JUNGLE(24, R.string.Scene_Name_Jungle, true, true),
    MOJITO(25, R.string.Scene_Name_Mojito, true, true),
    CLUB(26, R.string.Scene_Name_Club, true, true),
    CHRISTMAS(27, R.string.Scene_Name_Christmas, true, true),
    HALLOWEEN(28, R.string.Scene_Name_Halloween, true, true),
    CANDLELIGHT(29, R.string.Scene_Name_Candle, true, true),
    GOLDEN_WHITE(30, R.string.Scene_Name_GoldenWhite, true, true),
    PULSE(31, R.string.Scene_Name_Pulse, true, true),
    STEAMPUNK(32, R.string.Scene_Name_Steampunk, true, true),

    /**
     * UNKNOWN's id is -1, the same value as the companion's SCENE_NOT_EXISTS. So
     * getFromId(SCENE_NOT_EXISTS) resolves to UNKNOWN rather than null.
     */
    UNKNOWN(-1, R.string.Scene_Name_Unknown, false, false),
    VARIOUS(-2, R.string.Scene_Name_Various, false, true),
    /**
     * Shares its name resource with VARIOUS, so getName returns the same text for both. Only the
     * type id tells them apart.
     */
    VARIOUS_COLOR_TEMPERATURE(-4, R.string.Scene_Name_Various, false, true),
    NO_PRESET(-5, R.string.Schedules_No_Preset, false, false),

    WHITE(-8, R.string.Scene_Name_White, false, true),
    /**
     * The semicolon ends the constant list, which Kotlin requires before an enum declares members.
     */
    ;

    /**
     * The Id of the big R.drawable for this scene
     */
    override val iconResIdBig by lazy {
        // This when has no else branch, so it must stay exhaustive. Adding a constant fails to
        // compile until a branch is added here, and likewise in iconResIdSmall and backlightResId.
        // COLOR and UNKNOWN resolve to a color resource id rather than a drawable. The value is
        // computed once per constant on first access.
        when (this) {
            ON -> R.drawable.icon_on
            OFF -> R.drawable.icon_off
            BRIGHTNESS_ONLY -> R.drawable.ic_brightness_more
            COLOR, UNKNOWN -> R.color.transparent
            OCEAN -> R.drawable.scene_ocean_big
            ROMANCE -> R.drawable.scene_romance_big
            SUNSET -> R.drawable.scene_sunset_big
            PARTY -> R.drawable.scene_party_big
            FIREPLACE -> R.drawable.scene_fireplace_big
            COZY_WHITE -> R.drawable.scene_cozy_white_big
            FOREST -> R.drawable.scene_forest_big
            PASTEL_COLORS -> R.drawable.scene_pastel_colors_big
            WAKE_UP -> R.drawable.scene_wakeup_big
            BEDTIME -> R.drawable.scene_bedtime_big
            WARM_WHITE -> R.drawable.scene_warm_white_big
            DAYLIGHT -> R.drawable.scene_daylight_big
            COOL_WHITE -> R.drawable.scene_cool_white_big
            NIGHT -> R.drawable.scene_night_light_big
            WORKING -> R.drawable.scene_work_or_study_big
            RELAX -> R.drawable.scene_relax_big
            TRUE_COLOR -> R.drawable.scene_true_color_big
            TV_TIME -> R.drawable.scene_tv_time_big
            PLANT_GROWTH -> R.drawable.scene_plants_growth_big
            SPRING -> R.drawable.scene_spring_big
            SUMMER -> R.drawable.scene_summer_big
            FALL -> R.drawable.scene_fall_big
            DEEP_DIVE -> R.drawable.scene_deep_dive_big
            JUNGLE -> R.drawable.scene_jungle_big
            MOJITO -> R.drawable.scene_mojito_big
            CLUB -> R.drawable.scene_jazz_big
            CHRISTMAS -> R.drawable.scene_christmas_big
            HALLOWEEN -> R.drawable.scene_halloween_big
            CANDLELIGHT -> R.drawable.scene_candle_big
            GOLDEN_WHITE -> R.drawable.scene_golden_white_big
            PULSE -> R.drawable.scene_pulse_big
            STEAMPUNK -> R.drawable.scene_steampunk_big

            VARIOUS -> R.drawable.ic_color_gradient
            VARIOUS_COLOR_TEMPERATURE -> R.drawable.ic_color_gradient
            NO_PRESET -> R.drawable.scene_no_preset_big

            // WHITE uses its big drawable here and also as its small icon in iconResIdSmall.
            WHITE -> R.drawable.scene_white_rc_big
        }
    }

    /**
     * The Id of the big R.drawable for this scene if the switch is a tunable white (TW)
     */
    override val iconResIdBigTW by lazy {
        // Only five scenes get a TW-specific drawable. Every other constant returns iconResIdBig,
        // which triggers that lazy value's initialisation if it has not run yet.
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_big
            BEDTIME -> R.drawable.scene_bedtime_tw_big
            RELAX -> R.drawable.scene_relax_tw_big
            TV_TIME -> R.drawable.scene_tv_time_tw_big
            CHRISTMAS -> R.drawable.scene_christmas_tw_big
            else -> iconResIdBig
        }
    }

    /**
     * The Id of the big R.drawable for this scene if the switch is a dimmable white (DW)
     */
    override val iconResIdBigDW by lazy {
        // The DW mapping matches the TW one without CHRISTMAS and reuses the same _tw_ drawables.
        // So for CHRISTMAS the DW icon is the plain big icon, while the TW icon differs.
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_big
            BEDTIME -> R.drawable.scene_bedtime_tw_big
            RELAX -> R.drawable.scene_relax_tw_big
            TV_TIME -> R.drawable.scene_tv_time_tw_big
            else -> iconResIdBig
        }
    }

    /**
     * The Id of the small R.drawable for this scene
     */
    override val iconResIdSmall by lazy {
        // This mapping is also exhaustive without an else, and it places UNKNOWN last.
        // BRIGHTNESS_ONLY, COLOR and UNKNOWN give a transparent color id instead of an icon.
        when (this) {
            ON -> R.drawable.icon_on
            OFF -> R.drawable.icon_off
            BRIGHTNESS_ONLY -> R.color.transparent
            COLOR -> R.color.transparent
            OCEAN -> R.drawable.scene_ocean_small
            ROMANCE -> R.drawable.scene_romance_small
            SUNSET -> R.drawable.scene_sunset_small
            PARTY -> R.drawable.scene_party_small
            FIREPLACE -> R.drawable.scene_fireplace_small
            COZY_WHITE -> R.drawable.scene_cozy_white_small
            FOREST -> R.drawable.scene_forest_small
            PASTEL_COLORS -> R.drawable.scene_pastel_colors_small
            WAKE_UP -> R.drawable.scene_wakeup_small
            BEDTIME -> R.drawable.scene_bedtime_small
            WARM_WHITE -> R.drawable.scene_warm_white_small
            DAYLIGHT -> R.drawable.scene_daylight_small
            COOL_WHITE -> R.drawable.scene_cool_white_small
            NIGHT -> R.drawable.scene_night_light_small
            WORKING -> R.drawable.scene_work_or_study_small
            RELAX -> R.drawable.scene_relax_small
            TRUE_COLOR -> R.drawable.scene_true_color_small
            TV_TIME -> R.drawable.scene_tv_time_small
            PLANT_GROWTH -> R.drawable.scene_plants_growth_small
            SPRING -> R.drawable.scene_spring_small
            SUMMER -> R.drawable.scene_summer_small
            FALL -> R.drawable.scene_fall_small
            DEEP_DIVE -> R.drawable.scene_deep_dive_small
            JUNGLE -> R.drawable.scene_jungle_small
            MOJITO -> R.drawable.scene_mojito_small
            CLUB -> R.drawable.scene_jazz_small
            CHRISTMAS -> R.drawable.scene_christmas_small
            HALLOWEEN -> R.drawable.scene_halloween_small
            CANDLELIGHT -> R.drawable.scene_candle_small
            GOLDEN_WHITE -> R.drawable.scene_golden_white_small
            PULSE -> R.drawable.scene_pulse_small
            STEAMPUNK -> R.drawable.scene_steampunk_small

            VARIOUS -> R.drawable.ic_color_gradient
            VARIOUS_COLOR_TEMPERATURE -> R.drawable.ic_color_gradient
            NO_PRESET -> R.drawable.scene_no_preset_small

            WHITE -> R.drawable.scene_white_rc_big
            UNKNOWN -> R.color.transparent
        }
    }

    /**
     * The Id of the small R.drawable for this scene if the switch is a tunable white (TW)
     */
    override val iconResIdSmallTW by lazy {
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_small
            BEDTIME -> R.drawable.scene_bedtime_tw_small
            RELAX -> R.drawable.scene_relax_tw_small
            TV_TIME -> R.drawable.scene_tv_time_tw_small
            CHRISTMAS -> R.drawable.scene_christmas_tw_small
            else -> iconResIdSmall
        }
    }

    /**
     * The Id of the small R.drawable for this scene if the switch is a dimmable white (DW)
     */
    override val iconResIdSmallDW by lazy {
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_small
            BEDTIME -> R.drawable.scene_bedtime_tw_small
            RELAX -> R.drawable.scene_relax_tw_small
            TV_TIME -> R.drawable.scene_tv_time_tw_small
            else -> iconResIdSmall
        }
    }

    /**
     * The Id of the R.drawable for this scene
     */
    override val backlightResId by lazy {
        // The first branch groups the eight constants that have no backlight image and gives each
        // of them a transparent color id. The branch order here has no effect on the result, since
        // every constant appears exactly once.
        when (this) {
            ON, OFF, BRIGHTNESS_ONLY, COLOR, VARIOUS, UNKNOWN, VARIOUS_COLOR_TEMPERATURE, NO_PRESET -> R.color.transparent
            // WHITE has no backlight of its own and shares WARM_WHITE's drawable.
            WHITE -> R.drawable.scene_warm_white_backlight
            OCEAN -> R.drawable.scene_ocean_backlight
            ROMANCE -> R.drawable.scene_romance_backlight
            SUNSET -> R.drawable.scene_sunset_backlight
            PARTY -> R.drawable.scene_party_backlight
            FIREPLACE -> R.drawable.scene_fireplace_backlight
            COZY_WHITE -> R.drawable.scene_cozy_white_backlight
            FOREST -> R.drawable.scene_forest_backlight
            PASTEL_COLORS -> R.drawable.scene_pastel_colors_backlight
            WAKE_UP -> R.drawable.scene_wakeup_backlight
            BEDTIME -> R.drawable.scene_bedtime_backlight
            WARM_WHITE -> R.drawable.scene_warm_white_backlight
            DAYLIGHT -> R.drawable.scene_daylight_backlight
            COOL_WHITE -> R.drawable.scene_cool_white_backlight
            NIGHT -> R.drawable.scene_night_light_backlight
            WORKING -> R.drawable.scene_work_or_study_backlight
            RELAX -> R.drawable.scene_relax_backlight
            TRUE_COLOR -> R.drawable.scene_true_color_backlight
            TV_TIME -> R.drawable.scene_tv_time_backlight
            PLANT_GROWTH -> R.drawable.scene_plants_growth_backlight
            SPRING -> R.drawable.scene_spring_backlight
            SUMMER -> R.drawable.scene_summer_backlight
            FALL -> R.drawable.scene_fall_backlight
            DEEP_DIVE -> R.drawable.scene_deep_dive_backlight
            JUNGLE -> R.drawable.scene_jungle_backlight
            MOJITO -> R.drawable.scene_mojito_backlight
            CLUB -> R.drawable.scene_jazz_backlight
            CHRISTMAS -> R.drawable.scene_christmas_backlight
            HALLOWEEN -> R.drawable.scene_halloween_backlight
            CANDLELIGHT -> R.drawable.scene_candle_backlight
            GOLDEN_WHITE -> R.drawable.scene_golden_white_backlight
            PULSE -> R.drawable.scene_pulse_backlight
            STEAMPUNK -> R.drawable.scene_steampunk_backlight
        }
    }

    /**
     * The Id of the R.drawable for this scene if the switch is a tunable white (TW)
     */
    override val backlightResIdTW by lazy {
        // Like the TW icons, only WAKE_UP, BEDTIME, RELAX, TV_TIME and CHRISTMAS override the
        // backlight. Everything else delegates to backlightResId.
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_backlight
            BEDTIME -> R.drawable.scene_bedtime_tw_backlight
            RELAX -> R.drawable.scene_relax_tw_backlight
            TV_TIME -> R.drawable.scene_tv_time_tw_backlight
            CHRISTMAS -> R.drawable.scene_christmas_tw_backlight
            else -> backlightResId
        }
    }

    /**
     * The Id of the R.drawable for this scene if the switch is a dimmable white (DW)
     */
    override val backlightResIdDW by lazy {
        // The DW backlight leaves out CHRISTMAS, so CHRISTMAS falls back to backlightResId here.
        when (this) {
            WAKE_UP -> R.drawable.scene_wakeup_tw_backlight
            BEDTIME -> R.drawable.scene_bedtime_tw_backlight
            RELAX -> R.drawable.scene_relax_tw_backlight
            TV_TIME -> R.drawable.scene_tv_time_tw_backlight
            else -> backlightResId
        }
    }

    /**
     * The main color of the scene
     */
    override val representColor by lazy {
        // Color.parseColor turns each "#RRGGBB" string into an opaque ARGB int. ON, OFF, COLOR,
        // the various and unknown entries, NO_PRESET, WHITE and BRIGHTNESS_ONLY all land on
        // Color.WHITE. This value is not always an element of representColorArray. For example,
        // PARTY and NIGHT use a main color that their list does not contain.
        when (this) {
            OCEAN -> Color.parseColor("#92CFD4")
            ROMANCE -> Color.parseColor("#7B79B2")
            SUNSET -> Color.parseColor("#FEB63F")
            PARTY -> Color.parseColor("#EB56A5")
            FIREPLACE -> Color.parseColor("#E4AA08")
            COZY_WHITE -> Color.parseColor("#FCE383")
            FOREST -> Color.parseColor("#C5E053")
            PASTEL_COLORS -> Color.parseColor("#B35EA1")
            WAKE_UP -> Color.parseColor("#D8F0FF")
            BEDTIME -> Color.parseColor("#FADFAF")
            WARM_WHITE -> Color.parseColor("#FEF9CF")
            DAYLIGHT -> Color.parseColor("#E3F3FD")
            COOL_WHITE -> Color.parseColor("#C4E8F9")
            NIGHT -> Color.parseColor("#8D8D8D")
            WORKING -> Color.parseColor("#E9FBFE")
            RELAX -> Color.parseColor("#FFCEFF")
            TRUE_COLOR -> Color.parseColor("#FFF8D3")
            TV_TIME -> Color.parseColor("#88C9FF")
            PLANT_GROWTH -> Color.parseColor("#FFA6EE")
            SPRING -> Color.parseColor("#FFD4E3")
            SUMMER -> Color.parseColor("#FFD700")
            FALL -> Color.parseColor("#F5A764")
            DEEP_DIVE -> Color.parseColor("#229BFF")
            JUNGLE -> Color.parseColor("#13AE13")
            MOJITO -> Color.parseColor("#7FFC7F")
            CLUB -> Color.parseColor("#F59858")
            CHRISTMAS -> Color.parseColor("#4BC24B")
            HALLOWEEN -> Color.parseColor("#FFA940")
            CANDLELIGHT -> Color.parseColor("#FDDC0D")
            GOLDEN_WHITE -> Color.parseColor("#FFEB6F")
            PULSE -> Color.parseColor("#FFE632")
            STEAMPUNK -> Color.parseColor("#FDF9CF")
            else -> Color.WHITE
        }
    }

    /**
     * The list of color of the scene
     */
    override val representColorArray by lazy {
        // The when picks a String array, map parses each entry into an Int, and toTypedArray plus
        // the spread into arrayOf yield an Array<Int>. The length varies per scene: COZY_WHITE
        // gives one color, and PARTY and PASTEL_COLORS give four. Constants without a branch get a
        // single white entry.
        arrayOf(*when (this) {
            OCEAN -> arrayOf("#92CFD4", "#227EC0", "#757DB8")
            ROMANCE -> arrayOf("#7B79B2", "#9E77AE", "#DF89B4")
            SUNSET -> arrayOf("#FEB63F", "#F0574B", "#BB52EB")
            PARTY -> arrayOf("#A26C9F", "#E64049", "#90BE24", "#73B2DF")
            FIREPLACE -> arrayOf("#E53F21", "#DB8A42", "#E4AA08")
            COZY_WHITE -> arrayOf("#FCE383")
            FOREST -> arrayOf("#FFF158", "#C5E053", "#93D059")
            PASTEL_COLORS -> arrayOf("#B3E2F0", "#C0DD99", "#FFEE87", "#F2A8A1")
            WAKE_UP -> arrayOf("#D8F0FF", "#EA92E4")
            BEDTIME -> arrayOf("#FADFAF", "#F8957D", "#575757")
            WARM_WHITE -> arrayOf("#FEF9CF")
            DAYLIGHT -> arrayOf("#E3F3FD")
            COOL_WHITE -> arrayOf("#C4E8F9")
            NIGHT -> arrayOf("#EDEEE6")
            WORKING -> arrayOf("#E9FBFE")
            RELAX -> arrayOf("#FFCEFF")
            TRUE_COLOR -> arrayOf("#FFF8D3")
            TV_TIME -> arrayOf("#88C9FF")
            PLANT_GROWTH -> arrayOf("#FFA6EE")
            SPRING -> arrayOf("#C3FFC3", "#FFD4E3", "#FFF6E6")
            SUMMER -> arrayOf("#EBA15E", "#FFD700", "#D4EF8C")
            FALL -> arrayOf("#F68035", "#F5A764", "#FFD700")
            DEEP_DIVE -> arrayOf("#358CD3", "#229BFF", "#7EC5FF")
            JUNGLE -> arrayOf("#13AE13", "#74C51D", "#FDEB29")
            MOJITO -> arrayOf("#7FFC7F", "#E5FFC4", "#DEFFFF")
            CLUB -> arrayOf("#FFEA4B", "#F59858", "#D59569")
            CHRISTMAS -> arrayOf("#FF3B3B", "#4BC24B")
            HALLOWEEN -> arrayOf("#FF8858", "#FFA940", "#FFE34D")
            CANDLELIGHT -> arrayOf("#FDDC0D")
            GOLDEN_WHITE -> arrayOf("#FFEB6F")
            PULSE -> arrayOf("#FFE632")
            STEAMPUNK -> arrayOf("#FDF9CF")
            else -> arrayOf("#FFFFFF")
        }.map { Color.parseColor(it) }.toTypedArray())
    }

    /**
     * Get [ISceneEntity] from the static scene
     */
    override val scene: ISceneEntity?
        get() = getSceneEntity(typeId, Wiz.iSceneDao)

    /**
     * scene queries the DAO on every access and returns null if the id has no stored row.
     * certainScene replaces that null with a WizSceneEntity built from its no-argument
     * constructor, so callers always receive a non-null entity.
     */
    override val certainScene: ISceneEntity
        get() = scene ?: WizSceneEntity()

    /**
     * The getter builds a new inclusive IntRange on each call, so DAYLIGHT covers 4050 through
     * 4350 with both ends included. Only the three white scenes have a range. WHITE and
     * VARIOUS_COLOR_TEMPERATURE get null like the rest.
     */
    override val temperature get() = when (this) {
        WARM_WHITE -> IntRange(2700, 3000)
        DAYLIGHT -> IntRange(4050, 4350)
        COOL_WHITE -> IntRange(6200, 6500)
        else -> null
    }


    /**
     * A null context short-circuits to null without resolving any resource. The base big icon is
     * used regardless of whether the switch is TW or DW.
     */
    override fun getDrawable(context: Context?): Drawable? = context?.getDrawableCompat(iconResIdBig)

    /**
     * Returns null when no context is given. Otherwise it resolves stringResId in the context's
     * current locale.
     */
    override fun getName(context: Context?): String? = context?.getString(stringResId)

    /**
     * Whether the scene is dynamic
     */
    override val isDynamic: Boolean
        get() = when (this) {
            // Fourteen scenes count as dynamic across these two branches. Scenes such as PULSE,
            // CHRISTMAS, WAKE_UP and the white scenes fall to else, and the value is recomputed on
            // each read.
            OCEAN, ROMANCE, SUNSET, PARTY, FIREPLACE, FOREST, PASTEL_COLORS -> true
            SPRING, SUMMER, FALL, DEEP_DIVE, JUNGLE, MOJITO, CLUB -> true
            else -> false
        }


    /**
     * Companion helpers operate over values(), which returns a new array of all constants in
     * declaration order on each call.
     */
    companion object {

        /**
         * The value -1 matches UNKNOWN.typeId.
         */
        val SCENE_NOT_EXISTS = -1


        /**
         * Returns the static scene from the given [typeId]
         * @param typeId - The id of the scene
         * @return [StaticScene]
         */
        fun getFromId(typeId: Int?): StaticScene? {
            // This is a linear scan over all constants. A null typeId never equals an Int id, so
            // getFromId(null) returns null. An id no constant uses, such as 99, also returns null.
            return values().find { it.typeId == typeId }
        }

        /**
         * Returns the scene entity for the given [typeId] if a static scene has that id
         * @param typeId - The id of the scene
         * @param sceneDao - A ISceneDao to search in.
         * @return [ISceneEntity]
         */
        @JvmOverloads
        fun getSceneEntity(typeId: Int, sceneDao: ISceneDao<ISceneEntity> = Wiz.iSceneDao): ISceneEntity? {
            // The DAO is only queried for ids that belong to some constant. So getSceneEntity(99)
            // returns null without a lookup, while getSceneEntity(5) calls sceneDao.getById(5),
            // which may itself return null. @JvmOverloads gives Java callers a one-argument
            // overload that uses Wiz.iSceneDao as the default DAO.
            val exists = values().any { it.typeId == typeId }
            return if(exists) sceneDao.getById(typeId) else null
        }


        /**
         * Builds one SceneInDto per constant in declaration order and passes each one to
         * SceneFactory.create. This includes the negative-id entries such as UNKNOWN, VARIOUS and
         * NO_PRESET, not only the platform scenes.
         */
        fun addScenesToDb() {
            values()
                .map { SceneInDto(it.typeId) }
                .forEach { SceneFactory.create(it) }
        }

    }
}
