/*
 * Extension functions on Context that handle common Android chores: listing asset paths
 * recursively, inflating layouts, and resolving colours, drawables and dimensions. Others build
 * alert dialogs, check runtime permissions and location state, post notifications, and measure the
 * screen for grid layouts. Each helper is independent and keeps no state between calls. The asset
 * walker writes into a collection the caller passes in. Several dialog helpers apply the same
 * custom style through a ContextThemeWrapper, and the ones that return an AlertDialog leave
 * showing it to the caller.
 */
package com.draratra.wiz.utils.extensions

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.draratra.wiz.R
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import java.io.IOException

// file system
fun Context.listAssetFilesInPathToList(
    path: String,
    listToWrite: MutableCollection<String>
): List<String> {
    // Recursively walks the asset folder and collects every entry path
    fun listAssetFiles(path: String): Boolean {
        val manager = assets

        val files: Array<String>?
        try {
            // list returns the children of a folder. A plain file yields an empty array, so each
            // leaf ends the recursion with true.
            files = manager.list(path)
            if (files.isNullOrEmpty()) return true
            for (file in files) {
                // An entry is added only after its own subtree, so a folder appears after its
                // contents. For example, "fonts" holding "a.ttf" first adds "fonts/a.ttf", and
                // "fonts" goes in only at its caller's level. A false from any child stops this
                // loop and is passed upward, and earlier additions stay in place.
                if (listAssetFiles("$path/$file")) file?.also { listToWrite.add("$path/$file") } ?: return false else return false
            }
        } catch (e: IOException) {
            // An IOException ends the walk at this level and, through the false result, at every
            // level above.
            return false
        }


        return true
    }

    // The starting path itself is never added, and the Boolean result is dropped. Entries land
    // directly in the caller's collection.
    listAssetFiles(path)
    // toList returns a separate copy, so later changes to listToWrite do not show in the returned
    // list.
    return listToWrite.toList()
}

// layout inflation
fun Context.inflate(@LayoutRes layoutRes: Int, parent: ViewGroup?, attachToRoot: Boolean = false): View {
    // attachToRoot defaults to false, so parent only supplies layout params and the returned view
    // is the inflated root, not the parent.
    return LayoutInflater.from(this).inflate(layoutRes, parent, attachToRoot)
}

//context helper functions - compat functions and others
fun Context.getColorCompat(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

fun Context.getDrawableCompat(@DrawableRes drawableResId: Int?): Drawable? {
    // A null resource id short-circuits to null instead of reaching the resource lookup.
    drawableResId ?: return null
    // AppCompatResources also resolves vector drawables on older API levels.
    return AppCompatResources.getDrawable(this, drawableResId)
}

fun Context.getPixel(@DimenRes dimenResId: Int): Int {
    // Converts the dimension to whole pixels for the current density, rounding so that a non-zero
    // size is at least one pixel.
    return resources.getDimensionPixelSize(dimenResId)
}

//dialogs and notifications

fun Context.showAlertDialog(
    title: String? = null,
    message: String?,
    positiveButtonText: String? = null,
    neutralButtonText: String? = null,
    negativeButtonText: String? = null,
    isCancelable: Boolean = true,
    onPositiveButtonClick: () -> Unit = {},
    onNeutralButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {}
) {
    // A null message shows nothing at all, so none of the callbacks can fire.
    message ?: return

    // Wrapping the context applies TaoAlertDialogCustom. Each button below is added only when its
    // text is non-null, and a tap runs the matching callback before the platform dismisses the
    // dialog.
    AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom)).apply {
        title?.run { setTitle(this) }
        setMessage(message)

        positiveButtonText?.run {
            setPositiveButton(this) { _, _ -> onPositiveButtonClick() }
        }

        neutralButtonText?.run {
            setNeutralButton(this) { _, _ -> onNeutralButtonClick() }
        }

        negativeButtonText?.run {
            setNegativeButton(this) { _, _ -> onNegativeButtonClick() }
        }

        setCancelable(isCancelable)
        show()
    }
}

/**
 * Builds but does not show the dialog, so the caller must call show() and can keep the reference
 * to dismiss it. Unlike showAlertDialog, a null message still produces a dialog.
 */
fun Context.createAlertDialog(
    title: String? = null,
    message: String?,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    isCancelable: Boolean = true,
    onPositiveButtonClick: () -> Unit = {},
    onNegativeButtonClick: () -> Unit = {}
): AlertDialog {
    return AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom)).apply {
        title?.run { setTitle(this) }
        setMessage(message)

        positiveButtonText?.run {
            setPositiveButton(this) { _, _ -> onPositiveButtonClick() }
        }

        negativeButtonText?.run {
            setNegativeButton(this) { _, _ -> onNegativeButtonClick() }
        }

        setCancelable(isCancelable)
    }.create()
}

fun Context.showLocationServiceDialog(
    positiveOnClickListener: () -> Unit = {},
    negativeOnClickListener: () -> Unit = {}
) {
    val positiveButtonText = getString(R.string.General_Ok)
    val negativeButtonText = getString(R.string.General_Cancel)
    val message = getString(R.string.General_Turn_On_Location_Dialog_Message)
    // getString returns non-null text, so both buttons are always added here.
    message.run {
        AlertDialog.Builder(
            ContextThemeWrapper(
                this@showLocationServiceDialog,
                R.style.TaoAlertDialogCustom
            )
        ).apply {
            setMessage(message)

            positiveButtonText?.run {
                setPositiveButton(this) { _, _ -> positiveOnClickListener() }
            }

            negativeButtonText?.run {
                setNegativeButton(this) { _, _ -> negativeOnClickListener() }
            }

            setCancelable(true)
            show()
        }
    }
}

fun Context.createCustomPositiveDialog(
    title: String? = null,
    message: String?,
    positiveButtonText: String,
    isCancelable: Boolean = true,
    onPositiveButtonClick: () -> Unit = {}
): AlertDialog {

    // Inflated with a null parent because the dialog supplies the window. The layout must contain
    // a WizRoundCornerButton with id button_ok for a positive action to exist.
    val layoutView = LayoutInflater
        .from(this)
        .inflate(R.layout.dialog_custom_ok, null)

    val dialogBuilder = AlertDialog.Builder(this).apply {
        setView(layoutView)

        title?.run { setTitle(this) }
        setMessage(message)
        setCancelable(isCancelable)
    }

    // The dialog is created before the button is wired, so the click listener can capture it and
    // dismiss it after the callback.
    val dialog = dialogBuilder.create()
    // If the button is absent, there is no positive action, and the dialog closes only by
    // cancelling when isCancelable is true.
    layoutView.findViewById<WizRoundCornerButton>(R.id.button_ok)?.apply {
        text = positiveButtonText
        setOnClickListener {
            onPositiveButtonClick()
            dialog.dismiss()
        }
    }

    return dialog
}

/**
 * This check and the three below only report the current grant state; none of them requests a
 * permission.
 */
fun Context.isStorageGranted(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

fun Context.isCameraGranted(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

fun Context.isCoarseLocationGranted(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

fun Context.isFineLocationGranted(): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

fun Context.isLocationEnabled(): Boolean {
    // On Q and later, both the location feature and the fine-location permission are required
    // before LocationManager is asked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION) || !isFineLocationGranted()) {
            return false
        }

        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return locationManager.isLocationEnabled
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On P, either coarse or fine location permission is enough.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION) ||
            (!isCoarseLocationGranted() && !isFineLocationGranted())
        ) {
            return false
        }

        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return locationManager.isLocationEnabled
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // From KitKat up to O, the secure LOCATION_MODE setting decides. If the setting is
        // missing, the preset OFF value stays and the result is false.
        var locationMode = Settings.Secure.LOCATION_MODE_OFF
        try {
            locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    } else {
        val locationProviders: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
        // Before KitKat, any non-empty list of allowed providers counts as enabled.
        return locationProviders.isNotEmpty()
    }
}

fun Context.sendNotification(
    notificationChannelId: String,
    notificationId: Int? = null,
    @ColorRes colorResId: Int = R.color.tao_main_color,
    title: String? = null,
    message: String,
    @DrawableRes statusBarIconRes: Int = R.mipmap.icon_notification,
    @DrawableRes largeIconRes: Int = R.mipmap.ic_launcher,
    hasLargeStyle: Boolean = true,
    priority: Int = 4,
    isAutoCancel: Boolean = true
) {
    // The channel id is only referenced here, so on Android 8.0 and later it must name a channel
    // that already exists. The large icon is decoded into a new bitmap on each call.
    val builder = NotificationCompat.Builder(this, notificationChannelId)
        .setColor(getColorCompat(colorResId))
        .setSmallIcon(statusBarIconRes)
        .setLargeIcon(BitmapFactory.decodeResource(resources, largeIconRes))
        .setContentText(message)
        .setAutoCancel(isAutoCancel)
        .setPriority(priority)

    title?.run { builder.setContentTitle(title) }
    // BigTextStyle lets the full message show when the notification is expanded, instead of one
    // truncated line.
    if (hasLargeStyle) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
    }

    // If the service is unavailable, the notification is silently dropped.
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    // Without an explicit id, one is derived from the current time through lastDigits(6). Repeated
    // calls then usually post separate notifications; pass a fixed id to update one in place.
    notificationManager?.notify(
        notificationId ?: System.currentTimeMillis().lastDigits(6),
        builder.build()
    )
}

//screen helpers

fun Context.getScreenWidth(): Int {
    val metrics = DisplayMetrics()
    // The hard cast throws if the service is not a WindowManager. The metrics come from the
    // default display, in pixels.
    val deviceDisplay = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    deviceDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    val metrics = DisplayMetrics()
    val deviceDisplay = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    deviceDisplay.getMetrics(metrics)
    return metrics.heightPixels
}

// Checks for a minimum spacing between columns and item width then return how many columns and spacing between them
fun Context.getGridSpacingInfo(minimumSpacing: Int, fixedItemWidth: Int): Pair<Int, Int> {
    val screenWidth = getScreenWidth()
    // Each column needs its item width plus one gap, and one extra gap is reserved at the edge.
    // minimumSpacing plus fixedItemWidth must be non-zero.
    val columnCount = (screenWidth - minimumSpacing) / (minimumSpacing + fixedItemWidth)
    // The leftover width is split into columnCount + 1 gaps, counting both edges. For example,
    // screen 1080, spacing 20 and width 300 give (1080-20)/320 = 3 columns and (1080-900)/4 = 45
    // px gaps. If no column fits, the count is 0 and the whole width comes back as spacing.
    val calculatedSpacing = (screenWidth - (columnCount * fixedItemWidth)) / (columnCount + 1)
    return Pair(columnCount, calculatedSpacing)
}

// Get current device time setting if its 24h format
fun Context.isTimeIn24HourFormat(): Boolean {
    // Follows the user's 24-hour preference and falls back to the locale default when it is unset.
    return DateFormat.is24HourFormat(this)
}

fun Context.showIconDownloadDialog(positionCallback: () -> Unit, negativeCallback:() -> Unit) {
    // Unlike the other dialog helpers, this one uses the plain context without the custom style.
    // The dialog is created and shown at once.
    AlertDialog.Builder(this).apply {
        setTitle(R.string.Title_Icon_Dialog)
        setMessage(R.string.Message_Icon_Dialog)
        setPositiveButton(getString(R.string.General_Ok)) { dialog, which -> positionCallback() }
        setNegativeButton(getString(R.string.General_Cancel)) { dialog, which -> negativeCallback() }
        create().show()
    }
}
