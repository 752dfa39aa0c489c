/*
 * Wraps one shared xUtils database named "maina" and the queries on two entities: per-user
 * message-type rows holding a notification state, and cached message rows holding an unread count.
 * getJudgmentDB must supply the DbUtils handle that the other methods take as a parameter.
 * updateMsgState rebuilds the type rows from a PersonResponse. updateUserMsgTypeState then
 * switches one of those rows from state "1" to "2". Every method catches exceptions and prints
 * them, so a failure returns null or leaves the data unchanged.
 */
package com.soldatra.dalvodor.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.jpush.model.JpushMessageModel;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.model.person.PersonResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作
 */
public class LocalDBUtil {

    /**
     * Created on the first getJudgmentDB call and reused after that, with transactions and debug
     * output turned on.
     */
    private static DbUtils db = null;
    public static String DB_MAINA = "maina";

    /**
     * 创建db数据库表
     * @param context
     * @return
     */
    public static DbUtils getJudgmentDB(Context context) {
        if (null == db) {
            db = DbUtils.create(context, DB_MAINA);
            db.configAllowTransaction(true);
            db.configDebug(true);
        }
        return db;
    }

    /**
     * 存储对应的推送消息类型
     * @return
     */
    public static Map<String, String> jpushMsgType() {
        // Only the values ("call", "comment", "dig", "order") are read by updateMsgState. A
        // HashMap gives no fixed iteration order, so the order in which rows are saved is
        // unspecified.
        Map<String, String> map = new HashMap<String, String>();
        map.put("atMe_dian", "call");
        map.put("replyMe_dian", "comment");
        map.put("greatMe_dian", "dig");
        map.put("order_dian", "order");
        return map;
    }

    /**
     * 查询对应消息类型的状态 ，0：所有的，1：提示，2:消除提示
     * @param db
     * @return
     */
    public static List<JpushMsgType> queryMsgTypeState(DbUtils db, String typeState) {
        List<JpushMsgType> listMsg = null;
        try {
            // "0" selects every type row of the current user. Any other value also filters on
            // type_state. A null typeState throws inside the try, so the method returns null.
            if (typeState.equals("0")) {
                // When uid is null, rows are looked up under user "0".
                listMsg = db.findAll(Selector.from(JpushMsgType.class).where(
                        "user_id", "=", DalvodorConfig.uid == null ? "0" : DalvodorConfig.uid));
            } else {
                listMsg = db.findAll(Selector.from(JpushMsgType.class)
                        .where("user_id", "=", DalvodorConfig.uid == null ? "0" : DalvodorConfig.uid)
                        .and("type_state", "=", typeState));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMsg;
    }

    /**
     * 根据推送消息的类型，改变消息状态，消除当前的消息提示
     * @param db
     * @param msgType
     */
    public static void updateUserMsgTypeState(DbUtils db, String msgType) {
        List<JpushMsgType> jpushmsg;
        try {
            jpushmsg = db.findAll(Selector.from(JpushMsgType.class)
                    .where("user_id", "=", DalvodorConfig.uid == null ? "0" : DalvodorConfig.uid)
                    .and("type_state", "=", "1").and("msg_type", "=", msgType));
            // Only the first match is set to state "2", even if several rows have state "1" for
            // the same type.
            if (jpushmsg != null && jpushmsg.size() > 0) {
                JpushMsgType msg = jpushmsg.get(0);
                msg.state = "2";
                db.update(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除对应条件下的推送消息
     * @param db
     * @param msgId
     */
    public static void deleteMessage(DbUtils db, String msgId) {
        try {
            List<JpushMessageModel> jpushmsg = db
                    .findAll(Selector.from(JpushMessageModel.class).where("message_id", "=", msgId).and("user_id", "=", DalvodorConfig.uid));
            if (jpushmsg != null && jpushmsg.size() > 0) {
                for (JpushMessageModel jpushMessageModel : jpushmsg) {
                    db.delete(jpushMessageModel);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除一张表
     * @param db
     * @param entityType
     */
    public static void deleteTable(DbUtils db, Class<?> entityType) {
        try {
            db.dropTable(entityType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传入的 接受推送消息类型，查询对应的缓存的消息
     * @param db
     * @param msgType
     * @return
     */
    public static List<JpushMessageModel> findMessage(DbUtils db, String msgType) {
        List<JpushMessageModel> listMsg = null;
        try {
            // orderBy("_id", true) sorts descending and limit(1) keeps one row, so the result is
            // the newest message of this type with a nonzero unread count, or empty. The query
            // does not filter on user.
            listMsg = db.findAll(Selector
                    .from(JpushMessageModel.class).where("message_type", "=", msgType)
                    .and("message_unread_count", "!=", "0").orderBy("_id", true).limit(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMsg;
    }

    /**
     * 更新某一条推送消息的未读状态为已读
     * @param db
     * @param msgType
     */
    public static void updateMsgUnreadCount(DbUtils db, String msgType) {
        try {
            List<JpushMessageModel> listMsg = findMessage(db, msgType);
            if (listMsg != null && listMsg.size() > 0) {
                // Each call clears one message, newest first. For example, if two unread messages
                // of a type exist, two calls are needed to clear both.
                listMsg.get(0).messageUnreadCount = 0;
                db.update(listMsg.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按用户信息重建各推送消息类型的提示状态
     * @param db
     * @param person
     */
    public static void updateMsgState(DbUtils db, PersonResponse person) {
        try {
            // deleteAll removes the type rows of every user, not just the current one, before the
            // four new rows are saved.
            if (db.tableIsExist(JpushMsgType.class)) {
                db.deleteAll(JpushMsgType.class);
            }
            Map<String, String> map = jpushMsgType();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                JpushMsgType jpushMsgType = new JpushMsgType();
                // The row is stored with uid as is, which may be null.
                jpushMsgType.user_id = DalvodorConfig.uid;
                jpushMsgType.type = entry.getValue();
                // All four map values have a case, so each saved row gets its state from the
                // matching PersonResponse field.
                switch (entry.getValue()) {
                    case "call":
                        jpushMsgType.state = String.valueOf(person.msg_call);
                        break;
                    case "comment":
                        jpushMsgType.state = String.valueOf(person.msg_comment);
                        break;
                    case "dig":
                        jpushMsgType.state = String.valueOf(person.msg_dig);
                        break;
                    case "order":
                        jpushMsgType.state = String.valueOf(person.msg_order);
                        break;
                }
                db.save(jpushMsgType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
