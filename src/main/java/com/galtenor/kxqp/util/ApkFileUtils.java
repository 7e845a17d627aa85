/*
 * Detects which ARM native library ABIs an APK carries, as a bit set where 1 means 32-bit ARM and
 * 2 means arm64, and decides whether a package should run as 64-bit. checkArm resolves an APK path
 * through a supplier and caches detectArch's result per package name and path. detectArch either
 * reads the installed app's nativeLibraryDir, for apps HarmonyChecker flags, or scans every .apk
 * in the APK's directory for lib/ entries. isArm64Check asks is64BitProcess first, then
 * isOnlyArm32, then a cached reflective read of PackageParser's use32bitAbi flag.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import function.IntentSupplier;

public class ApkFileUtils {

    /**
     * Lazily computed answer of is64BitProcess; null means not decided yet, and once set it is
     * reused for the life of the class.
     */
    private static Boolean is64Bit = null;

    /**
     * Cache key made of a package name and an apk path.
     */
    public static class ArchCacheKey {

        String packageName;
        String apkPath;

        public ArchCacheKey(String packageName, String apkPath) {
            this.packageName = packageName;
            this.apkPath = apkPath;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ArchCacheKey archCacheKey = (ArchCacheKey) o;
            // Both fields go through Objects.equals, so two keys with null names or null paths
            // match each other; hashCode hashes the same two fields, which keeps the key
            // consistent inside the HashMaps below.
            return Objects.equals(packageName, archCacheKey.packageName) && Objects.equals(apkPath, archCacheKey.apkPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(packageName, apkPath);
        }
    }

    /**
     * Architecture bits per package and path, filled only by checkArm; nothing removes entries, so
     * a different APK at the same path keeps the old result while the class stays loaded.
     */
    private static final Map<ArchCacheKey, Integer> armCache = new HashMap<>();
    /**
     * Negated use32BitAbi result per package and path, filled only by isArm64Check after the
     * arm32-only check has passed.
     */
    private static final Map<ArchCacheKey, Boolean> arm64Cache = new HashMap<>();

    /**
     * Architecture flags of an installed package (1 = arm32, 2 = arm64).
     */
    public static int getArchFromPackage(Context context, String dir) {
        // The path comes from PackageInfoUtils for the package named by dir, so it is looked up
        // again on every call.
        return checkArm(context, dir, () -> PackageInfoUtils.getApkSourcePath(context, dir));
    }

    /**
     * Path-based architecture detection
     */
    public static int getArchFromPath(Context context, String dir, String path) {
        // The supplier returns the caller's path unchanged, so the cache is keyed on exactly that
        // string.
        return checkArm(context, dir, () -> path);
    }

    /**
     * @param dir APK package name
     * @param apkPathSupplier supplies the apk path
     */
    public static int checkArm(Context context, String dir, IntentSupplier<String> apkPathSupplier) {
        StringBuilder sb = new StringBuilder();
        sb.append("checkArm: start  ").append(dir);
        // The supplier runs even when the cache would hit, because the path is part of the cache
        // key.
        String apkPath = apkPathSupplier.get();
        ArchCacheKey archCacheKey = new ArchCacheKey(dir, apkPath);
        Integer result = armCache.get(archCacheKey);
        if (result != null) {
            return result;
        }
        // detectArch never returns 0, so every cached value here is 1, 2 or 3.
        int arch = detectArch(context, apkPath);
        armCache.put(archCacheKey, arch);
        return arch;
    }

    /**
     * Architecture scan: Single APK file scan and flag
     */
    public static int scanApkArch(File apk) {
        // Bits collect in len: 1 for armeabi or armeabi-v7a libraries, 2 for arm64-v8a; 0 means no
        // matching library or an unreadable zip.
        int len = 0;
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> enumeration = zip.entries();
            while (enumeration.hasMoreElements()) { 
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                // Only entries under lib/ whose names end in "so" go on; other ABIs such as x86
                // pass this filter but set no bit.
                if (!name.startsWith("lib/") || !name.endsWith("so")) {
                    continue;
                }
                // Example: lib/arm64-v8a/libfoo.so gives len 2, a later lib/armeabi-v7a/libfoo.so
                // makes it 3 and the loop stops early since no further bit can be added.
                if (name.startsWith("lib/arm64-v8a/lib")) {
                    len |= 0x2;
                    if (len == 0x3) break;
                }
                if (name.startsWith("lib/armeabi/lib") || name.startsWith("lib/armeabi-v7a/lib")) {
                    len |= 0x1;
                    if (len == 0x3) break;
                }
            }
        } catch (Exception e) {
            // A failure while opening or reading the zip keeps whatever bits were gathered so far,
            // possibly 0.
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return len;
    }

    private static int detectArch(Context context, String apkPath) {
        int arch = 0;
        if (context == null) {
            // With no context, or no file on disk, the answer is 3, treated as both ABIs.
            return 0x3;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return 0x3;
        }

        final String newPkgName = context.getPackageName();
        boolean harmonyApp = false;
        // HarmonyChecker is consulted only when the path does not contain this app's own package
        // name.
        if (!apkPath.contains(newPkgName)) {
            harmonyApp = HarmonyChecker.isHarmonyApp(context, apkPath);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("checkArm: harmonyApp = ").append(harmonyApp);
        if (harmonyApp) { 
            arch = checkArmWithAppInfo(context, apkPath);
        } else { 
            // A file path scans its parent directory, so split APKs lying next to the base APK
            // also count; a directory path is scanned as is.
            File apkRootFile = apkFile.isFile() ? apkFile.getParentFile() : apkFile;
            // Filter out non-APK files
            FilenameFilter filenameFilter = (file, s) -> s.endsWith(".apk");
            if (apkRootFile != null) {
                File[] files = apkRootFile.listFiles(filenameFilter);
                if (files != null && files.length > 0) {
                    for (File apk : files) {
                        int actualArch = scanApkArch(apk);
                        // Bits are ORed across files; for example a base APK with no libraries (0)
                        // and a split with arm64 libraries (2) give 2.
                        arch |= actualArch;
                        if (arch == 0x3) {
                            break;
                        }
                    }
                }
            }
        }
        // Finding no ARM library at all is reported as 3, the same as both ABIs.
        if (arch == 0x0) {
            arch = 0x3;
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("checkArm: apkFilePath = ").append(apkPath).append(" result = ").append(arch);
        return arch;
    }

    /**
     * Reads the architecture from the native library dir of the installed application.
     */
    private static int checkArmWithAppInfo(Context context, String path) {
        // Stays 0 when the application info is null or the lookup throws; detectArch then turns
        // that 0 into 3.
        int arch = 0x0;
        try {
            ApplicationInfo applicationInfo = PackageInfoUtils.getApkApplicationInfo(context, path);
            if (applicationInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("checkArmWithApplicationInfo: nativeLibraryDir = ").append(applicationInfo.nativeLibraryDir);
                // A nativeLibraryDir ending in "/lib/arm64" sets bit 2 and one ending in
                // "/lib/arm" sets bit 1; the two suffixes cannot both match, so at most one bit is
                // set. A null directory throws and is caught below.
                if (applicationInfo.nativeLibraryDir.endsWith("/lib/arm64")) {
                    arch |= 0x2;
                }
                if (applicationInfo.nativeLibraryDir.endsWith("/lib/arm")) {
                    arch |= 0x1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("checkArmWithApplicationInfo: ").append(arch);
        return arch;
    }

    public static boolean supportsArm64(int arch) {
        // Bit 2 set, or 0, counts as supporting arm64; for example 3 gives true, 1 gives false, 0
        // gives true.
        return (arch & 0x2) == 0x2||arch==0x0;
    }

    public static boolean isArm64Apk(Context context, String dir) {
        // Uses the package's installed source path rather than a caller-supplied one.
        return (getArchFromPackage(context, dir) & 0x2) == 0x2;
    }

    /**
     * @return true if the app only has 32-bit ARM libraries
     */
    public static boolean isOnlyArm32(Context context, String dir, String path) {
        // True only for exactly 1; 3, which also covers unknown, gives false.
        return getArchFromPath(context, dir, path) == 1;
    }

    public static boolean isArm64Only(Context context, String dir, String path) {
        // True only for exactly 2, so an APK with both ABIs gives false.
        return getArchFromPath(context, dir, path) == 2;
    }

    /**
     * @param path apk file path.
     */
    private static boolean use32BitAbi(Context context, String name, String path) {
        try {
            // Class.forName, getDeclaredMethod and getDeclaredField are themselves fetched through
            // reflection and then invoked to reach PackageParser.parsePackage(File, int) and
            // Package.use32bitAbi.
            Method forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Method getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Class className = (Class) forNameMethod.invoke(null, "android.content.pm.PackageParser");
            Class packageClass = (Class) forNameMethod.invoke(null, "android.content.pm.PackageParser$Package");
            StringBuilder sb = new StringBuilder();
            sb.append("getUse32bitAbi: className = ").append(className);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("getUse32bitAbi: packageClass = ").append(packageClass);
            Method parsePackageMethod = (Method) getDeclaredMethodMethod.invoke(className, "parsePackage", new Class[]{File.class, int.class});
            StringBuilder sb2 = new StringBuilder();
            sb2.append("getUse32bitAbi: parsePackageMethod = ").append(parsePackageMethod);
            if (TextUtils.isEmpty(path)) {
                // An empty path is replaced by the installed source path of the package named by
                // name.
                path = PackageInfoUtils.getApkSourcePath(context, name);
            }
            if (!TextUtils.isEmpty(path)) {
                File apkFile = new File(path);
                StringBuilder sb3 = new StringBuilder();
                sb3.append("getUse32bitAbi: ").append(apkFile);
                // parsePackage is given the APK's parent directory, not the APK file.
                File apk = apkFile.getParentFile();
                StringBuilder sb4 = new StringBuilder();
                sb4.append("getUse32bitAbi: ").append(apk);
                // A new PackageParser instance is made on each call and parsing uses flags 0.
                Object pack = parsePackageMethod.invoke(className.newInstance(), apk, 0);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("getUse32bitAbi: invoke = ").append(pack);
                boolean use32bitAbi = false;
                try {
                    Field use32Field = (Field) getDeclaredFieldMethod.invoke(packageClass, "use32bitAbi");
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append("getUse32bitAbi: use32bitAbi = ").append(use32Field);
                    use32bitAbi = use32Field.getBoolean(pack);
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append("use32bitAbi").append(", ").append(name).append(", isArm64: ").append(pack).append(", ").append(use32bitAbi);
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                return use32bitAbi;
            }
        } catch (Exception e) {
            StringBuilder sb8 = new StringBuilder();
            sb8.append("getUse32bitAbi: exception ").append(e.getMessage());
        }
        // Reached when no path can be found or any reflective step throws.
        return false;
    }

    /**
     * @return true for a 64 bit process.
     */
    public static boolean is64BitProcess() {
        if (is64Bit == null) {
            // A null 64-bit ABI list fixes the answer to false without any other check.
            if (Build.SUPPORTED_64_BIT_ABIS == null) {
                is64Bit = false;
            } else {
                try {
                    is64Bit = android.os.Process.is64Bit();
                    StringBuilder sb = new StringBuilder();
                    sb.append("is64BitProcess: >= M ").append(is64Bit);
                } catch (NoSuchMethodError | Exception error) {
                    error.printStackTrace();
                }
            }
        }
        if (is64Bit == null) {
            // This branch runs only when Process.is64Bit gave no answer, and it can only set
            // true.
            String abi64 = ActivityGuard2.getSystemProperty("ro.product.cpu.abilist64");
            String abi32 = ActivityGuard2.getSystemProperty("ro.product.cpu.abilist32");
            StringBuilder sb1 = new StringBuilder();
            sb1.append("is64BitProcess: ").append(abi64).append(", ").append(abi32);
            // Only a non-empty abilist64 counts; abilist32 plays no part in the result.
            if (!TextUtils.isEmpty(abi64)) {
                is64Bit = true;
            }
        }
        // If Process.is64Bit gave no answer and abilist64 is empty, the result defaults to false.
        if (is64Bit==null) {
            is64Bit = false;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("is64BitProcess: is64BitForResult = ").append(is64Bit);
        return is64Bit;
    }

    /**
     * Whether the package can run as 64-bit.
     */
    public static boolean isArm64(Context context, String dir) {
        return isArm64Check(context, dir, () -> PackageInfoUtils.getApkSourcePath(context, dir));
    }

    public static boolean isArm64ByPath(Context context, String dir, String path) {
        return isArm64Check(context, dir, () -> path);
    }

    public static boolean isArm64Check(Context context, String dir, IntentSupplier<String> apkPathSupplier) {
        boolean bitProcess = is64BitProcess();
        StringBuilder sb = new StringBuilder();
        sb.append("isArm64: bitProcess = ").append(bitProcess);
        // In a 32-bit process every package is reported as runnable here without scanning the APK.
        if (!bitProcess) {
            return true;
        }

        // Fetched once so the same path keys both the arm cache and arm64Cache.
        String apkPath = apkPathSupplier.get();

        boolean isOnlyArm32 = isOnlyArm32(context, dir, apkPath);
        StringBuilder sb1 = new StringBuilder();
        sb1.append("isArm64: isOnlyArm32 = ").append(isOnlyArm32).append(", ").append(dir);
        if (isOnlyArm32) {
            return false;
        }
        ArchCacheKey archCacheKey = new ArchCacheKey(dir, apkPath);
        Boolean b = arm64Cache.get(archCacheKey);
        if (b != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("isArm64: arm64 = ").append(b);
            return b;
        }
        // A reflection failure makes use32BitAbi return false, so the package counts as 64-bit and
        // that answer is cached.
        boolean result = !use32BitAbi(context, dir, apkPath);
        arm64Cache.put(archCacheKey, result);
        return result;
    }
}
