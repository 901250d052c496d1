/*
 * Contract for packing a file or folder into a tar.gz archive and unpacking tar or tar.gz
 * archives, with extraction failures thrown as IOException.
 */
package com.draratra.wiz.utils.tarGZip

import java.io.File
import java.io.IOException

interface TarGZip {
    fun compressTarGZ (source: File,
                       archiveName: String,
                       parentPath: File,
                       destinationPath: String): File?
    @Throws(IOException::class)
    fun untar(sourceFile: File, directoryPath: String? = null)
    @Throws(IOException::class)
    fun untargz(sourceFile : File)


}
