/*
 * Event payload carrying an unread count plus optional message text and time. create sets only the
 * count, and each setter returns the same instance for chaining.
 */
package com.soldatra.dalvodor.kf;

public class MsgEvent {
    public int unread;
    public String msg;
    public long time;

    public static MsgEvent create(int unread) {
        MsgEvent event = new MsgEvent();
        event.unread = unread;
        return event;
    }

    public MsgEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public MsgEvent setTime(long time) {
        this.time = time;
        return this;
    }
}
