/*
 * Lists the three states of an icon download: running, done, failed.
 */
package com.draratra.wiz.data.enums.status

enum class IconDownloadStatus {
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
