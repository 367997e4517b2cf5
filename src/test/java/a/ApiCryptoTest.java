package a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;

public class ApiCryptoTest {

    @After
    public void tearDown() {
        ApiCrypto.cipher().setUseDynamicKey(false);
    }

    @Test
    public void paramsRoundTripUnderStaticThenDynamicKey() {
        String params = "{\"phone\":\"13800000000\",\"pwd\":\"密码abc\"}";
        String q = ApiCrypto.encryptParams(params);
        assertFalse(q.contains("+") || q.contains("/"));
        assertEquals(params, ApiCrypto.decryptContent(q));
        assertEquals(params, new ApiCrypto(ApiCrypto.STATIC_KEY).decrypt(q));

        ApiCrypto.cipher().setUseDynamicKey(true);
        String secret = ApiCrypto.keyManager().getSecretKey();
        String q2 = ApiCrypto.encryptParams(params);
        assertNotEquals(q, q2);
        assertEquals(params, new ApiCrypto(secret).decrypt(q2));
        assertEquals(new ApiCrypto(secret).sign("cid=1;q=" + q2), ApiCrypto.signRequest("cid=1;q=" + q2));
    }

    @Test
    public void keyManagerSealsWithTheStaticKeyWhateverTheSetting() {
        ApiCrypto.cipher().setUseDynamicKey(true);
        String sealed = ApiCrypto.keyManager().encrypt("cid=810290;secretKey=" + ApiCrypto.keyManager().getSecretKey());
        assertEquals("cid=810290;secretKey=" + ApiCrypto.keyManager().getSecretKey(), new ApiCrypto(ApiCrypto.STATIC_KEY).decrypt(sealed));
    }

    @Test(expected = RuntimeException.class)
    public void decryptingWithAnotherKeyFails() {
        new ApiCrypto("another").decrypt(ApiCrypto.encryptParams("{\"a\":1}"));
    }
}
