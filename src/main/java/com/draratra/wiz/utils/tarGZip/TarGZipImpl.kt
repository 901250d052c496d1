/*
 * Implements the archive contract with two libraries: jarchivelib builds tar.gz archives and
 * unpacks plain tar, while Apache Commons Compress streams tar.gz contents. untargz opens the
 * file, passes the stream to extractTarGZ with the archive's own folder as destination, and closes
 * it afterwards. untar picks a destination and hands off to extractTar. Compression turns any
 * failure into a null result, while extraction lets IOException reach the caller.
 */
package com.draratra.wiz.utils.tarGZip

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.rauschig.jarchivelib.ArchiveFormat
import org.rauschig.jarchivelib.Archiver
import org.rauschig.jarchivelib.ArchiverFactory

class TarGZipImpl : TarGZip {
    private val TAG = "TarGZipImpl"

    private val BUFFER_SIZE = 1024
    private val TAR: String = "tar"
    private val GZ: String = "gz"
    override fun compressTarGZ(source: File, archiveName: String, parentPath: File, destinationPath: String): File? {
        //Pièges : Compression d'un dossier ou fichier en tar.gz
        var outPutFile : File? = null
        try {
            // The archive's folder is destinationPath resolved under parentPath, and archiveName
            // names the file created there.
            val archFile = File(parentPath, destinationPath)
            val archiver: Archiver = ArchiverFactory.createArchiver(TAR, GZ)
            outPutFile = archiver.create(archiveName, archFile, source)
        } catch (e: Throwable) {
            // Any Throwable, errors included, becomes a null result, so callers must check for
            // null.
            return null
        }
        return outPutFile
    }

    //Pièges : Décompression d'un fichier tar.gz fonction avec apache.commons.compresse
    @Throws(IOException::class)
    private fun extractTarGZ(inputStream: InputStream, filePath: String) {
        val gzi = GzipCompressorInputStream(inputStream)

        // use closes the tar stream, and with it the gzip stream and the input stream passed in.
        TarArchiveInputStream(gzi).use { myTarFile ->
            val destinationDir = File(filePath).canonicalPath
            var entry: TarArchiveEntry? = null

            entry = myTarFile.nextEntry as? TarArchiveEntry
            while (entry != null) {
                // Entries resolving outside the target directory are skipped
                val entryTarget = File(filePath, entry.name).canonicalPath
                // Equality admits the destination itself; the separator suffix keeps a sibling
                // such as /data/out2 from passing as inside /data/out.
                if (entryTarget != destinationDir && !entryTarget.startsWith(destinationDir + File.separator)) {
                    entry = myTarFile.nextEntry as? TarArchiveEntry
                    continue
                }
                if (entry.isDirectory) {
                    val outputDir = File(filePath + "/" + entry.name)
                    // mkdirs fails if the folder already exists; that is only
                    // printed and extraction goes on.
                    if (!outputDir.mkdirs())
                        System.out.printf(
                            "Unable to create directory '%s', during extraction of archive contents.\n",
                            outputDir.absolutePath
                        )
                } else {
                    // After nextEntry the stream yields only this entry's bytes and returns -1 at
                    // its end, so the loop copies exactly one file.
                    val data = ByteArray(BUFFER_SIZE)
                    val fos = File(filePath, entry.name)
                    // Parent folders are created because an archive may list files without their
                    // directory entries.
                    fos.parentFile?.mkdirs()

                    val outputStream = FileOutputStream(fos)

                    // use closes the buffered stream and its FileOutputStream, even when a write
                    // fails.
                    BufferedOutputStream(outputStream, BUFFER_SIZE).use { out ->
                        var count: Int = myTarFile.read(data, 0, BUFFER_SIZE)
                        while (count != -1) {
                            out.write(data, 0, count)
                            count = myTarFile.read(data, 0, BUFFER_SIZE)
                        }
                    }
                }
                entry = myTarFile.nextEntry as? TarArchiveEntry
            }


        }


    }

    @Throws(IOException::class)
    private fun extractTar(
        filePath: String,
    outPathDirectory: String
    ) {

        //Pièges : Décompression d'un fichier tar fonction avec Jarchive Lib
        val archiver = ArchiverFactory.createArchiver(ArchiveFormat.TAR)
        val archive = File(filePath)
        val destination = File(outPathDirectory)
        archiver.extract(archive, destination)
    }


    @Throws(IOException::class)
   override fun untargz(sourceFile: File) {
        //Pièges : Décompression d'un fichier tar.gz
        val fis = FileInputStream(sourceFile)

        // Contents are unpacked beside the archive, in the folder that holds it.
        val parentPath = sourceFile.parent

        try {
            extractTarGZ(inputStream = fis, filePath = parentPath)
        } finally {
            fis.close()
        }
    }

    @Throws(IOException::class)
    override fun untar(sourceFile: File, directoryPath: String?) {

        val filePAth = sourceFile.path
        // Without a directoryPath the archive is unpacked into its own folder.
        val destinationPath = directoryPath ?: sourceFile.parent
        extractTar(filePAth, destinationPath)
    }


}
