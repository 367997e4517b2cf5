package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    @Config(application = StandInHostApp.class)
    public void theTeamCardIsCapturedAgainWithItsAvatarOnceItHasLoaded() throws Exception {
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeInfo info = new QrCodeInfo();
        info.headerUrl = Uri.fromFile(file).toString();
        info.name = "张师傅";
        info.qrCode = "https://m.example.test/team?no=T1";
        final Bitmap[] card = new Bitmap[1];
        Bitmap first = QrCodeCardFactory.createQrCodeBitmap(RuntimeEnvironment.getApplication(), info, new ImageLoadCallback() {
            public void onLoadStarted() {
            }

            public void onBitmapLoaded(Bitmap resource) {
                card[0] = resource;
            }

            public void onLoadFailed() {
            }
        });
        for (int i = 0; i < 500 && card[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The avatar stands above the name, in the middle of the card's width.
        assertEquals(Color.RED, card[0].getPixel(card[0].getWidth() / 2, (card[0].getHeight() - first.getHeight()) / 2));
    }
}
