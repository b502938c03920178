/*
 * Extends BaseRole with a teacher id, an identity code and two certificate strings, all stored and
 * returned unchanged by plain accessors.
 */
package com.welnorio.aixuexi.entry;

public class TeacherVo extends BaseRole {
    /**
     * identity is a nullable Integer with no default, so a teacher whose identity was never set
     * reads null.
     */
    private Integer identity;
    private String teacherId;
    /**
     * Two certificate fields are kept side by side, and nothing here requires either one to be
     * set.
     */
    private String studentCertificate;
    private String teacherCertificate;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public String getStudentCertificate() {
        return studentCertificate;
    }

    public void setStudentCertificate(String studentCertificate) {
        this.studentCertificate = studentCertificate;
    }

    public String getTeacherCertificate() {
        return teacherCertificate;
    }

    public void setTeacherCertificate(String teacherCertificate) {
        this.teacherCertificate = teacherCertificate;
    }
}
