/*
 * Builds each media session from two reflective proxies that share one map of published values and
 * one list of controller callbacks, both local to that createSession call, so sessions never share
 * state. The ISession proxy stores what the session sets and tells each registered callback. The
 * ISessionController proxy answers getters from the same map and turns transport controls into
 * calls on the session's CallbackStub. Both come from proxy, which also answers asBinder and the
 * Object methods, and turns a null result for a primitive return type into zero.
 */
package com.cylerex.skradio.services;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.ParcelableListBinder;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the system's media session service, which Robolectric leaves out: each
 * MediaSession's controller binder keeps what the session publishes, tells the registered
 * MediaControllers, and hands their transport controls to the session's callback.
 */
@Implements(MediaSessionManager.class)
public class SessionServiceShadow extends ShadowMediaSessionManager {

    /** Lets MediaController run its own code against that binder. */
    @Implements(MediaController.class)
    public static class PlainMediaController {
    }

    @Implementation
    protected ISession createSession(MediaSession.CallbackStub callback, String tag, Bundle sessionInfo) {
        // Copy on write lets a callback register or unregister while publish is going through the
        // list.
        List<ISessionControllerCallback> listeners = new CopyOnWriteArrayList<>();
        Map<String, Object> published = new HashMap<>();
        // The queue starts as an empty list, so getQueue before any setQueue does not give null.
        published.put("getQueue", new ParceledListSlice<>(new ArrayList<MediaSession.QueueItem>()));
        ISessionController controller = proxy(ISessionController.class, (method, args) -> {
            String name = method.getName();
            switch (name) {
                case "getPackageName":
                    return RuntimeEnvironment.getApplication().getPackageName();
                case "getTag":
                    return tag;
                case "registerCallback":
                    listeners.add((ISessionControllerCallback) args[1]);
                    return null;
                case "unregisterCallback":
                    // Matched by binder, since the interface object passed in need not be the one
                    // that was registered.
                    listeners.removeIf(l -> l.asBinder() == ((IInterface) args[0]).asBinder());
                    return null;
                case "sendMediaButton":
                    // As the system does: the key goes to the callback in a media button intent, with the caller.
                    callback.onMediaButtonFromController((String) args[0], Binder.getCallingPid(), Binder.getCallingUid(),
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                    return true;
            }
            // Getters such as getMetadata are answered from the map; one with nothing published
            // yet falls through to the lookup below.
            if (published.containsKey(name)) {
                return published.get(name);
            }
            // A transport control goes to the callback method "on" + its name (less "send"), with
            // the caller.
            String command = name.equals("skipToQueueItem") ? "SkipToTrack" : name.replaceFirst("^send", "");
            String target = "on" + Character.toUpperCase(command.charAt(0)) + command.substring(1);
            for (Method on : ISessionCallback.class.getMethods()) {
                // A callback method takes two more parameters than the controller call: the
                // caller's pid and uid, placed after the first argument.
                if (on.getName().equals(target) && args != null && on.getParameterCount() == args.length + 2) {
                    Object[] passed = new Object[args.length + 2];
                    passed[0] = args[0];
                    passed[1] = Binder.getCallingPid();
                    passed[2] = Binder.getCallingUid();
                    // With args [p, a, b], passed becomes [p, pid, uid, a, b].
                    System.arraycopy(args, 1, passed, 3, args.length - 1);
                    // Each method with the matching name and parameter count is called; there is
                    // no break after a match.
                    on.invoke(callback, passed);
                }
            }
            return null;
        });
        return proxy(ISession.class, (method, args) -> {
            switch (method.getName()) {
                case "getController":
                    return controller;
                case "getBinderForSetQueue":
                    return new ParcelableListBinder<>(MediaSession.QueueItem.class,
                            queue -> publish(listeners, published, "getQueue", "onQueueChanged", new ParceledListSlice<>(queue)));
                case "setMetadata":
                    publish(listeners, published, "getMetadata", "onMetadataChanged", args[0]);
                    break;
                case "setPlaybackState":
                    publish(listeners, published, "getPlaybackState", "onPlaybackStateChanged", args[0]);
                    break;
                case "setExtras":
                    publish(listeners, published, "getExtras", "onExtrasChanged", args[0]);
                    break;
                case "setFlags":
                    // The flags arrive as an int, and getFlags returns a long, so the value is
                    // unboxed and then widened.
                    published.put("getFlags", (long) (int) args[0]);
                    break;
            }
            // Every other session call returns null, which proxy turns into zero or false for
            // primitive types.
            return null;
        });
    }

    private static void publish(List<ISessionControllerCallback> listeners, Map<String, Object> published,
                                String getter, String callback, Object value) {
        // The value is stored before callbacks run, so a callback that reads the getter sees the
        // new value.
        published.put(getter, value);
        for (ISessionControllerCallback listener : listeners) {
            try {
                // Looked up by name, so every method with that name gets the value.
                for (Method method : ISessionControllerCallback.class.getMethods()) {
                    if (method.getName().equals(callback)) {
                        method.invoke(listener, value);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A failed reflective call becomes an unchecked exception that fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    private interface Handler {
        /**
         * The handler may throw any exception; Proxy wraps checked ones the interface method does
         * not declare in UndeclaredThrowableException.
         */
        Object handle(Method method, Object[] args) throws Exception;
    }

    /** An in-process binder interface whose calls go to the handler; primitives default to zero. */
    private static <T extends IInterface> T proxy(Class<T> type, Handler handler) {
        // One Binder per proxy; attachInterface below makes its queryLocalInterface return the
        // proxy, so asInterface on this binder gives the proxy back within the same process.
        Binder binder = new Binder();
        T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            if (method.getDeclaringClass() == Object.class) {
                // equals and hashCode go by identity, and toString gives the interface name.
                return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            Object result = handler.handle(method, args);
            Class<?> returns = method.getReturnType();
            if (result == null && returns.isPrimitive() && returns != void.class) {
                // boolean gives false, long 0L, float 0f, and any other type the Integer 0.
                return returns == boolean.class ? false : returns == long.class ? 0L : returns == float.class ? 0f : 0;
            }
            return result;
        }));
        binder.attachInterface(proxy, type.getName());
        return proxy;
    }
}
