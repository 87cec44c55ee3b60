/*
 * Sends the feed's video requests as form POSTs to paths resolved against BaseRetrofitClient's
 * base URL. All instances share one OkHttp client that uses CookieClass's cookie jar. Each public
 * call builds a form with key and id; post parses the answer as a JsonObject, checks its code,
 * then maps it into the requested class before handing it to a lambda that calls mCallback.
 * Transport failures and non-zero codes are only logged, so the callback never hears about them.
 */
package io.dcloud.uniplugin.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivevio.live.data.api.ApiAdressKt;
import com.mivevio.live.data.api.BaseRetrofitClient;
import com.mivevio.live.ext.CookieClass;

import java.io.IOException;
import java.util.function.Consumer;

import io.dcloud.uniplugin.bean.MiniVideoCommonDataBean;
import io.dcloud.uniplugin.bean.MiniVideoInfoDataBean;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feed's server calls. Answers with code 0 reach mCallback, on OkHttp's thread.
 */
public class VideoViewModel {
    public interface VideoViewModelCallback {
        void onLikeVideoLike(boolean isLike);

        void onCommentVideo();

        void onGetVideoInfo(MiniVideoInfoDataBean.DatasDTO.InfoDTO info);

        void onGetCommondData(int page, MiniVideoCommonDataBean.DatasDTO datas);
    }

    /**
     * Must be set before any answer arrives, because every success path calls it without a null
     * check.
     */
    public VideoViewModelCallback mCallback;

    /**
     * Static, so every instance shares this client and its cookies.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder().cookieJar(CookieClass.INSTANCE.getCookieJar()).build();
    private final Gson mGson = new Gson();
    //评论的当前页
    private int mCommentPage = 1;

    public void getVideoInfo(String token, String id) {
        post(ApiAdressKt.URL_GET_VIDEO_INFO, form(token, id), MiniVideoInfoDataBean.class,
                bean -> mCallback.onGetVideoInfo(bean.datas.info));
    }

    public void likeVideo(String token, String id) {
        // Like and cancel-like report true or false according to which call succeeded, not from
        // anything in the answer.
        post(ApiAdressKt.URL_LIKE_VIDEO, form(token, id), JsonObject.class, o -> mCallback.onLikeVideoLike(true));
    }

    public void cancelLikeVideo(String token, String id) {
        post(ApiAdressKt.URL_CANCEL_LIKE_VIDEO, form(token, id), JsonObject.class, o -> mCallback.onLikeVideoLike(false));
    }

    /**
     * refresh loads page 1, else the page after the last one loaded.
     */
    public void getVideoComment(String token, String id, boolean refresh) {
        // Example: after page 2 has loaded, a plain call asks for page 3 and a refresh asks for
        // page 1. The counter moves only on success, so a failed load is retried with the same
        // page number.
        final int page = refresh ? 1 : mCommentPage + 1;
        post(ApiAdressKt.URL_VIDEO_COMMENT_LIST, form(token, id).add("page", String.valueOf(page)),
                MiniVideoCommonDataBean.class, bean -> {
                    mCommentPage = page;
                    mCallback.onGetCommondData(page, bean.datas);
                });
    }

    public void commentMiniVideo(String token, String id, String content) {
        post(ApiAdressKt.URL_COMMENT_VIDEO, form(token, id).add("content", content), JsonObject.class,
                o -> mCallback.onCommentVideo());
    }

    private static FormBody.Builder form(String token, String id) {
        return new FormBody.Builder().add("key", token).add("id", id);
    }

    private <T> void post(String path, FormBody.Builder body, Class<T> clazz, Consumer<T> onSuccess) {
        HttpUrl url = HttpUrl.get(BaseRetrofitClient.baseUrl()).resolve(path);
        sClient.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("VideoViewModel", path, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once and parsed into a generic tree, so code can be checked
                // before committing to clazz; the second fromJson maps that same tree without
                // parsing the text again.
                JsonObject answer = mGson.fromJson(response.body().string(), JsonObject.class);
                if (answer.get("code").getAsInt() == 0) {
                    onSuccess.accept(mGson.fromJson(answer, clazz));
                } else {
                    Log.w("VideoViewModel", path + ": " + answer.get("msg"));
                }
            }
        });
    }
}
