/*
 * Stand-in for the unserved library org.simple.eventbus (tagged event bus): EventBus. register
 * finds the object's @Subscriber methods by reflection; post(event, tag) calls every registered
 * method whose tag equals the tag and whose parameter type takes the event, on the thread its
 * mode names; unregister drops the object's methods. Sticky events (postSticky) are kept and
 * handed to later registerSticky subscribers until removeStickyEvent.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    /** The tag of post(event) and of @Subscriber methods that name none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault = null;

    /** The registered subscriber methods, in register order. */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    /** Sticky events kept until removed. */
    private final List<StickyEvent> mStickyEvents = new ArrayList<>();

    private Handler mMainHandler = null;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Registers every @Subscriber method of the subscriber's class and its super classes. A
     * second register of the same object changes nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            if (isRegistered(subscriber)) {
                return;
            }
            Class<?> clazz = subscriber.getClass();
            while (clazz != null && !isSystemClass(clazz.getName())) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1) {
                        Log.w(TAG, "@Subscriber method " + method + " must take one parameter");
                        continue;
                    }
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, wrap(params[0]),
                            annotation.tag(), annotation.mode()));
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    /**
     * Registers like register, then hands the subscriber's matching methods the sticky events
     * kept so far (postSticky, not yet removed).
     */
    public void registerSticky(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        register(subscriber);
        List<StickyEvent> stickyEvents;
        synchronized (mStickyEvents) {
            stickyEvents = new ArrayList<>(mStickyEvents);
        }
        for (StickyEvent sticky : stickyEvents) {
            List<Subscription> targets = new ArrayList<>();
            synchronized (mSubscriptions) {
                for (Subscription s : mSubscriptions) {
                    if (s.subscriber == subscriber && s.tag.equals(sticky.tag) && s.eventType.isInstance(sticky.event)) {
                        targets.add(s);
                    }
                }
            }
            for (Subscription s : targets) {
                deliver(s, sticky.event);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            Iterator<Subscription> it = mSubscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().subscriber == subscriber) {
                    it.remove();
                }
            }
        }
    }

    /** Posts the event with the default tag. */
    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /** Posts the event to the methods registered for the tag and the event's type. */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        String eventTag = tag == null ? DEFAULT_TAG : tag;
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(eventTag) && s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            deliver(s, event);
        }
    }

    /** Posts the event with the tag and keeps it for later registerSticky calls until removeStickyEvent. */
    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        synchronized (mStickyEvents) {
            mStickyEvents.add(new StickyEvent(event, tag == null ? DEFAULT_TAG : tag));
        }
        post(event, tag);
    }

    /** Drops the kept sticky events of the type with the tag. */
    public void removeStickyEvent(Class<?> eventClass, String tag) {
        String eventTag = tag == null ? DEFAULT_TAG : tag;
        synchronized (mStickyEvents) {
            Iterator<StickyEvent> it = mStickyEvents.iterator();
            while (it.hasNext()) {
                StickyEvent sticky = it.next();
                if (sticky.tag.equals(eventTag) && eventClass.isInstance(sticky.event)) {
                    it.remove();
                }
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                invoke(s, event);
                break;
            case ASYNC:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                }, "EventBus-async").start();
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(s, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // still registered when the main thread gets to it?
                            synchronized (mSubscriptions) {
                                if (!mSubscriptions.contains(s)) {
                                    return;
                                }
                            }
                            invoke(s, event);
                        }
                    });
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static void invoke(Subscription s, Object event) {
        try {
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("com.android.");
    }

    /** The boxed type of a primitive parameter type, so that isInstance works on it. */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    /** One registered @Subscriber method of one object. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }
    }

    /** A kept sticky event and its tag. */
    private static final class StickyEvent {
        final Object event;
        final String tag;

        StickyEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }
}
