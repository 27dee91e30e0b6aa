// Stand-in for the rxlife library's lifecycle-bound Observable: subscribe(observer) subscribes and
// disposes the subscription when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ObservableLife<T> {

    private final Observable<T> upstream;

    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * To be called on the main thread, as the lifecycle requires.
     */
    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        upstream.subscribe(new Observer<T>() {

            private Disposable disposable;

            private final LifecycleEventObserver onDestroy = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            };

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                lifecycle.addObserver(onDestroy);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                lifecycle.removeObserver(onDestroy);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                lifecycle.removeObserver(onDestroy);
                observer.onComplete();
            }
        });
    }
}
