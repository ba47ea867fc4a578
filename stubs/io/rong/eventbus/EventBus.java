/*
 * Stand-in for RongCloud (io.rong): the event bus of the chat kit. A subscriber's public
 * onEvent / onEventMainThread methods with one parameter get every posted event of that type;
 * onEventMainThread ones run on the main thread.
 */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // A repeated register is ignored here, whereas the library's EventBus throws for a
        // subscriber that is already registered.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                String name = method.getName();
                // Methods named onEventBackgroundThread or onEventAsync, which the library calls,
                // are never called here.
                if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)
                        || !(name.equals("onEvent") || name.equals("onEventMainThread"))) {
                    continue;
                }
                Runnable call = new Runnable() {
                    public void run() {
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                if (name.equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
