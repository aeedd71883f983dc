/*
 * Copies a whole stream into a file in 8 KB chunks.
 */
package com.obrario.pluginloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileCopier {
    /**
     * Writes the whole stream to file, replacing it, and closes both.
     */
    static void copy(InputStream in, File file) throws IOException {
        // Opening a FileOutputStream truncates any existing file, so a shorter copy leaves none of
        // the old bytes behind.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams close even when a read or write fails, and the IOException still
            // reaches the caller.
            out.close();
            in.close();
        }
    }
}
