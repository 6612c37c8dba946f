package unnamed;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OTA failure handling: which OTA errors are retried, reported to the server, or end the run. */
@RunWith(RobolectricTestRunner.class)
public class OtaErrorHandlerTest {
    /** Built the way OtaComponentFactory.getErrorHandler builds it (10 and 15 minute windows). */
    private static OtaErrorHandler handler() {
        return new OtaErrorHandler(new TimeoutTimer(Duration.ofMinutes(10)), new TimeoutTimer(Duration.ofMinutes(15)));
    }

    @Test
    public void checksumMismatchIsRetriedTwentyTimesThenReported() {
        OtaErrorHandler handler = handler();
        // A checksum mismatch ends the download as RESPONSE_DOWNLOAD_FAILED.
        for (int i = 0; i < 20; i++) {
            assertEquals(1, handler.handleError(OtaStatus2.RESPONSE_DOWNLOAD_FAILED));
        }
        assertEquals(2, handler.handleError(OtaStatus2.RESPONSE_DOWNLOAD_FAILED));
        assertEquals("OTA-download-fail", handler.errorMessage);
    }

    @Test
    public void rejectionAndFailedInstallAreNotRetried() {
        // 403/406 from /FactoryOTA: no retry, nothing to report.
        OtaErrorHandler handler = handler();
        assertEquals(3, handler.handleError(OtaStatus2.RESPONSE_DOWNLOAD_NOT_ACCEPTABLE));
        assertEquals("", handler.errorMessage);
        // A failed apply is reported at once with its tag.
        assertEquals(2, handler.handleError(OtaStatus2.UPDATE_FAIL));
        assertEquals("OTA-install-fail", handler.errorMessage);
    }
}
