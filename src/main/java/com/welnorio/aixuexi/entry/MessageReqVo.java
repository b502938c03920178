/*
 * Holds a question-and-answer message to be sent: text, type, extra information, image or voice
 * data, the voice length and an image address. Every field has a setter, and only the image data
 * can be read back.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;

/**
 * 发送一条问答消息的请求内容
 */
public class MessageReqVo implements AutoType {

    private static final long serialVersionUID = 1L;

    // 文字内容；图片和语音时为其Base64
    private String textContent;
    // 消息类型：1文字，2图片，3语音
    private Integer type;
    // 附加信息（MessageTypeVo的json的Base64）
    private String extra;
    // 图片数据
    private byte[] imageContent;
    // 语音数据
    private byte[] voiceContent;
    // 语音时长（秒）
    private Integer duration;
    // 图片地址
    private String imageLink;

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns the array stored by setImageContent itself, so changing it changes what will be
     * sent.
     */
    public byte[] getImageContent() {
        return imageContent;
    }

    /**
     * Stores the reference without copying.
     */
    public void setImageContent(byte[] imageContent) {
        this.imageContent = imageContent;
    }

    public void setVoiceContent(byte[] voiceContent) {
        this.voiceContent = voiceContent;
    }

    /**
     * Length in whole seconds, as an Integer.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
