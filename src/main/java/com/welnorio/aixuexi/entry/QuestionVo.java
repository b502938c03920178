/*
 * Holds one question record as a mutable bean implementing AutoType. Several values exist twice,
 * once in snake_case and once in camelCase, so the object can be filled under either name. The
 * camelCase getters fall back to the snake_case field when their own field is null, while the
 * customer id falls back the other way. Some getters replace null with fixed defaults and some
 * fields start with initial values, so a fresh object does not read as all nulls.
 */
package com.welnorio.aixuexi.entry;

import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.user.FileVo;

public class QuestionVo implements AutoType {
    private Integer id;
    /**
     * question_id and questionId are two slots for the same id; setting either is enough, because
     * getQuestionId reads questionId first, then question_id, then the numeric id.
     */
    private String question_id;
    private String  questionId;
    private Long reward;
    private Integer grade;
    private Integer subject;
    private Integer type;
    private String imageLink;
    private String image_link;
    private String voiceLink;
    private String title;
    private String content_text;
    private String contentText;
    private Long askTime;
    /**
     * Starts at 900 rather than null, so a question whose answer end time was never set still
     * reports 900.
     */
    private Long  answerEndTime=900L;
    private String answerCustomerId;
    private Integer createUserId;
    private FileVo imageLinkFileVo;
    private FileVo voiceLinkFileVo;
    /**
     * Defaults to 1; as a primitive it cannot be null.
     */
    private int mType=1;
    private Integer isvalid;
    private Long freezeAccountId;
    private Integer share;
    private Integer status;
    /**
     * Starts at 0, but setIsPay(null) can still make it null, since the getter adds no default.
     */
    private Integer isPay =0;
    /**
     * Unlike the other pairs, here the snake_case getter falls back to the camelCase field, and
     * getCustomerId itself has no fallback.
     */
    private String customer_id;
    private String customerId;
    private String toCustomerId;




    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestion_id() {

        // When question_id is null, the numeric id is turned into text, so id 42 gives "42". If id
        // is also null, String.valueOf returns the four-letter string "null" rather than a null
        // reference.
        return question_id==null?String.valueOf(id):question_id;
    }
    /**
     * Falls back to getQuestion_id (and so to the numeric id) when questionId is null, so all
     * three forms read the same question id.
     */
    public String getQuestionId() {
        return questionId==null?getQuestion_id():questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public Long getReward() {
        return reward;
    }

    public void setReward(Long reward) {
        this.reward = reward;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getImageLink() {
        // Prefers imageLink and falls back to image_link; getImage_link itself never falls back,
        // so it can return null even when this method returns a value.
        return imageLink==null?getImage_link():imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public String getVoiceLink() {
        return voiceLink;
    }

    public void setVoiceLink(String voiceLink) {
        this.voiceLink = voiceLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        // Returns contentText, or content_text when contentText is null; getContent_text reads
        // only its own field.
        return contentText==null?content_text:contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public Long getAskTime() {
        // A null askTime is reported as 0, so callers comparing times never get null from this
        // getter.
        return askTime==null?0L:askTime;
    }

    public void setAskTime(Long askTime) {
        this.askTime = askTime;
    }

    public Long getAnswerEndTime() {
        return answerEndTime;
    }

    public void setAnswerEndTime(Long answerEndTime) {
        this.answerEndTime = answerEndTime;
    }

    public FileVo getImageLinkFileVo() {
        return imageLinkFileVo;
    }

    public void setImageLinkFileVo(FileVo imageLinkFileVo) {
        this.imageLinkFileVo = imageLinkFileVo;
    }

    public FileVo getVoiceLinkFileVo() {
        return voiceLinkFileVo;
    }

    public void setVoiceLinkFileVo(FileVo voiceLinkFileVo) {
        this.voiceLinkFileVo = voiceLinkFileVo;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getAnswerCustomerId() {
        return answerCustomerId;
    }

    public void setAnswerCustomerId(String answerCustomerId) {
        this.answerCustomerId = answerCustomerId;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(Integer isvalid) {
        this.isvalid = isvalid;
    }

    public Long getFreezeAccountId() {
        return freezeAccountId;
    }

    public void setFreezeAccountId(Long freezeAccountId) {
        this.freezeAccountId = freezeAccountId;
    }

    public Integer getShare() {
        return share;
    }

    public void setShare(Integer share) {
        this.share = share;
    }

    public Integer getStatus() {
        // A null status is reported as 4, so an object with no status set reads the same as one
        // explicitly set to 4.
        return status==null?4:status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public String getCustomer_id() {
        // customer_id wins when it is set; otherwise the value stored through setCustomerId is
        // returned, so setting only customerId makes both getters agree.
        return customer_id==null?getCustomerId():customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getToCustomerId() {
        return toCustomerId;
    }

    public void setToCustomerId(String toCustomerId) {
        this.toCustomerId = toCustomerId;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }
}
