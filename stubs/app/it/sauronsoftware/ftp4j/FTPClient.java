/*
 * Stand-in for ftp4j's FTPClient, which no registry serves: only the members that
 * utils/UploadFile calls, handing the work on to Apache Commons Net's FTP client.
 * The system properties ftp4j.host and ftp4j.port, where set, point the connection at another
 * server (the local stand-in FTP server), in place of the address that the caller names.
 */
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;

public class FTPClient {
    public static final int TYPE_BINARY = FTP.BINARY_FILE_TYPE;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int type = FTP.ASCII_FILE_TYPE;

    public void setType(int type) {
        this.type = type;
    }

    public void connect(String host, int port) throws IOException {
        ftp.connect(System.getProperty("ftp4j.host", host), Integer.getInteger("ftp4j.port", port));
    }

    public void login(String username, String password) throws IOException {
        if (!ftp.login(username, password)) {
            throw new IOException("login refused: " + ftp.getReplyString());
        }
        ftp.setFileType(type);
        ftp.enterLocalPassiveMode();
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw new IOException("no directory " + path + ": " + ftp.getReplyString());
        }
    }

    public void upload(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            if (!ftp.storeFile(file.getName(), in)) {
                throw new IOException("upload refused: " + ftp.getReplyString());
            }
        }
    }

    /**
     * ftp4j's logout leaves the connection open for another login, but this one also disconnects.
     */
    public void logout() throws IOException {
        try {
            ftp.logout();
        } finally {
            ftp.disconnect();
        }
    }

    /** Closes the connection; with sendQuitCommand, says QUIT to the server first. */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }
}
