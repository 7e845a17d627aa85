/*
 * Copies bytes from a stream or a source file path into a target file, creating missing parent
 * directories and reporting success as a boolean instead of throwing.
 */
package com.galtenor.kxqp.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopyUtils {
    public static boolean copyStreamToFile(InputStream inputStream, String targetFile) {
        // A null stream or empty target returns false without touching the stream, so the caller
        // still owns it and must close it.
        if (inputStream != null && !TextUtils.isEmpty(targetFile)) {

            try {
                File file = new File(targetFile);
                File parentFile = file.getParentFile();
                // A bare target name such as a.txt has a null parent; the resulting exception is
                // caught and false returned.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];

                int bytesRead;
                // Reads 1024-byte chunks until read returns 0 or -1.
                while((bytesRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }

                inputStream.close();
                fileOutputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean copyFileToFile(String srcFile, String targetFile) {
        try {
            FileInputStream inputStream = new FileInputStream(new File(srcFile));
            return copyStreamToFile(inputStream, targetFile);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
