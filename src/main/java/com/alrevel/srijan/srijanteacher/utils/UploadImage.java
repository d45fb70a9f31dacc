package com.alrevel.srijan.srijanteacher.utils;

/**
 * The homework twin of UploadImageF: the same file pick and FTP upload, then the homework, with
 * the extras that UploadHomeWork puts, posted to ApiUrl.uphw.
 */
public class UploadImage extends UploadImageF {
    /**
     * Only the post url and the success toast differ from UploadImageF.
     */
    public UploadImage() {
        postUrl = ApiUrl.uphw;
        posted = "Homework submitted";
    }
}
