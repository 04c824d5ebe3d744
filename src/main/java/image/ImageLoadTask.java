/*
 * Reads and decodes the bitmap at url on whatever thread calls run, then posts setImageBitmap to
 * handler, so the view is only touched on that handler's thread.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from url off the UI thread and shows it in view through handler.
 */
public final class ImageLoadTask implements Runnable {
    public final int kind;
    public Handler handler;
    public ImageView view;
    public String url;

    public ImageLoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        try (InputStream in = new URL(url).openStream()) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; the view then keeps its current
            // image.
            if (bitmap != null) {
                handler.post(() -> view.setImageBitmap(bitmap));
            }
        } catch (Exception e) {
            // The dialog shows without the image.
        }
    }
}
