/*
 * Downloads a list of entries on a worker thread and posts one integer result to the main thread.
 * The first pass checks every entry size and sums them. The second pass handles each entry in
 * order: it resumes or creates the file, checks free space, then fetches numbered parts into an
 * in-memory buffer and appends each accepted part. currentSize, downloadedSize and cancelled are
 * shared between run() and notifyProgress(). Each read pushes changed totals to the
 * ResumeDownloader reached through the observer, and that downloader's cancel flag comes back the
 * same way.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;

import app.measurement.DispatchRunnable;
import observer.DownloadObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * Downloads every entry in 1 MiB parts (url.001, url.002, ...), appending to the
 * target file and resuming from files that end on a whole part.
 *
 * Result codes: 0 done, 1 cancelled, -100 no entries, -101 total size zero,
 * -102 size mismatch, -103 total too large, -105 file not created, -107 not
 * enough space, -108 HTTP error, -109 invalid entry size, -110 incomplete.
 */
public final class DownloadTask implements Runnable {
    public DownloadObserver observer;
    /**
     * Must be assigned before run(), which casts every element to DownloadEntry.
     */
    public ArrayList entries;
    /**
     * Filled by the first pass of run(), so the second pass reads sizes already known to be
     * positive.
     */
    public Integer sizes[];
    /**
     * Byte target and bytes so far for the entry being processed; currentSize starts at the length
     * of a kept partial file.
     */
    public int expectedSize;
    public int currentSize;
    public long totalSize;
    /**
     * Running count across all entries; it includes bytes already on disk from earlier attempts.
     */
    public long downloadedSize;
    /**
     * Set from the downloader in notifyProgress() and set directly when the app is exiting or a
     * stop is requested.
     */
    public boolean cancelled;
    public final Handler mainHandler;

    public DownloadTask(DownloadObserver observer) {
        this.observer = null;
        expectedSize = 0;
        currentSize = 0;
        totalSize = 0L;
        downloadedSize = 0L;
        cancelled = false;
        mainHandler = new Handler(Looper.getMainLooper());
        this.observer = observer;
    }

    /** Reports changed totals to the downloader and picks up its cancel flag. */
    public final void notifyProgress() {
        DownloadObserver observer = this.observer;
        if (observer == null) {
            return;
        }
        long total = totalSize;
        long done = downloadedSize;
        ResumeDownloader downloader = (ResumeDownloader) observer.owner;
        if (downloader.totalSize != total) {
            downloader.totalSize = total;
            downloader.callback.ResumeDownloaderCallBack(7, total);
        }
        if (downloader.downloadedSize != done) {
            downloader.downloadedSize = done;
            downloader.callback.ResumeDownloaderCallBack(8, done);
        }
        // Copied after every read, so a cancel on the downloader takes effect before the next
        // read.
        cancelled = downloader.cancelled;
    }

    @Override
    public final void run() {
        Integer result = 0;
        int count = entries.size();
        if (count == 0) {
            result = -100;
        } else {
            process: {
                sizes = new Integer[count];
                totalSize = 0L;
                for (int i = 0; i < count; i++) {
                    DownloadEntry entry = (DownloadEntry) entries.get(i);
                    // The slot holds the current result, 0, until the entry's size passes the
                    // check.
                    sizes[i] = result;
                    int size = entry.size;
                    // One non-positive size stops the whole run with -109 before any file is
                    // touched.
                    if (size <= 0) {
                        result = -109;
                        break process;
                    }
                    sizes[i] = size;
                    // Summed as a long so overflow can be caught: three entries of 1,000,000,000
                    // total 3,000,000,000, which gives -103 instead of wrapping an int.
                    totalSize += (long) size;
                }
                if (totalSize > 2147483647L) {
                    result = -103;
                } else if (totalSize == 0L) {
                    result = -101;
                } else {
                    for (int i = 0; i < count; i++) {
                        DownloadEntry entry = (DownloadEntry) entries.get(i);
                        String url = entry.url;
                        String path = entry.path;
                        expectedSize = sizes[i];
                        currentSize = 0;
                        File file = new File(path);
                        if (file.exists()) {
                            // With expectedSize 3,000,000, a file of 2,097,152 bytes is kept and
                            // resumes at part 3, while 2,100,000 bytes is deleted. A file of
                            // exactly 3,000,000 bytes is kept and needs no transfer.
                            int length = (int) file.length();
                            // a partial file is only resumed when it ends on a whole part
                            if (length > expectedSize || length < expectedSize && length % 1048576 > 0) {
                                file.delete();
                            } else {
                                currentSize = length;
                            }
                        } else {
                            file.getParentFile().mkdirs();
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                result = -105;
                                break;
                            }
                        }
                        // Compared against the full entry size, even when part of the entry is
                        // already on disk.
                        long freeSpace = file.getFreeSpace();
                        if (freeSpace < expectedSize) {
                            result = -107;
                            break;
                        }
                        // Kept bytes are counted up front so the reported progress starts where
                        // the file ends.
                        downloadedSize += currentSize;
                        int status = 0;
                        if (currentSize < expectedSize) {
                            byte[] buffer = new byte[4096];
                            // Holds one part in memory so that nothing reaches the file until the
                            // whole part has been checked.
                            ByteArrayOutputStream chunk = new ByteArrayOutputStream(1048576);
                            FileOutputStream output = null;
                            try {
                                // Append mode keeps the resumed bytes and creates the file again
                                // if it was deleted above.
                                output = new FileOutputStream(path, true);
                                while (currentSize < expectedSize) {
                                    // The part number comes from the bytes already counted:
                                    // 2,097,152 / 1,048,576 + 1 = 3 gives url.003.
                                    String partUrl = url + "." + String.format("%03d", currentSize / 1048576 + 1);
                                    InputStream input = null;
                                    try {
                                        HttpURLConnection connection = (HttpURLConnection) new URL(partUrl).openConnection();
                                        connection.setRequestMethod("GET");
                                        connection.connect();
                                        int responseCode = connection.getResponseCode();
                                        // Only 200 and 206 are read; any other response code ends
                                        // the entry with -108.
                                        if (responseCode == 200 || responseCode == 206) {
                                            input = connection.getInputStream();
                                            chunk.reset();
                                            int chunkSize = 0;
                                            while (true) {
                                                Semaphore semaphore = Downloads.semaphore;
                                                // Three cancel sources are checked before every
                                                // read, so a stop takes effect without waiting for
                                                // the part to finish.
                                                if (AppState.instance.isExiting()) {
                                                    cancelled = true;
                                                }
                                                if (FlagSource.getInstance().stopRequested) {
                                                    cancelled = true;
                                                }
                                                if (cancelled) {
                                                    break;
                                                }
                                                int read = input.read(buffer);
                                                if (read <= 0) {
                                                    break;
                                                }
                                                chunk.write(buffer, 0, read);
                                                chunkSize += read;
                                                // Counted as soon as the bytes are read, even though
                                                // the chunk is not yet written.
                                                currentSize += read;
                                                downloadedSize += (long) read;
                                                // Reading stops at the first byte past the entry
                                                // size, so an oversized part is not read to its end.
                                                if (currentSize > expectedSize) {
                                                    status = -102;
                                                    break;
                                                }
                                                notifyProgress();
                                            }
                                            if (currentSize > expectedSize) {
                                                status = -102;
                                            } else if (!cancelled && chunkSize != 0) {
                                                // only a full part, or the last part of the file, is written
                                                if (chunkSize > 1048576 || chunkSize < 1048576 && currentSize != expectedSize) {
                                                    status = -102;
                                                } else {
                                                    chunk.writeTo(output);
                                                }
                                            } else if (!cancelled) {
                                                status = -110;
                                            }
                                        } else {
                                            status = -108;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        status = -110;
                                    } finally {
                                        if (input != null) {
                                            try {
                                                input.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                    // Fetching the next part continues only while every part so
                                    // far was accepted.
                                    if (status != 0 || cancelled) {
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                status = -110;
                            } finally {
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException e) {
                                    }
                                }
                                try {
                                    chunk.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                        // Checked in a fixed order: cancellation wins over everything, then HTTP
                        // errors, then overshoot, then a short file, then any other status.
                        if (cancelled) {
                            result = 1;
                            break;
                        }
                        if (status == -108) {
                            result = -108;
                            break;
                        }
                        if (currentSize > expectedSize) {
                            // An oversized file is the one failure whose file is deleted; other
                            // failures leave what was written so it can be resumed.
                            new File(path).delete();
                            result = -102;
                            break;
                        }
                        if (currentSize != expectedSize) {
                            result = -110;
                            break;
                        }
                        if (status != 0) {
                            result = status;
                            break;
                        }
                    }
                }
            }
        }
        // The code 29, this task and the result travel together to the main looper; run() itself
        // returns nothing.
        DispatchRunnable runnable = new DispatchRunnable(29, this, result);
        mainHandler.post(runnable);
    }
}
