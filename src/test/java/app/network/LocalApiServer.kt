/*
 * Holds one API server for the whole test run. Tests call start() to make sure it is up, and
 * writeData to change what it serves.
 */
package app.network

import apiserver.ApiServer
import java.io.File
import java.nio.file.Files

/**
 * Starts the replacement API server once for the tests, on a free port, with a copy of its data
 * files that a test may change, and points ApiClient at it (system property kxqp.api.url, read
 * when ApiClient is first used).
 */
object LocalApiServer {
    val dataDir: File = Files.createTempDirectory("apidata").toFile().also { dir ->
        File("stubs/apiserver/data").listFiles()!!.forEach { it.copyTo(File(dir, it.name)) }
    }
    val server: ApiServer = ApiServer.start(0, dataDir).also {
        System.setProperty("kxqp.api.url", it.url())
    }

    fun start(): ApiServer = server

    fun writeData(name: String, json: String) {
        // Writes name.json into the temporary copy, so the files under stubs/apiserver/data are
        // never changed.
        File(dataDir, "$name.json").writeText(json)
    }
}
