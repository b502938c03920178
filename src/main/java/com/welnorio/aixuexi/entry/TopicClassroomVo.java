/*
 * A topic classroom with inherited ExTeacher fields. It adds a classroom id, title, start and end
 * times, an introduction, a price and a signup limit. Most fields have a getter and setter. The id
 * can only be read and the limit can only be written.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 专题课堂
 */
public class TopicClassroomVo extends ExTeacher implements AutoType {

    private static final long serialVersionUID = 1L;

    // 专题课堂id
    private String topicClassroomId;
    // 课堂名称
    private String topicName;
    // 开课时间 yyyy-MM-dd HH:mm
    private String startDate;
    // 结束时间 yyyy-MM-dd HH:mm
    private String endDate;
    // 课堂介绍
    private String introduce;
    // 价格
    private Long price;
    // 限报人数
    private Integer limitNumber;

    /**
     * There is no setter, so the id cannot be assigned through this class.
     */
    public String getTopicClassroomId() {
        return topicClassroomId;
    }


    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Stores the string as given; the yyyy-MM-dd HH:mm format is not checked here.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Null until set, so unboxing it into a long throws NullPointerException.
     */
    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setLimitNumber(Integer limitNumber) {
        this.limitNumber = limitNumber;
    }






}
