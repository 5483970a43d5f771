/*
 * Unit tests, run under Robolectric so android.util.Log calls are captured, check that HASH
 * digests text and byte input fed through several update forms, exposes the hex result through
 * DigestText after finalize, and yields empty text when the algorithm or a charset is unknown.
 */
package com.cydabex.crypt;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HASHTest {
    // Expected digests: sha256sum, md5sum and sha1sum over the same bytes.

    @Test
    public void digestsTextFedThroughTheThreeTextForms() {
        HASH hash = new HASH("SHA-256", 32);
        hash.update("ab");
        hash.update("c\u00e9", "UTF-8");
        hash.update("d", StandardCharsets.UTF_8);
        hash.finalize();
        assertEquals("A07D0F2A3052CCC59AEE6A79E450D367302347500154860511509CFE0C67F85E", hash.DigestText());
    }

    @Test
    public void digestsAWholeArrayAndASlice() {
        HASH hash = new HASH("MD5", 16);
        hash.update("hello".getBytes(StandardCharsets.US_ASCII));
        // Offset 2 and length 6 select " world", so the digest covers the bytes of "hello world".
        hash.update("xx world yy".getBytes(StandardCharsets.US_ASCII), 2, 6);
        hash.finalize();
        assertEquals("5EB63BBBE01EEED093CB22BB8F5ACDC3", hash.DigestText());
    }

    // Error paths

    @Test
    public void unknownAlgorithmIsLoggedAndIgnoresUpdates() {
        HASH hash = new HASH("NO-SUCH-DIGEST", 32);
        hash.update("abc");
        hash.finalize();
        assertEquals("", hash.DigestText());
        // ShadowLog keeps the logged entries, and the first one under this tag must be an error.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("LXCryptUtil").get(0).type);
    }

    @Test
    public void unknownCharsetLeavesTheDigestTextEmpty() {
        HASH hash = new HASH("SHA-256", 32);
        hash.update("a");
        // One failed charset lookup empties the final text even though the updates before and
        // after it succeed.
        hash.update("b", "NO-SUCH-CHARSET");
        hash.update("c");
        hash.finalize();
        assertEquals("", hash.DigestText());
    }

    @Test
    public void updatesAndASecondFinalizeKeepTheFirstText() {
        HASH hash = new HASH("SHA-1", 20);
        hash.update("abc");
        hash.finalize();
        // Updates and a second finalize after the first must not change the text already produced.
        hash.update("more");
        hash.finalize();
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", hash.DigestText());
    }
}
