package net.zallario;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import netapi.UploadSource;

/**
 * Upload data sink.
 */
public final class UploadDataSink extends UploadSinkBase {
    /**
     * Not read or set anywhere in this class, including onFailed.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final UploadCallback callback;
    public final HttpURLConnection connection;

    public WritableByteChannel channel;
    public OutputStream outputStream;

    /**
     * Constructs an {@code UploadDataSink}.
     *
     * @param callback          the {@link UploadCallback} that receives upload errors.
     * @param executor          an {@link Executor} passed to the base sink.
     * @param serialExecutor    the {@link SerialExecutor} passed to the base sink.
     * @param connection        the underlying {@link HttpURLConnection}.
     * @param exceptionListener the {@link UploadSource} passed to the base sink.
     */
    public UploadDataSink(UploadCallback callback, Executor executor, SerialExecutor serialExecutor,
                   HttpURLConnection connection, UploadSource exceptionListener) {
        super(executor, serialExecutor, exceptionListener);
        this.callback = callback;
        this.connection = connection;
    }

    @Override
    public final void onFailed(Exception exception) {
        // Every provider failure reaches the callback as an OpenResult with the same fixed
        // message, with the original exception passed along as its second argument.
        OpenResult e = new OpenResult("Exception received from UploadDataProvider", exception);
        callback.onError(e);
    }
}
