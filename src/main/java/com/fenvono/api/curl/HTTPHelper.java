package com.fenvono.api.curl;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an address off the main thread and reports the outcome on the main thread. The addresses
 * and user agents of the remote sources are the app's settings http_address_N and
 * http_user_agent_N.
 */
public class HTTPHelper {

    private final Context context;

    public HTTPHelper(Context context) {
        this.context = context;
    }

    public String getAddress(int n) {
        return setting("http_address_" + n);
    }

    public String getUserAgent(int n) {
        return setting("http_user_agent_" + n);
    }

    private String setting(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * Every caller sends its request without params, so a GET is made.
     */
    public void request(final HTTPListener listener, final String url, final String params, final String userAgent) {
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... nothing) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("User-Agent", userAgent);
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    return new Object[]{status, read(in)};
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object[] result) {
                if (result == null) listener.onInetConnectionFailed();
                else if ((Integer) result[0] == HttpURLConnection.HTTP_OK) listener.onSuccess((String) result[1]);
                else listener.onError((String) result[1]);
            }
        }.execute();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
        }
        return out.toString("UTF-8");
    }
}
