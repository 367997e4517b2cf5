/*
 * Holds the push client's HTTP calls. fetchNetInfo posts the device details to the manager URL and
 * parses the server config: the secret key, two frequencies and three node lists. fetchMessages
 * and reportMessageSuccess use a node from the message list together with that config's secret
 * key. Every call goes through post, which sends the encrypted JSON as a single form field
 * "param", adds the device id as a header, and decrypts the reply with the key it is given. The
 * manager call uses SensitiveCrypto's own key, because the secret key only arrives in its reply.
 */
package unnamed;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.lorvalix.ucardsdk.pushclient.exception.CNetManagerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class HttpApi {

    /**
     * 提交设备信息,并获取绑定信息
     *
     * @param client   上下文对象
     * @param clientInfo 设备信息
     *
     */
    public static NetConfig fetchNetInfo(CPushClient client, PushClientInfo clientInfo) {
        // Returns null when the reply is empty or its result is not success. Any exception is
        // logged and reported to the listener as a CNetManagerException.
        NetConfig config = null;
        String url = null;
        try {
            // Uses the static manager URL, so the value is whatever initClient last left there.
            url = CPushClient.netManagerUrl + "/hostmanage/getnetinfo";
            JSONObject json = new JSONObject();
            json.put("dt", clientInfo.getDeviceId());
            json.put("appv", clientInfo.getAppVersion());
            json.put("sdkv", clientInfo.getSdkVersion());
            json.put("sys", clientInfo.getSystemName());
            Map<String, String> params = new HashMap<String, String>();
            params.put("param", SensitiveCrypto.getInstance().encrypt(json.toString(), SensitiveCrypto.getInstance().key));
            PushLogger.debug("CHttpClient#getNetInfo#post:" + url + " [" + json.toString() + "]");
            String result = post(url, params, client, SensitiveCrypto.getInstance().key);
            String resultStr = result;
            //结果中包含密钥,不输出到日志
            PushLogger.debug("CHttpClient#getNetInfo resultStr received=" + (resultStr != null));
            //处理原始数据信息1
            if (resultStr != null) {
                JSONObject resultJSON = new JSONObject(resultStr);
                // Parsed a second time so the secret key "k" can be removed from the logged copy
                // while resultJSON keeps it.
                JSONObject logJSON = new JSONObject(resultStr);
                logJSON.remove("k");
                PushLogger.debug("CHttpClient#getNetInfo:" + logJSON.toString());
                //判断是否请求成功
                String resultCode = resultJSON.getString("result");
                if (!"success".equals(resultCode)) {
                    PushLogger.error("CHttpClient#getNetInfo  result not success");
                } else {
                    config = new NetConfig();
                    //获取值,并且设置
                    String messagefre = resultJSON.getString("mesfre");
                    // An empty mesfre becomes 0, and a non-numeric one makes Long.valueOf throw
                    // into the catch below. posfre is handled the same way.
                    config.setMessageFrequency(Long.valueOf(TextFormatUtils.isEmpty(messagefre) ? "0" : messagefre));
                    String reconnectMins = resultJSON.getString("posfre");
                    config.setReconnectInterval(Long.valueOf(TextFormatUtils.isEmpty(reconnectMins) ? "0" : reconnectMins));
                    // The secret key for every later request to the message nodes, used in
                    // fetchMessages and reportMessageSuccess.
                    config.setSecretKey(resultJSON.getString("k"));
                    //所有的推送的点
                    JSONArray messageNodes = resultJSON.getJSONArray("message");
                    for (int i = 0, size = messageNodes.length(); i < size; i++) {
                        JSONObject node = messageNodes.getJSONObject(i);
                        NodeInfo info = new NodeInfo();
                        info.setIp(node.getString("ip"));
                        info.setPort(node.getInt("port"));
                        config.getNodeInfoList().addNode(info);
                    }
                    JSONArray postNodes = resultJSON.getJSONArray("port");
                    for (int j = 0, size = postNodes.length(); j < size; j++) {
                        JSONObject node = postNodes.getJSONObject(j);
                        NodeInfo info = new NodeInfo();
                        info.setIp(node.getString("ip"));
                        info.setPort(node.getInt("port"));
                        config.getNetNodeInfo().addNode(info);
                    }
                    JSONArray secondaryNodes = resultJSON.getJSONArray("secondary");
                    for (int j = 0, size = secondaryNodes.length(); j < size; j++) {
                        JSONObject node = secondaryNodes.getJSONObject(j);
                        NodeInfo info = new NodeInfo();
                        info.setIp(node.getString("ip"));
                        info.setPort(node.getInt("port"));
                        config.getExtraNodeInfo().addNode(info);
                    }
                }
            }
        } catch (Exception e) {
            PushLogger.logError("CHttpClient#getNetInfo  error", e);
            // The client must be non-null here. During init it is the freshly published instance.
            client.getListener().onError(new CNetManagerException("CHttpClient#getNetInfo[" + url + "] error ", e));
        }
        return config;
    }

    /**
     * 从中心获取推送消息
     *
     * @return 推送消息
     */
    public static List<TransportDTO> fetchMessages(PushClientInfo clientInfo, CPushClient client) {
        // Returns an empty list when no message node is selected, and null when the post gives an
        // empty body. On an exception it returns the entries parsed before the failure.
        List<TransportDTO> list = new ArrayList<TransportDTO>();
        try {
            NodeInfo node = client.getNetInfo().getNodeInfoList().selectNode();
            if (node != null) {
                String url = "http://" + node.getIp() + ":" + node.getPort() + "/getmessage.do";
                JSONObject json = new JSONObject();
                json.put("deviceId", clientInfo.getDeviceId());
                json.put("version", clientInfo.getSdkVersion());
                Map<String, String> params = new HashMap<String, String>();
                // Encrypted with the secret key from the manager reply. If netInfo is missing, the
                // NullPointerException lands in the catch below.
                params.put("param", SensitiveCrypto.getInstance().encrypt(json.toString(), client.getNetInfo().getSecretKey()));
                PushLogger.debug("CHttpClient#getMessageList: param:[" + params.get("param") + "]");
                String result = post(url, params, client, client.getNetInfo().getSecretKey());
                PushLogger.debug("CHttpClient#getMessageList:" + result);
                if (result == null) {
                    list = null;
                } else {
                    JSONArray arr = new JSONArray(result);
                    for (int i = 0, size = arr.length(); i < size; i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String uuid = obj.getString("uuid");
                        String busType = obj.getString("busType");
                        String content = obj.getString("content");
                        //封装
                        TransportDTO dto = new TransportDTO();
                        dto.setUuid(uuid);
                        // busType is parsed as a byte, so a value outside -128..127 throws and
                        // stops the parsing.
                        dto.setBusType(Byte.valueOf(busType));
                        dto.setContent(content);
                        list.add(dto);
                    }
                }
            }
        } catch (Exception e) {
            PushLogger.logError("getMessageList error", e);
        }
        return list;
    }

    /**
     * 消息处理一个提示给中心
     *
     * @param o         消息
     * @param cPushClient cPushClient
     */
    public static void reportMessageSuccess(TransportDTO o, CPushClient cPushClient) {
        PushLogger.debug("CHttpClient#postMessageSuccess  success");
        // Needs netInfo to be set, because this node lookup sits outside the try.
        NodeInfo node = cPushClient.getNetInfo().getNodeInfoList().selectNode();
        if (node != null) {
            try {
                String url = "http://" + node.getIp() + ":" + node.getPort() + "/submitSucess.do";
                JSONObject json = new JSONObject();
                json.put("deviceId", cPushClient.getDeviceId());
                json.put("uuid", o.getUuid());
                json.put("busType", o.getBusType());
                Map<String, String> params = new HashMap<String, String>();
                params.put("param", SensitiveCrypto.getInstance().encrypt(json.toString(), cPushClient.getNetInfo().getSecretKey()));
                // The decrypted reply is not read, and a failed post is only logged.
                post(url, params, cPushClient, cPushClient.getNetInfo().getSecretKey());
            } catch (Exception e) {
                PushLogger.logError("getMessageList error", e);
            }
        }
    }


    /**
     * Each call builds its own HttpClient and shuts its connection manager down in finally.
     * Timeouts are set only when the static CPushClient values are non-zero; otherwise the library
     * defaults apply. Returns null for an empty body, and otherwise the body decrypted with
     * secretKey.
     */
    private static String post(String url, Map<String, String> params, CPushClient client, String secretKey)
            throws Exception {
        PushLogger.debug("post url:" + url);
        org.apache.http.params.HttpParams httpParams = new BasicHttpParams();
        //设置超时时间
        if (CPushClient.connectTimeout != 0) {
            HttpConnectionParams.setConnectionTimeout(httpParams, CPushClient.connectTimeout);
        }
        if (CPushClient.readTimeout != 0) {
            HttpConnectionParams.setSoTimeout(httpParams, CPushClient.readTimeout);
        }
        HttpClient hc = new DefaultHttpClient(httpParams);
        HttpPost post = new HttpPost(url);
        // Version 3 here matches sdkVersion in PushClientInfo.
        post.setHeader("cversion", String.valueOf(3));
        post.setHeader("d", client.getDeviceId());
        InputStream responseStream = null;
        HttpResponse response = null;
        try {
            if (params != null) {
                Set<String> keySet = params.keySet();
                Iterator<String> iterator = keySet.iterator();
                List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);
                    paramList.add(new BasicNameValuePair(key, value));
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramList, "UTF-8");
                post.setEntity(entity);
            }
            // hc is declared as an HttpClient and is never null, so the request always runs
            // through HttpInstrumentation.execute.
            response = (hc instanceof HttpClient) ? HttpInstrumentation.execute(hc, post) : hc.execute(post);
            responseStream = response.getEntity().getContent();
            byte[] outStream = new byte[256];
            ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
            int len;
            // Copies the body in 256-byte chunks until read reports the end of the stream.
            while ((len = responseStream.read(outStream)) > 0) {
                bodyBytes.write(outStream, 0, len);
            }
            // No charset is given, so the bytes are decoded with the platform default.
            StringBuffer response_str = new StringBuffer(new String(bodyBytes.toByteArray()));
            String result = response_str.toString();
            PushLogger.debug("post result:" + result);
            if (TextFormatUtils.isEmpty(result)) {
                return null;
            } else {
                return SensitiveCrypto.getInstance().decrypt(response_str.toString(), secretKey);
            }
        } catch (Exception e) {
            PushLogger.error("post error ", e);
            // Each failed post counts as one reconnect request, and the exception is still
            // rethrown to the caller.
            client.shouldReconnect();
            throw e;
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException ignored) {
                }
            }
            hc.getConnectionManager().shutdown();
        }
    }

}
