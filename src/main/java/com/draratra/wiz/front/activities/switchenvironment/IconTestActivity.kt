/*
 * Test screen for light model icons. It reads a model id and an icon id from text fields and
 * builds a temporary WizLightEntity from them on each button press. The buttons sync the model,
 * load its icon into an ImageView, delete its icon directory, or list the icon directories with
 * their file counts. Every action appends its result to the on-screen log.
 */
package com.draratra.wiz.front.activities.switchenvironment

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.managers.LightModelSyncManager

import java.lang.ref.WeakReference

class IconTestActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.icon_test_activity)

        findViewById<Button>(R.id.btnGetModel).setOnClickListener {
            // getModelId parses the field again on each call and returns null for bad input after
            // logging it.
            val model = Wiz.lightModelDao.getById(getModelId())
            if (model != null) {
                log("Get model info with model id ${getModelId()}")
                // A sync happens only when the stored model has an entityId.
                model.entityId?.let {
                    LightModelSyncManager.syncLightModelById(it)
                }
            }
        }

        findViewById<Button>(R.id.btnSetIcon).setOnClickListener {
            log("Set with model id ${getModelId()}")

            val ivIcon = findViewById<ImageView>(R.id.ivIcon)

            // The size passed is the ImageView's current size, which is 0 before the view has been
            // laid out.
            getFakeLightEntity().getIconAndSetToImageView(
                WeakReference(this), WeakReference(ivIcon), ivIcon.width, ivIcon.height
            )
        }

        findViewById<Button>(R.id.btnDeleteIcon).setOnClickListener {
            log("Delete icon with model id ${getModelId()}")

            getFakeLightEntity().getIconFile(LightIcon.IconSize.normal)?.let { file ->
                if (file.isFile && file.canWrite()) {
                    // The icon's directory is emptied first because File.delete fails on a
                    // non-empty directory.
                    file.parentFile.listFiles().forEach { it.delete() }
                    log(if (file.parentFile.delete()) "File deleted" else "Delete fail")
                } else {
                    log("isFile false Or canWrite false")
                }
            }?: run {
                log("File not found")
            }
        }

        findViewById<Button>(R.id.btnPrintAllIconDirectory).setOnClickListener {
            getFakeLightEntity().getIconFile(LightIcon.IconSize.normal)?.let { file ->
                if (file.isFile && file.canWrite()) {
                    // The grandparent is the directory holding the per-icon directories. Each one
                    // is logged with the number of entries in it.
                    file.parentFile.parentFile.listFiles().forEach {
                        log(it.name)
                        log("File count: ${it.listFiles().size}")
                    }
                }
            }?: run {
                log("File not found")
            }
        }
    }

    /**
     * Built fresh from the current field values on every call.
     */
    private fun getFakeLightEntity(): WizLightEntity = WizLightEntity().apply {
        modelId = getModelId()
        // Non-numeric icon id text leaves iconId at its default value.
        findViewById<EditText>(R.id.etIconId).text.toString().toIntOrNull()?.let { iconId = it }
    }

    private fun getModelId(): Int? {
        val modelIdText = findViewById<EditText>(R.id.etModelId).text.toString()
        return try {
            // Empty or non-numeric text throws NumberFormatException, which is caught here.
            modelIdText.toInt()
        } catch (e: Exception) {
            log("Wrong Model ID")
            e.printStackTrace()
            null
        }
    }

    private fun log(logMessage: String) {
        // Adds the message after a blank line, then scrolls to the bottom so the newest entry is
        // visible.
        findViewById<TextView>(R.id.tvResult).text =
            findViewById<TextView>(R.id.tvResult).text.toString() + "\n\n$logMessage"
        findViewById<ScrollView>(R.id.svContainer).fullScroll(ScrollView.FOCUS_DOWN)
    }

}
