/*
 * An Installer replaces a window's callback with a dynamic proxy. The proxy calls the touch
 * handler first and then forwards every call to the callback it replaced, and uninstall puts that
 * callback back. The originals map records what to restore and also keeps a window from being
 * hooked twice. DEFAULT_CALLBACK sends events to the installer's dispatcher, which
 * WindowListenerDispatcher assigns to itself when it is constructed.
 */
package com.solraren.android.sdk;

import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hooks a window's callback to see its touch events before the window's own callback handles them.
 */
public class WindowHooks {

    public interface TouchHandler {
        void onTouchEvent(@NonNull Installer installer, @NonNull Window window, @NonNull MotionEvent event);
    }

    /**
     * Hands the touch event to the installer's dispatcher.
     */
    public static final TouchHandler DEFAULT_CALLBACK = new TouchHandler() {
        @Override
        public void onTouchEvent(@NonNull Installer installer, @NonNull Window window, @NonNull MotionEvent event) {
            WindowListenerDispatcher dispatcher = installer.dispatcher;
            // Until a dispatcher has registered with this installer, touches are ignored.
            if (dispatcher != null) {
                dispatcher.dispatch(window, event);
            }
        }
    };

    public static class Installer {
        @Nullable
        public WindowListenerDispatcher dispatcher;
        /** The window callbacks replaced by a hook. */
        public final Map<Window, Window.Callback> originals = new WeakHashMap<>();

        public void install(@NonNull final Window window, @NonNull final TouchHandler handler) {
            // A window that is already hooked keeps its first proxy, so a handler passed here is
            // not used.
            if (originals.containsKey(window)) {
                return;
            }
            final Window.Callback original = window.getCallback();
            originals.put(window, original);
            window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                    new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // The handler sees the event before the original callback does,
                            // whether or not that callback consumes it.
                            if ("dispatchTouchEvent".equals(method.getName())) {
                                handler.onTouchEvent(Installer.this, window, (MotionEvent) args[0]);
                            }
                            try {
                                return method.invoke(original, args);
                            } catch (InvocationTargetException e) {
                                // Rethrows the original callback's own exception rather than the
                                // reflection wrapper.
                                throw e.getCause();
                            }
                        }
                    }));
        }

        public void uninstall(@NonNull Window window) {
            if (originals.containsKey(window)) {
                // remove returns the saved callback and drops its entry in one step.
                window.setCallback(originals.remove(window));
            }
        }
    }
}
