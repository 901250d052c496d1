/*
 * Pairs a model id with the download state of its icon.
 */
package com.draratra.wiz.data.enums.status

data class LightIconDownloadObject(val modelId: Int, val status: IconDownloadStatus)
