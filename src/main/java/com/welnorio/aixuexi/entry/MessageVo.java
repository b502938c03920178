/*
 * Holds one chat or consultation message between a sender and a receiver customer. The numeric
 * type selects which content applies: text, picture (image content and link) or voice. Extra
 * carries an encoded attachment. Callers fill it through setters and read back the sender, the
 * type, the text and the link.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 一条问答或咨询消息
 */
public class MessageVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 发送人id
    private String customerId;
    // 接收人id
    private String toCustomerId;
    // 消息类型：1文字，2图片，3语音
    private Integer type;
    // 文字内容
    private String textContent;
    // 图片内容
    private String imageContent;
    // 图片地址
    private String imageLink;
    // 附加信息（MessageTypeVo的json的Base64）
    private String extra;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The receiver id has a setter but no getter, so this class only lets it be written;
     * imageContent and extra below are the same.
     */
    public void setToCustomerId(String toCustomerId) {
        this.toCustomerId = toCustomerId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
