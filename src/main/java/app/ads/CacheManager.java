/*
 * Maintains an index of downloaded files kept in ValdelixCacheDir and persisted in cacheindex.txt
 * as one line per entry. init must run first, once appContext is set: it creates the directory,
 * loads the index and prunes it. Until then saveIndex and addCacheInfo return false.
 * FileDownloadTask records finished downloads through addCacheInfo, and every save first runs
 * removeInvalidEntries, so missing, out-of-directory and expired entries never reach the file.
 * Changes to the list synchronize on cacheInfos.
 */
package app.ads;

import android.content.Context;

import ads.util.AdUtils2;

import com.google.android.gms.internal.measurement.SdkError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import app.valdelix.web.ValdeLixConfig;
import logging.Logger2;

public final class CacheManager {
    /**
     * Set once init has a directory and never reset in this class, so later init calls do nothing.
     */
    public static boolean initialized = false;
    /**
     * Lifetime given to newly downloaded files: 864000 s is 10 days.
     */
    public static long cacheMaxAgeSeconds = 864000;
    public static String cacheDir = null;
    /**
     * Raw list of CacheInfo; init replaces the whole list object rather than filling it.
     */
    public static ArrayList cacheInfos = new ArrayList();
    public static final CacheManager INSTANCE = new CacheManager();

    public static void init() {
        if (!initialized) {
            Context appContext = ValdeLixConfig.appContext;
            if (appContext != null) {
                String dirSuffix = "/ValdelixCacheDir/";
                // getFilesDir().getParent() is the app's data directory, so the cache sits beside
                // files/ rather than inside it.
                File file = new File(appContext.getFilesDir().getParent() + dirSuffix);
                Logger2.debug("StorageFileManager path:" + appContext.getFilesDir().getParent() + dirSuffix);
                cacheDir = file.getPath();
                if (!file.exists()) {
                    file.mkdirs();
                    Logger2.debug("########## StorageFileManager Dir Create. ##########");
                }
                // Marked initialized before the index is read, so a missing or unreadable index
                // still leaves the manager usable with an empty list.
                initialized = true;
                ArrayList loaded = new ArrayList();
                synchronized (cacheInfos) {
                    file = new File(cacheDir + "/cacheindex.txt");
                    if (!file.canRead()) {
                        cacheInfos = loaded;
                        return;
                    }
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            // Lines without exactly five fields are skipped rather than failing
                            // the load.
                            CacheInfo info = parseCacheInfo(readLine);
                            if (info != null) {
                                loaded.add(info);
                            }
                        }
                        bufferedReader.close();
                    } catch (IOException e) {
                        // a broken index is treated as whatever could be read
                    }
                    cacheInfos = loaded;
                    removeInvalidEntries();
                }
            }
        }
    }

    // Drops entries whose file is missing and deletes expired files
    public static void removeInvalidEntries() {
        // Expiry is compared in whole seconds since the epoch, as FileDownloadTask computes it. An
        // entry with expireTime 0 is older than any current time and is removed with its file,
        // while a negative expireTime never expires.
        ListIterator listIterator = cacheInfos.listIterator();
        long time = new Date().getTime() / 1000;
        while (listIterator.hasNext()) {
            CacheInfo info = (CacheInfo) listIterator.next();
            String path = AdUtils2.concat(cacheDir, "/" + info.fileName, new StringBuilder());
            // Entries whose name resolves outside the cache directory, for example through "../",
            // are dropped without touching any file.
            if (!isInsideCacheDir(new File(path))) {
                listIterator.remove();
                continue;
            }
            if (!new File(path).exists()) {
                Logger2.debug("########## cacheFile not exists : " + cacheDir + "/" + info.fileName);
                listIterator.remove();
                continue;
            }
            if (info.expireTime >= 0 && info.expireTime < time) {
                Logger2.debug("########## cacheFile expired : " + cacheDir + "/" + info.fileName);
                File expiredFile = new File(cacheDir + "/" + info.fileName);
                try {
                    if (expiredFile.delete()) {
                        Logger2.debug("########## cacheFile expired file deleted : " + cacheDir + "/" + info.fileName);
                    } else {
                        Logger2.debug("########## cacheFile expired file delete unknown error : " + cacheDir + "/" + info.fileName);
                    }
                } catch (SecurityException e) {
                    Logger2.debug("########## cacheFile expired file delete security error : " + cacheDir + "/" + info.fileName);
                }
                listIterator.remove();
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling such as ValdelixCacheDir2
     * does not count as inside. Any I/O failure counts as outside.
     */
    private static boolean isInsideCacheDir(File file) {
        try {
            String basePath = new File(cacheDir + "/").getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public static CacheInfo parseCacheInfo(String line) {
        // Layout is url::fileName::expireTime::fileSize::checksum. A literal "::" inside url or
        // fileName is stored escaped as %_:_:_% and restored here.
        String[] parts = line.split("::");
        if (parts.length != 5) {
            return null;
        }
        parts[0] = parts[0].replaceAll("%_:_:_%", "::");
        parts[1] = parts[1].replaceAll("%_:_:_%", "::");
        CacheInfo info = new CacheInfo();
        info.url = parts[0];
        info.fileName = parts[1];
        info.expireTime = Long.parseLong(parts[2]);
        info.fileSize = Long.parseLong(parts[3]);
        info.checksum = parts[4];
        return info;
    }

    /**
     * Example: url "a::b", file "x.png", expiry 100, size 5, checksum 7 gives
     * "a%_:_:_%b::x.png::100::5::7".
     */
    public static String formatCacheInfo(CacheInfo info) {
        return info.url.replaceAll("::", "%_:_:_%") + "::" + info.fileName.replaceAll("::", "%_:_:_%") + "::" + info.expireTime + "::" + info.fileSize + "::" + info.checksum;
    }

    /**
     * A null url or path is reported through onFileError on the caller's thread. Otherwise a
     * FileDownloadRunnable starts on a new thread and this method returns at once.
     */
    public static void getFile(String url, String path, FileDownloadListener fileDownloadListener) {
        if (url == null || path == null) {
            Logger2.debug("########## (getFile) url or path are null. url = " + url + " , path = " + path);
            fileDownloadListener.onFileError(url, new SdkError("Parameter error.", 3));
            return;
        }
        String urlCopy = new String(url);
        String pathCopy = new String(path);
        new Thread(new FileDownloadRunnable(urlCopy, pathCopy, fileDownloadListener)).start();
    }

    // Empties the index after the cached files were deleted (RecommendAdManager.clearData)
    public static void clear() {
        // Holding the lock across the save keeps addCacheInfo from refilling the emptied list
        // before it is written.
        synchronized (cacheInfos) {
            cacheInfos.clear();
            saveIndex();
        }
    }

    /**
     * Rewrites cacheindex.txt from scratch after pruning, and callers here hold the cacheInfos
     * lock while it iterates. Returns false when init has not run or writing fails; the in-memory
     * list stays pruned either way.
     */
    public static boolean saveIndex() {
        if (initialized) {
            removeInvalidEntries();
            try {
                File file = new File(cacheDir + "/cacheindex.txt");
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                ListIterator listIterator = cacheInfos.listIterator();
                while (listIterator.hasNext()) {
                    bufferedWriter.write(formatCacheInfo((CacheInfo) listIterator.next()));
                    bufferedWriter.newLine();
                }
                bufferedWriter.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Entries are keyed by fileName. The first entry with the same fileName and url is replaced in
     * place, while later same-url duplicates and any same-name entry with a different url are
     * removed. Only when none matched is info appended. Example: [x.png/u1, x.png/u2] plus info
     * x.png/u1 ends as [info]. With save false the file is not rewritten and the call returns
     * true.
     */
    public static boolean addCacheInfo(CacheInfo info, boolean save) {
        if (initialized) {
            synchronized (cacheInfos) {
                boolean found = false;
                ListIterator listIterator = cacheInfos.listIterator();
                while (listIterator.hasNext()) {
                    CacheInfo existing = (CacheInfo) listIterator.next();
                    if (info.fileName.equals(existing.fileName)) {
                        if (!info.url.equals(existing.url)) {
                            listIterator.remove();
                            Logger2.debug("########## cacheInfo remove (deferent url) : " + cacheDir + "/" + existing.fileName + "(" + existing.url + ")");
                        } else if (found) {
                            listIterator.remove();
                            Logger2.debug("########## cacheInfo remove (duplicate) : " + cacheDir + "/" + existing.fileName + "(" + existing.url + ")");
                        } else {
                            listIterator.set(info);
                            Logger2.debug("########## cacheInfo found : " + cacheDir + "/" + existing.fileName + "(" + existing.url + ")");
                            found = true;
                        }
                    }
                }
                if (!found) {
                    cacheInfos.add(info);
                    Logger2.debug("########## cacheInfo add : " + cacheDir + "/" + info.fileName + "(" + info.url + ")");
                }
                if (!save) {
                    return true;
                }
                boolean saved = saveIndex();
                return saved;
            }
        }
        return false;
    }
}
