package com.soldatra.dalvodor.group.huanxin.lib;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A friend invitation or a request to join a group, as stored by InviteMessgeDao: who sent it, for
 * which group, its reason text and where it stands.
 */
@Table(name = "new_friends_msgs")
public class InviteMessage {

    public enum InviteMesageStatus {
        /** 被邀请 */
        BEINVITEED,
        /** 被拒绝 */
        BEREFUSED,
        /** 对方同意 */
        BEAGREED,
        /** 对方申请加群 */
        BEAPPLYED,
        /** 我同意了 */
        AGREED,
        /** 我拒绝了 */
        REFUSED
    }

    @Id
    @Column(name = "_id")
    public int _id;

    @Column(name = "username")
    public String from;

    @Column(name = "groupname")
    public String groupName;

    @Column(name = "reason")
    public String reason;

    @Column(name = "status")
    public String status;

    @Column(name = "applyer")
    public String applyerName;

    /** 1 ticked, 2 not, set by the notice screen's select-all. */
    public int isChecked;

    public String getGroupName() {
        return groupName;
    }

    public String getReason() {
        return reason;
    }

    public InviteMesageStatus getStatus() {
        return status == null ? null : InviteMesageStatus.valueOf(status);
    }

    public void setApplyerName(String applyerName) {
        this.applyerName = applyerName;
    }
}
