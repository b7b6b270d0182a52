// Stand-in for the zxing Barcode Scanner's CaptureActivity (the scanner activity is not served,
// and the camera is a device). The stand-in camera is an image file named by the system property
// "standin.camera.image": its one frame is decoded with zxing core (QR codes and barcodes), and
// the text goes to the app's RechargeActivity as the "scanText" extra. CLEAR_TOP makes a
// RechargeActivity below this one finish and start again, so its onCreate reads the extra. With
// no image, or nothing readable in it, the scanner just closes.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    /** The system property naming the stand-in camera's image file. */
    public static final String CAMERA_IMAGE = "standin.camera.image";

    private static final String RECHARGE_ACTIVITY = "com.quarobex.obo.p.amob.activity.RechargeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(CAMERA_IMAGE));
        if (text != null) {
            Intent intent = new Intent();
            intent.setClassName(this, RECHARGE_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("scanText", text);
            startActivity(intent);
        } else {
            Toast.makeText(this, "未识别到条码", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /** The text of the code in the image file, or null. */
    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints)
                    .getText();
        } catch (Exception e) {
            return null;
        }
    }
}
