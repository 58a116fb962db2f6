/*
 * Sends the app's HTTP requests asynchronously through one shared OkHttp client, each carrying an
 * Access-Token header built from the stored access token, and passes the outcome to an
 * HTTPcallback. The multipart methods wrap a JSON string as one form field plus optional file
 * parts, while the loader methods post the JSON string as a raw application/json body.
 * MainActivity.progressView serves as both a busy indicator and a gate: the four doPostt…Mutipart
 * methods send only while it is GONE, and the three loader-style methods send only while it is
 * indeterminate. A call refused by its gate returns without invoking the callback. Most success
 * paths run the body through a shared check that rejects empty, null-literal and PHP-error bodies,
 * showing a snackbar instead of calling onResponse. On API levels 16 to 19,
 * doPostRequestWithoutLoader swaps the shared client for one whose sockets allow only TLS 1.2,
 * built by enableTls12OnPreLollipop and Tls12SocketFactory.
 */
package com.app.triad.redidemo.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one client, one header scheme and the progressView
 * gate; the only per-instance state lives inside Tls12SocketFactory.
 */
public class OKhttpConnect {

    /**
     * Content type for the raw JSON bodies in the loader and without-loader posts; the multipart
     * parts carry their own types instead.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every request method. SSL() can replace it on API 16 to 19, and because the field
     * is static, every later request from any method then goes through the replacement.
     */
    public static OkHttpClient client = new OkHttpClient();


    /**
     * Posts json as the form field jsonkey and, when ImagePath is non-empty, the file under
     * ImgeKey with the file name "pic". There is no network check and no loader gate, so it runs
     * whatever progressView shows, and it is the only method that reports non-2xx replies with its
     * own snackbar text.
     */
    public static void postWithMultipart(final String jsonkey, String ImgeKey, String url, final String json, String ImagePath, final HTTPcallback cb) {

        MultipartBody requestBody2 = null;
        final Request request;

        // A null or empty path selects the JSON-only form below.
        if (ImagePath != null && !ImagePath.isEmpty())
        {

            File sourceFile = new File(ImagePath);
            try {
                // The file part's media type comes from the content type reported by a URL
                // connection opened on the file; RequestBody streams the file when the request is
                // written, not here.
                requestBody2 = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(jsonkey, json)
                        .addFormDataPart(ImgeKey, "pic", RequestBody.create(MediaType.parse(sourceFile.toURI().toURL().openConnection().getContentType()), sourceFile))
                        .build();
            } catch (Exception e) {
                // A failure only leaves requestBody2 null; the check below turns that into a
                // callback.
                e.printStackTrace();
            }

            // With a file path given, a null body means the parts could not be built, so the
            // caller gets onFailure with a null request and no call is enqueued.
            if (requestBody2 != null) {
                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody2).build();
            } else {
                request = null;
                cb.onFailure(null, new IOException("Could not build request body"));
                return;
            }

        } else {
            // In the JSON-only branch a build failure is only logged.
            try {
                requestBody2 = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(jsonkey, json)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

            request = new Request.Builder()
                    .header("Accept", "application/json")
                    .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                    .url(url).post(requestBody2).build();
        }

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below, and
        // therefore cb, run off the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The request is passed back so the callback can tell which call failed.
                cb.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and closes it; it can be read only
                // once, so the text is captured before any branching.
                String result = response.body().string();

                // Only 2xx statuses reach the content check.
                if (response.isSuccessful()) {
                    // Rejects bodies that are null, empty, exactly "null", "Null" or "NULL", or
                    // that contain the PHP error banner anywhere. For example, "NULL" is rejected,
                    // while {"v":"null"} passes because the null spellings are compared against
                    // the whole body only.
                    if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                        cb.onResponse(result);
                    } else {
                        // For a rejected body the user sees a snackbar, and the url, json and body
                        // go to saveException, except for one fixed URL that is never logged this
                        // way.
                        UtilityMethods.ShowSnackBarNotification("Server Error");
                        if (!url.equals("https://app.example/api/get-data/caught-exception/are")) {
                            UtilityMethods.saveException(url, json.toString(), result);
                        }
                    }
                } else {
                    // For a non-2xx reply cb receives neither onResponse nor onFailure; only the
                    // snackbar signals it.
                    UtilityMethods.ShowSnackBarNotification("New Server Error");
                }
            }

        });
    }


    /**
     * Builds a request with no method set, which OkHttp sends as a GET. Only 2xx bodies reach cb,
     * and they skip the content check, so empty or "null" bodies are passed on as they are.
     */
    public static void doGetRequest(String url, final HTTPcallback cb) {

        final Request request = new Request.Builder().header("Accept", "application/json").header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token")).url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read even for non-2xx replies, which consumes and closes it before
                // it is dropped.
                String result = response.body().string();
                if (response.isSuccessful()) {
                    cb.onResponse(result);
                }
            }
        });
    }


    /**
     * Builds the same form as postWithMultipart, but only when no other gated call holds the
     * loader. The loader stays visible from just before sending until a callback hides it.
     */
    public static void doPosttRequestWithMutipart(final String jsonKey, String fileFieldName, final String url, final String json, String filePath, final HTTPcallback cb) {

        // Proceeds only while progressView is GONE. If another gated call has made it visible,
        // this call returns without sending and without invoking cb.
        if (MainActivity.progressView.getVisibility() == View.GONE) {
            // Network state is read from MainActivity's static flag rather than queried here. When
            // the flag is false, a toast is shown and cb is not called.
            if (!MainActivity.isNetworkConnected) {
                // post() runs the toast on the view's UI thread, so this method can be called from
                // any thread.
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            MultipartBody requestBody = null;
            final Request request;
            if (filePath != null && !filePath.isEmpty()) {

                File sourceFile = new File(filePath);

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .addFormDataPart(fileFieldName, "pic", RequestBody.create(MediaType.parse(sourceFile.toURI().toURL().openConnection().getContentType()), sourceFile))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is reported with a null request before the loader is shown, so
                    // there is nothing to hide.
                    cb.onFailure(null, new IOException(e));
                    return;
                }

                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();

            } else {

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .build();
                } catch (Exception e) {
                    // In the JSON-only branch a build failure is only logged.
                    e.printStackTrace();
                }


                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();
            }

            // Making the view VISIBLE both shows the loader and closes the GONE gate for the other
            // multipart methods until one of the callbacks below hides it again.
            MainActivity.progressView.setVisibility(View.VISIBLE);
            MainActivity.progressView.startAnimation();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // cb.onFailure runs on the dispatcher thread before the hide is queued to the
                    // UI thread.
                    cb.onFailure(request, e);
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String result = response.body().string();
                    // A non-2xx reply calls nothing on cb, but the loader is still hidden below.
                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                            cb.onResponse(result);
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");
                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                    // The hide is queued after either outcome and reopens the gate. The sequence
                    // is GONE at entry, VISIBLE before sending, then GONE again here.
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Works like doPosttRequestWithMutipart, but the loader is hidden as soon as a reply arrives.
     * Bodies that pass the content check must also pass UtilityMethods.istokenValid; otherwise
     * they are dropped without any callback.
     */
    public static void doPosttRequestWithMutipartWithCases(final String jsonKey, String fileFieldName, final String url, final String json, String filePath, final HTTPcallback cb) {

        if (MainActivity.progressView.getVisibility() == View.GONE) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            MultipartBody requestBody = null;
            final Request request;
            if (filePath != null && !filePath.isEmpty()) {

                File sourceFile = new File(filePath);

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .addFormDataPart(fileFieldName, "pic", RequestBody.create(MediaType.parse(sourceFile.toURI().toURL().openConnection().getContentType()), sourceFile))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null, new IOException(e));
                    return;
                }

                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();

            } else {

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();
            }

            MainActivity.progressView.setVisibility(View.VISIBLE);
            MainActivity.progressView.startAnimation();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    cb.onFailure(request, e);

                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The hide is queued before the body is read, so the loader closes even on the
                    // early return below.
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                    String result = response.body().string();

                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                            // The token check runs only on bodies that passed the content check.
                            // When it returns false, the method returns and cb never hears of the
                            // reply.
                            if (UtilityMethods.istokenValid(result)) {

                                cb.onResponse(result);
                            } else {
                                return;
                            }
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");

                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds the same multipart form and uses the same GONE gate as doPosttRequestWithMutipart,
     * but never makes the loader visible. Calls through this method therefore do not block one
     * another or the other gated methods.
     */
    public static void doPosttRequestWithoutMutipart(final String jsonKey, String fileFieldName, final String url, final String json, String filePath, final HTTPcallback cb) {

        if (MainActivity.progressView.getVisibility() == View.GONE) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            MultipartBody requestBody = null;
            final Request request;
            if (filePath != null && !filePath.isEmpty()) {

                File sourceFile = new File(filePath);

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .addFormDataPart(fileFieldName, "pic", RequestBody.create(MediaType.parse(sourceFile.toURI().toURL().openConnection().getContentType()), sourceFile))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null, new IOException(e));
                    return;
                }

                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();

            } else {

                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    cb.onFailure(request, e);

                    // Only the failure path queues a hide; onResponse below leaves progressView
                    // untouched.
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    String result = response.body().string();

                    // A non-2xx reply is dropped without calling cb.
                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {

                            cb.onResponse(result);
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");

                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                }
            });
        }
    }

    /**
     * Attaches two files under the fixed field names "pic1" and "pic2", with matching file names,
     * instead of a caller-given field name. filePath1 alone decides whether files are attached,
     * and filePath2 is read only in that branch. Uses the GONE gate without showing the loader.
     */
    public static void doPosttRequestWithout2Mutipart(final String jsonKey, final String url, final String json, String filePath1, String filePath2, final HTTPcallback cb) {

        if (MainActivity.progressView.getVisibility() == View.GONE) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            MultipartBody requestBody = null;
            final Request request;
            if (filePath1 != null && !filePath1.isEmpty()) {

                File sourceFile1 = new File(filePath1);
                File sourceFile2 = new File(filePath2);

                // If either file part cannot be built, the catch below reports onFailure with a
                // null request and nothing is sent.
                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .addFormDataPart("pic1", "pic1", RequestBody.create(MediaType.parse(sourceFile1.toURI().toURL().openConnection().getContentType()), sourceFile1))
                            .addFormDataPart("pic2", "pic2", RequestBody.create(MediaType.parse(sourceFile2.toURI().toURL().openConnection().getContentType()), sourceFile2))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailure(null, new IOException(e));
                    return;
                }

                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();

            } else {

                // When filePath1 is null or empty, filePath2 is ignored and only the JSON field is
                // sent.
                try {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(jsonKey, json)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                        .url(url).post(requestBody).build();
            }

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    cb.onFailure(request, e);

                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    String result = response.body().string();

                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {

                            cb.onResponse(result);
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");

                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts json as a raw application/json body rather than a form. The gate reads
     * isIndeterminate, not visibility, and this class never sets it false, so the visibility
     * changes made by these methods do not close it.
     */
    public static void doPosttRequestWithLoader(String url, final String json, final HTTPcallback cb) {

        if (MainActivity.progressView.isIndeterminate()) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // The string is encoded with the utf-8 charset named in JSON.
            RequestBody body = RequestBody.create(JSON, json);
            final Request request = new Request.Builder().header("Accept", "application/json").header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token")).url(url).post(body).build();

            // Showing the loader closes the GONE gate for the multipart methods but not the
            // indeterminate gate used by this method and its siblings.
            MainActivity.progressView.setVisibility(View.VISIBLE);
            MainActivity.progressView.startAnimation();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    cb.onFailure(request, e);
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String result = response.body().string();

                    // A non-2xx reply calls nothing on cb; the loader is still hidden below.
                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                            cb.onResponse(result);
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");
                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

            });


        }
    }

    /**
     * Works like doPosttRequestWithLoader, except that the loader is hidden first and valid bodies
     * must also pass UtilityMethods.istokenValid before cb sees them.
     */
    public static void doPostRequestWithLoaderWithCases(String url, final String json, final HTTPcallback cb) {


        if (MainActivity.progressView.isIndeterminate()) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            RequestBody body = RequestBody.create(JSON, json);
            final Request request = new Request.Builder()
                    .header("Accept", "application/json")
                    .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                    .url(url).post(body).build();

            MainActivity.progressView.setVisibility(View.VISIBLE);
            MainActivity.progressView.startAnimation();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    cb.onFailure(request, e);
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // Hiding before the body is processed means the early return on a failed token
                    // check still closes the loader.
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });

                    String result = response.body().string();
                    if (response.isSuccessful()) {

                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                            // When istokenValid returns false, the reply is dropped and cb gets no
                            // call.
                            if (UtilityMethods.istokenValid(result)) {
                                cb.onResponse(result);
                            } else {
                                return;
                            }
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");
                            if (!url.equals("https://app.example/api/get-data/caught-exception/are"))
                            {UtilityMethods.saveException(url, json, result);}
                        }
                    }
                }

            });


        }
    }

    /**
     * Posts raw JSON with no network check, no gate and no loader. It is the only method that
     * calls SSL() first, so on API 16 to 19 it installs a new TLS 1.2 client for itself and for
     * every later request.
     */
    public static void doPostRequestWithoutLoader(String url, final String json, final HTTPcallback cb) {

        // On API 16 to 19 this stores a freshly built client in the shared field on every call; on
        // other versions the existing client is kept.
        SSL();

        RequestBody body = RequestBody.create(JSON, json);
        // Only the Access-Token header is set here; this request carries no Accept header.
        final Request request = new Request.Builder().url(url).header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token")).post(body).build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result =response.body().string();

                // Non-2xx replies are dropped without calling cb.
                if (response.isSuccessful()) {
                    if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                        cb.onResponse(result);
                    } else {
                        UtilityMethods.ShowSnackBarNotification("Server Error");
                        if (!url.equals("https://app.example/api/get-data/caught-exception/are")) {
                            UtilityMethods.saveException(url, json, result);
                        }
                    }
                }


            }
        });
    }


    /**
     * Adds device, token and uniquecode fields to json, then uploads exactly one file under
     * fileFieldName. A file path is required. There is no loader gate, so uploads go out whatever
     * progressView shows.
     */
    public static void doPosttRecording(final String jsonKey, String fileFieldName, final String url, String json, String filePath, final HTTPcallback cb) {


        // For example, {"id":5} becomes {"id":5,"device":"Device info :" plus the stored device
        // value,"token":…,"uniquecode":…}. put overwrites any existing key with the same name.
        try {
            JSONObject j = new JSONObject(json);
            j.put("device", "Device info :" + PreferenceConfigration.getPreference("device"));
            j.put("token", PreferenceConfigration.getPreference("access_token"));
            j.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            json = j.toString();

        } catch (JSONException e) {
            // If json is not a JSON object, the error is logged and the original string is sent
            // unchanged.
            e.printStackTrace();
        }

        // The network check runs only after json has been rewritten; on failure the caller sees
        // just the toast.
        if (!MainActivity.isNetworkConnected) {
            MainActivity.progressView.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        MultipartBody requestBody = null;

        Request request2 = null;
        if (filePath != null && !filePath.isEmpty()) {

            File sourceFile = new File(filePath);

            try {
                // Here the file name equals the field name, unlike the fixed "pic" used by the
                // other methods. Any build failure is reported with a null request before the
                // loader is shown.
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(jsonKey, json)
                        .addFormDataPart(fileFieldName, fileFieldName, RequestBody.create(MediaType.parse(sourceFile.toURL().openConnection().getContentType()), sourceFile))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                cb.onFailure(null, new IOException(e));
                return;
            }

            request2 = new Request.Builder()
                    .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                    .header("Accept", "application/json")
                    .url(url).post(requestBody).build();

        }

        // request2 can still be null only when filePath was null or empty, because a build failure
        // has already returned.
        if (request2 == null) {
            cb.onFailure(null, new IOException("No recording file"));
            return;
        }

        MainActivity.progressView.setVisibility(View.VISIBLE);
        // The WithLoader and WithoutJson methods send only while progressView is indeterminate,
        // so both callbacks stop the animation and leave it indeterminate for them.
        MainActivity.progressView.setIndeterminate(true);

        // A final copy is needed because request2 is assigned twice above, and the anonymous
        // callback can capture only effectively final locals.
        final Request finalRequest = request2;
        client.newCall(request2).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                cb.onFailure(finalRequest, e);

                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.progressView.stopAnimation();
                        MainActivity.progressView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The hide is queued before the body is read.
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.progressView.stopAnimation();
                        MainActivity.progressView.setVisibility(View.GONE);
                    }
                });
                String result = response.body().string();
                // No content check applies here: any 2xx body, even empty or "null", goes to cb,
                // and non-2xx replies get no callback.
                if (response.isSuccessful()) {
                    cb.onResponse(result);
                }
            }
        });
    }


    /**
     * Builds a request with no body and no method set, which OkHttp sends as a GET. It shares the
     * indeterminate gate with the loader methods. A rejected body only shows the snackbar and is
     * not passed to saveException.
     */
    public static void doPosttRequestWithoutJson(String url, final HTTPcallback cb) {

        if (MainActivity.progressView.isIndeterminate()) {
            if (!MainActivity.isNetworkConnected) {
                MainActivity.progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.context, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            final Request request;

            request = new Request.Builder()
                    .header("Accept", "application/json")
                    .header("Access-Token", "ACCESS_TOKEN_PREFIX" + PreferenceConfigration.getPreference("access_token"))
                    .url(url).build();

            MainActivity.progressView.setVisibility(View.VISIBLE);
            MainActivity.progressView.startAnimation();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    cb.onFailure(request, e);

                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        if (result != null && !result.contains("A PHP Error was encountered") && !result.equals("") && !result.equals("null") && !result.equals("Null") && !result.equals("NULL")) {
                            cb.onResponse(result);
                        } else {
                            UtilityMethods.ShowSnackBarNotification("Server Error");
                        }
                    }
                    MainActivity.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.progressView.stopAnimation();
                            MainActivity.progressView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }



    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Configures the given builder in place and returns it. Outside API 16 to 19 the builder is
     * returned untouched.
     */
    public static Builder enableTls12OnPreLollipop(Builder client) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 20) {
            try {
                // init with null arguments uses the platform's default key managers, trust
                // managers and random source, so certificate checking stays at the default.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                // Wrapping the context's factory makes every socket it creates enable only
                // TLSv1.2.
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                // Keeps MODERN_TLS cipher suites but narrows its protocol versions to TLS 1.2.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // COMPATIBLE_TLS is kept as a second spec, and CLEARTEXT is kept because OkHttp
                // refuses plain http URLs when a client's specs lack it.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
            }
        }

        // If any step above threw, the exception was swallowed and the builder is returned with
        // whatever settings were applied before the failure.
        return client;
    }


    /**
     * Builds a new client on every call: redirects are followed, including those that switch
     * between http and https; failed connections are retried; there is no response cache; and
     * connect, write and read each time out after 5 seconds.
     */
    private static OkHttpClient getNewHttpClient() {
        Builder client = new Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        // The TLS changes take effect only on API 16 to 19, the same range in which SSL() calls
        // this method.
        return enableTls12OnPreLollipop(client).build();
    }


    // Older devices need a client with TLS 1.2 explicitly enabled
    private static void SSL() {
        // The range is 16 to 19 inclusive. For example, SDK 19 passes both tests and gets a new
        // client, while SDK 21 fails the upper bound and keeps the current one.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 20) {
            // Each replacement is a separate client with its own connection pool and dispatcher,
            // so connections opened by the previous client are not reused.
            client = getNewHttpClient();
        }
    }

    /**
     * Decorates another SSLSocketFactory: socket creation and cipher-suite queries go to the
     * delegate, and each socket it returns passes through patch.
     */
    public static class Tls12SocketFactory extends SSLSocketFactory {
        /**
         * The protocol list applied to every SSL socket this factory hands out.
         */
        private final String[] TLS_V12_ONLY = {"TLSv1.2"};

        /**
         * Does the actual socket creation; this class only adjusts the sockets it returns.
         */
        final SSLSocketFactory delegate;

        public Tls12SocketFactory(SSLSocketFactory base) {
            this.delegate = base;
        }

        /**
         * Cipher suites are left exactly as the delegate reports them; only protocol versions
         * change.
         */
        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * This overload layers TLS over an already connected socket s; autoClose decides whether
         * closing the new socket also closes s.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            // The remaining overloads open their own connection through the delegate, and each
            // result is patched the same way.
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * For an SSLSocket, the enabled protocols are replaced with TLSv1.2 alone, so its
         * handshake offers no other version. Any other socket is returned unchanged, and the same
         * object is always returned.
         */
        private Socket patch(Socket s) {
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
            }
            return s;
        }
    }

}
