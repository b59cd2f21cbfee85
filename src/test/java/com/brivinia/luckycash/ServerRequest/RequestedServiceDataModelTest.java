/*
 * Robolectric tests of RequestedServiceDataModel against a MockWebServer whose base url ends in
 * /api/. They check each service type's method, path, query and body. An error status and a dead
 * server must both be reported as failures, and the progress dialog must close. Offline, the model
 * either toasts or tells the delegate. A recording delegate appends one line per callback to calls
 * and the BaseRequestData it received to data, so each check waits for exactly one callback and
 * compares both.
 */
package com.brivinia.luckycash.ServerRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brivinia.luckycash.Idle;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestedServiceDataModelTest {
    private MockWebServer server;
    private Activity activity;
    /**
     * Callbacks arrive on the main looper, and each check removes its entry, so both lists are
     * empty before the next request.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<BaseRequestData> data = new ArrayList<>();

    private final ResponseDelegate delegate = new ResponseDelegate() {
        @Override
        public void onSuccess(String message, BaseRequestData baseRequestData) {
            calls.add("success " + message);
            data.add(baseRequestData);
        }

        @Override
        public void onFailure(String errorMessage, BaseRequestData baseRequestData) {
            calls.add("failure " + errorMessage);
            data.add(baseRequestData);
        }

        @Override
        public void onNoNetwork(String errorMessage, BaseRequestData baseRequestData) {
            calls.add("noNetwork " + errorMessage);
            data.add(baseRequestData);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // A real activity gives the progress dialog and the toasts a window.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a model for the given prefix, web service name and service type. An empty prefix
     * selects the plain request methods.
     */
    private RequestedServiceDataModel model(String webServiceType, String webservice, int serviceType) {
        RequestedServiceDataModel model = new RequestedServiceDataModel(server.url("/api/").toString(), activity, delegate);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setWebservice(webservice);
        baseRequestData.setServiceType(serviceType);
        model.setWebServiceType(webServiceType);
        model.setBaseRequestData(baseRequestData);
        return model;
    }

    /**
     * Sends without a dialog, waits for one callback, and requires it to be a success carrying the
     * raw reply and the model's own BaseRequestData. It returns what the server recorded.
     */
    private RecordedRequest send(RequestedServiceDataModel model, String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        model.executeWithoutProgressbar();
        RecordedRequest request = server.takeRequest();
        Idle.until(() -> calls.size() == 1);
        assertEquals("success " + reply, calls.remove(0));
        assertEquals(model.getBaseRequestData(), data.remove(0));
        return request;
    }

    @Test
    public void eachServiceTypeSendsItsMethodPathQueryAndBody() throws Exception {
        RequestedServiceDataModel get = model("v1", "items", 1);
        get.putQurry("page", "2");
        get.setUser("luckycash");
        RecordedRequest request = send(get, "got");
        assertEquals("GET", request.getMethod());
        // With prefix "v1", the path goes under the base url as /api/v1/items. The user value
        // arrives as the "user" query parameter next to page=2.
        assertEquals("/api/v1/items", request.getRequestUrl().encodedPath());
        assertEquals("2", request.getRequestUrl().queryParameter("page"));
        assertEquals("luckycash", request.getRequestUrl().queryParameter("user"));

        RequestedServiceDataModel post = model("", "reedemrequest", 2);
        post.putQurry("mobile", "9876543210");
        post.putParamData("points", 500);
        request = send(post, "posted");
        assertEquals("POST", request.getMethod());
        // With an empty prefix the request is expected at the server root, /reedemrequest, not
        // under /api/. The int 500 is url-encoded as points=500.
        assertEquals("/reedemrequest?mobile=9876543210", request.getPath());
        assertEquals("points=500", request.getBody().readUtf8());

        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes());
        RequestedServiceDataModel put = model("v1", "avatar", 3);
        put.putParamData("name", "Asha");
        put.putFiles("image", file);
        request = send(put, "put");
        // Service type 3 with a file is expected to arrive as a multipart POST. The file part
        // carries the key "image", the temp file's name and its bytes, and the text field goes as
        // its own part.
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v1/avatar", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"image\"; filename=\"" + file.getName() + "\"") && body.contains("JPEGDATA"));
        assertTrue(body, body.contains("name=\"name\"") && body.contains("Asha"));

        RequestedServiceDataModel delete = model("", "items", 4);
        delete.putQurry("id", "7");
        request = send(delete, "deleted");
        assertEquals("DELETE", request.getMethod());
        // DELETE sends only the query, here id=7 at the root path.
        assertEquals("/items?id=7", request.getPath());
    }

    @Test
    public void errorReplyAndLostServerReportFailureAndCloseTheProgressDialog() throws Exception {
        // A 500 reply with execute() shows the progress dialog. The failure text joins the code
        // and MockWebServer's reason phrase, and the dialog is closed once the callback has run.
        server.enqueue(new MockResponse().setResponseCode(500));
        model("", "items", 1).execute();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Idle.until(() -> calls.size() == 1);
        assertEquals("failure 500 Server Error", calls.remove(0));
        assertFalse(progress.isShowing());

        // After shutdown the connection fails, so onFailure reports the exception's message. Only
        // the prefix is checked, because that message depends on the platform.
        server.shutdown();
        model("", "items", 1).executeWithoutProgressbar();
        Idle.until(() -> calls.size() == 1);
        assertTrue(calls.get(0), calls.get(0).startsWith("failure "));
    }

    @Test
    public void offlineToastsOrTellsTheDelegate() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the connectivity check fail before any request is
        // built.
        shadowOf(cm).setActiveNetworkInfo(null);

        // By default the model shows the toast, and no delegate method is called.
        model("", "items", 1).execute();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        RequestedServiceDataModel quiet = model("", "items", 1);
        // With the toast turned off, the same text goes to onNoNetwork along with the model's
        // BaseRequestData. In neither case does anything reach the server.
        quiet.setShowNetworkTost(false);
        quiet.executeWithoutProgressbar();
        assertEquals("noNetwork Please check your internet connection.", calls.get(0));
        assertEquals(quiet.getBaseRequestData(), data.get(0));
        assertEquals(0, server.getRequestCount());
    }
}
