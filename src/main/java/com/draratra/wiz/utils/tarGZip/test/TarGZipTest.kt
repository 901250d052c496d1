/*
 * Declares a tar.gz round-trip test: one step builds and returns an archive, another extracts it,
 * and one runs both in order.
 */
package com.draratra.wiz.utils.tarGZip.test

import java.io.File
import java.io.IOException

 interface TarGZipTest {
      @Throws(IOException::class)
      fun testMain()
      @Throws(IOException::class)
      fun targzTest()  : File?
      @Throws(IOException::class)
      fun untargzTest(sourceFile :  File?) : Void?
}
