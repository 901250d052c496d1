/*
 * Maps numeric light icon ids to drawable resources and loads images into views. Each entry holds
 * an iconId and four drawable ids: connected normal, small and tiny, plus a disconnected one. In
 * the companion, fromIconId finds an entry by id, and getIcon uses it to pick a drawable for a
 * size and connection state, falling back to UNKNOWN. The Picasso helpers load a resource id or a
 * path into an ImageView on the activity's UI thread. The nested DeviceResolution turns the
 * screen's densityDpi into a density bucket or a "1x"/"2x"/"3x" suffix.
 */
package com.draratra.wiz.data.enums.types

import android.app.Activity
import android.app.Application
import android.util.DisplayMetrics
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.draratra.wiz.R

import java.lang.ref.WeakReference

import org.jetbrains.anko.windowManager

/**
 * Ids are not contiguous and do not follow declaration order, so lookups search by iconId rather
 * than by ordinal. Every entry here gives iconDisconnectedResId the same drawable as
 * iconConnectedResId, so a disconnected light shows the normal-size connected image.
 */
enum class LightIcon(
    val iconId: Int,
    val iconConnectedResId: Int,
    val iconDisconnectedResId: Int,
    val iconConnectedResIdSmall: Int,
    val iconConnectedResIdTiny: Int
) {

    /**
     * The -1 id marks the fallback entry: isDefaultIcon tests for it, and getIcon uses this entry
     * when an id has no match.
     */
    UNKNOWN(
        iconId = -1,
        iconConnectedResId = R.drawable.lamp_retrofit_normal,
        iconDisconnectedResId = R.drawable.lamp_retrofit_normal,
        iconConnectedResIdSmall = R.drawable.lamp_retrofit_small,
        iconConnectedResIdTiny = R.drawable.lamp_retrofit_tiny
    ),
    CEILING(
        iconId = 0,
        iconConnectedResId = R.drawable.lamp_ceiling_normal,
        iconDisconnectedResId = R.drawable.lamp_ceiling_normal,
        iconConnectedResIdSmall = R.drawable.lamp_ceiling_small,
        iconConnectedResIdTiny = R.drawable.lamp_ceiling_tiny
    ),
    DESK(
        iconId = 1,
        iconConnectedResId = R.drawable.lamp_desk_normal,
        iconDisconnectedResId = R.drawable.lamp_desk_normal,
        iconConnectedResIdSmall = R.drawable.lamp_desk_small,
        iconConnectedResIdTiny = R.drawable.lamp_desk_tiny
    ),
    DOWNLIGHT(
        iconId = 2,
        iconConnectedResId = R.drawable.lamp_glyph_normal,
        iconDisconnectedResId = R.drawable.lamp_glyph_normal,
        iconConnectedResIdSmall = R.drawable.lamp_glyph_small,
        iconConnectedResIdTiny = R.drawable.lamp_glyph_tiny
    ),
    FLOOR(
        iconId = 4,
        iconConnectedResId = R.drawable.lamp_tall_normal,
        iconDisconnectedResId = R.drawable.lamp_tall_normal,
        iconConnectedResIdSmall = R.drawable.lamp_tall_small,
        iconConnectedResIdTiny = R.drawable.lamp_tall_tiny
    ),
    POST(
        iconId = 7,
        iconConnectedResId = R.drawable.lamp_outdoor_pilar_normal,
        iconDisconnectedResId = R.drawable.lamp_outdoor_pilar_normal,
        iconConnectedResIdSmall = R.drawable.lamp_outdoor_pilar_small,
        iconConnectedResIdTiny = R.drawable.lamp_outdoor_pilar_tiny
    ),
    PROJECTOR(
        iconId = 8,
        iconConnectedResId = R.drawable.lamp_projector_normal,
        iconDisconnectedResId = R.drawable.lamp_projector_normal,
        iconConnectedResIdSmall = R.drawable.lamp_projector_small,
        iconConnectedResIdTiny = R.drawable.lamp_projector_tiny
    ),
    SPOT(
        iconId = 9,
        iconConnectedResId = R.drawable.lamp_projector_clip_normal,
        iconDisconnectedResId = R.drawable.lamp_projector_clip_normal,
        iconConnectedResIdSmall = R.drawable.lamp_projector_clip_small,
        iconConnectedResIdTiny = R.drawable.lamp_projector_clip_tiny
    ),
    /**
     * TABLE reuses the DESK drawables, so both ids render identically.
     */
    TABLE(
        iconId = 11,
        iconConnectedResId = R.drawable.lamp_desk_normal,
        iconDisconnectedResId = R.drawable.lamp_desk_normal,
        iconConnectedResIdSmall = R.drawable.lamp_desk_small,
        iconConnectedResIdTiny = R.drawable.lamp_desk_tiny
    ),
    WALL(
        iconId = 12,
        iconConnectedResId = R.drawable.lamp_wall_mounted_normal,
        iconDisconnectedResId = R.drawable.lamp_wall_mounted_normal,
        iconConnectedResIdSmall = R.drawable.lamp_wall_mounted_small,
        iconConnectedResIdTiny = R.drawable.lamp_wall_mounted_tiny
    ),
    DESK_WORK(
        iconId = 15,
        iconConnectedResId = R.drawable.lamp_desk_work_normal,
        iconDisconnectedResId = R.drawable.lamp_desk_work_normal,
        iconConnectedResIdSmall = R.drawable.lamp_desk_work_small,
        iconConnectedResIdTiny = R.drawable.lamp_desk_work_tiny
    ),
    CEILING2(
        iconId = 20,
        iconConnectedResId = R.drawable.lamp_ceiling2_normal,
        iconDisconnectedResId = R.drawable.lamp_ceiling2_normal,
        iconConnectedResIdSmall = R.drawable.lamp_ceiling2_small,
        iconConnectedResIdTiny = R.drawable.lamp_ceiling2_tiny
    ),
    GU10(
        iconId = 25,
        iconConnectedResId = R.drawable.gu10_normal,
        iconDisconnectedResId = R.drawable.gu10_normal,
        iconConnectedResIdSmall = R.drawable.gu10_small,
        iconConnectedResIdTiny = R.drawable.gu10_tiny
    ),
    CEILING_SPHERE(
        iconId = 26,
        iconConnectedResId = R.drawable.lamp_ceiling_sphere_normal,
        iconDisconnectedResId = R.drawable.lamp_ceiling_sphere_normal,
        iconConnectedResIdSmall = R.drawable.lamp_ceiling_sphere_small,
        iconConnectedResIdTiny = R.drawable.lamp_ceiling_sphere_tiny
    ),
    FLOOR_LAMP(
        iconId = 27,
        iconConnectedResId = R.drawable.lamp_floor_lamp_normal,
        iconDisconnectedResId = R.drawable.lamp_floor_lamp_normal,
        iconConnectedResIdSmall = R.drawable.lamp_floor_lamp_small,
        iconConnectedResIdTiny = R.drawable.lamp_floor_lamp_tiny
    ),
    MOUNTED_PROJECTOR(
        iconId = 28,
        iconConnectedResId = R.drawable.lamp_mounted_projector_normal,
        iconDisconnectedResId = R.drawable.lamp_mounted_projector_normal,
        iconConnectedResIdSmall = R.drawable.lamp_mounted_projector_small,
        iconConnectedResIdTiny = R.drawable.lamp_mounted_projector_tiny
    ),
    MOUNTED_SECTOR(
        iconId = 29,
        iconConnectedResId = R.drawable.lamp_mounted_sector_normal,
        iconDisconnectedResId = R.drawable.lamp_mounted_sector_normal,
        iconConnectedResIdSmall = R.drawable.lamp_mounted_sector_small,
        iconConnectedResIdTiny = R.drawable.lamp_mounted_sector_tiny
    ),
    MOUNTED_SPHERE(
        iconId = 30,
        iconConnectedResId = R.drawable.lamp_mounted_sphere_normal,
        iconDisconnectedResId = R.drawable.lamp_mounted_sphere_normal,
        iconConnectedResIdSmall = R.drawable.lamp_mounted_sphere_small,
        iconConnectedResIdTiny = R.drawable.lamp_mounted_sphere_tiny
    ),
    POINT(
        iconId = 31,
        iconConnectedResId = R.drawable.lamp_point_normal,
        iconDisconnectedResId = R.drawable.lamp_point_normal,
        iconConnectedResIdSmall = R.drawable.lamp_point_small,
        iconConnectedResIdTiny = R.drawable.lamp_point_tiny
    ),
    READING_FLOOR(
        iconId = 32,
        iconConnectedResId = R.drawable.lamp_reading_floor_lamp_normal,
        iconDisconnectedResId = R.drawable.lamp_reading_floor_lamp_normal,
        iconConnectedResIdSmall = R.drawable.lamp_reading_floor_lamp_small,
        iconConnectedResIdTiny = R.drawable.lamp_reading_floor_lamp_tiny
    ),
    SPHERE(
        iconId = 33,
        iconConnectedResId = R.drawable.lamp_sphere_normal,
        iconDisconnectedResId = R.drawable.lamp_sphere_normal,
        iconConnectedResIdSmall = R.drawable.lamp_sphere_small,
        iconConnectedResIdTiny = R.drawable.lamp_sphere_tiny
    ),
    FAN(
        iconId = 34,
        iconConnectedResId = R.drawable.lamp_fan_normal,
        iconDisconnectedResId = R.drawable.lamp_fan_normal,
        iconConnectedResIdSmall = R.drawable.lamp_fan_small,
        iconConnectedResIdTiny = R.drawable.lamp_fan_tiny
    ),
    FLOOR_DIFFUSE(
        iconId = 36,
        iconConnectedResId = R.drawable.lamp_floordiffuse_normal,
        iconDisconnectedResId = R.drawable.lamp_floordiffuse_normal,
        iconConnectedResIdSmall = R.drawable.lamp_floordiffuse_small,
        iconConnectedResIdTiny = R.drawable.lamp_floordiffuse_tiny
    ),
    FLOOR_PROJECTOR(
        iconId = 37,
        iconConnectedResId = R.drawable.lamp_floorprojector_normal,
        iconDisconnectedResId = R.drawable.lamp_floorprojector_normal,
        iconConnectedResIdSmall = R.drawable.lamp_floorprojector_small,
        iconConnectedResIdTiny = R.drawable.lamp_floorprojector_tiny
    ),
    FLOOR_TRIPOD(
        iconId = 38,
        iconConnectedResId = R.drawable.lamp_floortripod_normal,
        iconDisconnectedResId = R.drawable.lamp_floortripod_normal,
        iconConnectedResIdSmall = R.drawable.lamp_floortripod_small,
        iconConnectedResIdTiny = R.drawable.lamp_floortripod_tiny
    ),
    BR30(
        iconId = 54,
        iconConnectedResId = R.drawable.br_30_normal,
        iconDisconnectedResId = R.drawable.br_30_normal,
        iconConnectedResIdSmall = R.drawable.br_30_small,
        iconConnectedResIdTiny = R.drawable.br_30_tiny
    );

    /**
     * True only for UNKNOWN, since -1 appears once among the entries' ids.
     */
    fun isDefaultIcon(): Boolean {
        return iconId == -1
    }

    /**
     * getIcon handles small and tiny explicitly; normal reaches the full-size drawable through its
     * else branch, and size is ignored when disconnected.
     */
    enum class IconSize {
        small,
        normal,
        tiny
    }

    companion object {

        private const val TAG = "LightIcon"

        /**
         * Loads a drawable resource into the view, and does nothing if either the activity or the
         * view has already been garbage-collected. Both references are resolved before posting, so
         * the posted block holds strong references until it runs.
         */
        fun setImageViewWithPicasso(
            weakActivity:WeakReference<Activity>,
            weakImageView: WeakReference<ImageView>,
            resId: Int
        ){
            weakActivity?.get()?.let { activity ->
                weakImageView?.get()?.let { imageView ->
                    activity.runOnUiThread {
                        Picasso.get().load(resId).into(imageView)
                    }
                }
            }
        }

        /**
         * Works like the resource overload but hands Picasso a string, which it loads as a path or
         * URI.
         */
        fun setImageViewWithPicasso(
            weakActivity:WeakReference<Activity>,
            weakImageView: WeakReference<ImageView>,
            pathString: String
        ){
            weakActivity?.get()?.let { activity ->
                weakImageView?.get()?.let { imageView ->
                    activity.runOnUiThread {
                        Picasso.get().load(pathString).into(imageView)
                    }
                }
            }
        }

        /**
         * Returns a new list on each call, in its own fixed order rather than declaration order.
         * It holds 22 of the entries, leaving out POST, TABLE, GU10 and BR30.
         */
        fun getGenericIcons(): List<LightIcon> {
            return listOf(
                LightIcon.UNKNOWN,
                LightIcon.DESK_WORK,
                LightIcon.DESK,
                LightIcon.SPHERE,
                LightIcon.PROJECTOR,
                LightIcon.SPOT,
                LightIcon.DOWNLIGHT,
                LightIcon.CEILING,
                LightIcon.CEILING2,
                LightIcon.POINT,
                LightIcon.CEILING_SPHERE,
                LightIcon.FLOOR,
                LightIcon.FLOOR_LAMP,
                LightIcon.READING_FLOOR,
                LightIcon.FLOOR_PROJECTOR,
                LightIcon.FLOOR_DIFFUSE,
                LightIcon.FLOOR_TRIPOD,
                LightIcon.WALL,
                LightIcon.MOUNTED_PROJECTOR,
                LightIcon.MOUNTED_SECTOR,
                LightIcon.MOUNTED_SPHERE,
                LightIcon.FAN
            )
        }

        /**
         * A linear search over all entries that returns the first whose iconId matches, or null.
         * For example, 3 gives null and 54 gives BR30.
         */
        fun fromIconId(iconId: Int): LightIcon? {
            return values().find { it.iconId == iconId }
        }

        /**
         * Resolves the drawable for an icon id; ids with no entry use UNKNOWN's drawables.
         * Example: (small, 3, true) finds no id 3 and returns lamp_retrofit_small. (tiny, 9,
         * false) finds SPOT and, being disconnected, returns lamp_projector_clip_normal regardless
         * of size.
         */
        fun getIcon(iconSize: IconSize, iconId: Int, isConnected: Boolean): Int? {
            val icon = fromIconId(iconId) ?: (fromIconId(LightIcon.UNKNOWN.iconId) ?: return null)
            return if (isConnected)
                when (iconSize) {
                    IconSize.small -> icon?.iconConnectedResIdSmall
                    IconSize.tiny -> icon?.iconConnectedResIdTiny
                    else -> {
                        icon?.iconConnectedResId
                    }
                }
            else
                icon?.iconDisconnectedResId
        }
    }

    /**
     * Links an iOS-style scale suffix to a density in dpi, with DENSITY_MEDIUM (160) as the 1x
     * base: small is 160, medium 320, large 480.
     */
    enum class DeviceResolution(private val iOSFile: String, private val displayMetricsInt: Int) {
        small("1x", DisplayMetrics.DENSITY_MEDIUM),
        medium("2x", DisplayMetrics.DENSITY_MEDIUM * 2),
        large("3x", DisplayMetrics.DENSITY_MEDIUM * 3);

        companion object {

            val TAG = LightIcon::class.java.simpleName

            /**
             * Reads the default display's densityDpi through the application's window manager.
             * With a null application or no display, getMetrics is never called, and the new
             * DisplayMetrics' initial densityDpi (0) is returned rather than null.
             */
            private fun currentRawResolutionDisplayMetricsInt(application: Application?): Int? {
                val metrics = DisplayMetrics()
                application?.apply {
                    windowManager?.defaultDisplay?.apply {
                        getMetrics(metrics)
                    }
                }
                return metrics.densityDpi
            }

            /**
             * Rounds the raw density to one of three buckets: up to 120 dpi gives 160, 121 to 320
             * gives 320, and anything above gives 480. Examples: 0 gives 160, 240 gives 320, 420
             * gives 480, 640 gives 480. The inner return exits the function directly with the when
             * result.
             */
            fun currentApplicableResolutionDisplayMetricsInt(application: Application?): Int? {
                return currentRawResolutionDisplayMetricsInt(
                    application
                )?.let { current ->
                    return when {
                        current <= DisplayMetrics.DENSITY_LOW -> DisplayMetrics.DENSITY_MEDIUM * 1
                        // The 1.5 factor makes this a comparison against 240.0; this branch and
                        // the next both yield 320.
                        current <= DisplayMetrics.DENSITY_MEDIUM * 1.5 -> DisplayMetrics.DENSITY_MEDIUM * 2
                        current <= DisplayMetrics.DENSITY_MEDIUM * 2 -> DisplayMetrics.DENSITY_MEDIUM * 2
                        // Every branch from here on yields 480, so no bucket goes above 3x.
                        current <= DisplayMetrics.DENSITY_MEDIUM * 3 -> DisplayMetrics.DENSITY_MEDIUM * 3
                        current <= DisplayMetrics.DENSITY_MEDIUM * 4 -> DisplayMetrics.DENSITY_MEDIUM * 3
                        else -> DisplayMetrics.DENSITY_MEDIUM * 3
                    }
                } ?: DisplayMetrics.DENSITY_MEDIUM * 1
            }

            /**
             * Unlike currentApplicableResolutionDisplayMetricsInt, this works on the raw density
             * with its own cut-offs: up to 160 gives "1x", 161 to 320 gives "2x", and above 320
             * gives "3x". So 160 dpi gets "1x" here but 320 from the bucket method, 240 gets "2x",
             * and 420 gets "3x".
             */
            fun currentRawResolutionDisplayMetricsIOSFile(application: Application?): String? {
                return currentRawResolutionDisplayMetricsInt(
                    application
                )?.let { current ->
                    return when {
                        current <= DisplayMetrics.DENSITY_MEDIUM -> LightIcon.DeviceResolution.small.iOSFile
                        current > DisplayMetrics.DENSITY_MEDIUM && current <= DisplayMetrics.DENSITY_MEDIUM * 2 -> LightIcon.DeviceResolution.medium.iOSFile
                        current > DisplayMetrics.DENSITY_MEDIUM * 2 -> LightIcon.DeviceResolution.large.iOSFile
                        current > DisplayMetrics.DENSITY_MEDIUM * 3 -> LightIcon.DeviceResolution.large.iOSFile
                        else -> null
                    }
                }
            }

            fun currentRawResolutionDisplayTest() {
            }

        }
    }
}
