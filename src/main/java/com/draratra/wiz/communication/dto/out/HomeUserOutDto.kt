/*
 * Carries a user's link to a home (home and user ids, role, nickname, expiration date), which Gson
 * writes under the snake_case keys given by @SerializedName. Each field can be set directly or
 * through a _2 setter that returns the same instance, so the setters can be chained in any order.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class HomeUserOutDto {
    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("expiration_date")
    var expirationDate: String? = null

    /**
     * The two id setters accept null and clear the field; the role, date and nickname setters take
     * only non-null strings.
     */
    fun setHomeId_2(homeId: Int?): HomeUserOutDto {
        this.homeId = homeId
        return this
    }

    fun setUserId_2(userId: Int?): HomeUserOutDto {
        this.userId = userId
        return this
    }

    fun setRole_2(role: String): HomeUserOutDto {
        this.role = role
        return this
    }

    fun setExpirationDate_2(expirationDate: String): HomeUserOutDto {
        this.expirationDate = expirationDate
        return this
    }

    fun setNickname_2(mNickname: String): HomeUserOutDto {
        this.nickname = mNickname
        return this
    }
}
