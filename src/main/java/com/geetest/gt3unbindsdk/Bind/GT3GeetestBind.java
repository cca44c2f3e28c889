/*
 * Runs one captcha verification session over HTTP or HTTPS, keeping its results in a shared
 * GT3GeetestBeanBind that the getters read back. gt, challenge and success come either from a JSON
 * object the caller passes in or from a GET to the configured first URL. The gettype and get
 * replies then supply the session's lookup table, api server and static servers, and the caller's
 * encoded interaction data is posted to the ajax endpoint on that api server. Form data can
 * finally be posted to the validate URL. Steps must run in that order because each reads state or
 * cookies written by the one before. Failures come back as a null or empty result, plus a
 * GeetestListener callback when a listener is set.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.text.TextUtils;
import android.util.Log;

import com.geetest.gt3unbindsdk.ParamEncoder;

import java.io.ByteArrayOutputStream;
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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries one session. The bean, both cookie managers and listobject are overwritten
 * by each step and read by later ones. The connection fields are shared by all request helpers, so
 * overlapping calls on one instance replace each other's connections and results.
 */
public class GT3GeetestBind {


    /**
     * Receives failures from the request methods. Every call site checks for null first, so
     * leaving it unset only silences the callbacks and does not change return values.
     */
    public interface GeetestListener{

        /**
         * Called when a gettype, get or ajax reply carries user_error. error_text is the
         * URL-decoded message, and error_code has every ASCII letter removed, so a code "ab12"
         * arrives as "12".
         */
        public void onUserError(String error_text, String error_code);
        /**
         * Fired for a socket timeout on a plain-HTTP GET, and for any timeout or a -1 status on
         * either POST method.
         */
        public void onConnectError();
        /**
         * Fired for a 408 or -1 status on any GET, for both timeout types on HTTPS GETs, and for
         * connect timeouts on plain-HTTP GETs.
         */
        public void onTimeout();
        /**
         * Fired when a public step catches an exception. This covers reply parse errors, missing
         * keys and IOExceptions that the plain-HTTP GET branches let through.
         */
        public void onException();

    }

    private GeetestListener geetestListener;

    /**
     * Can be set or replaced at any time, because each failure site reads the field at the moment
     * it fails.
     */
    public void setGeetestListener(GeetestListener geetestListener) {
        this.geetestListener = geetestListener;
    }

    //请配置好api1_url 和 validate_url
    private final String captchaURL;
    /**
     * Full target of submitPostData. Unlike captchaURL, nothing is appended to it.
     */
    private final String validateURL;
    /**
     * check2Server writes success, challenge and gt here. getphpServer adds api server, theme,
     * logo and static servers, and getajaxServer adds result, slide and validate.
     */
    private final GT3GeetestBeanBind geetestbean = new GT3GeetestBeanBind();
    /**
     * Sent as the lang query value on the gettype, get and ajax URLs.
     */
    private String lang;
    /**
     * Holds the data object of the last gettype reply, which getajaxServer uses to map the ajax
     * result to a slide value. It starts empty, so lookups before gettypeServer find nothing.
     */
    private JSONObject listobject = new JSONObject();
    /**
     * Scratch list for getphpServer. It is cleared after each use so static servers do not pile up
     * across calls.
     */
    private List<String> list_get = new ArrayList<>();
    private String type;

    /**
     * Boxed flag that is null until the first request. Each request helper sets it true on entry
     * and false in its finally block, so it is also cleared on early returns and exceptions.
     */
    public Boolean isOperating;
    /**
     * In milliseconds. The GET helpers use it for both connect and read timeouts, while the POST
     * methods set only the connect timeout from it.
     */
    private int mTimeout = 10000;
    /**
     * Status of the most recent GET that got as far as reading its body; each GET overwrites it.
     */
    private int responseCode;

    /**
     * Connections are kept as fields so the finally blocks can disconnect them. The read pair is
     * shared by all three GET helpers and the submit pair by both POST methods.
     */
    private HttpsURLConnection mSSLSubmitConnection;
    private HttpsURLConnection mSSLReadConnection;
    private HttpURLConnection mReadConnection;
    private HttpURLConnection mSubmitConneciton;
    /**
     * Rebuilt from the Set-Cookie headers of every api1 GET. submitPostData sends these cookies,
     * so check2Server(String) must run before it, or this field is still null.
     */
    private CookieManager cookieManager_api1;
    /**
     * Rebuilt from the Set-Cookie headers of every gettype GET. The get and ajax requests send
     * these cookies, so gettypeServer must run before getphpServer and getajaxServer.
     */
    private CookieManager cookieManager;

    /**
     * Returns the manager held by the bean. This class fills cookieManager_api1 itself and never
     * hands that object to the bean.
     */
    public CookieManager getCookApi1(){
        return geetestbean.getManagerApi1();
    }
    /**
     * Like getCookApi1, this reads the bean's manager rather than the cookieManager field filled
     * by the gettype GET.
     */
    public CookieManager getCookGettype(){
        return geetestbean.getManagerGettype();
    }
    /**
     * api1_url is a prefix that check2Server(String) extends with its argument, while validate_url
     * is used as is.
     */
    public GT3GeetestBind(String api1_url, String validate_url,String lang) {
        this.captchaURL = api1_url;
        this.validateURL = validate_url;
        this.lang = lang;
    }



    /**
     * Becomes true once getphpServer parses a get reply without user_error, and stays true until
     * setIngettype is called.
     */
    public boolean getIngettype(){
        return geetestbean.isIngettype();
    }

    /**
     * Only clears the flag; getphpServer is the only code here that sets it.
     */
    public void setIngettype(){
        geetestbean.setIngettype(false);
    }
    /**
     * Only a stored value of 1 gives true, so 0 or any other number gives false.
     */
    public boolean getSuccess(){
        if(geetestbean.getSuccess()==1){
            return true;
        }else {
            return false;
        }

    }

    public boolean getlogo(){
        return geetestbean.isLogo();

    }

    public String getChallenge(){
        return geetestbean.getChallenge();
    }
    public String getGt(){
        return geetestbean.getGt();
    }
    public String getClick(){
        return geetestbean.getClick();
    }
    /**
     * Returns the gettype value keyed by the last ajax result, or "" when the table had no such
     * key.
     */
    public String getSlide(){

        return geetestbean.getSlide();
    }

    /**
     * Returns the result string of the last ajax reply that had no user_error.
     */
    public String getResult(){
        return geetestbean.getResult();
    }
    public String getApi_server(){
        return geetestbean.getApi_server();
    }
    /**
     * Returns the List.toString form of the servers, so an array of a and b is stored as "[a, b]".
     */
    public String getStatic_servers(){
        return geetestbean.getStatic_servers();
    }

    /**
     * Set only when an ajax reply's data contains validate, so without one it keeps whatever an
     * earlier reply stored.
     */
    public String getValidate(){
        return geetestbean.getValidate();
    }

    public void setTimeout(int time){

    }

    /**
     * The fields are read from the nested data object when the argument has one, otherwise from
     * its top level. An empty object returns null and leaves the bean untouched. A missing or
     * mistyped key throws JSONException, which is reported through onException and also yields
     * null. On success the same object is returned.
     */
    public JSONObject check2Server(JSONObject object) {        //从传入的数据读取gt和challenge
        try {
            if (object.length() > 0) {
                if(object.has("data")){
                    JSONObject data = object.getJSONObject("data");
                    geetestbean.setSuccess(data.getInt("success"));
                    geetestbean.setChallenge(data.getString("challenge"));
                    geetestbean.setGt(data.getString("gt"));
                }else {
                    geetestbean.setSuccess(object.getInt("success"));
                    geetestbean.setChallenge(object.getString("challenge"));
                    geetestbean.setGt(object.getString("gt"));
                }
                return object;
            }
        }catch (Exception ex){
            if (geetestListener!=null){
                geetestListener.onException();
            }
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * client is appended verbatim to captchaURL, so it must carry its own separators; for example,
     * a captchaURL ending in "?t=" with client "123" requests "...?t=123". As a side effect the
     * reply's cookies replace cookieManager_api1.
     */
    public JSONObject check2Server(String client) {        //从captchaURL获取gt和challenge
        try {
            type = "api1";
            String json_get = readContentFromGet(this.captchaURL, client);
            // readContentFromGet returns "" for any non-200 status or swallowed failure, so this
            // guard turns those into null without firing a second callback.
            if (json_get.length() > 0) {
                JSONObject object = new JSONObject(json_get);
                // The reply is parsed exactly like the passed-in object in the other overload,
                // with data taking precedence over the top level.
                if(object.has("data")){
                    JSONObject data = object.getJSONObject("data");
                    geetestbean.setSuccess(data.getInt("success"));
                    geetestbean.setChallenge(data.getString("challenge"));
                    geetestbean.setGt(data.getString("gt"));
                }else {
                    geetestbean.setSuccess(object.getInt("success"));
                    geetestbean.setChallenge(object.getString("challenge"));
                    geetestbean.setGt(object.getString("gt"));
                }
                return object;
            }
        } catch (Exception ex) {
            if (geetestListener!=null){
                geetestListener.onException();
            }
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Uses the gt stored by check2Server, so it must run after it. Its cookies feed the later get
     * and ajax calls, and its data object becomes listobject.
     */
    public JSONObject gettypeServer() {

        try {
            type = "gettype";
            // reqURL is null, so the helper uses this string alone as the URL.
            String gettype_result = readContentFromGet_get("https://api.geetest.com/gettype.php?gt="+geetestbean.getGt()+
                    "&client_type=android&lang="+lang, null);

            if (gettype_result.length() > 0) {
                // Removes every parenthesis, not just an outer pair: "({"a":1})" becomes {"a":1},
                // and a parenthesis inside a string value is dropped too.
                gettype_result = gettype_result.replace("(","");
                gettype_result = gettype_result.replace(")","");
                JSONObject object = new JSONObject(gettype_result);

                // This branch returns early only when a listener exists. With none, the reply
                // continues to getJSONObject("data"), which throws if that key is absent and ends
                // in the catch with null.
                if(object.has("user_error") && geetestListener!=null){

                    // decode turns percent escapes and '+' back into text, and the code keeps only
                    // its non-letter characters.
                    geetestListener.onUserError(URLDecoder.decode(object.getString("user_error"), "utf-8"), object.getString("error_code").replaceAll("[a-zA-Z]", ""));
                    return object;
                }

                // Replaces the table for the next getajaxServer call; an older table is lost even
                // if the new one has fewer keys.
                listobject = object.getJSONObject("data");
                return object;
            }
        } catch (Exception ex) {
            if (geetestListener!=null){
                geetestListener.onException();
            }
            ex.printStackTrace();
            return null;
        }
        return null;
    }
    /**
     * Needs gt and challenge from check2Server and cookieManager from gettypeServer. Without
     * gettypeServer, cookieManager is null and the call ends in a null result. On success it fills
     * api server, theme, logo and static servers in the bean.
     */
    public JSONObject getphpServer() {

        try {
            type = "get";
            // args is null, so besides cookies no extra request headers are set.
            String get_result = readContentFromGet_set("https://api.geetest.com/get.php?gt="+geetestbean.getGt()+"&challenge="+geetestbean.getChallenge()+
                    "&client_type=android&lang="+lang,null);
            Log.i("SSSSSSSSSSSSSSS",get_result);
            if (get_result.length() > 0) {
                get_result = get_result.replace("(","");
                get_result = get_result.replace(")","");
                JSONObject object = new JSONObject(get_result);

                if(object.has("user_error") && geetestListener!=null){

                    geetestListener.onUserError(URLDecoder.decode(object.getString("user_error"), "utf-8"), object.getString("error_code").replaceAll("[a-zA-Z]", ""));
                    return object;
                }
                // The flag is set before data is parsed, so it stays true even if a later key
                // lookup throws.
                geetestbean.setIngettype(true);

                JSONObject data = object.getJSONObject("data");
                geetestbean.setApi_server(data.getString("api_server"));
                geetestbean.setTheme(data.getString("theme"));
                geetestbean.setLogo(data.getBoolean("logo"));
                // Servers are collected into list_get and stored as one string, for example
                // ["a","b"] becomes "[a, b]".
                JSONArray js = data.getJSONArray("static_servers");
                for (int i=0;i<js.length();i++){
                    list_get.add(js.getString(i));
                }
                geetestbean.setStatic_servers(list_get.toString());
                list_get.clear();
                return object;
            }
        } catch (Exception ex) {
            if (geetestListener!=null){
                geetestListener.onException();
            }
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Each non-null input is cleaned, stripped of spaces and passed through ParamEncoder.encode; a
     * null input leaves its key out of the body. gt, challenge and client_type are always added.
     * Needs api server from getphpServer, the lookup table from gettypeServer and cookieManager
     * from gettypeServer.
     */
    public JSONObject getajaxServer(String mi ,String m,String light) {

        String m_str = null;
        String light_str = null;


        // Only square brackets are removed from m, for example "[1, 2, 3]" becomes "1, 2, 3" and
        // then "1,2,3" once spaces are stripped.
        if (m != null) {
            m_str = m.replace("[", "");
            m_str = m_str.replace("]", "");
        }

        // Both brackets and braces are removed from light, so "[{x:1}, {y:2}]" becomes "x:1,y:2"
        // after spaces are stripped.
        if (light != null) {
            light_str = light.replace("]", "");
            light_str = light_str.replace("{", "");
            light_str = light_str.replace("[", "");
            light_str = light_str.replace("}", "");
        }

        JSONObject body = new JSONObject();

        // A JSONException here is only printed, and the request still goes out with whatever
        // fields were put before it.
        try {
            if (mi != null)
                body.put("mi", ParamEncoder.encode(mi.replaceAll(" ", "")));
            if (m_str != null)
                body.put("m", ParamEncoder.encode(m_str.replaceAll(" ", "")));
            if (light_str != null)
                body.put("light", ParamEncoder.encode(light_str.replaceAll(" ", "")));
            body.put("gt", geetestbean.getGt());
            body.put("challenge", geetestbean.getChallenge());
            body.put("client_type", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The host is the api server that getphpServer stored, and the JSON body is sent as
            // the POST payload. submitPostAjaxData returns "" on any failure, which the length
            // check below turns into null.
            String result = submitPostAjaxData("https://"+geetestbean.getApi_server()+"/ajax.php?gt="+geetestbean.getGt()+"&challenge="+geetestbean.getChallenge()+
                    "&client_type=android&lang="+lang, body, "utf-8");

            if (result.length() > 0) {
                result = result.replace("(","");
                result = result.replace(")","");
                JSONObject object = new JSONObject(result);

                if(object.has("user_error") && geetestListener!=null){

                    geetestListener.onUserError(URLDecoder.decode(object.getString("user_error"), "utf-8"), object.getString("error_code").replaceAll("[a-zA-Z]", ""));

                    return object;
                }
                JSONObject data = object.getJSONObject("data");
                geetestbean.setResult(data.getString("result"));
                // The ajax result is used as a key into the gettype table. With result "r" and a
                // table {"r":"v"}, slide becomes "v"; an unmatched result stores "".
                if(listobject.has(data.getString("result"))){
                    geetestbean.setSlide(listobject.getString(data.getString("result")));
                }else {
                    geetestbean.setSlide("");
                }
                // validate is stored only when present, so replies without it leave the earlier
                // value in the bean.
                if(data.has("validate")){
                    geetestbean.setValidate(data.getString("validate"));
                }
                return object;
            }
        } catch (Exception ex) {
            if (geetestListener!=null){
                geetestListener.onException();
            }
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * GET helper for the api1 step. The URL is plain string concatenation, so a null reqURL would
     * be appended as the text "null". Returns the body on status 200 and "" otherwise. It also
     * rebuilds cookieManager_api1 from the reply headers.
     */
    private String readContentFromGet(String baseURL, String reqURL) throws IOException {
        this.isOperating = true;
        String dealResult = "";
        URL url = new URL(baseURL + reqURL);

        if ("https".equals(url.getProtocol().toLowerCase())) {

            StringBuffer sb = new StringBuffer();
            try {
                // Installs a new TLS context as the process-wide default factory for
                // HttpsURLConnection, so every HTTPS connection opened afterwards in the process
                // uses TrustAllCertsManager. That manager hands server checks to the platform
                // default trust manager.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                // A host is accepted only if both TrustAllHostnameVerifierApi1 and the platform
                // default verifier accept it.
                HostnameVerifier hostnameVerifier = withDefaultHostCheck(new TrustAllHostnameVerifierApi1(this));

                mSSLReadConnection = (HttpsURLConnection) url.openConnection();
                mSSLReadConnection.setHostnameVerifier(hostnameVerifier);

                mSSLReadConnection.setDoInput(true);                        //设置输入流
                mSSLReadConnection.setDoOutput(false);                        //设置输出流
                mSSLReadConnection.setRequestMethod("GET");                    //设置请求方式
                mSSLReadConnection.setConnectTimeout(mTimeout);                //设置超时时间
                mSSLReadConnection.setReadTimeout(mTimeout);

                // The explicit connect happens before the headers are read. A fresh CookieManager
                // is created each time, so the previous session's api1 cookies are dropped.
                mSSLReadConnection.connect();
                cookieManager_api1 = new CookieManager();
                Map<String, List<String>> cookieList;
                cookieList = mSSLReadConnection.getHeaderFields();
                if (cookieList.get("Set-Cookie") != null) {
                    List<String> cookie = cookieList.get("Set-Cookie");
                    if (cookie != null) {
                        for (String temp : cookie) {
                            // HttpCookie.parse can return several cookies per header line, but
                            // only the first is kept, stored with a null URI.
                            cookieManager_api1.getCookieStore().add(null, HttpCookie.parse(temp).get(0));
                        }
                    }
                }

                // The body is read in 1024-byte chunks, and each chunk is decoded on its own as
                // UTF-8.
                byte buff[] = new byte[1024];
                InputStream in = mSSLReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                // The status is read after the body has been consumed.
                responseCode = mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }

                }
            } catch (SocketTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (Exception ex) {

                ex.printStackTrace();
            } finally {

                // Runs on every exit path, including the return of the body above.
                mSSLReadConnection.disconnect();
                isOperating = false;
            }
        } else {

            StringBuffer sb = new StringBuffer();
            mReadConnection = (HttpURLConnection) url.openConnection();

            mReadConnection.setDoInput(true);                        //设置输入流
            mReadConnection.setDoOutput(false);                        //设置输出流
            mReadConnection.setRequestMethod("GET");                    //设置请求方式
            mReadConnection.setConnectTimeout(mTimeout);                //设置超时时间
            mReadConnection.setReadTimeout(mTimeout);

            cookieManager_api1 = new CookieManager();
            Map<String, List<String>> cookieList;
            cookieList = mReadConnection.getHeaderFields();
            if (cookieList.get("Set-Cookie") != null) {
                List<String> cookie = cookieList.get("Set-Cookie");
                if (cookie != null) {
                    for (String temp : cookie) {
                        cookieManager_api1.getCookieStore().add(null, HttpCookie.parse(temp).get(0));
                    }
                }
            }
            // Only three exception types are caught here. Any other IOException propagates to the
            // caller after the finally block runs.
            try {
                byte buff[] = new byte[1024];
                InputStream in = mReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                responseCode = mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
                }


            } catch (SocketTimeoutException ex_time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (java.io.EOFException ex2) {

                ex2.printStackTrace();
            } finally {

                mReadConnection.disconnect();
                isOperating = false;

            }

        }
        return dealResult;

    }

    /**
     * GET helper for the gettype step. A null reqURL means baseURL is used alone. Reply cookies
     * rebuild cookieManager rather than cookieManager_api1. There is no explicit connect, because
     * getHeaderFields opens the connection.
     */
    private String readContentFromGet_get(String baseURL, String reqURL) throws IOException {
        this.isOperating = true;
        String dealResult = "";
        URL url = new URL(reqURL == null ? baseURL : baseURL + reqURL);

        if ("https".equals(url.getProtocol().toLowerCase())) {
            StringBuffer sb = new StringBuffer();
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                // The HTTPS setup matches readContentFromGet, but with the gettype host verifier
                // combined with the platform default.
                HostnameVerifier hostnameVerifier = withDefaultHostCheck(new TrustAllHostnameVerifierGettype(this));

                mSSLReadConnection = (HttpsURLConnection) url.openConnection();
                mSSLReadConnection.setHostnameVerifier(hostnameVerifier);

                mSSLReadConnection.setDoInput(true);                        //设置输入流
                mSSLReadConnection.setDoOutput(false);                        //设置输出流
                mSSLReadConnection.setRequestMethod("GET");                    //设置请求方式
                mSSLReadConnection.setConnectTimeout(mTimeout);                //设置超时时间
                mSSLReadConnection.setReadTimeout(mTimeout);

                // A new manager is created per call, so only cookies from the latest gettype reply
                // are sent by later get and ajax requests.
                cookieManager = new CookieManager();
                Map<String, List<String>> cookieList;
                cookieList = mSSLReadConnection.getHeaderFields();
                if (cookieList.get("Set-Cookie") != null) {
                    List<String> cookie = cookieList.get("Set-Cookie");
                    if (cookie != null) {
                        for (String temp : cookie) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(temp).get(0));
                        }
                    }
                }

                byte buff[] = new byte[1024];
                InputStream in  = mSSLReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                responseCode = mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
                }
            } catch (SocketTimeoutException ex_time) {
                if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mSSLReadConnection.disconnect();
                isOperating = false;
            }
        } else {
            // As in readContentFromGet, setup and header reading sit outside the try, so their
            // IOExceptions reach the caller unhandled here.
            StringBuffer sb = new StringBuffer();
            mReadConnection = (HttpURLConnection) url.openConnection();

            mReadConnection.setDoInput(true);                        //设置输入流
            mReadConnection.setDoOutput(false);                        //设置输出流
            mReadConnection.setRequestMethod("GET");                    //设置请求方式
            mReadConnection.setConnectTimeout(mTimeout);                //设置超时时间
            mReadConnection.setReadTimeout(mTimeout);

            cookieManager = new CookieManager();
            Map<String, List<String>> cookieList;
            cookieList = mReadConnection.getHeaderFields();
            if (cookieList.get("Set-Cookie") != null) {
                List<String> cookie = cookieList.get("Set-Cookie");
                if (cookie != null) {
                    for (String temp : cookie) {
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(temp).get(0));
                    }
                }
            }
            try {
                byte buff[] = new byte[1024];
                InputStream in = mReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                responseCode = mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
                }


            } catch (SocketTimeoutException ex_time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (java.io.EOFException ex2) {
                ex2.printStackTrace();
            } finally {
                mReadConnection.disconnect();
                isOperating = false;

            }

        }
        return dealResult;

    }

    /**
     * GET helper for the get step. Entries in args become request headers, not query parameters.
     * It sends the cookies held by cookieManager but records none from the reply.
     */
    private String readContentFromGet_set(String baseURL, Map<String, String> args) throws IOException {
        this.isOperating = true;
        String dealResult = "";
        URL url = new URL(baseURL);

        if ("https".equals(url.getProtocol().toLowerCase())) {

            StringBuffer sb = new StringBuffer();
            try {

                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HostnameVerifier hostnameVerifier = withDefaultHostCheck(new TrustAllHostnameVerifierGetPhp(this));

                mSSLReadConnection = (HttpsURLConnection) url.openConnection();
                mSSLReadConnection.setHostnameVerifier(hostnameVerifier);

                mSSLReadConnection.setDoInput(true);                        //设置输入流
                mSSLReadConnection.setDoOutput(false);                        //设置输出流
                mSSLReadConnection.setRequestMethod("GET");                    //设置请求方式

                if (args != null && !args.isEmpty()) {
                    for (Map.Entry<String, String> entry : args.entrySet()){
                        mSSLReadConnection.setRequestProperty(entry.getKey(),entry.getValue());
                    }
                }
                // cookieManager must already be set by readContentFromGet_get. TextUtils.join uses
                // each HttpCookie's toString, separated by ";".
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    mSSLReadConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // Timeouts are set before getInputStream, which is what opens the connection here,
                // so they still apply.
                mSSLReadConnection.setConnectTimeout(mTimeout);                //设置超时时间
                mSSLReadConnection.setReadTimeout(mTimeout);
                byte buff[] = new byte[1024];
                InputStream in = mSSLReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                responseCode = mSSLReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
                }
            } catch (SocketTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mSSLReadConnection.disconnect();
                isOperating = false;
            }

        } else {

            StringBuffer sb = new StringBuffer();
            mReadConnection = (HttpURLConnection) url.openConnection();
            mReadConnection.setDoInput(true);                        //设置输入流
            mReadConnection.setDoOutput(false);                        //设置输出流
            mReadConnection.setRequestMethod("GET");                    //设置请求方式

            if (args != null && !args.isEmpty()) {
                for (Map.Entry<String, String> entry : args.entrySet()){
                    mReadConnection.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }
            // Here a null cookieManager throws outside the try, so the exception reaches
            // getphpServer's catch instead of being printed here.
            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                mReadConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
            }

            mReadConnection.setConnectTimeout(mTimeout);
            mReadConnection.setReadTimeout(mTimeout);
             // Status handling and callbacks match the other plain-HTTP GET branches.
             try {
            byte buff[] = new byte[1024];
            InputStream in = mReadConnection.getInputStream();
                while (true) {
                    int ch = in.read(buff);
                    if (ch == -1) {
                        break;
                    }
                    sb.append(new String(buff, 0, ch, "UTF-8"));
                }
                in.close();
                responseCode = mReadConnection.getResponseCode();
                if (responseCode == 200) {
                    dealResult = sb.toString();
                    return dealResult;
                } else if (responseCode == 408 || responseCode == -1) {
                    if (geetestListener!=null){
                        geetestListener.onTimeout();
                    }
                }
            } catch (SocketTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }

            } catch (ConnectTimeoutException ex_time) {
                if (geetestListener!=null){
                    geetestListener.onTimeout();
                }
            } catch (java.io.EOFException ex2) {
                ex2.printStackTrace();

            } finally {
                mReadConnection.disconnect();
                isOperating = false;
            }
        }
        return dealResult;

    }

    /**
     * A host is accepted only when both the given verifier and the platform default accept it, so
     * the wrapper can only narrow acceptance. The platform verifier is captured when the wrapper
     * is built and consulted only if the first verifier accepts.
     */
    private static HostnameVerifier withDefaultHostCheck(final HostnameVerifier verifier) {
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                boolean accepted = verifier.verify(hostname, session);
                return accepted && platformVerifier.verify(hostname, session);
            }
        };
    }

    /**
     * Returns null when baseURL cannot be parsed, or when it is null.
     */
    private URL getValidateURL(String baseURL) {
        URL url = null;
        try {
            url = new URL(baseURL);
        } catch (Exception ex) {
        }
        return url;
    }

    /**
     * Posts the JSON body with the cookies from cookieManager and returns the decoded body on
     * status 200, or "" otherwise. Both timeout types and a -1 status fire onConnectError.
     */
    public String submitPostAjaxData(String ajax_URL, JSONObject content, String charset) {
        this.isOperating = true;
        URL url = getValidateURL(ajax_URL);
        byte[] mByte = {};
        if ("https".equals(url.getProtocol().toLowerCase())) {
            // getBytes uses the platform default charset, and Content-Length is taken from that
            // byte count, so it matches what is written.
            mByte = content.toString().getBytes();
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HostnameVerifier hostnameVerifier = withDefaultHostCheck(new TrustAllHostnameVerifier(this));

                mSSLSubmitConnection = (HttpsURLConnection) url.openConnection();
                mSSLSubmitConnection.setHostnameVerifier(hostnameVerifier);
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    mSSLSubmitConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // Only a connect timeout is set on this connection; the read timeout is left at
                // the connection's default.
                mSSLSubmitConnection.setConnectTimeout(mTimeout);
                mSSLSubmitConnection.setDoInput(true);
                mSSLSubmitConnection.setDoOutput(true);
                mSSLSubmitConnection.setRequestMethod("POST");
                mSSLSubmitConnection.setUseCaches(false);
                mSSLSubmitConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                mSSLSubmitConnection.setRequestProperty("Content-Length",
                        String.valueOf(mByte.length));
                // Writing to the output stream sends the body, and getResponseCode then waits for
                // the reply.
                OutputStream mOutputStream = mSSLSubmitConnection.getOutputStream();
                mOutputStream.write(mByte);
                int code = mSSLSubmitConnection.getResponseCode();
                if (code == 200) {
                    // On status 200 the whole reply stream is read and decoded by
                    // dealResponseResult.
                    String responseResult = dealResponseResult(mSSLSubmitConnection.getInputStream());
                    return responseResult;
                } else {
                    if (code == -1) {
                        if (geetestListener!=null){
                            geetestListener.onConnectError();
                        }
                    }
                }
            } catch (SocketTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                mSSLSubmitConnection.disconnect();
                isOperating = false;
            }

        } else {
            // In the plain-HTTP branch the body is built the same way but no TLS context or host
            // verifier is installed.
            mByte = content.toString().getBytes();
            try {

                mSubmitConneciton = (HttpURLConnection) url.openConnection();

                mSubmitConneciton.setConnectTimeout(mTimeout);
                mSubmitConneciton.setDoInput(true);         //设置输入流
                mSubmitConneciton.setDoOutput(true);//设置输出流
                mSubmitConneciton.setRequestMethod("POST");               //设置请求方式
                mSubmitConneciton.setUseCaches(false);


                // cookieManager must be non-null here, which holds only after gettypeServer has
                // run.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    mSubmitConneciton.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                mSubmitConneciton.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");

                mSubmitConneciton.setRequestProperty("Content-Length",
                        String.valueOf(mByte.length));
                OutputStream mOutputStream = mSubmitConneciton.getOutputStream();
                mOutputStream.write(mByte);
                int code = mSubmitConneciton.getResponseCode();
                if (code == 200) {
                    String responseResult = dealResponseResult(mSubmitConneciton.getInputStream());
                    return responseResult;
                } else {
                    if (code == -1) {
                        if (geetestListener!=null){
                            geetestListener.onConnectError();
                        }
                    }
                }
            } catch (SocketTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                mSubmitConneciton.disconnect();
                isOperating = false;
            }
        }
        return "";
    }

    /**
     * Posts form-encoded content to validateURL with the cookies from cookieManager_api1, which
     * links this request to the api1 GET of the same session. Returns the body on status 200, or
     * "" otherwise.
     */
    public String submitPostData(Map<String, String> content, String charset) {
        this.isOperating = true;
        URL url = getValidateURL(validateURL);
        byte[] mByte = {};
        if ("https".equals(url.getProtocol().toLowerCase())) {
            // The map is turned into a key=value query string by getRequestData before being sent
            // as bytes.
            mByte = getRequestData(content, charset).toString().getBytes();
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HostnameVerifier hostnameVerifier = withDefaultHostCheck(new TrustAllHostnameVerifierAlt(this));

                mSSLSubmitConnection = (HttpsURLConnection) url.openConnection();
                mSSLSubmitConnection.setHostnameVerifier(hostnameVerifier);

                // cookieManager_api1 is set only by readContentFromGet, so check2Server(String)
                // must have run first.
                if (cookieManager_api1.getCookieStore().getCookies().size() > 0) {
                    mSSLSubmitConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager_api1.getCookieStore().getCookies()));
                }

                mSSLSubmitConnection.setConnectTimeout(mTimeout);
                mSSLSubmitConnection.setDoInput(true);
                mSSLSubmitConnection.setDoOutput(true);
                mSSLSubmitConnection.setRequestMethod("POST");
                mSSLSubmitConnection.setUseCaches(false);
                mSSLSubmitConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                mSSLSubmitConnection.setRequestProperty("Content-Length",
                        String.valueOf(mByte.length));
                OutputStream mOutputStream = mSSLSubmitConnection.getOutputStream();
                mOutputStream.write(mByte);
                int code = mSSLSubmitConnection.getResponseCode();
                if (code == 200) {
                    String responseResult = dealResponseResult(mSSLSubmitConnection.getInputStream());
                    return responseResult;
                } else {
                    if (code == -1) {
                        if (geetestListener!=null){
                            geetestListener.onConnectError();
                        }
                    }
                }
            } catch (SocketTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                mSSLSubmitConnection.disconnect();
                isOperating = false;
            }

        } else {
            // The plain-HTTP branch builds the same form body and sends the same cookies, without
            // TLS setup.
            mByte = getRequestData(content, charset).toString().getBytes();
            try {

                mSubmitConneciton = (HttpURLConnection) url.openConnection();

                mSubmitConneciton.setConnectTimeout(mTimeout);
                mSubmitConneciton.setDoInput(true);         //设置输入流
                mSubmitConneciton.setDoOutput(true);//设置输出流
                mSubmitConneciton.setRequestMethod("POST");               //设置请求方式
                mSubmitConneciton.setUseCaches(false);

                if (cookieManager_api1.getCookieStore().getCookies().size() > 0) {
                    mSubmitConneciton.setRequestProperty("Cookie", TextUtils.join(";", cookieManager_api1.getCookieStore().getCookies()));
                }

                mSubmitConneciton.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");

                mSubmitConneciton.setRequestProperty("Content-Length",
                        String.valueOf(mByte.length));
                OutputStream mOutputStream = mSubmitConneciton.getOutputStream();
                mOutputStream.write(mByte);
                int code = mSubmitConneciton.getResponseCode();
                if (code == 200) {
                    String responseResult = dealResponseResult(mSubmitConneciton.getInputStream());
                    return responseResult;
                } else {

                    if (code == -1) {
                        if (geetestListener!=null){
                            geetestListener.onConnectError();
                        }
                    }
                }
            } catch (SocketTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (ConnectTimeoutException ex_Time) {

                if (geetestListener!=null){
                    geetestListener.onConnectError();
                }
            } catch (IOException ex) {

                ex.printStackTrace();
            } finally {
                mSubmitConneciton.disconnect();
                isOperating = false;
            }
        }
        return "";
    }

    /**
     * Keys are written as is and values are URL-encoded, in the map's iteration order. For
     * example, a with "1 2" and b with "x&y" give "a=1+2&b=x%26y". deleteCharAt drops the trailing
     * "&".
     */
    private StringBuffer getRequestData(Map<String, String> params, String charset) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer
                        .append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), charset))
                        .append("&");
            }
            // On an empty map this call throws, the exception is caught, and an empty buffer is
            // returned.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * Collects the whole stream before decoding, so multibyte characters split across reads stay
     * intact. Decoding uses the platform default charset. An IOException mid-read keeps the bytes
     * read so far.
     */
    private String dealResponseResult(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = bos.toByteArray();
        return new String(data);
    }


    /**
     * Used in every SSLContext this class builds. Server chains are checked by the platform's
     * default X509 trust manager, whatever the class name says.
     */
    public class TrustAllCertsManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            //交由系统默认的证书校验
            X509TrustManager defaultManager = null;
            try {
                // The factory is rebuilt on every check. Passing a null KeyStore initialises it
                // with the system's default trust store.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // The first X509TrustManager the factory returns is the one used.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException ex) {
                // Factory failures are rethrown as CertificateException, which fails the TLS
                // handshake.
                throw new CertificateException(ex);
            }
            if (defaultManager == null) {
                throw new CertificateException("No default X509TrustManager");
            }
            // The chain is accepted exactly when the platform default manager accepts it.
            defaultManager.checkServerTrusted(chain, authType);
        }
    }

}
