/*
 * Subclasses the AndroidX FileProvider with no changes, giving it its own class name.
 */
package com.draratra.wiz.utils.file.provider

import androidx.core.content.FileProvider

class GenericFileProvider: FileProvider()
