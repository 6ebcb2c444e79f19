package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tokenserver.TokenServer;

/** A new push token: stored, queued as job 109, and sent by Intent_Register_Token to the token server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {

    /** The host's part: the scheduler runs the queued job. */
    private static void runTheJob() {
        Robolectric.buildService(Intent_Register_Token.class).create().get().onHandleWork(new Intent(app(), Intent_Register_Token.class));
    }

    @Test
    public void tokenReachesTheServerAndIsMarkedRegistered() throws Exception {
        int port = Integer.parseInt(app().getString(R.string.token_server_url).replaceAll(".*:(\\d+)/.*", "$1"));
        TokenServer server = new TokenServer(port);
        server.start();
        try {
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-abc-123");
            assertEquals("token-abc-123", prefs().getString("registered_token", null));
            assertEquals(-1, prefs().getInt("token_registered", 0));
            JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertNotNull(scheduler.getPendingJob(109));

            runTheJob();

            assertEquals(1, prefs().getInt("token_registered", -1));
            assertTrue(server.tokens.contains("token-abc-123"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tokenStaysUnregisteredWhenNoServerAnswers() {
        // as onNewToken leaves it (JobIntentService keeps its first scheduler for the whole run,
        // so only one test here goes through enqueueWork)
        prefs().edit().putString("registered_token", "token-abc-123").putInt("token_registered", -1).apply();
        runTheJob();

        assertEquals(-1, prefs().getInt("token_registered", 0));
    }
}
