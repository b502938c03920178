/*
 * Describes one message: its module, sub-type, text, order id, order status, owner, read flag and
 * time. It serves as the extra information of a message and as one item in the message list. Every
 * field can be read and set. The numeric fields are primitives, so a missing value reads as 0 or
 * false.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 消息的类型信息，以json放在消息的extra中，也是消息列表的一项
 */
public class MessageTypeVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 所属模块：0、1系统，2有问必答，3在线课堂，4翻译，5翻译老师，6辅导老师，7法律咨询，8心理咨询
    private int modular;
    // 模块内的子类型
    private int modular_s;
    // 提示内容
    private String msg;
    // 订单id
    private String order_id;
    // 订单状态
    private int order_status;
    // 订单所属的用户id
    private String ownerUserId;
    // 是否已读
    private boolean read;
    // 时间（毫秒）
    private long time;

    /**
     * 0 when unset, which the module list above counts as a system message.
     */
    public int getModular() {
        return modular;
    }

    public void setModular(int modular) {
        this.modular = modular;
    }

    /**
     * Only means something together with getModular.
     */
    public int getModular_s() {
        return modular_s;
    }

    public void setModular_s(int modular_s) {
        this.modular_s = modular_s;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * A primitive int, so a missing status reads as 0, not null.
     */
    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    /**
     * False until set, so a new item counts as unread.
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Epoch time in milliseconds, as a long.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
