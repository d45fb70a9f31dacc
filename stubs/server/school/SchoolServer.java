/*
 * Stand-in for the school's servers, which cannot be had here: the PHP server behind every path of
 * utils/ApiUrl (host school-api.example), the file host that the list screens load attachments
 * from (apis.portal-files.example/classwork/ and /homework/, apis.files-host.example/assignment/)
 * and the FTP server that the upload screens send files to.
 * It starts from school-data.json (one teacher, classes, sections, subjects, students, a group, a
 * question and the FTP accounts), keeps what the app posts in memory and answers from what it holds,
 * in the JSON shape that the app's model classes read. The app reaches it as its HTTP proxy
 * (http.proxyHost/http.proxyPort); uploads land in one folder, which the file host serves.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class SchoolServer {
    private final JsonObject db;
    private final File files;
    private final HttpServer http;
    private final FtpServer ftp;

    /** Starts both servers on 127.0.0.1, on the ports of the http.proxyPort and ftp4j.port settings. */
    public static SchoolServer start(File files) throws Exception {
        return new SchoolServer(Integer.getInteger("http.proxyPort"), Integer.getInteger("ftp4j.port"), files);
    }

    public SchoolServer(int httpPort, int ftpPort, File files) throws Exception {
        this.files = files;
        db = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("school-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftpPort);
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new Accounts());
        ftp = factory.createServer();
        ftp.start();
    }

    public void stop() {
        ftp.stop();
        http.stop(0);
    }

    /** The rows of one table: the data file's and those posted since. */
    public synchronized List<JsonObject> table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        db.getAsJsonArray(name).forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String[] path = ex.getRequestURI().getPath().split("/");
        byte[] body = null;
        if (path.length == 3 && "GET".equals(ex.getRequestMethod()) && isFileHost(host, path[1])) {
            File file = new File(files, path[2]);
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } else if (path.length == 3 && "POST".equals(ex.getRequestMethod()) && "school-api.example".equals(host)
                && path[1].equals("teacher")) {
            JsonObject answer;
            synchronized (this) {
                answer = answer(path[2], form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        byte[] out = body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body;
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream stream = ex.getResponseBody()) {
            stream.write(out);
        }
        ex.close();
    }

    private static boolean isFileHost(String host, String folder) {
        return "apis.portal-files.example".equals(host) && (folder.equals("classwork") || folder.equals("homework"))
                || "apis.files-host.example".equals(host) && folder.equals("assignment");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The answer to one page of the school server, or null for a page it does not have. */
    private JsonObject answer(String page, Map<String, String> f) {
        String today = LocalDate.now().toString();
        switch (page) {
            case "login.php": {
                JsonObject teacher = find("teachers", "PRESENT_CONTACT", f.get("mobileno"));
                return status(teacher != null && str(teacher, "password").equals(f.get("password")));
            }
            case "teacherprofile.php": {
                JsonObject teacher = find("teachers", "PRESENT_CONTACT", f.get("mobileno"));
                if (teacher == null) {
                    return status(false);
                }
                JsonObject profile = teacher.deepCopy();
                profile.remove("password");
                return rows("TeacherDetail", Arrays.asList(profile));
            }
            case "changepassword.php": {
                JsonObject teacher = find("teachers", "STAFF_ID", f.get("teacherid"));
                boolean ok = teacher != null && str(teacher, "PRESENT_CONTACT").equals(f.get("mobno"));
                if (ok) {
                    teacher.addProperty("password", f.get("password"));
                }
                return status(ok);
            }
            case "gethomeworkcls.php":
                return classLists(f);
            case "homeworklist.php":
                return rows("Homeworklist", select("teaching", "teacher", f.get("teacher"), row -> {
                    JsonObject out = row.deepCopy();
                    out.addProperty("subjectname", subject(str(row, "subject_code")));
                    return out;
                }));
            case "attendencelist.php":
            case "studentlistgroup.php":
                return rows("StudentListGroup", select("students", inClass(f),
                        row -> object("compid", str(row, "compid"), "name", str(row, "name"))));
            case "attendanceupdate.php": {
                JsonObject row = object("class_n", f.get("class_n"), "section_n", f.get("section_n"), "staff_id", f.get("staff_id"));
                row.add("marks", JsonParser.parseString(f.get("attendance")));
                return insert("attendance", row);
            }
            case "uploadclasswork.php":
            case "uploadhomework.php":
                return insert(page.equals("uploadclasswork.php") ? "classwork" : "homework", object(
                        "subjectname", subject(f.get("subject_n")), "filename", f.get("filename"), "class_n", f.get("class_n"),
                        "h_title", f.get("h_title"), "date1", f.get("date1"), "t1", f.get("t1"),
                        "section_n", f.get("section_n"), "ints1", f.get("ints1")));
            case "uploadassignments.php":
                return insert("assignment", object("ENTRY_NO", String.valueOf(table("assignment").size() + 1),
                        "CLASS_N", f.get("class_n"), "SECTION_N", f.get("section_n"), "SUBJECT_NAME", subject(f.get("subjectname")),
                        "DATE1", today, "DATE2", f.get("date2"), "H_TITLE", f.get("h_title"), "T1", f.get("t1"),
                        "G_TYPE", f.get("g_type"), "GROUP_NAME", f.get("groupname"), "COMP_ID", f.get("comp_id"),
                        "STRING1", f.get("string1"), "INTs1", f.get("ints1")));
            case "AssList.php":
                return rows("Assignment", select("assignment", "INTs1", f.get("ints1"), row -> row));
            case "createActivity.php":
                return insert("activity", object("date1", today, "eventname", f.get("eventname"), "remarks", f.get("remarks"),
                        "class_n", f.get("class_n"), "section_n", f.get("section_n")));
            case "activitylist.php":
                return rows("ActivityList", select("activity", inClass(f), row -> row));
            case "studentremarks.php":
                return insert("remark", object("subjectname", subject(f.get("subject")), "name", student(f.get("comp_id")),
                        "date1", today, "t1", f.get("t1"), "comp_id", f.get("comp_id"), "staff_id", f.get("staff_id")));
            case "studentreview.php":
                return rows("StudentListRemarks", select("remark", "comp_id", f.get("student_id"), row -> row));
            case "leaveapp.php":
                return insert("leave", object("reason", f.get("reason"), "subdate", today, "comment", f.get("comment"),
                        "date1", f.get("date1"), "date2", f.get("date2"), "type", f.get("type"), "teacherid", f.get("teacherid")));
            case "LeaveListm.php":
                return rows("LeaveListm", select("leave", "teacherid", f.get("ints1"), row -> row));
            case "savegroup.php":
                return saveGroup(f);
            case "groupname.php":
                return rows("GroupName", select("groups", inClass(f).and(row -> str(row, "subject_name").equals(f.get("subject_name"))
                                && row.getAsJsonArray("members").contains(new JsonPrimitive(f.get("comp_id")))),
                        row -> object("grpid", str(row, "grpid"), "GROUP_NAME", str(row, "GROUP_NAME"))));
            case "msglist.php":
                return rows("MsgList", select("questions", "staff_id", f.get("ints1"), row -> row));
            case "insertdoubt.php": {
                JsonObject question = find("questions", "id", f.get("qid"));
                if (question == null || !str(question, "std_id").equals(f.get("stdid"))
                        || !str(question, "staff_id").equals(f.get("teacher"))) {
                    return status(false);
                }
                return insert("replies", object("qid", f.get("qid"), "answer", f.get("content"), "question",
                        str(question, "content"), "dates", today, "staffname", str(question, "NAME"), "staff_id", f.get("teacher")));
            }
            case "msgstudentlist.php":
                return rows("Msgstdlist", select("replies", "staff_id", f.get("std_id"), row -> row));
            case "classnot.php":
                return insert("notification", object("classn", f.get("classn"), "section", f.get("secn"), "date1", f.get("date1"),
                        "title", f.get("htitle"), "content", f.get("content"), "tid", f.get("tid")));
            case "classnotificationlist.php":
                return rows("ClassNotification", select("notification", "tid", f.get("ints1"), row -> row));
            case "upclsimg.php":
                return insert("classimage", object("classn", f.get("classn"), "secn", f.get("secn"), "imagename", f.get("imagename")));
            default:
                return null;
        }
    }

    /** types 1, 2 and 3: the teacher's classes, sections and subjects; 4 and 5: the day's homework and class work. */
    private JsonObject classLists(Map<String, String> f) {
        String staff = f.get("staff_id");
        switch (String.valueOf(f.get("types"))) {
            case "1":
            case "2":
            case "3": {
                boolean cls = "1".equals(f.get("types")), sec = "2".equals(f.get("types"));
                Set<String> seen = new LinkedHashSet<>();
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject row : table("teaching")) {
                    String value = str(row, cls ? "st_class" : sec ? "st_section" : "subject_code");
                    if (str(row, "teacher").equals(staff) && seen.add(value)) {
                        items.add(cls ? object("s_class", value) : sec ? object("s_section", value)
                                : object("s_subject", subject(value), "s_code", value));
                    }
                }
                return rows(cls ? "Staffclass" : sec ? "Staffsection" : "Staffsubject", items);
            }
            case "4":
            case "5":
                return rows("HomeWorkDetail", select("4".equals(f.get("types")) ? "homework" : "classwork",
                        row -> str(row, "ints1").equals(staff) && str(row, "date1").equals(f.get("date1")), row -> row));
            default:
                return status(false);
        }
    }

    /** A group is named per class, section and subject; saving a student into it adds the student. */
    private JsonObject saveGroup(Map<String, String> f) {
        if (find("students", "compid", f.get("comp_id")) == null) {
            return status(false);
        }
        List<JsonObject> named = select("groups", inClass(f).and(row -> str(row, "subject_name").equals(f.get("subject_name"))
                && str(row, "GROUP_NAME").equals(f.get("group_name"))), row -> row);
        JsonObject group = named.isEmpty() ? null : named.get(0);
        if (group == null) {
            group = object("grpid", "G" + (table("groups").size() + 1), "GROUP_NAME", f.get("group_name"),
                    "class_n", f.get("class_n"), "section_n", f.get("section_n"), "subject_name", f.get("subject_name"));
            group.add("members", new JsonArray());
            db.getAsJsonArray("groups").add(group);
        }
        if (!group.getAsJsonArray("members").contains(new JsonPrimitive(f.get("comp_id")))) {
            group.getAsJsonArray("members").add(f.get("comp_id"));
        }
        return status(true);
    }

    private JsonObject insert(String table, JsonObject row) {
        table(table);
        db.getAsJsonArray(table).add(row);
        return status(true);
    }

    private List<JsonObject> select(String table, String key, String value, Function<JsonObject, JsonObject> out) {
        return select(table, row -> str(row, key).equals(value), out);
    }

    private List<JsonObject> select(String table, Predicate<JsonObject> where, Function<JsonObject, JsonObject> out) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (where.test(row)) {
                rows.add(out.apply(row));
            }
        }
        return rows;
    }

    /** The rows of the form's class and section. */
    private static Predicate<JsonObject> inClass(Map<String, String> f) {
        return row -> str(row, "class_n").equals(f.get("class_n")) && str(row, "section_n").equals(f.get("section_n"));
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = select(table, key, value, row -> row);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String subject(String code) {
        JsonObject subject = find("subjects", "s_code", code);
        return subject == null ? code : str(subject, "s_subject");
    }

    private String student(String compid) {
        JsonObject student = find("students", "compid", compid);
        return student == null ? compid : str(student, "name");
    }

    private static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return object;
    }

    private static JsonObject status(boolean ok) {
        return object("success", ok ? "200" : "400", "message", ok ? "Success" : "Failed");
    }

    private static JsonObject rows(String key, List<JsonObject> items) {
        JsonObject answer = status(true);
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        answer.add(key, array);
        return answer;
    }

    /** The FTP accounts of the data file; each may sign in with any of its passwords and writes to the upload folder. */
    private class Accounts implements UserManager {
        @Override
        public User authenticate(Authentication authentication) throws AuthenticationFailedException {
            if (authentication instanceof UsernamePasswordAuthentication) {
                UsernamePasswordAuthentication login = (UsernamePasswordAuthentication) authentication;
                JsonElement passwords = db.getAsJsonObject("ftpUsers").get(login.getUsername());
                if (passwords != null && passwords.getAsJsonArray().contains(new JsonPrimitive(login.getPassword()))) {
                    return getUserByName(login.getUsername());
                }
            }
            throw new AuthenticationFailedException("wrong user or password");
        }

        @Override
        public User getUserByName(String name) {
            if (!doesExist(name)) {
                return null;
            }
            BaseUser user = new BaseUser();
            user.setName(name);
            user.setHomeDirectory(files.getAbsolutePath());
            user.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
            return user;
        }

        @Override
        public String[] getAllUserNames() {
            return db.getAsJsonObject("ftpUsers").keySet().toArray(new String[0]);
        }

        @Override
        public boolean doesExist(String name) {
            return db.getAsJsonObject("ftpUsers").has(name);
        }

        @Override
        public void delete(String name) {
            throw new UnsupportedOperationException("the accounts come from the data file");
        }

        @Override
        public void save(User user) {
            throw new UnsupportedOperationException("the accounts come from the data file");
        }

        @Override
        public String getAdminName() {
            return "";
        }

        @Override
        public boolean isAdmin(String name) {
            return false;
        }
    }
}
