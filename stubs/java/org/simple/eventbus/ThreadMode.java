// Stand-in for AndroidEventBus (org.simple.eventbus): the thread a subscriber is called on.
package org.simple.eventbus;

/**
 * MAIN: posted to the main looper (always, even when post runs on the main thread);
 * POST: called at once on the posting thread; ASYNC: called on a new background thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
