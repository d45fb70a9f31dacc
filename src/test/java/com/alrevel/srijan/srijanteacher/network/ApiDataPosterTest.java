/*
 * Posts through ApiDataPoster to a page the school server does not have. The server answers
 * unknown pages with 404 "not found", so the error listener must receive that status and the
 * answer listener must not have been called.
 */
package com.alrevel.srijan.srijanteacher.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrevel.srijan.srijanteacher.AppTestBase;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ApiDataPosterTest extends AppTestBase {
    @Test
    public void anErrorAnswerReachesTheErrorListenerOnly() throws Exception {
        AtomicReference<LeaveModel> answer = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        ApplicationApi.getRequestQueue().add(new ApiDataPoster<>("http://school-api.example/teacher/nosuchpage.php",
                LeaveModel.class, answer::set, error::set, new HashMap<>()));
        waitFor("the error", () -> error.get() != null);
        assertEquals(404, error.get().networkResponse.statusCode);
        assertNull(answer.get());
    }
}
