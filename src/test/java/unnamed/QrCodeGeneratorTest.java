package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The QR code a passenger scans: its content reads back whole under the logo drawn on its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGeneratorTest {

    @Test
    public void codeWithTheLogoOnItsCentreStillReadsBack() throws Exception {
        Bitmap logo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String content = "https://m.example.test/qr?c=eyJkIjo3LCJnIjoiMSIsInQiOiIxNzAwMDAwMDAwMDAwIn0=";

        Bitmap code = QrCodeGenerator.createQrCode(content, 650, logo);

        assertEquals(650, code.getWidth());
        assertEquals(Color.RED, code.getPixel(325, 325));
        int[] pixels = new int[650 * 650];
        code.getPixels(pixels, 0, 650, 0, 0, 650, 650);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(650, 650, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
    }
}
