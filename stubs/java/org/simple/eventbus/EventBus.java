// Stand-in for AndroidEventBus (org.simple.eventbus.EventBus), written from the app's calls:
// register/unregister/post(event, tag) with @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tag-based event bus. register scans the object's class and its super-classes (up to the
 * java., javax. and android. ones) for methods annotated {@link Subscriber} that take exactly one
 * parameter, of any visibility; methods with another number of parameters are ignored. An event
 * posted with a tag reaches every registered method with that tag whose parameter type is the
 * event's class, one of its super-classes or interfaces (primitive parameters match their boxed
 * types). Subscribers are held weakly. MAIN delivery (the default) is always posted to the main
 * looper. An exception thrown by a subscriber is rethrown on the thread that delivers the event.
 */
public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                Class<?>[] params = method.getParameterTypes();
                if (annotation == null || params.length != 1) {
                    continue;
                }
                Class<?> type = box(params[0]);
                if (!contains(subscriber, method, type, annotation.tag())) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, type, annotation.tag(), annotation.mode()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            Object target = s.target.get();
            if (target == null || target == subscriber) {
                s.active = false;
                subscriptions.remove(s);
            }
        }
    }

    /**
     * Only the tagged form of post exists in this stub, unlike AndroidEventBus, which also has
     * post(event) for the default tag.
     */
    public void post(Object event, String tag) {
        if (event == null || tag == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.target.get() == null) {
                subscriptions.remove(s);
            } else if (tag.equals(s.tag) && s.type.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                s.invoke(event);
            }
        };
        switch (s.mode) {
            case POST:
                call.run();
                break;
            case ASYNC:
                new Thread(call, "EventBus-async").start();
                break;
            default:
                new Handler(Looper.getMainLooper()).post(call);
                break;
        }
    }

    /** The same method of the same object with the same type and tag is subscribed only once. */
    private boolean contains(Object subscriber, Method method, Class<?> type, String tag) {
        for (Subscription s : subscriptions) {
            if (s.target.get() == subscriber && s.type == type && s.tag.equals(tag)
                    && s.method.getName().equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;
        /** Cleared by unregister, so events already queued for the main looper are dropped. */
        volatile boolean active = true;

        Subscription(Object target, Method method, Class<?> type, String tag, ThreadMode mode) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.type = type;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            Object t = target.get();
            if (!active || t == null) {
                return;
            }
            try {
                method.invoke(t, event);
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
                throw new RuntimeException(cause);
            }
        }
    }
}
