/*
 * Holds one assembly record as seven plain strings: section, assemblyimage, heading, id, class,
 * student name and content. The only constructor takes all seven, so there is no empty instance.
 * Setters let any value change afterwards, and nothing is validated or converted.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Assemblem {


        private String sec;
        private String assemblyimage;
        private String heading;

        private String id;
        private  String cls;

        public String getStdname() {
            return stdname;
        }

        public void setStdname(String stdname) {
            this.stdname = stdname;
        }

        /**
         * Declared after its accessors, but it is an ordinary field like the rest and is set by
         * the constructor.
         */
        private String stdname;
private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Argument order matters because all seven parameters are Strings: swapping two compiles
     * silently and stores the values under the wrong fields.
     */
    public Assemblem(String sec, String assemblyimage, String heading, String id, String cls, String stdname, String content) {
        this.sec = sec;
        this.assemblyimage = assemblyimage;
        this.heading = heading;
        this.id = id;
        this.cls = cls;
        this.stdname = stdname;
        this.content=content;
    }

    public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public String getAssemblyimage() {
            return assemblyimage;
        }

        public void setAssemblyimage(String assemblyimage) {
            this.assemblyimage = assemblyimage;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading= heading;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        }
