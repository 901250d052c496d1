/*
 * Gives AbsBaseDao the WizUserEntity class so its inherited operations work on user entities.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.WizUserEntity

class UserDao : AbsBaseDao<WizUserEntity>() {
    override val typedClass: Class<WizUserEntity> get() {
        return WizUserEntity::class.java
    }

    companion object {
        private val TAG = UserDao::class.simpleName
    }
}
