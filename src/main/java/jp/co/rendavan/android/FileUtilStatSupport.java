/*
 * Null-tolerant file-attribute checks. Each File overload returns false for null and otherwise
 * asks java.io.File. Each String overload wraps the path in a File and forwards to the matching
 * FileUtil method. isExpiredMillis is the only one with real logic: it compares a file's age, the
 * current time minus its last-modified time, against a millisecond limit. It treats a null,
 * missing or unreadable file, a negative limit and a failed timestamp lookup as expired. isExpired
 * converts seconds to milliseconds and forwards there.
 */
package jp.co.rendavan.android;

import java.io.File;

// ファイル属性取得
public class FileUtilStatSupport {

    /**
     * A null file gives false instead of throwing; File.isDirectory is also false when the path
     * does not exist.
     */
    public static boolean isDir(final File file) {
        if ( file == null ) {
            return false;
        }
        else {
            return file.isDirectory();
        }
    }

    /**
     * A null path is logged and gives false; any other path is wrapped in a File and forwarded.
     */
    public static boolean isDir(final String dir) {
        boolean ret = false;
        if ( dir == null ) {
            Logger.error(FileUtil.class, "isDir", "dir is null.");
        }
        else {
            ret = FileUtil.isDir(new File(dir));
        }
        return ret;
    }

    /**
     * Null counts as empty, and so does a missing file, because File.length returns 0 for a path
     * that does not exist.
     */
    public static boolean isEmpty(final File file) {
        return (file == null || file.length() == 0L);
    }

    public static boolean isEmpty(final String filePath) {
        return FileUtil.isEmpty(new File(filePath));
    }

    public static boolean isExist(final File file) {
        if ( file == null ) {
            return false;
        }
        else {
            return file.exists();
        }
    }

    public static boolean isExist(final String path) {
        return FileUtil.isExist(new File(path));
    }

    /**
     * The limit is multiplied by 1000 before forwarding, so 3600 seconds becomes 3,600,000
     * milliseconds.
     */
    public static boolean isExpired(final File file, final long seconds) {
        return FileUtil.isExpiredMillis(file, seconds * 1000L);
    }

    public static boolean isExpired(final String filePath, final long seconds) {
        return FileUtil.isExpired(new File(filePath), seconds);
    }

    // 有効期限切れかどうかのチェック
    public static boolean isExpiredMillis(final File file, final long millis) {
        // Starting at true means every early exit reports expired: null file, negative limit, not
        // a regular file, unreadable file, or failed timestamp.
        boolean ret = true; // ファイルがないときも期限切れとする
        if ( file == null ) {
            Logger.error(FileUtil.class, "isExpiredMillis", "file is null.");
        }
        else {
            final String filePath = file.getAbsolutePath();
            // A negative limit skips every check and leaves the result at true.
            if (millis >= 0L) {
                if (FileUtil.isFile(filePath)) {
                    if (FileUtil.isReadable(filePath)) {
                        long lastModified = FileUtil.getLastModified(filePath);
                        // A negative timestamp is taken as a failed lookup and keeps the expired
                        // result.
                        if (lastModified < 0) {
                            Logger.error(FileUtil.class, "isExpiredMillis", String.format("'%s' failed to get last modified.", filePath));
                        }
                        else {
                            final long curTime = DateUtil.unixtimeMillis();

                            // lastModified is reused to hold the elapsed milliseconds. For
                            // example, modified at 1,000,000 and now 1,090,000 gives 90,000; with
                            // a 60,000 limit the file is expired. Because the test is strictly
                            // greater, an age equal to the limit is not expired.
                            lastModified = curTime - lastModified;    // 更新時間から経過時間(ミリ秒)を求める

                            Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is '%d' sec(s) elapsed.", filePath, lastModified / 1000L));
                            if (lastModified > millis) {
                                ret = true;
                                Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is expired", filePath));
                            }
                            else {
                                ret = false;
                                Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is not expired", filePath));
                            }
                        }
                    }
                    else {
                        Logger.notice(FileUtil.class, "isExpiredMillis", "file not readable.");
                    }
                }
                else {
                    Logger.trace(FileUtil.class, "isExpiredMillis", "file not exist.");
                }
            }
        }
        return ret;
    }

    public static boolean isExpiredMillis(final String filePath, final long millis) {
        return FileUtil.isExpiredMillis(new File(filePath), millis);
    }

    /**
     * Gives false for directories and for missing paths, as well as for null.
     */
    public static boolean isFile(final File file) {
        if ( file == null ) {
            return false;
        }
        else {
            return file.isFile();
        }
    }

    public static boolean isFile(final String path) {
        return FileUtil.isFile(new File(path));
    }

    /**
     * File.canRead also gives false when the file does not exist.
     */
    public static boolean isReadable(final File file) {
        if ( file == null ) {
            return false;
        }
        else {
            return file.canRead();
        }
    }

    public static boolean isReadable(final String path) {
        return FileUtil.isReadable(new File(path));
    }

    /**
     * File.canWrite gives false for a missing path, so this does not tell whether the file could
     * be created.
     */
    public static boolean isWriteable(final File file) {
        if ( file == null ) {
            return false;
        }
        else {
            return file.canWrite();
        }
    }

    public static boolean isWriteable(final String path) {
        return FileUtil.isWriteable(new File(path));
    }
}
