/*
 * Holds backlight drawables keyed by resource id. Both backlight ids of every StaticScene are
 * loaded once, when the object is first used, and each lookup of a preloaded id returns the same
 * shared Drawable instance.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.StaticScene

object BacklightDrawableCache {

    private val drawableHashmap: java.util.HashMap<Int, Drawable?> = hashMapOf()

    init {
        for (scene in StaticScene.values()) {
            drawableHashmap[scene.backlightResId] = ResourcesCompat.getDrawable(Wiz.resources, scene.backlightResId, null)
            drawableHashmap[scene.backlightResIdTW] = ResourcesCompat.getDrawable(Wiz.resources, scene.backlightResIdTW, null)
        }
    }

    fun getDrawable(hash: Int): Drawable {
        // An id missing from the map, or mapped to null, is loaded again on each call and never
        // stored; if that load also gives null, white_circle is returned.
        val drawable = drawableHashmap[hash] ?: ResourcesCompat.getDrawable(Wiz.resources, hash, null)
        return drawable ?: Wiz.resources.getDrawable(R.drawable.white_circle)
    }
}
