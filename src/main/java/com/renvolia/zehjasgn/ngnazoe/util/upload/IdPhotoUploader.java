package com.renvolia.zehjasgn.ngnazoe.util.upload;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.File;

import rxhttp.wrapper.param.PostFormParam;

/**
 * Sends a portrait to the server's cut-out (api/matting, form field "image" in base64) and hands
 * back the picture with its backdrop removed, on the main thread. The request ends with the owner.
 */
public class IdPhotoUploader {

    public static void upload(LifecycleOwner owner, MattingCallback callback, String path) {
        new PostFormParam("api/matting").addFile("image", new File(path))
                .asClass(JsonObject.class)
                .to(RxLife.to(owner))
                .subscribe(new DisposableObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject answer) {
                        if (answer.get("code").getAsInt() == 200) {
                            callback.onSuccess(answer.get("data").getAsString());
                        } else {
                            callback.onFail(answer.get("msg").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail("处理失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
