/*
 * Builds one shared OkHttp client and a lazily created Retrofit JsonApiService for JSON calls.
 * Each request first passes through an interceptor that appends locale, app, timestamp and
 * signature query parameters and scans the response for a token-expired code. It then passes
 * through a body logger, and finally through a connectivity and event-logging interceptor. Static
 * fields are initialized top to bottom, so the cache and the signing interceptor exist before
 * getOkClient builds the client. Callers get the singleton through getInstence and the service
 * through getJsonApiService; cleanService drops the service so the next call rebuilds it.
 */
package com.norverio.connection.net.api;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.norverio.connection.R;
import com.norverio.connection.common.base.AuthManager;
import com.norverio.connection.common.base.ConnectionSDK;
import com.norverio.connection.common.bean.TokenCheckBean;
import com.norverio.connection.utils.CommonUtils;
import com.norverio.connection.utils.SignatureUtil;
import com.norverio.connection.widget.ViewUtils;
import com.norverio.connection.widget.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonHttpClient {
    /**
     * The cache directory sits under the app's cache directory and is resolved once, when the
     * class is first loaded.
     */
    private static File httpCacheDirectory = new File(ConnectionSDK.getAppContext()
            .getCacheDir(), "saj_pelvenix");
    private static int cacheSize = 30 * 1024 * 1024; // 30 MiB
    private static Cache cache = new Cache(httpCacheDirectory, cacheSize);
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * This adds client and signing query parameters to every request and checks each response for
     * token expiry.
     */
    private static final Interceptor SIGN_AND_CHECK_TOKEN_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 获取时间戳
            // One millisecond timestamp feeds signature, signParams and the timeStamp parameter,
            // so all three agree.
            String timeStamp = String.valueOf(System.currentTimeMillis());

            String signature = SignatureUtil.signature(SignatureUtil.getParamMap(timeStamp));
            String signParams = SignatureUtil.signatureParam(SignatureUtil.getParamMap(timeStamp));

            HttpUrl httpUrl = request.url().newBuilder()
                      .addQueryParameter("language",  CommonUtils.getLanguageEnv())
                      .addQueryParameter("lang",  CommonUtils.getLanguageEnv())
                      .addQueryParameter("clientDate",  CommonUtils.getNowDateShort())
                      .addQueryParameter("appVersion",  CommonUtils.getPackageVersionName())
                      .addQueryParameter("appProjectName", AuthManager.getInstance().getUser().getAppProjectName()  )
                      .addQueryParameter("platform",  "Android")
                      .addQueryParameter("timeStamp", timeStamp)
                      .addQueryParameter("signature", signature)
                      .addQueryParameter("signParams", signParams)
                    .build();
        // addHeader appends rather than replaces, so a request that already has a contentType
        // header would carry it twice.
        Request signedRequest = request.newBuilder()
                .addHeader("contentType", "text/json")
                .url(httpUrl)
                .build();

        Response originalResponse = chain.proceed(signedRequest);
        try {
            ResponseBody reponseBody = originalResponse.body();
            BufferedSource source = reponseBody.source();
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer.
            // Reading from a clone leaves that buffer intact, so the response returned below can
            // still be read in full by its consumer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8;
            MediaType contentType = reponseBody.contentType();
            if (contentType != null) {
                // The charset from Content-Type wins when present; otherwise the body is decoded
                // as UTF-8.
                charset = contentType.charset(UTF8);
            }
            String body = buffer.clone().readString(charset);

            // Any failure here, such as a non-JSON or absent body, is caught below, and the
            // response is still returned unchanged.
            TokenCheckBean checkBean = new Gson().fromJson(body, TokenCheckBean.class);
            // Error code 10004 means the token has expired. The dialog is posted to the main
            // looper because this interceptor may run off the main thread and the dialog works
            // with views.
            if ("10004".equals(checkBean.getError_code())) {
                // token expired
                new Handler(Looper.getMainLooper()).post(()->
                        ViewUtils.showTokenExpiredDialog(R.string.local_token_expired ,R.string.local_token_expired_msg) );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return originalResponse;
    }
    };

    /**
     * Interceptors run in the order they are added, so the logging interceptor sees the request
     * after the signing parameters are added; it logs whole bodies in debuggable builds only. The
     * pool keeps up to 45 idle connections, each for 45 s.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(SIGN_AND_CHECK_TOKEN_INTERCEPTOR)
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(45,45L,TimeUnit.SECONDS))
                .retryOnConnectionFailure(true) // 失败连接重试
                .addInterceptor(new HttpLoggingInterceptor().setLevel(
                        (ConnectionSDK.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
    }

    /**
     * Must stay below the cache and the signing interceptor: static initializers run in textual
     * order, and above them both fields would still be null when getOkHttpClientBuilder reads
     * them.
     */
    private static OkHttpClient client = getOkClient(true);

    /**
     * When logEvents is true, adds a third interceptor after the logger; the shared client always
     * passes true.
     */
    public static OkHttpClient getOkClient(boolean logEvents) {
      final OkHttpClient.Builder builder = getOkHttpClientBuilder();
      if (logEvents) {
        builder.addInterceptor(new Interceptor() {
          @Override
          public Response intercept(Chain chain) throws IOException {
              // The toast is only a warning: the request still proceeds, and a failed connection
              // surfaces as an exception from proceed.
              if (ConnectionSDK.getInstance()!=null && !CommonUtils.isNetworkConnected(ConnectionSDK.getAppContext())) {
                  ToastUtils.showShort(R.string.local_network_error);
              }

            final Request original = chain.request();
            // header replaces any existing Content-Type, and rebuilding with the same method and
            // body keeps the request otherwise identical.
            Request request = original.newBuilder()
                .header("Content-Type", "application/json; charset=utf-8")
                .method(original.method(), original.body())
                .build();
            Response response = chain.proceed(request);

            if (response.isSuccessful()) {
              ConnectionSDK.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                  // The event id is the last path segment of the request URL. For
                  // .../api/device/list?a=1, the split on "?" leaves .../api/device/list and the
                  // split on "/" yields "list". It is computed on a background runner and only
                  // logged.
                  String eventId = original.url().toString().split("\\?")[0];
                  String[] array = eventId.split("/");
                  eventId = array[array.length-1];
                  Log.d("", "==>>eventId:" + eventId);
                }
              });
            }

            return response;
          }
        });
      }
      return builder.build();
    }

    //打印接口请求地址
    private static void printUrl(Request request) {
        // GET requests log the method and URL only. POST requests with a body also log the decoded
        // body, except URLs containing uploadFile, whose content is replaced by a placeholder.
        // Other methods log nothing.
        String method = request.method();
        if (method.equalsIgnoreCase("GET")){
            Log.i("tag","-url--"+method+"--"+request.url());
        }else if (method.equalsIgnoreCase("POST")){
            RequestBody body = request.body();
            if(body != null) {
                String param = "-url--"+method+"--"+request.url();
                if (param.contains("uploadFile")){
                    param = param+"&"+"--上传文件内容--";
                }else {
                    param = param+"&"+getParam(body);
                }

                Log.i("tag", param);
            }
        }
    }
    private static String getParam(RequestBody body){
        // The body is written into a fresh buffer and URL-decoded as UTF-8; an IOException yields
        // an empty string.
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            return URLDecoder.decode(buffer.readUtf8(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static JsonHttpClient jsonHttpClient;

    // 懒汉模式， 双检查锁，保持单例。
    public static JsonHttpClient getInstence() {

        // The first caller creates the instance under the class lock, and later callers get the
        // existing one.
        if (jsonHttpClient == null) {
            synchronized (JsonHttpClient.class) {
                if (jsonHttpClient == null) {
                    jsonHttpClient = new JsonHttpClient();
                }
            }
        }
        return jsonHttpClient;
    }


    /**
     * volatile lets the unsynchronized first check see a fully built service published by another
     * thread.
     */
    volatile JsonApiService jsonApiService;
    private final Object serviceLock = new Object();

    public JsonApiService getJsonApiService() {
        if (jsonApiService == null) {
            synchronized (serviceLock) {
                if (jsonApiService == null) {
                    // The base URL is taken from the current user at build time and stays fixed in
                    // the service until cleanService clears it. Every service built here shares
                    // the static client.
                    jsonApiService = new Retrofit.Builder()
                            .baseUrl(AuthManager.getInstance().getUser().getBaseUrl())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(JsonApiService.class);
                }
            }
        }
        return jsonApiService;
    }

    /**
     * Takes the same lock as the builder, so a clear cannot interleave with a build in progress.
     */
    public void cleanService(){
        synchronized (serviceLock) {
            jsonApiService = null;
        }
    }

}
