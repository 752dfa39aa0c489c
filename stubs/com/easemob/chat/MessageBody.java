// Stand-in for Easemob 2.x's MessageBody: the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
