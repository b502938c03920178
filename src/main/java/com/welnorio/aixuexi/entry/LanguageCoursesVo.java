/*
 * Holds one language training course for both the teacher's and the student's lists. The schedule,
 * price, seat limit and introduction can be set when a course is created or edited. The course id,
 * order id, order status and the teacher's name and avatar have only getters, so they come from
 * the server, and the last four appear only in a student's list. It extends ExTeacher and adds
 * these fields on top.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 外语培训课程；学生的课程列表中还带着订单id、订单状态和老师的名字头像
 */
public class LanguageCoursesVo extends ExTeacher implements AutoType {

    private static final long serialVersionUID = 1L;

    // 课程id
    private String languageCoursesId;
    // 课程订单id
    private String languageCoursesOrdersId;
    // 课程名称
    private String coursesName;
    // 语种id
    private Integer languages;
    // 开课日期
    private String startDate;
    // 结课日期
    private String endDate;
    // 每天上课时间
    private String dayStartTime;
    // 每天下课时间
    private String dayEndTime;
    // 每周上课的日子，逗号分隔
    private String weekList;
    // 价格
    private Long price;
    // 限报人数
    private Integer limitNumber;
    // 课程介绍
    private String introduce;
    // 学生列表中的老师姓名
    private String name;
    // 学生列表中的老师头像
    private String avatar;
    // 订单状态
    private Integer orderStatus;

    /**
     * No setter: the id only comes from the server.
     */
    public String getLanguageCoursesId() {
        return languageCoursesId;
    }

    /**
     * Null in lists that carry no order, such as a teacher's own courses.
     */
    public String getLanguageCoursesOrdersId() {
        return languageCoursesOrdersId;
    }


    public String getCoursesName() {
        return coursesName;
    }

    /**
     * Changes the value that both getCoursesName and getLanguageCoursesName return.
     */
    public void setCoursesName(String coursesName) {
        this.coursesName = coursesName;
    }

    /**
     * 课程名称的另一种读法，与getCoursesName相同
     */
    public String getLanguageCoursesName() {
        return coursesName;
    }

    public Integer getLanguages() {
        return languages;
    }

    public void setLanguages(Integer languages) {
        this.languages = languages;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Dates are plain strings; nothing here checks their format or that the end comes after the
     * start.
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

    public String getDayStartTime() {
        return dayStartTime;
    }

    /**
     * Times are plain strings, compared or parsed only by callers.
     */
    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getWeekList() {
        return weekList;
    }

    /**
     * Stored as one comma-separated string, not split here.
     */
    public void setWeekList(String weekList) {
        this.weekList = weekList;
    }

    public Long getPrice() {
        return price;
    }

    /**
     * Boxed, so null when no price has been set.
     */
    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getLimitNumber() {
        return limitNumber;
    }

    /**
     * Not checked against the number of students who have signed up.
     */
    public void setLimitNumber(Integer limitNumber) {
        this.limitNumber = limitNumber;
    }


    /**
     * Setter only in this class; the introduction is sent and not read back here.
     */
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }






    /**
     * Filled only in a student's course list, so it is null elsewhere.
     */
    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Boxed and null outside a student's list.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }
}
