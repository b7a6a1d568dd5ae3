/*
 * Turns downloaded picture bytes into a bitmap and shows it in the secret's image view. The view's
 * height is scaled to match a given maximum width. On failure it clears the image and runs an
 * optional callback.
 */
package com.ixtetec.secret.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ixtetec.secret.apps.ImageTask;

class ImageLoadTask extends ImageTask {

    final SecretView view;
    final byte[] imageBytes;
    final double maxWidth;
    final Runnable onDone;

    public ImageLoadTask(SecretView view, ImageView imageView,
            String url, byte[] image, double maxWidth, Runnable onDone) {
        super(imageView, url);
        this.view = view;
        this.imageBytes = image;
        this.maxWidth = maxWidth;
        this.onDone = onDone;
    }

    @Override
    public Bitmap load() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first pass reads only the image size; outWidth and outHeight come back as -1 when
        // the bytes cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        // Only a readable header switches the options to a full decode. Otherwise
        // inJustDecodeBounds stays true, and the second decode returns no bitmap.
        if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // RGB_565 stores two bytes per pixel instead of four and keeps no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.secretProgress.success();
        // Height follows the width ratio to keep the aspect, e.g. maxWidth 720 and a 360x480
        // bitmap give ratio 2.0 and a height of 960.
        double ratio = maxWidth / bitmap.getWidth();
        imageView.getLayoutParams().height = (int) (ratio * bitmap.getHeight());
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        imageView.setImageBitmap(null);
        // The completion runnable is optional and runs only on failure.
        if (onDone != null) {
            onDone.run();
        }
    }
}
