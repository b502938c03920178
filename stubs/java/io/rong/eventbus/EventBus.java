// Stands in for the event bus inside the RongCloud IM SDK kit (RongContext.getEventBus()): events posted
// here reach the kit's registered subscribers (open conversation screens) on the main thread.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private final List<Subscriber> subscribers = new ArrayList<>();

    public synchronized void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /** Hands the event to every subscriber, at once on the main thread, else posted to it. */
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Subscriber> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscribers);
        }
        for (Subscriber subscriber : copy) {
            subscriber.onEvent(event);
        }
    }
}
