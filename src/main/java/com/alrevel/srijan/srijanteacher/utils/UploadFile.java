/*
 * Sends one local file to an FTP server off the main thread. The constructor stores the file,
 * server, port, login and remote folder. doInBackground ignores its arguments, then connects, logs
 * in, changes into the folder, uploads and logs out, returning 1 on success or 0 after any
 * failure.
 */
package com.alrevel.srijan.srijanteacher.utils;

import android.os.AsyncTask;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;

public class UploadFile extends AsyncTask<String, Void, String> {
    private String server = "";
    private int port = 21;
    private String username = "";
    private String password = "";

    private String localPath = "";
    private String remotePath = "";
    private File file;

    public UploadFile(File file, int port, String server, String username, String password, String remoteDirectory) {
        this.file = file;
        this.port = port;
        this.server = server;
        this.username = username;
        this.password = password;
        this.remotePath = remoteDirectory;
    }

    @Override
    protected String doInBackground(String... strings) {
        FTPClient ftpClient = new FTPClient();
        try {

            // Binary mode keeps the JPEG bytes unchanged instead of converting line endings.
            ftpClient.setType(FTPClient.TYPE_BINARY);
            ftpClient.connect(server, port);
            ftpClient.login(username, password);
            ftpClient.changeDirectory(remotePath);
            ftpClient.upload(file);
            ftpClient.logout();

        } catch (Exception e) {
            Log.e("TAG", String.valueOf(e));
            try {
                // Any failed step skips the rest; passing false closes the connection without
                // sending QUIT.
                ftpClient.disconnect(false);
            } catch (Exception ignored) {
                // not connected, or the connection is already gone
            }
            return "0";
        }
        return "1";
    }
}
