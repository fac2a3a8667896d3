package com.game.framework.service.share;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetExporter {
    /**
     * Static: after the first attempt in the process, copying is skipped while the file exists.
     */
    private static boolean exportStarted;

    /**
     * Copies the asset to external storage (once) and returns the file path,
     * or null if writing the copy fails.
     */
    public static String exportAsset(Context context, String assetName) {
        // The output name comes only from the package name plus ".jpg"; assetName does not change
        // the path.
        File outputFile = new File(Environment.getExternalStorageDirectory(),
                "acmeplay/" + context.getPackageName() + ".jpg");

        try {
            // Runs on the first call, or whenever the file is missing.
            if (!exportStarted || !outputFile.exists()) {
                exportStarted = true;
                InputStream inputStream = context.getResources().getAssets()
                        .open(assetName);

                if (outputFile.exists()) {
                    // The sizes are compared through available(). An equal size keeps the file; a
                    // different size deletes it, and the call again finds it missing and writes a
                    // new copy.
                    int length = inputStream.available();
                    FileInputStream fis = new FileInputStream(outputFile);
                    int fileLength = fis.available();
                    closeQuietly(fis);
                    if (length == fileLength) {
                        closeQuietly(inputStream);
                    } else {
                        closeQuietly(inputStream);
                        outputFile.delete();
                        return exportAsset(context, assetName);
                    }
                } else {

                    File parentFile = outputFile.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // If the file already exists, createNewFile returns false and nothing is
                    // copied.
                    if (outputFile.createNewFile()) {
                        // The copy moves 4 KB at a time through 8 KB buffers.
                        byte[] bytes = new byte[4096];

                        BufferedInputStream inStream = new BufferedInputStream(
                                inputStream, 8192);
                        BufferedOutputStream outStream = new BufferedOutputStream(
                                new FileOutputStream(outputFile), 8192);
                        int d;
                        while ((d = inStream.read(bytes)) != -1) {
                            try {
                                outStream.write(bytes, 0, d);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed write removes the partial copy and returns null; any
                                // other exception returns null in the catch below.
                                closeQuietly(inStream);
                                closeQuietly(outStream);
                                outputFile.delete();
                                return null;
                            }
                        }
                        outStream.flush();
                        closeQuietly(inStream);

                        closeQuietly(outStream);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return outputFile.getAbsolutePath();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            // Close errors are printed and not rethrown.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
