package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a page to WeChat on a device without WeChat: the driver is told, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ShareManagerTest {

    @Test
    public void withoutWeChatTheDriverIsTold() {
        ShareManager.getInstance().shareWebpageToWechat(RuntimeEnvironment.getApplication(), 0,
                "http://127.0.0.1/invite", "邀请", "一起来开车", null);
        // DialogUtils shows its own toast view (CustomToast); the text is in its tv_toast.
        assertEquals("您还没有安装微信或者微信版本过低!", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast)).getText().toString());
    }
}
