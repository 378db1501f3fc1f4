/*
 * Encodes text as a zxing QR matrix and copies it cell by cell into an ARGB bitmap, black where a
 * module is set and white elsewhere. Encoding exceptions are logged and turned into a null bitmap.
 */
package com.normerel.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dtk.lib_base.util.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** QR codes as bitmaps (zxing). */
public class QrBitmapUtil {

    /**
     * Requested width and height in pixels. zxing returns a matrix at least this large, so the
     * bitmap uses the matrix's own size.
     */
    public static final int SIZE = 400;

    private QrBitmapUtil() {
    }

    /** null for empty text or text that does not fit in a code. */
    public static Bitmap createQrCode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module, narrower than zxing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row-major, at index y * width + x, which matches the stride of
            // width passed to setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            LogUtil.debug("QrBitmapUtil: " + e);
            return null;
        }
    }
}
