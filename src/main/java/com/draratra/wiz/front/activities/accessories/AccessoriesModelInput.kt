/*
 * Request to AccessoriesModel naming the home whose list to build.
 */
package com.draratra.wiz.front.activities.accessories

import com.draratra.wiz.data.entities.WizHomeEntity

sealed class AccessoriesModelInput {
  class GetAllAccessoriesInHome(val home: WizHomeEntity) : AccessoriesModelInput()
}
