/*
 * Handles the outcome of one download into the cache directory. Received bytes are written to
 * cacheDir/relativePath, checksummed with CRC32 and recorded through CacheManager.addCacheInfo
 * with a fresh expiry, and then the listener gets the full path. Cancellation reports a network
 * error. Both cancellation and onSuccess record an entry with expireTime 0, which the pruning
 * inside saveIndex then removes along with any file at that path.
 */
package app.ads;

import com.google.android.gms.internal.measurement.SdkError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.CRC32;

import logging.Logger2;
import prewarm.HandlerBaseAdapter;

public final class FileDownloadTask extends HandlerBaseAdapter {
    public final String url;
    public final String relativePath;
    public final FileDownloadListener listener;

    public FileDownloadTask(String url, String relativePath, FileDownloadListener fileDownloadListener) {
        super();
        this.url = url;
        this.relativePath = relativePath;
        this.listener = fileDownloadListener;
    }

    @Override
    public String getTag() {
        return "FileDownloadTask";
    }

    @Override
    public final void onCancelled() {
        SdkError error = new SdkError("Network error.", 3);
        this.listener.onFileError(url, error);
        CacheInfo info = new CacheInfo();
        info.url = url;
        info.fileName = this.relativePath;
        info.expireTime = 0;
        // The entry is only recorded when no file exists at the path, so an earlier saved copy is
        // left alone.
        if (!new File(CacheManager.cacheDir + "/" + this.relativePath).exists()) {
            CacheManager.addCacheInfo(info, true);
        }
    }

    @Override
    public final void onSuccess() {
        Logger2.debug("########## Error: successed response not equals byte");
        CacheInfo info = new CacheInfo();
        info.url = url;
        info.fileName = relativePath;
        info.expireTime = 0;
        CacheManager.addCacheInfo(info, true);
    }

    @Override
    public final void onBytesReceived(byte[] body) {
        CRC32 crc32 = new CRC32();
        // The checksum covers the received bytes, is computed before they are written, and is
        // stored as the unsigned decimal from getValue.
        crc32.update(body, 0, body.length);
        File targetFile = new File(CacheManager.cacheDir + "/" + relativePath);
        // relativePath comes from the caller, so a path that resolves outside cacheDir is refused
        // before any directory is created.
        if (!isInsideCacheDir(targetFile)) {
            listener.onFileError(url, new IOException("Invalid file path."));
            return;
        }
        File parentFile = targetFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            fileOutputStream.write(body);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            listener.onFileError(url, e);
            return;
        } catch (IOException e) {
            listener.onFileError(url, e);
            return;
        }
        CacheInfo info = new CacheInfo();
        info.url = url;
        info.fileName = relativePath;
        // Example: with the clock at 1,000,000 s and the default 864000 s lifetime, expireTime is
        // 1,864,000.
        info.expireTime = (new Date().getTime() / 1000) + CacheManager.cacheMaxAgeSeconds;
        info.fileSize = targetFile.length();
        info.checksum = String.valueOf(crc32.getValue());
        CacheManager.addCacheInfo(info, true);
        // The listener is called even when addCacheInfo returned false because CacheManager was
        // not initialized.
        listener.onFileSaved(info.url, CacheManager.cacheDir + "/" + info.fileName);
    }

    /**
     * Same canonical-path check as CacheManager.isInsideCacheDir, which is private there.
     */
    private static boolean isInsideCacheDir(File file) {
        try {
            String basePath = new File(CacheManager.cacheDir + "/").getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
