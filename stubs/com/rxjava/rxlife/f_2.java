// Stands in for RxLife's (minified) lifecycle-bound Observable: delivers on the main thread, stops at ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public class f_2<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    f_2(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        LifeObserver<T> observer = new LifeObserver<>(owner.getLifecycle(), onNext, onError);
        upstream.subscribe(observer);
        return observer;
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Lifecycle lifecycle;
        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();
        private volatile boolean disposed;

        LifeObserver(Lifecycle lifecycle, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            this.lifecycle = lifecycle;
            this.onNext = onNext;
            this.onError = onError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (!upstream.compareAndSet(null, d)) {
                d.dispose();
                return;
            }
            onMain(() -> {
                if (disposed) return;
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) dispose();
                else lifecycle.addObserver(this);
            });
        }

        @Override
        public void onNext(T t) {
            main.post(() -> {
                if (disposed) return;
                try {
                    onNext.accept(t);
                } catch (Throwable e) {
                    dispose();
                    deliverError(e);
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            main.post(() -> {
                if (disposed) return;
                finish();
                deliverError(e);
            });
        }

        @Override
        public void onComplete() {
            main.post(() -> {
                if (!disposed) finish();
            });
        }

        private void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else main.post(r);
        }

        private void deliverError(Throwable e) {
            try {
                onError.accept(e);
            } catch (Throwable inner) {
                Log.e("RxLife", "onError failed", inner);
            }
        }

        private void finish() {
            disposed = true;
            lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose();
        }

        @Override
        public void dispose() {
            if (disposed) return;
            disposed = true;
            Disposable d = upstream.get();
            if (d != null) d.dispose();
            onMain(() -> lifecycle.removeObserver(this));
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
