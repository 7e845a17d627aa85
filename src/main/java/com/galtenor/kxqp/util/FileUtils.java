/*
 * Finds and copies plugin package files (.apk/.jar), and provides a general stream copy and a
 * recursive delete. copyAppFile is the entry point. It uses hasAppFiles to check whether the
 * target is already filled and whether the source has anything to copy. It then either rebuilds a
 * target directory or copies a single file, passing the byte copying to copyFile. Failures are
 * printed and returned as false, not thrown.
 */
package com.galtenor.kxqp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description 文件相关工具类
 */
public class FileUtils {

    /**
     * 判断是否存在支持插件化的文件
     */
    public static boolean hasAppFiles(File file) {
        // A directory counts only if it directly holds at least one .apk or .jar, since nested
        // folders are not searched. A plain file counts whatever its extension.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles((dir, name) -> isApkOrJar(dir, name));
                return files != null && files.length != 0;
            } else {
                return file.isFile();
            }
        }
        return false;
    }

    /**
     * 拷贝插件化文件到目标路径
     *
     * @param oldPath    原文件路径
     * @param newPath    目标文件路径，如果以"/"结尾代表为拷贝文件夹内的文件到目标文件夹下，否则为拷贝文件到指定文件，
     * @param forceWrite 是否强制覆盖写入已存在的文件，如果不写入则不影响结果
     */
    public static boolean copyAppFile(String oldPath, String newPath, boolean forceWrite) {
        StringBuilder sb = new StringBuilder();
        sb.append("copyAppFile: ")
                .append("oldPath = ").append(oldPath)
                .append(" newPath = ").append(newPath)
                .append(" forceUpdate = ").append(forceWrite);
        // Without forceWrite, any target that already holds app files is reported as a success and
        // left unchanged, even if its content differs from the source.
        if (!forceWrite) {
            File targetFiles = new File(newPath);
            if (FileUtils.hasAppFiles(targetFiles)) {
                return true;
            }
        }

        File sourceFiles = new File(oldPath);
        // A source that is missing, or a directory with no .apk/.jar in it, ends the copy with
        // false.
        if (!FileUtils.hasAppFiles(sourceFiles)) {
            return false;
        }

        // A path ending in "/" selects directory mode.
        if (newPath.endsWith("/")) {//拷贝文件夹到目标文件夹，如果存在文件夹则清除重写
            File tempDir = new File(newPath);
            if (tempDir.exists()) {
                // The existing target directory is wiped completely, so no stale plugin is left
                // beside the new ones.
                FileUtils.deleteRecursively(tempDir);
            }
            if (!tempDir.mkdirs()) {//创建目标文件夹失败
                return false;
            }
            if (sourceFiles.isDirectory()) {
                // Only .apk files are copied here, although hasAppFiles also accepts .jar. A
                // source directory that holds only jars gets an empty list and ends at the final
                // false.
                File[] files = sourceFiles.listFiles((dir, name) -> isApk(dir, name));
                if (files != null && files.length > 0) {
                    boolean allSuccess = true;
                    for (File item : files) {
                        // Stops at the first failed copy, and the files already copied stay in
                        // place.
                        if (!FileUtils.copyFile(item, new File(newPath + "/" + item.getName()))) {
                            allSuccess = false;
                            break;
                        }
                    }
                    return allSuccess;
                }
            } else if (sourceFiles.isFile()) {
                // A single source file copied into the directory keeps its own name.
                return FileUtils.copyFile(sourceFiles, new File(newPath + sourceFiles.getName()));
            }
        } else {//拷贝文件到目标文件
            // In file mode the source must be a plain file; a directory source returns false.
            if (sourceFiles.isFile()) {
                File tempTargetFile = new File(newPath);
                // A directory with the target's name is removed so that the output stream can
                // create a file there.
                if (tempTargetFile.exists() && tempTargetFile.isDirectory()) {//如果存在同名的文件夹则删除
                    FileUtils.deleteRecursively(tempTargetFile);
                }
                File tempTargetParent = tempTargetFile.getParentFile();
                // The parent is null when newPath has no directory part, and then the method
                // returns false.
                if (tempTargetParent != null) {
                    if (tempTargetParent.exists()) {
                        return copyFile(sourceFiles, tempTargetFile);
                    } else {
                        boolean mkdirs = tempTargetParent.mkdirs();
                        if (mkdirs) {
                            return copyFile(sourceFiles, tempTargetFile);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 使用缓冲流进行文件复制
     *
     * @param oldFile 原文件
     * @param newFile 目标文件
     * @return 文件是否复制成功
     */
    public static boolean copyFile(File oldFile, File newFile) {
        // The target is opened before the source, so if the source is missing the target file is
        // still created or truncated before the method returns false.
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newFile));
            bufferedInputStream = new BufferedInputStream(new FileInputStream(oldFile));
            byte[] bytes = new byte[8 * 1024];
            int len;
            while ((len = bufferedInputStream.read(bytes)) != -1) {
                bufferedOutputStream.write(bytes, 0, len);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 拷贝文件流
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        // Both streams are closed in every case, including on failure, so the caller must not use
        // them afterwards.
        try {
            byte[] bytes = new byte[8 * 1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除全部文件，包括目录下的文件
     */
    public static void deleteRecursively(File dir) {
        // A null or missing file does nothing.
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            // listFiles returns null on an I/O error; the children are then skipped and the later
            // delete of the non-empty directory fails without notice.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        // The result of delete is ignored.
        dir.delete();
    }

    /**
     * The dir parameter is unused but required by the FilenameFilter signature. The match is
     * case-sensitive, so "A.APK" does not count.
     */
    private static boolean isApkOrJar(File dir, String name) {
        return name.endsWith(".apk") || name.endsWith(".jar");
    }

    private static boolean isApk(File dir, String name) {
        return name.endsWith(".apk");
    }

}
