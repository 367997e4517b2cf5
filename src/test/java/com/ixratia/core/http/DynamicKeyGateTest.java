package com.ixratia.core.http;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.request.HostParamRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import a.ApiCrypto;
import unnamed.DemoCallback;
import unnamed.DynamicKeyManager;
import unnamed.PendingRequestQueue;
import unnamed.RequestDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class DynamicKeyGateTest {

    @Test
    public void requestsWaitForTheKeyThenRunUnderIt() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"code\":1,\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/serverConfig", "{\"code\":1,\"content\":{\"reconnectTimes\":3}}");
        DynamicKeyManager.clearKeyType();
        final JSONObject[] result = new JSONObject[1];
        HostParamRequest request = new HostParamRequest(HostApplication.getInstance(), new DemoCallback<JSONObject>() {
            @Override
            public void onResult(boolean success, JSONObject data) {
                result[0] = success ? data : new JSONObject();
            }
        });

        RequestDispatcher.sendRequest(request);
        assertTrue(PendingRequestQueue.getPendingRequests().contains(request));

        Backend.waitFor(() -> result[0] != null);
        assertEquals(3, result[0].getIntValue("reconnectTimes"));
        assertTrue(DynamicKeyManager.valid());
        assertEquals(ApiCrypto.keyManager().getSecretKey(), ApiCrypto.cipher().currentKey());
        assertEquals(Arrays.asList("/resource/common/refreshKey", "/resource/dm/ucar/base/serverConfig"),
                Backend.paths().subList(Backend.paths().size() - 2, Backend.paths().size()));
    }
}
