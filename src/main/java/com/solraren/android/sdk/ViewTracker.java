/*
 * A dynamic proxy over Window.Callback forwards every call to the callback found at attach time
 * and then hands each dispatchTouchEvent to the listener. The tracker holds one window at a time:
 * attaching again first detaches the earlier window, and the wrapper field marks which proxy is
 * current, so a proxy that is no longer current stops reporting.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Sees the touches on an activity's window: attach(activity) puts itself in front of the window's
 * callback, detach(activity) takes itself out again.
 */
public class ViewTracker {

    public interface Listener {
        void onTouchEvent(@NonNull MotionEvent event);
    }

    @Nullable
    public Listener listener;
    @Nullable
    public Window window;
    @Nullable
    public Window.Callback original;
    @Nullable
    public Window.Callback wrapper;

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    public void attach(@NonNull Activity activity) {
        if (window != null) {
            detach(activity);
        }
        final Window.Callback callback = activity.getWindow().getCallback();
        // The one-element array lets the handler compare itself with wrapper, because the proxy
        // does not exist yet when its handler is created.
        final Window.Callback[] self = new Window.Callback[1];
        self[0] = (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result;
                        try {
                            result = method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the callback's own exception unwrapped, so callers see the
                            // same exception they would get without the proxy.
                            throw e.getCause();
                        }
                        // After the app's own dispatch, since the listener may move the event.
                        if (wrapper == self[0] && listener != null && method.getName().equals("dispatchTouchEvent")) {
                            listener.onTouchEvent((MotionEvent) args[0]);
                        }
                        return result;
                    }
                });
        window = activity.getWindow();
        original = callback;
        wrapper = self[0];
        // The fields are set before the callback is swapped in, so even the first touch finds
        // wrapper matching its proxy.
        window.setCallback(wrapper);
    }

    public void detach(@NonNull Activity activity) {
        if (window == null) {
            return;
        }
        // Another wrapper put in front later stays; this one then only passes calls on.
        if (window.getCallback() == wrapper) {
            window.setCallback(original);
        }
        window = null;
        original = null;
        wrapper = null;
    }
}
