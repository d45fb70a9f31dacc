/*
 * One question-and-answer row: the answer, the question, a dates string and the staff name. Gson
 * fills each from the JSON key of the same name, and the constructor follows field order.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Msgstdlist {
    private String answer;
    private String question;
    private String dates;
    private String staffname;

    public Msgstdlist(String answer, String question, String dates, String staffname) {
        this.answer = answer;
        this.question = question;
        this.dates = dates;
        this.staffname = staffname;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getDates() {
        return dates;
    }

    public String getStaffname() {
        return staffname;
    }
}
