package a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;

public class ATest {

    @After
    public void tearDown() {
        A.cipher().setUseDynamicKey(false);
    }

    @Test
    public void paramsRoundTripUnderStaticThenDynamicKey() {
        String params = "{\"phone\":\"13800000000\",\"pwd\":\"密码abc\"}";
        String q = A.c(params);
        assertFalse(q.contains("+") || q.contains("/"));
        assertEquals(params, A.d(q));
        assertEquals(params, new A(A.STATIC_KEY).decrypt(q));

        A.cipher().setUseDynamicKey(true);
        String secret = A.keyManager().getSecretKey();
        String q2 = A.c(params);
        assertNotEquals(q, q2);
        assertEquals(params, new A(secret).decrypt(q2));
        assertEquals(new A(secret).sign("cid=1;q=" + q2), A.e("cid=1;q=" + q2));
    }

    @Test
    public void keyManagerSealsWithTheStaticKeyWhateverTheSetting() {
        A.cipher().setUseDynamicKey(true);
        String sealed = A.keyManager().encrypt("cid=810290;secretKey=" + A.keyManager().getSecretKey());
        assertEquals("cid=810290;secretKey=" + A.keyManager().getSecretKey(), new A(A.STATIC_KEY).decrypt(sealed));
    }

    @Test(expected = RuntimeException.class)
    public void decryptingWithAnotherKeyFails() {
        new A("another").decrypt(A.c("{\"a\":1}"));
    }
}
