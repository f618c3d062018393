/*
 * Keeps recent log events in memory as a bounded FIFO. Each log call stamps the event with
 * System.currentTimeMillis and appends it, dropping the oldest event once 496 are held. The
 * LinkedBlockingQueue has capacity 512, so with single-threaded use add never meets a full queue.
 * getEvents returns the live queue rather than a snapshot.
 */
package app.signal;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

public final class EventQueue implements EventLog {
    private final LinkedBlockingQueue events = new LinkedBlockingQueue(512);
    /**
     * Immutable event whose equality and hash cover all four fields, so events differ if any of
     * time, priority, message or code does.
     */
    private static final class QueuedEvent implements logging.CellInfoBase.Event {
        private final long time;
        private final logging.CellInfoBase.Priority priority;
        private final String message;
        private final int code;

        QueuedEvent(long time, logging.CellInfoBase.Priority priority, String message, int code) {
            this.time = time;
            this.priority = priority;
            this.message = message;
            this.code = code;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            QueuedEvent event = (QueuedEvent) obj;
            return this.time == event.time && this.code == event.code && this.priority == event.priority && this.message.equals(event.message);
        }

        @Override // logging.CellInfoBase.Event
        public int getCode() {
            return code;
        }

        public int hashCode() {
            return Objects.hash(this.time, this.priority, this.message, this.code);
        }

        public String toString() {
            return "Event{time=" + this.time + ", priority=" + this.priority + ", message='" + this.message + "', code=" + this.code + '}';
        }
    }

    /**
     * With 496 events queued, the head is removed before the add, leaving 496; with 100 queued
     * nothing is removed.
     */
    private void addEvent(logging.CellInfoBase.Event event) {
        if (events.size() >= 496) {
            events.remove();
        }
        events.add(event);
    }

    @Override // app.signal.EventLog
    public void log(logging.CellInfoBase.Priority priority, String message, int code) {
        addEvent(new QueuedEvent(System.currentTimeMillis(), priority, message, code));
    }

    @Override // app.signal.EventLog
    public void clear() {
        events.clear();
    }

    /**
     * Returns the backing queue itself, so callers see later logs and clears.
     */
    @Override // logging.CellInfoBase
    public Collection getEvents() {
        return events;
    }

    public String toString() {
        return "Events: " + events;
    }
}
