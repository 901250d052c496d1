/*
 * Finds the integration record of a given type for a home, either once or as a Flowable that keeps
 * emitting as results change. Both methods filter on the home reference column and the integration
 * type id.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizIntegrationEntity
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.utils.rx.Optional
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable

class IntegrationDao : AbsBaseDao<WizIntegrationEntity>()  {
    override val typedClass: Class<WizIntegrationEntity> get() = WizIntegrationEntity::class.java

    /**
     * When several records match, lastOrNull takes the last one in result order. No match gives
     * null.
     */
    fun getIntegrationForHomeIdAndIntegrationType(homeId: Int, integrationType: IntegrationType): WizIntegrationEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                    ?.equalTo(getColumnNameInDBForReferenceType(WizIntegrationEntity.COLUMN_HOME), homeId)
                    ?.equalTo(WizIntegrationEntity.COLUMN_TYPE, integrationType.id)
                    ?.findAll()?.lastOrNull()
        }
    }

    /**
     * The stream emits the first match of each result list wrapped by toOptional. An empty result
     * therefore arrives as an empty Optional, since RxJava 2 does not allow null items. This picks
     * the first match, while the one-shot lookup above picks the last.
     */
    fun getIntegrationByHomeIdAndTypeAsObservable(homeId: Int, integrationType: IntegrationType): Flowable<Optional<WizIntegrationEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                    ?.equalTo(getColumnNameInDBForReferenceType(WizIntegrationEntity.COLUMN_HOME), homeId)
                    ?.equalTo(WizIntegrationEntity.COLUMN_TYPE, integrationType.id)
                    ?.findAllAsObservableOnRealmThread()?.map { it.firstOrNull().toOptional() }
        }
    }
}
