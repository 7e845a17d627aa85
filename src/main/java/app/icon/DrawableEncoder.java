/*
 * Glide's encode call and direct callers share the static encode. It reuses the bitmap behind a
 * BitmapDrawable and otherwise renders the drawable into a fresh ARGB_8888 bitmap, then writes
 * that bitmap as the file.
 */
package app.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an app icon drawable to a file as a PNG, for the icon cache that AppIconLoader reads
 * back; Glide uses it as the encoder of Drawable data.
 */
public class DrawableEncoder implements Encoder<Drawable> {

    @Override
    public boolean encode(Drawable data, File file, Options options) {
        // Glide's Options are not used; the result depends only on the drawable and the file.
        return encode(data, file);
    }

    /**
     * Draws the drawable at its own size (1 x 1 at least) and writes it; false when there is no
     * drawable or the file can't be written.
     */
    public static boolean encode(Drawable drawable, File file) {
        if (drawable == null || file == null) {
            return false;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size, such as one reporting -1, gets a 1 x 1 bitmap,
            // since createBitmap rejects sizes below 1.
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked; if the folder can't be made, opening the stream
            // throws and false is returned.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; try-with-resources closes the
            // stream on every path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
