/*
 * Builds and sends HTTP requests through the service from NewHttpUtil.getService(). Setters store
 * the url, parameters, headers and callbacks on the instance, and a terminal call (get, post,
 * postMap, download) sends them. Except for download, each terminal call first passes the optional
 * network check in allready(). It then registers the Retrofit Call with NewHttpUtil.putCall under
 * the tag and url, enqueues it, and routes the outcome to the success or error callback along with
 * the target number. post and postMap also read a JSON "code" field to choose between success,
 * error and an app-wide event, while the Rx methods only return Observables for the caller to
 * subscribe to.
 */
package com.rallenor.hahaxiaoyuan.net;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.NetWorkError;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Progress;
import com.rallenor.hahaxiaoyuan.retrofit.interfaces.Success;
import com.rallenor.hahaxiaoyuan.retrofit.utils.NetUtils;
import com.rallenor.hahaxiaoyuan.retrofit.utils.WriteFileUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHttpBuilder {

    /**
     * Relative endpoint from the constructor; it is only checked for emptiness by checkUrl when a
     * request is sent.
     */
    String url;
    /**
     * When non-null, the finished call is removed again from NewHttpUtil by url after either
     * outcome.
     */
    Object tag;
    /**
     * Parameters sent by get, post, the Rx methods and the download methods; postMap sends address
     * instead.
     */
    Map<String,String> params = new HashMap<>();
    /**
     * Object-valued body used only by postMap, passed through NewHttpUtil.checkParams1.
     */
    Map<String,Object> address = new HashMap<>();
    Map<String,String> headers = new HashMap<>();
    /**
     * The three callbacks start as no-op lambdas from setParams, so a terminal call works even if
     * success, error or progress was never set.
     */
    Success mSuccessCallBack;
    Progress mProgressListener;
    NetWorkError mErrorCallBack;
    /**
     * Handed to WriteFileUtil.writeFile by download; no other request reads it.
     */
    String path;
    Context mContext;
    /**
     * Returned unchanged to every success and error callback, so one callback shared by several
     * requests can tell their results apart.
     */
    int target = 0;
    /**
     * Set only by isConnected(); while false, allready() skips the connectivity check.
     */
    boolean checkNetConnected = false;

    /**
     * 配置请求信息，并校验
     * @param url endpoint
     */
    public NewHttpBuilder(@NonNull String url) {
        // Throws NullPointerException at once when NewHttpUtil has no instance, so no builder can
        // exist before that setup.
        setParams(url);
        ZLog.d("zooer--",Global.new_api_host_debug + "/" + url);
    }

    public NewHttpBuilder cacheTime(int time){
        // The time travels as an ordinary header holding the number as text, e.g. cacheTime(60)
        // adds "Cache-Time: 60".
        header("Cache-Time",time+"");
        return this;
    }

    public NewHttpBuilder path(@NonNull String path) {
        this.path = path;
        return this;
    }

    public NewHttpBuilder tag(@NonNull Object tag) {
        this.tag = tag;
        return this;
    }

    public NewHttpBuilder target(@NonNull int target) {
        this.target = target;
        return this;
    }
    public NewHttpBuilder params(@NonNull Map<String,String> params) {
        this.params.putAll(params);
        return this;
    }
    public NewHttpBuilder address(@NonNull Map<String,Object> params) {
        // Unlike params, this replaces the whole map with the caller's own map, so entries from an
        // earlier address call are dropped.
        this.address = params;
        return this;
    }
    public NewHttpBuilder params(@NonNull String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public NewHttpBuilder headers(@NonNull Map<String,String> headers) {
        this.headers.putAll(headers);
        return this;
    }
    public NewHttpBuilder header(@NonNull String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * success and error are marked CheckResult, so lint flags a call whose returned builder is
     * dropped before a terminal method runs.
     */
    @CheckResult
    public NewHttpBuilder success(@NonNull Success success) {
        mSuccessCallBack = success;
        return this;
    }

    public NewHttpBuilder progress(@NonNull Progress progress) {
        mProgressListener = progress;
        return this;
    }

    @CheckResult
    public NewHttpBuilder error(@NonNull NetWorkError error) {
        mErrorCallBack = error;
        return this;
    }


    public NewHttpBuilder isConnected(@NonNull Context context){
        // The context is kept only for allready, which uses it to show a toast and open the
        // network settings.
        this.checkNetConnected = true;
        this.mContext = context;
        return this;
    }
    private void setParams(String url) {
        if (NewHttpUtil.getmInstance() == null) {
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        this.url = url;
        this.params = new HashMap<>();
        mErrorCallBack = (os) -> {
        };
        mSuccessCallBack = (s,i) -> {
        };
        mProgressListener = (f) -> {
        };
    }

    @CheckResult
    private String checkUrl(String url) {
        // The check runs on each send, so an empty url surfaces as a NullPointerException from the
        // terminal method, not from the constructor.
        if (NewHttpUtil.checkNULL(url)) {
            throw new NullPointerException("absolute url can not be empty");
        }
        return url;
    }

    @CheckResult
    public String message(String mes) {
        ZLog.d("xxx","mes="+mes);
        // An empty message is replaced by a generic server-error text first, so the tests below
        // run on the substituted text.
        if (NewHttpUtil.checkNULL(mes)) {
            mes = "服务器异常，请稍后再试";
        }
        // Maps low-level connection texts to user-facing ones: exact "timeout", an SSL handshake
        // timeout or any "failed to connect to" text give the timeout text, DNS failures such as
        // "Unable to resolve host x" give the connect-to-network text, and anything else is
        // returned unchanged.
        if (mes.equals("timeout") || mes.equals("SSL handshake timed out")){
            mes = "网络请求超时";
        }else if(mes.contains("failed to connect to")){
            mes = "网络请求超时";
        }else if(mes.contains("Unable to resolve") || mes.contains("No address associated with hostname")){
            mes = "请连接网络";
        }
        return mes;
    }

    boolean allready(){
        // Only when isConnected() was called: an offline device gets a toast and the settings
        // screen, and false makes the terminal call return before any callback fires.
        if(checkNetConnected && mContext !=null){
            if(!NetUtils.isConnected(mContext)){
                Toast.makeText(mContext,"检测到网络已关闭，请先打开网络",Toast.LENGTH_SHORT).show();
                NetUtils.openSetting(mContext);
                return false;
            }
        }
        return true;
    }
    //---------------- 原始的 Call ------------------//
    @SuppressWarnings({"unchecked","ResultOfMethodCallIgnored"})
    public void get() {
        // If the check fails, neither callback runs, so callers waiting on a result get nothing.
        if(allready() == false) return;
        Call<String> call = NewHttpUtil.getService().get(checkUrl(url),
                NewHttpUtil.checkParams(params),
                NewHttpUtil.checkHeaders(this.headers));
        // Registered before enqueue so the in-flight call can be found by its tag.
        NewHttpUtil.putCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 counts as success, and the raw body is passed on without JSON
                // checks; any other code, other 2xx codes included, reaches the error callback
                // with the mapped HTTP reason phrase.
                if (response.code() == 200) {
                    mSuccessCallBack.Success(response.body(), target);
                } else {
                    mErrorCallBack.Error(message(response.message()), target);
                }
                // Removal runs in both outcomes and is keyed by url, not by tag.
                if (tag != null) NewHttpUtil.removeCall(url);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // The exception text is mapped by message(), e.g. a DNS failure becomes the
                // connect-to-network text.
                mErrorCallBack.Error(message(t.getMessage()), target);
                if (tag != null) NewHttpUtil.removeCall(url);

            }
        });
    }
    public void post() {
        if(allready() == false) return;
        Call<String> call = NewHttpUtil.getService().post(checkUrl(url),
                NewHttpUtil.checkParams(params),
                NewHttpUtil.checkHeaders(this.headers));
        NewHttpUtil.putCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    ZLog.d("response",response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when "code" is missing or not numeric, so such a body
                        // falls into the error branch.
                        int code = jsonObject.optInt("code");
                        // Business codes 1 and -200 both count as success, and the whole body
                        // string is handed to the callback.
                        if(code == 1 || code == -200){
                            mSuccessCallBack.Success(response.body(), target);
                        }else if(code<=-101 && code>=-104 || code == -1001) {// account/session error codes are dispatched as an app event
                            QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1003);
                        }else{
                            ZLog.d("error",message(response.message()));
                            // The server's "msg" field, not the HTTP reason, reaches the error
                            // callback; optString gives an empty string when msg is absent, which
                            // message() then maps.
                            mErrorCallBack.Error(message(jsonObject.optString("msg")), target);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mErrorCallBack.Error(message(e.getMessage()), target);
                    }
                } else {
                    ZLog.d("error",response.code() + "----"+message(response.message()));
                    ZLog.d("error",message(response.message()));
                    mErrorCallBack.Error(message(response.message()), target);
                }
                if (tag != null) NewHttpUtil.removeCall(url);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                ZLog.d("error",message(message(t.getMessage())));
                mErrorCallBack.Error(message(t.getMessage()), target);
                if (tag != null) NewHttpUtil.removeCall(url);

            }
        });
    }

    public void postMap() {
        if(allready() == false) return;
        // Same response handling as post, but the body comes from address through post1 and
        // checkParams1, so values set with params() are not sent.
        Call<String> call = NewHttpUtil.getService().post1(checkUrl(url),
                NewHttpUtil.checkParams1(address),
                NewHttpUtil.checkHeaders(this.headers));
        NewHttpUtil.putCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    ZLog.d("zooer_response",response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if(code == 1 || code == -200){
                            mSuccessCallBack.Success(response.body(), target);
                        }else if(code<=-101 && code>=-104 || code == -1001) {// account/session error codes are dispatched as an app event
                            QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1003);
                        }else{
                            ZLog.d("error",message(response.message()));
                            mErrorCallBack.Error(message(jsonObject.optString("msg")), target);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mErrorCallBack.Error(message(e.getMessage()), target);
                    }
                } else {
                    ZLog.d("error",message(response.message()));
                    mErrorCallBack.Error(message(response.message()), target);
                }
                if (tag != null) NewHttpUtil.removeCall(url);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                ZLog.d("error",message(message(t.getMessage())));
                mErrorCallBack.Error(message(t.getMessage()), target);
                if (tag != null) NewHttpUtil.removeCall(url);
            }
        });
    }


    //---------------- Rx ------------------//
    @CheckResult
    public Observable<String> Obget() {
        // The Rx methods make no allready() check, no putCall registration and no callback calls;
        // results and errors reach only the subscriber.
        return NewHttpUtil.getService().Obget(checkUrl(url),
                NewHttpUtil.checkParams(params),
                NewHttpUtil.checkHeaders(this.headers));
    }

    @CheckResult
    public Observable<String> Obpost() {
        return NewHttpUtil.getService().Obpost(checkUrl(url),
                NewHttpUtil.checkParams(params),
                NewHttpUtil.checkHeaders(this.headers));
    }

    @CheckResult
    public Observable<String> Obput() {
        return NewHttpUtil.getService().Obput(checkUrl(url),
                NewHttpUtil.checkParams(params),
                NewHttpUtil.checkHeaders(this.headers));
    }

    //---------------- 下载 ------------------//

    public Observable<ResponseBody> Obdownload() {
        // The checked url and params are written back into the fields, so this call changes the
        // builder itself.
        this.url = checkUrl(url);
        this.params = NewHttpUtil.checkParams(params);

        // These two headers are added next to any user headers, and DOWNLOAD_URL repeats the
        // checked url.
        this.headers.put("DOWNLOAD", "DOWNLOAD");
        this.headers.put("DOWNLOAD_URL", this.url);
        return NewHttpUtil.getService().Obdownload(NewHttpUtil.checkHeaders(this.headers), this.url,
                NewHttpUtil.checkParams(params));
    }

    @SuppressWarnings({"unchecked","ResultOfMethodCallIgnored"})
    public void download() {
        this.url = checkUrl(url);
        this.params = NewHttpUtil.checkParams(params);
        this.headers.put("DOWNLOAD", "DOWNLOAD");
        this.headers.put("DOWNLOAD_URL", this.url);

        // Unlike get and post, download makes no allready() check, and the call is never removed
        // from NewHttpUtil afterwards.
        final Call<ResponseBody> call = NewHttpUtil.getService().download(NewHttpUtil.checkHeaders(this.headers), this.url,
                NewHttpUtil.checkParams(params));
        NewHttpUtil.putCall(tag, this.url, call);

        // create defers enqueue until subscribe below runs; each response body is emitted once,
        // and onComplete is never signalled.
        Observable<ResponseBody> observable = Observable.create(subscriber -> {
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        subscriber.onNext(response.body());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures go straight to the error callback with the Throwable
                        // itself, not a message() text, and are not emitted to the subscriber.
                        mErrorCallBack.Error(t, target);
                    }
                });

        });
        // observeOn moves writeFile onto an IO thread; it receives the body, path, the progress,
        // success and error callbacks, and target.
        observable.observeOn(Schedulers.io())
                .subscribe(responseBody -> {
                    WriteFileUtil.writeFile(responseBody, path, mProgressListener, mSuccessCallBack, mErrorCallBack, target);
                }, t -> {
                    mErrorCallBack.Error(t, target);
                });
    }
}
