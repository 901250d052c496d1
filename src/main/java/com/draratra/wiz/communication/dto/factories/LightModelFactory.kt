/*
 * Copies light-model data received as DTOs onto WizLightModelEntity records. mergeAndUpdate passes
 * each DTO to mergeAndUpdateOnRealmThreadPool. merge compares the DTO field by field on the Realm
 * insertion thread through Store and reports whether the entity changed. dao and entityClass give
 * the IFactory contract the data access object and entity class it works with.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.LightModelInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizLightModelEntity

object LightModelFactory : IFactory<LightModelInDto, WizLightModelEntity> {
	/**
	 * DTOs are handled one at a time in list order, and an empty list does nothing.
	 */
	fun mergeAndUpdate(dtoList: List<LightModelInDto>) {
		dtoList.forEach {
			mergeAndUpdateOnRealmThreadPool(it)
		}
	}

	// Runs on the Realm insertion thread; returns true when any field of the entity changed
	override fun merge(entity: WizLightModelEntity, dto: LightModelInDto): Boolean {
		// The block runs on the thread with the Insertion RealmThread id, and its result is
		// returned. If that call yields null, the elvis operator makes merge return false, so no
		// change is reported.
		return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) f@{
			var modified = false
			// entityId is only filled when the entity has none, so an id that is already stored is
			// never overwritten by the DTO.
			if (entity.entityId == null && dto.id != null) {
				entity.entityId = dto.id
				modified = true
			}
			// Every field below follows the same rule. A null DTO value leaves the entity as it
			// is, and an equal value does not set modified. For example, name "A" over entityName
			// "A" keeps modified false.
			if (dto.name != null && dto.name != entity.entityName) {
				entity.entityName = dto.name
				modified = true
			}
			if (dto.displayName != null && dto.displayName != entity.entityDisplayName) {
				entity.entityDisplayName = dto.displayName
				modified = true
			}
			if (dto.modelTypeId != null && dto.modelTypeId != entity.entityModelTypeId) {
				entity.entityModelTypeId = dto.modelTypeId
				modified = true
			}
			if (dto.brand != null && dto.brand != entity.entityBrand) {
				entity.entityBrand = dto.brand
				modified = true
			}
			if (dto.isRetrofit != null && dto.isRetrofit != entity.entityIsRetrofit) {
				entity.entityIsRetrofit = dto.isRetrofit
				modified = true
			}
			if (dto.creationDate != null && dto.creationDate != null && dto.creationDate != entity.entityCreationDate) {
				entity.entityCreationDate = dto.creationDate
				modified = true
			}
			if (dto.updateDate != null && dto.updateDate != null && dto.updateDate != entity.entityUpdateDate) {
				entity.entityUpdateDate = dto.updateDate
				modified = true
			}
			if (dto.url != null && dto.url != null && dto.url != entity.entityUrl) {
				entity.entityUrl = dto.url
				modified = true
			}
			if (dto.temperatureMin != null && dto.temperatureMin != entity.entityTemperatureMin) {
				entity.entityTemperatureMin = dto.temperatureMin
				modified = true
			}
			if (dto.temperatureMax != null && dto.temperatureMax != entity.entityTemperatureMax) {
				entity.entityTemperatureMax = dto.temperatureMax
				modified = true
			}
			if (dto.hasBluetooth != null && dto.hasBluetooth != entity.entityHasBluetooth) {
				entity.entityHasBluetooth = dto.hasBluetooth
				modified = true
			}
			if (dto.iconUpdateDate != null && dto.iconUpdateDate != entity.entityIconUpdateDate) {
				entity.entityIconUpdateDate = dto.iconUpdateDate
				modified = true
			}
			if (dto.isRetroConnectorUniversal != null && dto.isRetroConnectorUniversal != entity.entityIsRetroConnectorUniversal) {
				entity.entityIsRetroConnectorUniversal = dto.isRetroConnectorUniversal
				modified = true
			}
			// Feature values come from the nested features object. If features is null, the safe
			// call yields null and the field is skipped.
			if (dto.features?.hasRatio != null && dto.features?.hasRatio != entity.entityHasRatio) {
				entity.entityHasRatio = dto.features?.hasRatio
				modified = true
			}
			if (dto.features?.hasAdjustableMinDimming != null && dto.features?.hasAdjustableMinDimming != entity.entityHasAdjustableMinDimming) {
				entity.entityHasAdjustableMinDimming = dto.features?.hasAdjustableMinDimming
				modified = true
			}
			if (dto.features?.hasDetachableLight != null && dto.features?.hasDetachableLight != entity.entityHasDetachableLight) {
				entity.entityHasDetachableLight = dto.features?.hasDetachableLight
				modified = true
			}
			if (dto.features?.fanSpeedSteps != null && dto.features?.fanSpeedSteps != entity.entityFanSpeedSteps) {
				entity.entityFanSpeedSteps = dto.features?.fanSpeedSteps
				modified = true
			}
			if (dto.websiteUrl != null && dto.websiteUrl != entity.entityWebsiteUrl) {
				entity.entityWebsiteUrl = dto.websiteUrl
				modified = true
			}
			if (dto.activeFwVersion != null && dto.activeFwVersion != entity.entityActiveFwVersion) {
				entity.entityActiveFwVersion = dto.activeFwVersion
				modified = true
			}
			// modified is true if at least one of the assignments above ran.
			return@f modified
		} ?: false
	}

	/**
	 * The getter reads Wiz.lightModelDao on each access instead of holding its own reference.
	 */
	override val dao: AbsBaseDao<WizLightModelEntity> get() = Wiz.lightModelDao

	/**
	 * This is the Java class of the entity type that the factory merges into.
	 */
	override val entityClass get() = WizLightModelEntity::class.java
}
