/*
 * Builds a square QR code bitmap for a string and pastes a scaled logo over its centre. The ZXing
 * bit matrix is painted into an ARGB pixel array as black and white. The exception is a central
 * square about a fifth of the image wide, which takes its pixels from the logo scaled to that
 * square.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten at the start of each createQrCode call with size / 10, which is the half-width
     * of the logo square.
     */
    private static int logoSize = 50;

    /**
     * Returns null when encoding throws WriterException. logo must be non-null because its width
     * and height are read.
     */
    public static Bitmap createQrCode(String data, final int size, Bitmap logo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(size), logo}, null, changeQuickRedirect, true, 1357, new Class[]{String.class, Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap qrcode = null;
        try {
            logoSize = size / 10;

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码容错率
            // A margin of one module keeps only a thin quiet border around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE,
                    size, size, hints);

            int w = matrix.getWidth();
            int h = matrix.getHeight();

            int wi = w / 2;
            int hi = h / 2;
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            Matrix localMatrix = new Matrix();
            localMatrix.setScale(sx, sy);
            Bitmap newb = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(),
                    localMatrix, false);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Example: size 300 gives logoSize 30 and a centre of 150. x and y from 121 to
                    // 179 therefore fall in the logo square and read logo pixel x - 120, from 1 to
                    // 59, of the 60-pixel scaled logo.
                    if (x > wi - logoSize && x < wi + logoSize && y > hi - logoSize
                            && y < hi + logoSize) {
                        pixels[y * w + x] = newb.getPixel(x - wi + logoSize, y - hi
                                + logoSize);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }
                }
            }
            qrcode = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            qrcode.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrcode;
    }
}
