/*
 * Keeps up to six pending on-screen messages ordered by priority. Its inner ToastPump runnable
 * shows them one at a time: it posts each message's four lines to the UI thread, holds them 1.2 s
 * and blanks them for 0.1 s. showMessageRes and showMessageText build the text with a sender
 * header and split it into lines before enqueue. Queue changes and drawing synchronize on the
 * MessageQueue object. Lines reach display only while active is set, and a pump ends once
 * pumpThread stops naming its thread.
 */
package flight.game;

import java.util.ArrayList;

import app.flight.R;
import app.AppContext;
import nl.veltabex.core.entity.GameEntity;

public class MessageQueue {
    public static MessageQueue instance;
    /**
     * A pump runs only while this field names its own thread; pointing it elsewhere or at null
     * stops that pump at its next check, after the current sleep.
     */
    public volatile Thread pumpThread;
    /**
     * Raw list of ToastMessage in ascending priority value, with equal values in arrival order.
     */
    public final ArrayList queue = new ArrayList<>(10);
    public boolean active = false;

    public MessageQueue() {
        instance = this;
    }

    /**
     * Fills {0} with first and {1} with second; {2} and {3} get null, so a resource that holds
     * them throws. For example, "Hit {0} by {1}" with A and B gives "Hit A by B".
     */
    public static String formatString(Object first, int resId, Object second) {
        String format = AppContext.context.getString(resId);

        return replaceArg(
                null,
                replaceArg(
                        null,
                        replaceArg(second,
                                replaceArg(first, format, "{0}"), "{1}"), "{2}"), "{3}");
    }

    public static String buildHeader(GameEntity entity, String text) {
        // With no entity the text is returned unchanged, so no header line is added.
        if (entity == null || text == null) return text;
        String newLine = "\n";
        StringBuilder builder = new StringBuilder();
        if (entity.isOnCurrentSide()) {
            builder.append(AppContext.context.getString(R.string.wingman));

        } else {
            builder.append(AppContext.context.getString(R.string.sysMessage));

        }
        builder.append(" ");
        // Walks parent links to the top entity, whose name comes first; root Alpha and entity 2
        // give the label, then "Alpha 2:", a newline and the text.
        GameEntity root = entity;
        for (; root.parent != null; root = root.parent)
            ;

        builder.append(root.name).append(" ").append(entity.name).append(":").append(newLine).append(text);
        return builder.toString();
    }

    /**
     * Every occurrence of selector becomes value's string; a null value is allowed only if the
     * selector is absent, otherwise a RuntimeException is thrown.
     */
    public static String replaceArg(Object value, String text, String selector) {
        int index = text.indexOf(selector);
        if (value == null) {
            if (index >= 0) {
                throw new RuntimeException("Argumentselector:" + selector + " found in string:" + text + " without passed argument.");
            }
        } else if (index >= 0) {
            return text.replace(selector, value.toString());
        }
        return text;
    }

    // Queue is kept ordered by priority and holds at most six messages.
    public final synchronized void enqueue(ToastMessage toast) {
        int count = this.queue.size();
        int index = 0;
        while (true) {
            if (index < count) {
                if (this.queue.get(index).equals(toast)) {
                    return;
                }
                ++index;
                continue;
            }
            break;
        }

        int position;
        // Inserts before the first entry with a larger priority value; if that makes seven, the
        // entry at old index count, the last one, is dropped. For example, with values 1,1,2,3,3,4
        // a new 2 goes to index 3 and the 4 is dropped.
        for (position = 0; position < count; ++position) {
            if (((ToastMessage) this.queue.get(position)).priority > toast.priority) {
                this.queue.add(position, toast);
                if (this.queue.size() > 6) {
                    this.queue.remove(count);
                }
                return;
            }
        }

        // With no larger value found the message would rank last, so it is appended only while
        // fewer than six are queued.
        if (count < 6) {
            this.queue.add(toast);
        }
    }

    /** Blanks the lines on screen while they are shown; waiting messages stay queued. */
    public final synchronized void clear() {
        if (active) {
            display(null, null, null, null);
        }
    }

    public synchronized void enable() {
        active = true;
    }

    public void display(String line1, String line2, String line3, String line4) {
    }

    public final synchronized void showMessageRes(GameEntity entity, int resId, int repeat, int priority) {
        this.showMessageText(entity, AppContext.context.getString(resId), repeat, priority);
    }

    public final synchronized void showMessageText(GameEntity entity, String text, int repeat, int priority) {
        String header = MessageQueue.buildHeader(entity, text);
        // One pass turns each "\n\n" into "\n" so blank lines don't take a line slot; three
        // newlines in a row still leave one empty line.
        if (header.contains("\n\n")) {
            header = header.replace("\n\n", "\n");
        }
        String[] lines = header.split("\n");
        int count = 0;
        if (lines != null) {
            count = lines.length;
        }
        // Lines past the fourth are dropped and missing ones become null; a header plus one text
        // line fills two slots.
        this.enqueue(new ToastMessage(count > 0 ? lines[0] : null, count > 1 ? lines[1] : null, count > 2 ? lines[2] : null, count > 3 ? lines[3] : null, repeat, priority));
    }

    public synchronized void disable() {
        active = false;
    }

    public class ToastPump implements Runnable {
        public ToastPump(int i) {
            this();
        }

        @Override
        public final void run() {
            Thread current = Thread.currentThread();
            while (MessageQueue.this.pumpThread == current) {
                MessageQueue owner = MessageQueue.this;
                int shown;
                ToastMessage message;
                synchronized (owner) {
                    // The head is taken out under the lock, so enqueue can proceed while it is
                    // shown.
                    int size = owner.queue.size();
                    shown = 0;
                    if (size <= 0) {
                        message = null;
                    } else {
                        message = (ToastMessage) owner.queue.get(0);
                        owner.queue.remove(0);
                    }
                }
                if (message != null) {
                    // show the message, then blank it briefly, once per repeat and at least once;
                    // a message waiting in the queue ends the repeats
                    do {
                        final ToastPoster poster = new ToastPoster(message.line1, message.line2, message.line3, message.line4);
                        AppContext.context.runOnUiThread(poster);
                        try {
                            Thread.sleep(1200L);
                        } catch (InterruptedException e) {
                        }
                        if (MessageQueue.this.pumpThread != current) {
                            break;
                        }
                        final ToastPoster clear = new ToastPoster(null, null, null, null);
                        AppContext.context.runOnUiThread(clear);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                        if (MessageQueue.this.pumpThread != current) {
                            break;
                        }
                    } while (++shown < message.repeat && owner.queue.isEmpty());
                    continue;
                }

                // Idle poll every 100 ms while the queue is empty.
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        }

        private ToastPump() {
        }

        public class ToastPoster implements Runnable {
            public final String line1;
            public final String line2;
            public final String line3;
            public final String line4;

            public ToastPoster(String line1, String line2, String line3, String line4) {
                this.line1 = line1 == null ? null : new String(line1);
                this.line2 = line2 == null ? null : new String(line2);
                this.line3 = line3 == null ? null : new String(line3);
                this.line4 = line4 == null ? null : new String(line4);
            }

            @Override
            public final void run() {
                // Locking the queue object keeps display from overlapping clear, enable or
                // disable; lines that arrive while inactive are dropped.
                synchronized (MessageQueue.instance) {
                    if (active) {
                        instance.display(this.line1, this.line2, this.line3, this.line4);
                    }
                }
            }
        }
    }
}
