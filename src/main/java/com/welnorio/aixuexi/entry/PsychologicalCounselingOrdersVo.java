/*
 * Holds one psychological counseling order. Its fields are the counseling service id, the doctor's
 * customer id, name, avatar and level, the order status, and the rating and review text. The
 * copying constructor builds a new order from a counseling service, while the no-arg constructor
 * and setters let the whole object be filled field by field. Order status starts at 0 (pending)
 * and moves to 1 when confirmed and 2 once rated.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

import java.util.UUID;

/**
 * 心理咨询订单
 */
public class PsychologicalCounselingOrdersVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 心理咨询订单id
    private String counselingOrderId;
    // 心理咨询服务id
    private String counselingId;
    // 心理医生的客户id
    private String customerId;
    // 心理医生姓名
    private String name;
    // 心理医生头像
    private String avatar;
    // 下单时间
    private String createDate;
    // 订单状态：0待确认，1已确认，2已评价
    private Integer order_status = 0;
    // 心理医生级别
    private Integer level;
    // 评分
    private Double evaluate;
    // 评价内容
    private String evaluateContent;

    /**
     * Leaves every field null except order_status, which keeps its default 0.
     */
    public PsychologicalCounselingOrdersVo() {
    }

    /**
     * 为一项心理咨询服务下一个新订单：订单id在这里生成，随下单请求发给后台
     */
    public PsychologicalCounselingOrdersVo(PsychologicalCounselingVo counselingVo) {
        // A random UUID gives each new order its own id, so building two orders from the same
        // service yields two different ids.
        this.counselingOrderId = UUID.randomUUID().toString();
        // The service must be non-null, or this first getter call throws NullPointerException. The
        // service id becomes counselingId, and the getLaywer getters supply the doctor's name,
        // avatar and rating.
        this.counselingId = counselingVo.getLegalServiceId();
        this.customerId = counselingVo.getCustomerId();
        this.name = counselingVo.getLaywerName();
        this.avatar = counselingVo.getLaywerAvatar();
        this.level = counselingVo.getLevel();
        // The doctor's current rating is copied into evaluate. createDate and evaluateContent stay
        // null, and order_status stays 0.
        this.evaluate = counselingVo.getLaywerEvaluate();
    }

    public String getCounselingOrderId() {
        return counselingOrderId;
    }

    public void setCounselingOrderId(String counselingOrderId) {
        this.counselingOrderId = counselingOrderId;
    }

    public String getCounselingId() {
        return counselingId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getOrder_status() {
        return order_status;
    }

    /**
     * Expected values are 0, 1 and 2, but any Integer, including null, is stored unchecked.
     */
    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Double getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Double evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
