/*
 * Uploads a five-byte file through UploadFile to the FTP server, whose upload folder is what the
 * file host serves under classwork/, then reads the file back over HTTP. A second upload with a
 * wrong password must return "0" and leave no file in the folder.
 */
package com.alrevel.srijan.srijanteacher.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alrevel.srijan.srijanteacher.AppTestBase;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

public class UploadFileTest extends AppTestBase {
    @Test
    public void uploadLandsOnTheFileHostAndAWrongPasswordIsRefused() throws Exception {
        File photo = File.createTempFile("school_", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4, 5});
        // "1" marks a finished upload. Where ftp4j.host and ftp4j.port are set, FTPClient connects
        // there instead of the address and port given, and the FTP accounts accept a user only
        // with one of its listed passwords.
        assertEquals("1", new UploadFile(photo, 21, "203.0.113.10", "ftp_user_three", "FTP_PASSWORD", "/").doInBackground());
        try (InputStream served = new URL("http://apis.portal-files.example/classwork/" + photo.getName()).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, served.readAllBytes());
        }

        File other = File.createTempFile("school_", ".png");
        assertEquals("0", new UploadFile(other, 21, "203.0.113.10", "ftp_user_three", "wrong", "/").doInBackground());
        assertFalse(new File(uploads, other.getName()).exists());
    }
}
