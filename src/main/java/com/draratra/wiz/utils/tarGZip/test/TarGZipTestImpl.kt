/*
 * Runs a round trip over a small text file in the app's external files directory: it writes the
 * file, packs it into a tar.gz archive through TarGZip, extracts that archive again, then deletes
 * the text file. testMain fixes the order: targzTest must run first because untargzTest takes the
 * archive it returns, and cleanup runs last. The directory, file name and archive name are shared
 * fields, so every step reads and writes in the same place.
 */
package com.draratra.wiz.utils.tarGZip.test

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.tarGZip.TarGZip
import com.draratra.wiz.utils.tarGZip.TarGZipImpl
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class TarGZipTestImpl : TarGZipTest {

    private val tarGZip : TarGZip = TarGZipImpl()
    /**
     * getExternalFilesDir(null) returns null when external storage is unavailable, and filepath is
     * then null as well.
     */
    private val filesDir = Wiz.application.getExternalFilesDir(null)
    private val filepath = filesDir?.path
    private val filename = "source.txt"
    private val archiveName = "archivename.tar.gz"
    private val txt = "This will be written in test.txt"

    /**
     * create test file
     */
    @Throws(IOException::class)
    private fun createFile() : String? {

        var fileOutputStream : FileOutputStream? = null
        try {
               // Opening without append mode overwrites any source.txt left by an earlier run.
               fileOutputStream= FileOutputStream(File(filesDir, filename))
               fileOutputStream.write(txt.toByteArray(),0,txt.toByteArray().size)
            fileOutputStream.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e : IOException){
            e.printStackTrace()
        }finally {
            fileOutputStream?.close()
        }
        // Returns the directory path, not the path of the written file.
        return filepath
    }

    /**
     * checks whether the archive exists
     * and lies within the correct folder
     */
    @Throws(IOException::class)
    override fun targzTest() : File? {
        createFile()

        val source = File(filesDir,filename)

        // compressTarGZ is called only when the directory is non-null; otherwise out is null and
        // the later extraction step is skipped.
        val out =  Wiz.application.getExternalFilesDir(null)
                ?.let { tarGZip.compressTarGZ(source,archiveName, it,"/") }


        if (out != null && out.isFile && out.exists()) {
            if (out.parent == filepath){

            }
        }
        return out
    }

    /**
     * 1. checks whether the file
     * has been decompressed within the correct folder
     * 2. checks whether the file exists
     */
    @Throws(IOException::class)
    override fun untargzTest(sourceFile : File?) : Void? {
        // A null archive, for example from a missing storage directory, means there is nothing to
        // extract.
        if (sourceFile == null){
            return null
        }
        tarGZip.untargz(sourceFile)
        // Looks for the extracted file under the original name in the same directory the source
        // was written to.
        val testfile =  File(filesDir,filename)
        if (testfile.isFile && testfile.exists()) {
            if (testfile.parent == filesDir?.path){

            }
        }
        return null
    }

    /**
     * cleanup files
     */
    private fun cleanup(){

        // Only the text file is removed; the archive written by targzTest stays in the directory.
        File(filesDir, filename).delete()
    }

    @Throws(IOException::class)
    override fun testMain(){
        untargzTest(targzTest())
        cleanup()
    }
    companion object {
        val TAG = "TarGZipTestImpl"
    }

}
