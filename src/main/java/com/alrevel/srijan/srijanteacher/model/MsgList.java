/*
 * Holds one message entry: section, student id, dates, id, class, content and name as strings. It
 * has a full constructor and an empty one, and plain getters and setters for each field.
 */
package com.alrevel.srijan.srijanteacher.model;

public class MsgList {
    private String SECTION_N;
    private String std_id;
    private String dates;
    private  String id;
    private String CLASS_N;
    private String content;
    private String NAME;

    /**
     * All seven parameters are Strings in this exact order; a swapped pair compiles and stores
     * values under the wrong fields.
     */
    public MsgList(String SECTION_N, String std_id, String dates, String id, String CLASS_N, String content, String NAME) {
        this.SECTION_N = SECTION_N;
        this.std_id = std_id;
        this.dates = dates;
        this.id = id;
        this.CLASS_N = CLASS_N;
        this.content = content;
        this.NAME = NAME;
    }

    /**
     * Leaves all fields null until set.
     */
    public MsgList(){
    }


    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getStd_id() {
        return std_id;
    }

    public void setStd_id(String std_id) {
        this.std_id = std_id;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
