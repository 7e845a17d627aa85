package com.galtenor.kxqp.util

import android.content.Context
import appinfo.AppVersionInfo
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.util.zip.ZipFile

object VmLoader {

    private lateinit var vmFile: File
    private lateinit var tempFile: File
    private lateinit var patchFile: File
    private lateinit var lockFile: File

    @JvmStatic
    fun checkToLoadVm(context: Context) {
        val processName = CommonUtil.getProcessName()
        // Only the clone process or the ":lbcore" process checks for updates, and it does so
        // before loading; every other process just loads whatever vmFile holds.
        if (CommonUtil.isCloneProcess() || processName.contains(":lbcore")) {
            checkVmUpdate(context)
        }
        loadVm(context)
    }

    private fun checkVmUpdate(context: Context) {
        initPaths(context)

        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile()
            } catch (e: Throwable) {
                // Ignore
            }
        }

        var lock: FileLock? = null
        var raf: RandomAccessFile? = null
        var channel: FileChannel? = null
        try {
            raf = RandomAccessFile(lockFile, "rw")
            channel = raf.channel
            // The lock on the lock file lets only one process at a time validate, replace or
            // rename vmFile. If locking fails, the check still runs without the lock.
            lock = channel?.lock()
        } catch (e: Throwable) {
            // Ignore lock errors
        }

        val vmFileExists = vmFile.exists()

        // Check if vmFile is valid
        var vmAvailable = false
        if (vmFileExists) {
            vmAvailable = isValidJar(vmFile)
        }
        // A vmFile that exists but does not open as a zip is deleted, which forces a fresh copy
        // from assets below.
        if (vmFileExists && !vmAvailable) {
            LogUtil.log("VmLoader", "checkVmUpdate: run check unavailable delete")
            vmFile.delete()
        }

        // Decide whether to release assets
        val currentVersion = AppVersionInfo.getVersion(context)
        val assetsVersion = AppVersionInfo.getAssetVersion(context)

        var needReleaseAssets = false
        // Assets win over the patch: when assets are released, the patch version is not even read.
        if (!vmAvailable) {
            needReleaseAssets = true
        } else if (assetsVersion > currentVersion) {
            needReleaseAssets = true
        }

        // Decide whether to release patch
        var patchVersion = 0
        var needReleasePatch = false
        if (!needReleaseAssets) {
            patchVersion = AppVersionInfo.getPatchVersion(context)
            if (patchVersion > currentVersion) {
                needReleasePatch = true
            }
        }

        if (needReleaseAssets) {
            releaseAssets(context)
            // The stored version is set even if releaseAssets failed silently; the next run then
            // re-copies only because vmFile fails validation.
            AppVersionInfo.setVersion(context, assetsVersion)
        } else if (needReleasePatch) {
            if (isValidJar(patchFile)) {
                releasePatch()
                AppVersionInfo.setVersion(context, patchVersion)
            } else {
                LogUtil.log("VmLoader", "checkVmUpdate: releasePatch unavailable delete")
                patchFile.delete()
            }
            // The patch version is reset to 0 whether the patch was applied or deleted, so a bad
            // patch is not retried.
            AppVersionInfo.setPatchVersion(context, 0)
        }

        // Closing order is lock, then channel, then file, so the lock is released before its
        // channel is closed.
        try {
            lock?.release()
            channel?.close()
            raf?.close()
        } catch (e: Throwable) {
            // Ignore
        }
    }

    private fun getVmFile(context: Context): File {
        return File(context.applicationInfo.dataDir + "/.platformcache/zmxnen.jar")
    }

    private fun initPaths(context: Context) {
        val cacheDir = context.applicationInfo.dataDir + "/.platformcache"

        val cacheFile = File(cacheDir)
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }

        vmFile = getVmFile(context)
        tempFile = File("$cacheDir/zmxnen.tmp")

        val patchDir = File("$cacheDir/patch/")
        if (!patchDir.exists()) {
            patchDir.mkdirs()
        }

        patchFile = getPatchFile(context)
        lockFile = File("$cacheDir/extracting.jar.lock")
    }

    private fun loadVm(context: Context) {
        // In processes that skip checkVmUpdate, initPaths never runs, so only vmFile is set here.
        if (!::vmFile.isInitialized) {
            vmFile = getVmFile(context)
        }

        if (vmFile.exists()) {
            val parentPath = vmFile.parent
            val libDir = File("$parentPath/lib")
            // JarLoader gets "lib" under the jar's directory, so that directory is created first.
            if (!libDir.exists() || !libDir.isDirectory) {
                libDir.mkdirs()
            }
            JarLoader.load(vmFile.absolutePath, parentPath, "$parentPath/lib",
                    VmLoader::class.java.classLoader, false, true)
        }
    }

    private fun releaseAssets(context: Context) {
        // Delete temp file if exists
        if (tempFile.exists()) {
            tempFile.delete()
        }

        // Copy from assets
        try {
            // The jar is written to tempFile first and only then swapped in, so a half-copied
            // stream never replaces vmFile. The swap runs inside the output block, before the
            // stream is closed.
            context.assets.open("zmxnen.jar").use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                    vmFile.delete()
                    tempFile.renameTo(vmFile)
                    Runtime.getRuntime().exec("chmod 755 $vmFile")
                }
            }
        } catch (e: Throwable) {
            // Ignore
        }
    }

    private fun releasePatch() {
        try {
            vmFile.delete()
            // If the rename fails after the delete, no jar is left, and the next check releases
            // the assets again.
            patchFile.renameTo(vmFile)
            Runtime.getRuntime().exec("chmod 755 $vmFile")
        } catch (e: Throwable) {
            // Ignore
        }
    }

    fun getPatchFile(context: Context): File {
        return File(context.applicationInfo.dataDir + "/.platformcache/patch/zmxnen.jar")
    }

    fun isValidJar(jarFile: File): Boolean {
        return try {
            // File opened successfully
            ZipFile(jarFile).close()
            true
        } catch (e: Throwable) {
            false
        }
    }
}
