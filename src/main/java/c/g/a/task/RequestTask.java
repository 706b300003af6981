/*
 * Background GET that reports one value. It builds a query from the runner's label and info plus
 * the value, appends it to the URL, and returns the HTTP status code, or -1 on any exception.
 */
package c.g.a.task;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 后台发出一次跳转上报：GET url?applink=..&info=..&v=value，结果不处理
 */
final class RequestTask extends AsyncTask<Void, Void, Integer> {

    private final TaskRunner runner;
    private final String url;
    private final String value;

    RequestTask(TaskRunner runner, String url, String value) {
        this.runner = runner;
        this.url = url;
        this.value = value;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // Each part is URL-encoded. String.valueOf keeps a null label or info from throwing;
            // it becomes the text "null".
            String query = "applink=" + URLEncoder.encode(String.valueOf(runner.label), "UTF-8")
                    + "&info=" + URLEncoder.encode(String.valueOf(runner.info), "UTF-8")
                    + "&v=" + URLEncoder.encode(value, "UTF-8");
            // The separator depends on whether the URL already has a query: "/r?a=1" gets
            // "&applink=..." while "/r" gets "?applink=...".
            connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getResponseCode sends the request; the response body is never read.
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
