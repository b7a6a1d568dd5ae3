/*
 * Shows a photo, passed as the intent's data Uri, so the user can close it, confirm it or retake
 * it. onCreate sets up the views and hands the Uri to a PreviewImageCallback through
 * ActionUtils.execute; PreviewHandler and the click listeners all receive this activity and share
 * its bitmap and previewImage fields. Back returns RESULT_CANCELED, and onDestroy recycles the
 * bitmap.
 */
package com.ixtetec.secret;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.LogUtil;
import com.ixtetec.flurry.TrackedActivity;

import java.math.BigDecimal;

public class PreviewActivity extends TrackedActivity {

    public static int requestCode = 1000;

    public static String imageKey = "image";

    int screenWidth;

    private Uri imageUri;

    Context context;

    ImageView previewImage;

    private ImageView closeImage;

    private ImageView confirmImage;

    private Button retakeButton;

    Bitmap bitmap;

    Intent intent;

    private final int closeActionId = 1001;

    private final int confirmActionId = 1002;

    private final int retakeActionId = 1003;

    Handler handler = new PreviewHandler(this);

    private View.OnClickListener closeClickListener = new PreviewCancelClickListener(this);

    private View.OnClickListener confirmClickListener = new PreviewConfirmClickListener(this);

    private View.OnClickListener retakeClickListener = new PreviewRetakeClickListener(this);

    /**
     * Decodes at full size (sample size 1) with RGB_565, which uses 2 bytes per pixel instead of
     * the 4 used by ARGB_8888. BitmapFactory returns null when the bytes are not a decodable
     * image.
     */
    Bitmap getBitmap(byte[] data) {

        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inJustDecodeBounds = false;
        bitmapFactoryOptions.inSampleSize = 1;
        bitmapFactoryOptions.inDither = false;
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(data, 0, data.length, bitmapFactoryOptions);
    }

    /**
     * Divides by 1,048,576, keeping 2 decimals with rounding mode 0 (round up). Above 1 it reports
     * MB; otherwise it divides by 1024 for KB. Example: 1,572,864 gives 1.5 MB. Exactly 1,048,576
     * gives 1.0, which is not greater than 1, so it reports 1024.0 KB. 2048 gives 2.0 KB.
     */
    String bytes2kb(long bytes) {
        BigDecimal bd = new BigDecimal(bytes);
        float len = bd.divide(new BigDecimal((1024 * 1024)), 2, 0).floatValue();
        if (len > 1) {
            return len + "  MB ";
        } else {
            float floatBytes = bd.divide(new BigDecimal(1024), 2, 0).floatValue();
            return floatBytes + "  KB ";
        }
    }

    private void initViews() {

        // Requested before setContentView, which the window requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.preview_photo);
        this.context = this;
        // The default display's width, in pixels.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        previewImage = (ImageView) this.findViewById(R.id.preview_image);

        closeImage = (ImageView) this.findViewById(R.id.pic_close);
        confirmImage = (ImageView) this.findViewById(R.id.pic_confirm);
        retakeButton = (Button) this.findViewById(R.id.retake);

        closeImage.setOnClickListener(closeClickListener);
        confirmImage.setOnClickListener(confirmClickListener);
        retakeButton.setOnClickListener(retakeClickListener);

    }

    @Override
    public void onBackPressed() {

        // Cancelled tells the caller that no image was confirmed.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.initViews();

        intent = getIntent();
        imageUri = intent.getData();
        LogUtil.logDebug("bytes2kb = " + imageUri);
        // Loading the image at the Uri is handed to PreviewImageCallback together with this
        // activity.
        ActionUtils.execute(new PreviewImageCallback(this, imageUri));
    }

    @Override
    protected void onDestroy() {

        // Frees pixel memory once the screen is gone. The isRecycled check avoids recycling
        // twice.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

}
