/*
 * Runs as background work on the JobIntentService worker thread, so the blocking network call in
 * onHandleWork does not hold up the main thread. The token and the registered flag live in the
 * same preferences file that SplashScreen and the purchase screen use. The request body is the
 * token alone, with no other fields.
 */
package misalio.forexprecision;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 109, queued by MyFirebaseMessagingService.onNewToken: sends the stored push token to the
 * token server (R.string.token_server_url) and marks it registered (1) once the server accepts
 * it. When the server is down or refuses, token_registered stays -1.
 */
public class Intent_Register_Token extends JobIntentService {

    private static final String PREFS_NAME = "Prefsforexprcon";
    private static final String PREF_REGISTERED_TOKEN = "registered_token";
    private static final String PREF_TOKEN_REGISTERED = "token_registered";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SharedPreferences Prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String token = Prefs.getString(PREF_REGISTERED_TOKEN, "");
        try {
            // Both timeouts are ten seconds, so a server that accepts no connection or sends no
            // answer ends in an IOException, which is printed and leaves token_registered
            // unchanged.
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.token_server_url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // The try-with-resources closes the body stream before getResponseCode, which sends
            // the request and waits for the status line.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(token.getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 sets the flag; any other code, including other 2xx codes, leaves
            // token_registered as it was.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Prefs.edit().putInt(PREF_TOKEN_REGISTERED, 1).apply();
            }
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
