/*
 * A student's purchased topic classroom order, read-only. It holds the classroom and order ids,
 * name, teacher, times and order status; there are no setters here.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 学生购买的专题课堂（订单）
 */
public class StudentTopicClassroomVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 专题课堂id
    private String topicClassroomId;
    // 订单id
    private String topicClassroomOrdersId;
    // 课堂名称
    private String topicClassroomName;
    // 老师姓名
    private String name;
    // 老师头像
    private String avatar;
    // 上课时间（毫秒数）
    private String startDate;
    // 下课时间
    private String endDate;
    // 订单状态
    private Integer orderStatus;

    public String getTopicClassroomId() {
        return topicClassroomId;
    }

    public String getTopicClassroomOrdersId() {
        return topicClassroomOrdersId;
    }

    public String getTopicClassroomName() {
        return topicClassroomName;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the milliseconds as a String, so callers must parse it, for example with
     * Long.parseLong, before doing time arithmetic.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }
}
