package com.geetest.gt3unbindsdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one captcha session in geetestbean and the cookies of its requests; the
 * network calls block and share connection fields, so one instance should run one request at a
 * time.
 */
public class GT3Geetest {

    /**
     * Callbacks run on the thread that makes the request, before the calling method returns.
     */
    public interface GeetestListener {
        void onTimeout();

        void onError(String message, String errorCode);

        void onConnectionFailed();

        void onException();
    }

    private final String captchaURL;
    private final String validateURL;
    private String lang;
    private GT3GeetestBean geetestbean = new GT3GeetestBean();
    private GeetestListener geetestListener;
    private final int mTimeout;
    private HttpURLConnection mSubmitConneciton;
    private HttpsURLConnection mSSLSubmitConnection;
    private HttpURLConnection mReadConnection;
    private HttpsURLConnection mSSLReadConnection;
    private Boolean isOperating;
    private String type;
    public CookieManager cookieManager, cookieManager_api1;
    private JSONObject listobject = new JSONObject();
    private final List<String> staticServers = new ArrayList();
    private int responseCode;

    /**
     * The timeout is fixed at 5000 ms for connect and, on GET requests, for reads; lang is added
     * to every Geetest API URL.
     */
    public GT3Geetest(String captchaURL, String validateURL, String lang) {
        this.mTimeout = 5000;
        this.captchaURL = captchaURL;
        this.validateURL = validateURL;
        this.lang = lang;

    }

    public void setIngettype() {
        this.geetestbean.setIngettype(false);
    }

    public boolean getIngettype() {
        return this.geetestbean.isIngettype();
    }

    public boolean getSuccess() {
        // The server's success field is an int; only the value 1 counts as true.
        boolean success = this.geetestbean.getSuccess() == 1 ? true : false;
        return success;
    }

    public boolean getlogo() {
        return this.geetestbean.isLogo();
    }

    public String getChallenge() {
        return this.geetestbean.getChallenge();
    }

    public String getDownTimeChallenge() {
        return this.geetestbean.getDowntimechallenge();
    }

    public String getGt() {
        return this.geetestbean.getGt();
    }

    public String getClick() {
        return this.geetestbean.getClick();
    }

    public String getSlide() {
        return this.geetestbean.getSlide();
    }

    public String getResult() {
        return this.geetestbean.getResult();
    }

    public String getApi_server() {
        return this.geetestbean.getApi_server();
    }

    public String getStatic_servers() {
        return this.geetestbean.getStatic_servers();
    }

    public String getValidate() {
        return this.geetestbean.getValidate();
    }

    public void setTimeout(int timeout) {
    }

    public void setGeetestListener(GeetestListener listener) {
        this.geetestListener = listener;
    }

    /**
     * Fills success, gt and challenge from a reply that was fetched elsewhere, so no request is
     * made here; missing keys raise onException and give null.
     */
    public JSONObject checkRealServer(JSONObject onAskOffLinemServerResult) {
        JSONObject result;
        result = null;
        try {
            // An empty object returns null without touching the bean; a reply that wraps its
            // fields in "data" is read from there, otherwise from the top level.
            if (onAskOffLinemServerResult.length() > 0) {
                if (onAskOffLinemServerResult.has("data")) {
                    JSONObject jsonData = onAskOffLinemServerResult.getJSONObject("data");
                    this.geetestbean.setSuccess(jsonData.getInt("success"));
                    this.geetestbean.setGt(jsonData.getString("gt"));
                    this.geetestbean.setChallenge(jsonData.getString("challenge"));
                } else {
                    this.geetestbean.setSuccess(onAskOffLinemServerResult.getInt("success"));
                    this.geetestbean.setGt(onAskOffLinemServerResult.getString("gt"));
                    this.geetestbean.setChallenge(onAskOffLinemServerResult.getString("challenge"));
                }
                result = onAskOffLinemServerResult;
            }
        } catch (Exception e) {
            if (this.geetestListener != null) {
                this.geetestListener.onException();
            }

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends param directly to captchaURL, so param must already carry its own "?" or "&" and be
     * encoded.
     */
    public JSONObject checkRealServer(String param) {
        JSONObject result;

        result = null;
        try {
            type = "api1";
            String readContent = this.readContentFromGet(this.captchaURL, param);
            // An empty body from the reader means a non-200 code or a caught failure; in that case
            // null is returned and the listener has already been told, if at all, by the reader.
            if (readContent.length() > 0) {
                Log.i("Geetest", "checkServer: " + readContent);
                JSONObject jsonObject = new JSONObject(readContent);

                if (jsonObject.has("data")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    this.geetestbean.setSuccess(jsonData.getInt("success"));
                    this.geetestbean.setGt(jsonData.getString("gt"));
                    this.geetestbean.setChallenge(jsonData.getString("challenge"));
                } else {
                    this.geetestbean.setSuccess(jsonObject.getInt("success"));
                    this.geetestbean.setGt(jsonObject.getString("gt"));
                    this.geetestbean.setChallenge(jsonObject.getString("challenge"));
                }
                result = jsonObject;
            }
        } catch (Exception e) {
            if (this.geetestListener != null) {
                this.geetestListener.onException();
            }

            e.printStackTrace();
        }
        return result;
    }

    public JSONObject gettypeServer() {
        JSONObject result;

        result = null;
        try {
            type = "gettype";
            String gt = "https://api.geetest.com/gettype.php?gt=" + this.geetestbean.getGt() + "&client_type=android&lang=" + lang;
            String readContent = this.readContentFromGet_get(gt, null);
            if (readContent.length() > 0) {
                // The gettype, get and ajax replies come wrapped in parentheses; every "(" and ")"
                // is stripped before parsing, including any inside string values.
                readContent = readContent.replace("(", "").replace(")", "");
                JSONObject jsonObject = new JSONObject(readContent);
                Log.i("Tagggg", "" + jsonObject);
                JSONObject jsonData;
                // When user_error is present but no listener is set, the else branch runs and
                // getJSONObject("data") throws, which ends in the catch and returns null.
                if (jsonObject.has("user_error") && this.geetestListener != null) {
                    // The error code has its letters removed before it reaches onError, so a code
                    // of "error_21" is passed on as "_21".
                    this.geetestListener.onError(URLDecoder.decode(jsonObject.getString("user_error"), "utf-8"), jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""));
                } else {
                    jsonData = jsonObject.getJSONObject("data");
                    this.listobject = jsonData;
                }
                // The parsed reply is returned even after onError, so a non-null result does not
                // by itself mean listobject was updated.
                result = jsonObject;
            }
        } catch (Exception e) {
            if (this.geetestListener != null) {
                this.geetestListener.onException();
            }

            e.printStackTrace();
        }
        return result;
    }

    public JSONObject getphpServer() {
        JSONObject result;

        result = null;
        try {
            type = "get";
            String gt = "https://api.geetest.com/get.php?gt=" + this.geetestbean.getGt() + "&challenge=" + this.geetestbean.getChallenge() + "&client_type=android&lang=" + lang;
            String readContent = this.readContentFromGet_set(gt, null);
            if (readContent.length() > 0) {
                readContent = readContent.replace("(", "").replace(")", "");
                JSONObject jsonObject = new JSONObject(readContent);
                JSONArray jsonStaticServers;
                if (jsonObject.has("user_error") && this.geetestListener != null) {
                    this.geetestListener.onError(URLDecoder.decode(jsonObject.getString("user_error"), "utf-8"), jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""));
                } else {
                    // Ingettype is set to true only when get.php returns data without user_error;
                    // setIngettype() resets it to false.
                    this.geetestbean.setIngettype(true);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    this.geetestbean.setApi_server(jsonData.getString("api_server"));
                    this.geetestbean.setTheme(jsonData.getString("theme"));
                    this.geetestbean.setLogo(jsonData.getBoolean("logo"));
                    jsonStaticServers = jsonData.getJSONArray("static_servers");

                    // The static servers are gathered into staticServers and stored as the list's
                    // toString form, for example "[a.com, b.com]", not as JSON.
                    for (int j = 0; j < jsonStaticServers.length(); ++j) {
                        this.staticServers.add(jsonStaticServers.getString(j));
                    }

                    this.geetestbean.setStatic_servers(this.staticServers.toString());
                    // staticServers is cleared right after use so the next getphpServer call does not
                    // append to the previous servers.
                    this.staticServers.clear();
                }
                result = jsonObject;
            }
        } catch (Exception e) {
            if (this.geetestListener != null) {
                this.geetestListener.onException();
            }

            e.printStackTrace();
        }
        return result;
    }

    public JSONObject getajaxServer(String m, String mi, String light) {
        JSONObject result;
        String jsoRes;
        String jsoMi;
        String jsoMi1;
        jsoRes = null;
        jsoMi = null;
        result = null;
        // The m, mi and light strings arrive in bracketed form; brackets, and for light also
        // braces, are removed, then all spaces, before ParamEncoder encodes each one. For example
        // "[1, 2]" becomes "1,2".
        if (m != null) {
            jsoRes = m.replace("[", "").replace("]", "");
        }
        if (light != null) {
            jsoMi1 = light.replace("]", "");
            jsoMi1 = jsoMi1.replace("[", "");
            String jsoMi2 = jsoMi1.replace("{", "");
            jsoMi = jsoMi2.replace("}", "");
        }
        JSONObject jsonObject3 = new JSONObject();
        String cstr;
        try {
            if (mi != null) {
                cstr = mi.replaceAll(" ", "");
                jsonObject3.put("mi", ParamEncoder.encode(cstr));
            }
            if (jsoRes != null) {
                cstr = jsoRes.replaceAll(" ", "");
                jsonObject3.put("m", ParamEncoder.encode(cstr));
            }
            if (jsoMi != null) {
                cstr = jsoMi.replaceAll(" ", "");
                jsonObject3.put("light", ParamEncoder.encode(cstr));
            }

            // gt and challenge are taken from the values stored by checkRealServer, so that call
            // must succeed before ajax.php is posted.
            jsonObject3.put("gt", this.geetestbean.getGt());
            jsonObject3.put("challenge", this.geetestbean.getChallenge());
            jsonObject3.put("client_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String url = null;
            JSONObject jsonObject2 = null;
            // The host comes from api_server, which only getphpServer sets, so the call order is
            // checkRealServer, gettypeServer, getphpServer, then getajaxServer.
            url = "https://" + this.geetestbean.getApi_server() + "/ajax.php?gt=" + this.geetestbean.getGt() + "&challenge=" + this.geetestbean.getChallenge() + "&client_type=android&lang=" + lang;
            String readContent = this.submitPostAjaxData(url, jsonObject3, "utf-8");
            if (readContent.length() > 0) {
                readContent = readContent.replace("(", "").replace(")", "");
                jsonObject2 = new JSONObject(readContent);
                JSONObject jsonData;
                if (jsonObject2.has("user_error") && this.geetestListener != null) {
                    this.geetestListener.onError(URLDecoder.decode(jsonObject2.getString("user_error"), "utf-8"), jsonObject2.getString("error_code").replaceAll("[a-zA-Z]", ""));
                } else {
                    jsonData = jsonObject2.getJSONObject("data");
                    this.geetestbean.setResult(jsonData.getString("result"));
                    // The key looked up in listobject is the result string returned by ajax.php,
                    // so the slide value depends on gettypeServer having stored its data object
                    // first; an unknown result gives an empty slide rather than a failure.
                    if (this.listobject.has(jsonData.getString("result"))) {
                        this.geetestbean.setSlide(this.listobject.getString(jsonData.getString("result")));
                    } else {
                        this.geetestbean.setSlide("");
                    }
                    // validate is kept only when the server sends it; otherwise the value from any
                    // earlier call stays in the bean.
                    if (jsonData.has("validate")) {
                        this.geetestbean.setValidate(jsonData.getString("validate"));
                    }

                }
                result = jsonObject2;
            }
        } catch (Exception e) {
            if (this.geetestListener != null) {
                this.geetestListener.onException();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the JSON body with the form content type and returns the body only on HTTP 200; every
     * other outcome returns an empty string, and a code of -1 is reported as a failed connection.
     */
    private String submitPostAjaxData(String url, JSONObject map, String enc) {
        this.isOperating = true;
        URL url2 = this.getValidateURL(url);
        Log.i("sssss", "" + map);
        String response;
        byte[] data;
        int code;
        if ("https".equals(url2.getProtocol().toLowerCase())) {
            data = map.toString().getBytes();
            try {
                // The TLS context is built with the platform's default managers, and both it and
                // the host verifier are installed as process-wide defaults, so they also affect
                // every later HttpsURLConnection in the app.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new AjaxHostVerifier(this));

                this.mSSLSubmitConnection = (HttpsURLConnection) url2.openConnection();

                // cookieManager must already exist, which only happens after
                // readContentFromGet_get has run.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    this.mSSLSubmitConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                this.mSSLSubmitConnection.setConnectTimeout(this.mTimeout);
                this.mSSLSubmitConnection.setDoInput(true);
                this.mSSLSubmitConnection.setDoOutput(true);
                this.mSSLSubmitConnection.setRequestMethod("POST");
                this.mSSLSubmitConnection.setUseCaches(false);
                this.mSSLSubmitConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Content-Length is the byte count of the platform-default encoding of the JSON
                // text, which is why data is encoded before the header is set.
                this.mSSLSubmitConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
                OutputStream outputStream = this.mSSLSubmitConnection.getOutputStream();
                outputStream.write(data);
                code = this.mSSLSubmitConnection.getResponseCode();
                if (code == 200) {
                    response = this.dealResponseResult(this.mSSLSubmitConnection.getInputStream());
                    return response;
                }

                if (code == -1 && this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // disconnect runs on every path, including after returning the body, so the
                // response must be fully read before the return.
                this.mSSLSubmitConnection.disconnect();
                this.isOperating = false;
            }
        } else {

            data = map.toString().getBytes();
            try {
                this.mSubmitConneciton = (HttpURLConnection) url2.openConnection();
                this.mSubmitConneciton.setConnectTimeout(this.mTimeout);
                this.mSubmitConneciton.setDoInput(true);
                this.mSubmitConneciton.setDoOutput(false);
                this.mSubmitConneciton.setRequestMethod("POST");
                this.mSubmitConneciton.setUseCaches(false);
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    this.mSubmitConneciton.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                this.mSubmitConneciton.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                this.mSubmitConneciton.setRequestProperty("Content-Length", String.valueOf(data.length));
                OutputStream outputStream = this.mSubmitConneciton.getOutputStream();
                outputStream.write(data);
                code = this.mSubmitConneciton.getResponseCode();
                if (code == 200) {
                    response = this.dealResponseResult(this.mSubmitConneciton.getInputStream());
                    return response;
                }

                if (code == -1 && this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                this.mSubmitConneciton.disconnect();
                this.isOperating = false;
            }
        }
        return "";
    }

    public CookieManager getCookieManager() {
        return this.cookieManager;
    }

    /**
     * Only the plain HTTP read connection is disconnected; isOperating is a Boolean that stays
     * null until a request starts, so calling this before any request throws.
     */
    public void cancelReadConnection() {
        if (this.isOperating.booleanValue()) {
            this.mReadConnection.disconnect();
            this.isOperating = false;
        }

    }

    /**
     * Reads a GET response from the captcha endpoint and collects its cookies into
     * cookieManager_api1; returns the body only for HTTP 200 and an empty string otherwise.
     */
    private String readContentFromGet(String paramURL, String param) throws IOException {
        this.isOperating = true;
        URL realurl = new URL(paramURL + param);
        InputStream in;
        if ("https".equals(realurl.getProtocol().toLowerCase())) {
            StringBuffer response = new StringBuffer();

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new ReadHostVerifier(this));
                this.mSSLReadConnection = (HttpsURLConnection) realurl.openConnection();
                this.mSSLReadConnection.setDoInput(true);
                this.mSSLReadConnection.setDoOutput(false);
                this.mSSLReadConnection.setRequestMethod("GET");

                this.mSSLReadConnection.setConnectTimeout(this.mTimeout);
                this.mSSLReadConnection.setReadTimeout(this.mTimeout);
                this.mSSLReadConnection.connect();
                // cookieManager_api1 is replaced on each read of the captcha URL and feeds only
                // the Cookie header of submitPostData, keeping the validate request on the cookies
                // set by the first call.
                this.cookieManager_api1 = new CookieManager();
                Map<String, List<String>> ajax_cookies = this.mSSLReadConnection.getHeaderFields();
                if (ajax_cookies.get("Set-Cookie") != null) {
                    List<String> cookiestr = ajax_cookies.get("Set-Cookie");
                    if (cookiestr != null) {
                        Iterator iterator = cookiestr.iterator();

                        while (iterator.hasNext()) {
                            String aCookiestr = (String) iterator.next();
                            List<HttpCookie> cookies2 = HttpCookie.parse(aCookiestr);
                            // Only the first cookie parsed from each Set-Cookie header is kept;
                            // the null URI stores it without tying it to a host, so it is sent to
                            // whatever server the later request reaches.
                            this.cookieManager_api1.getCookieStore().add(null, cookies2.get(0));
                        }
                    }
                }
                byte[] bytes = new byte[1024];


                in = this.mSSLReadConnection.getInputStream();

                // Each 1024-byte chunk is decoded as UTF-8 on its own, so a multi-byte character
                // split across chunks is turned into replacement characters.
                for (int byteRead = -1; (byteRead = in.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in.close();
                // 当前响应码
                responseCode = this.mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                // Codes 408 and -1 are treated as timeouts; any other non-200 code returns an
                // empty string with no callback.
                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mSSLReadConnection.disconnect();
                this.isOperating = false;
            }
        } else {
            StringBuffer response = new StringBuffer();

            this.mReadConnection = (HttpURLConnection) realurl.openConnection();
            this.mReadConnection.setDoInput(true);
            this.mReadConnection.setDoOutput(false);
            this.mReadConnection.setRequestMethod("GET");

            this.mReadConnection.setConnectTimeout(this.mTimeout);
            this.mReadConnection.setReadTimeout(this.mTimeout);
            // In the plain HTTP branch connect and header reading sit outside the try, so their
            // IOExceptions leave this method instead of becoming an empty string.
            this.mReadConnection.connect();
            this.cookieManager_api1 = new CookieManager();
            Map<String, List<String>> ajax_cookies = this.mReadConnection.getHeaderFields();
            if (ajax_cookies.get("Set-Cookie") != null) {
                List<String> cookiestr = ajax_cookies.get("Set-Cookie");
                if (cookiestr != null) {
                    Iterator iterator = cookiestr.iterator();

                    while (iterator.hasNext()) {
                        String aCookiestr = (String) iterator.next();
                        List<HttpCookie> cookies2 = HttpCookie.parse(aCookiestr);
                        this.cookieManager_api1.getCookieStore().add(null, cookies2.get(0));
                    }
                }
            }
            try {
                byte[] bytes = new byte[1024];

                in = this.mReadConnection.getInputStream();

                for (int byteRead = -1; (byteRead = in.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in.close();
                // 当前响应码
                responseCode = this.mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (EOFException err) {
                err.printStackTrace();
            } finally {
                this.mReadConnection.disconnect();
                this.isOperating = false;
            }
        }
        return "";
    }

    /**
     * Same GET read as readContentFromGet, but a null param is not appended and cookies go into
     * cookieManager, which later ajax and get.php requests send.
     */
    private String readContentFromGet_get(String paramURL, String param) throws IOException {
        this.isOperating = true;
        URL realurl = new URL(param == null ? paramURL : paramURL + param);

        InputStream in;
        if ("https".equals(realurl.getProtocol().toLowerCase())) {
            StringBuffer response = new StringBuffer();

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new GetHostVerifier(this));
                this.mSSLReadConnection = (HttpsURLConnection) realurl.openConnection();
                // A new CookieManager is made on every gettype read, so cookies from any earlier
                // gettype call are dropped; getphpServer and getajaxServer then send only the
                // cookies collected here.
                this.cookieManager = new CookieManager();
                this.mSSLReadConnection.setDoInput(true);
                this.mSSLReadConnection.setDoOutput(false);
                this.mSSLReadConnection.setRequestMethod("GET");

                this.mSSLReadConnection.setConnectTimeout(this.mTimeout);
                this.mSSLReadConnection.setReadTimeout(this.mTimeout);
                this.mSSLReadConnection.connect();
                Map<String, List<String>> ajax_cookies = this.mSSLReadConnection.getHeaderFields();
                if (ajax_cookies.get("Set-Cookie") != null) {
                    List<String> cookiestr = ajax_cookies.get("Set-Cookie");
                    if (cookiestr != null) {
                        Iterator iterator = cookiestr.iterator();

                        while (iterator.hasNext()) {
                            String aCookiestr = (String) iterator.next();
                            List<HttpCookie> cookies2 = HttpCookie.parse(aCookiestr);
                            this.cookieManager.getCookieStore().add(null, cookies2.get(0));
                        }
                    }
                }
                byte[] bytes = new byte[1024];


                in = this.mSSLReadConnection.getInputStream();

                for (int byteRead = -1; (byteRead = in.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in.close();
                // 当前响应码
                responseCode = this.mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mSSLReadConnection.disconnect();
                this.isOperating = false;
            }
        } else {
            StringBuffer response = new StringBuffer();

            this.mReadConnection = (HttpURLConnection) realurl.openConnection();
            this.cookieManager = new CookieManager();
            this.mReadConnection.setDoInput(true);
            this.mReadConnection.setDoOutput(false);

            this.mReadConnection.setRequestMethod("GET");

            this.mReadConnection.setConnectTimeout(this.mTimeout);
            this.mReadConnection.setReadTimeout(this.mTimeout);
            this.mReadConnection.connect();
            Map<String, List<String>> ajax_cookies = this.mReadConnection.getHeaderFields();
            if (ajax_cookies.get("Set-Cookie") != null) {
                List<String> cookiestr = ajax_cookies.get("Set-Cookie");
                if (cookiestr != null) {
                    Iterator iterator = cookiestr.iterator();

                    while (iterator.hasNext()) {
                        String aCookiestr = (String) iterator.next();
                        List<HttpCookie> cookies2 = HttpCookie.parse(aCookiestr);
                        this.cookieManager.getCookieStore().add(null, cookies2.get(0));
                    }
                }
            }
            try {
                byte[] bytes = new byte[1024];

                in = this.mReadConnection.getInputStream();

                for (int byteRead = -1; (byteRead = in.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in.close();
                // 当前响应码
                responseCode = this.mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (EOFException err) {
                err.printStackTrace();
            } finally {
                this.mReadConnection.disconnect();
                this.isOperating = false;
            }
        }
        return "";
    }


    /**
     * GET with optional extra headers plus the cookies from the gettype call; the header map is
     * never passed by the callers shown, which pass null.
     */
    private String readContentFromGet_set(String url, Map<String, String> header) throws IOException {
        this.isOperating = true;
        URL realurl = new URL(url);
        String name, value;
        InputStream in;
        if ("https".equals(realurl.getProtocol().toLowerCase())) {

            StringBuffer response = new StringBuffer();

            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new SetHostVerifier(this));
                this.mSSLReadConnection = (HttpsURLConnection) realurl.openConnection();
                this.mSSLReadConnection.setDoInput(true);
                this.mSSLReadConnection.setDoOutput(false);
                this.mSSLReadConnection.setRequestMethod("GET");

                if (header != null && !header.isEmpty()) {
                    Iterator it = header.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        name = (String) entry.getKey();
                        value = (String) entry.getValue();
                        this.mSSLReadConnection.setRequestProperty(name, value);
                    }
                }

                // The Cookie header joins cookies with ";" and no space, using each HttpCookie's
                // text form.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    this.mSSLReadConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                this.mSSLReadConnection.setConnectTimeout(this.mTimeout);
                this.mSSLReadConnection.setReadTimeout(this.mTimeout);
                this.mSSLReadConnection.connect();
                byte[] bytes = new byte[1024];
                InputStream in2 = this.mSSLReadConnection.getInputStream();

                for (int byteRead = -1; (byteRead = in2.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in2.close();
                responseCode = this.mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mSSLReadConnection.disconnect();
                this.isOperating = false;
            }
        } else {
            StringBuffer response = new StringBuffer();

            this.mReadConnection = (HttpURLConnection) realurl.openConnection();
            this.mReadConnection.setDoInput(true);
            this.mReadConnection.setDoOutput(false);
            this.mReadConnection.setRequestMethod("GET");

            if (header != null && !header.isEmpty()) {
                Iterator it = header.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    name = (String) entry.getKey();
                    value = (String) entry.getValue();
                    this.mReadConnection.setRequestProperty(name, value);
                }
            }

            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                this.mReadConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
            }

            this.mReadConnection.setConnectTimeout(this.mTimeout);
            this.mReadConnection.setReadTimeout(this.mTimeout);
            this.mReadConnection.connect();

            try {
                byte[] bytes = new byte[1024];
                in = this.mReadConnection.getInputStream();

                for (int byteRead = -1; (byteRead = in.read(bytes)) != -1; response.append(new String(bytes, 0, byteRead, "UTF-8"))) {
                }

                in.close();
                responseCode = this.mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    return response.toString();
                }

                if ((responseCode == 408 || responseCode == -1) && this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onTimeout();
                }
            } catch (EOFException err) {
                err.printStackTrace();
            } finally {
                this.mReadConnection.disconnect();
                this.isOperating = false;
            }
        }

        return "";
    }

    /**
     * A malformed URL gives null here, so callers fail with a NullPointerException on getProtocol.
     */
    private URL getValidateURL(String videoUrl) {
        URL url = null;
        try {
            url = new URL(videoUrl);
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Posts the form-encoded map to validateURL using the cookies from the captcha call, so
     * checkRealServer(String) has to run first; returns the body on 200 and an empty string
     * otherwise.
     */
    public String submitPostData(Map<String, String> map, String enc) {
        this.isOperating = true;
        URL url = this.getValidateURL(this.validateURL);
        byte[] data;
        if ("https".equals(url.getProtocol().toLowerCase())) {
            data = this.getRequestData(map, enc).toString().getBytes();
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection.setDefaultHostnameVerifier(new SubmitHostVerifier(this));
                this.mSSLSubmitConnection = (HttpsURLConnection) url.openConnection();
                // cookieManager_api1 exists only after readContentFromGet has run.
                if (cookieManager_api1.getCookieStore().getCookies().size() > 0) {
                    this.mSSLSubmitConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager_api1.getCookieStore().getCookies()));
                }
                this.mSSLSubmitConnection.setConnectTimeout(this.mTimeout);
                this.mSSLSubmitConnection.setDoInput(true);
                this.mSSLSubmitConnection.setDoOutput(true);
                this.mSSLSubmitConnection.setRequestMethod("POST");
                this.mSSLSubmitConnection.setUseCaches(false);
                this.mSSLSubmitConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                this.mSSLSubmitConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
                OutputStream outputStream = this.mSSLSubmitConnection.getOutputStream();
                outputStream.write(data);

                this.responseCode = this.mSSLSubmitConnection.getResponseCode();
                if (this.responseCode == 200) {
                    return this.dealResponseResult(this.mSSLSubmitConnection.getInputStream());
                }

                if (this.responseCode == -1 && this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mSSLSubmitConnection.disconnect();
                this.isOperating = false;
            }
        } else {

            data = this.getRequestData(map, enc).toString().getBytes();
            try {
                this.mSubmitConneciton = (HttpURLConnection) url.openConnection();
                if (cookieManager_api1.getCookieStore().getCookies().size() > 0) {
                    this.mSubmitConneciton.setRequestProperty("Cookie", TextUtils.join(";", cookieManager_api1.getCookieStore().getCookies()));
                }
                this.mSubmitConneciton.setConnectTimeout(this.mTimeout);
                this.mSubmitConneciton.setDoInput(true);
                this.mSubmitConneciton.setDoOutput(false);
                this.mSubmitConneciton.setRequestMethod("POST");
                this.mSubmitConneciton.setUseCaches(false);
                this.mSubmitConneciton.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                this.mSubmitConneciton.setRequestProperty("Content-Length", String.valueOf(data.length));
                OutputStream outputStream = this.mSubmitConneciton.getOutputStream();
                outputStream.write(data);

                this.responseCode = this.mSubmitConneciton.getResponseCode();
                if (this.responseCode == 200) {
                    return this.dealResponseResult(this.mSubmitConneciton.getInputStream());
                }

                if (this.responseCode == -1 && this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (SocketTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (ConnectTimeoutException e) {
                if (this.geetestListener != null) {
                    this.geetestListener.onConnectionFailed();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                this.mSubmitConneciton.disconnect();
                this.isOperating = false;
            }
        }
        return "";
    }

    /**
     * Builds "k1=v1&k2=v2" with values URL-encoded in enc and keys left as they are; the trailing
     * "&" is removed, and an empty map makes deleteCharAt throw, leaving the empty buffer after
     * the catch.
     */
    private StringBuffer getRequestData(Map<String, String> map, String enc) {
        StringBuffer stringBuffer = new StringBuffer();

        try {
            Iterator it = map.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry element = (Map.Entry) it.next();
                stringBuffer.append(element.getKey()).append("=").append(URLEncoder.encode((String) element.getValue(), enc)).append("&");
            }

            // Removes the "&" added after the last pair, for example "a=1&b=2&" becomes "a=1&b=2".
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuffer;
    }

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it once at the end with the platform
     * default charset; a read error returns whatever was read before it.
     */
    private String dealResponseResult(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] data = new byte[1024];
        int len = 0;

        try {
            while ((len = inputStream.read(data)) != -1) {
                bos.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new String(bos.toByteArray());
    }
}
