/*
 * Runs each network model against a local AppServer on a free port. Retrofit is rebuilt to that
 * server's base URL before every test. The tests check both the parsed data and the codes PipLine
 * reports through ResponseCallBack. Every request goes through call(), which hands a Reply to the
 * model and waits until onSuccess or onFail marks it done. ok() then requires code 0 and casts the
 * data to whatever the caller assigns it to. The last test swaps in a bare HttpServer to get an
 * empty body, then stops it to get a transport failure.
 */
package com.valvivia.zmooaudio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.account.AccessToken;
import com.valvivia.zmooaudio.account.Token;
import com.valvivia.zmooaudio.bean.ApkBean;
import com.valvivia.zmooaudio.bean.Cover;
import com.valvivia.zmooaudio.bean.CustomDail;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.network.bean.City;
import com.valvivia.zmooaudio.network.bean.FirmwareUpdateInfo;
import com.valvivia.zmooaudio.network.bean.OnLineDail;
import com.valvivia.zmooaudio.network.bean.Weather;
import com.valvivia.zmooaudio.network.callback.ResponseCallBack;
import com.valvivia.zmooaudio.network.impl.CompanyModel;
import com.valvivia.zmooaudio.network.impl.DailModel;
import com.valvivia.zmooaudio.network.impl.FirmwareUpdateModelImpl;
import com.valvivia.zmooaudio.network.impl.LoginModel;
import com.valvivia.zmooaudio.network.impl.MineModelImpl;
import com.valvivia.zmooaudio.network.impl.OtaModel;
import com.valvivia.zmooaudio.network.impl.WeatherModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.AppServer;

/** Each network model through PipLine against the server stand-in, and PipLine's error codes. */
public class NetworkModelTest extends AppTestBase {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; baseUrl() reports the one chosen.
        server = new AppServer(0).start();
        RequestManager.reBuildRetrofit(server.baseUrl());
        // Requests need a validated network to be sent at all, as the offline test shows.
        network(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginModelRegistersLogsInAndClosesTheAccountWithItsToken() throws Exception {
        LoginModel login = new LoginModel();
        String user = "ann@example.com";
        ok(r -> login.getCode(user, LoginModel.AuthCodeEnum.REGISTER.ordinal(), r));
        // codeFor reads back the code the server issued for this user, so register uses the real
        // registration code.
        ok(r -> login.register(user, "pw1", AppServer.PACKAGE, server.codeFor(user), r));
        // A wrong password arrives through onFail with code 207.
        assertEquals(207, call(r -> login.login(user, "wrong", r)).code);
        Token token = ok(r -> login.login(user, "pw1", r));
        assertFalse(token.getToken().isEmpty());

        // the header interceptor sends the saved token; without a known token the server answers -1
        AccessToken.saveAccessToken(token);
        ok(r -> login.logout(r));
        // After logout the token is no longer known, so a second logout fails with TOKEN_ERROR.
        assertEquals(ErrorCode.TOKEN_ERROR, call(r -> login.logout(r)).code);
    }

    @Test
    public void companyModelListsTheCatalogue() throws Exception {
        List<SmartWatch> list = ok(r -> new CompanyModel().getCompanyList(AppServer.PACKAGE, r));
        assertEquals(5, list.size());
        assertEquals("ZYCXBox", list.get(0).getCompany());
        assertEquals(1, list.get(0).getType());
    }

    @Test
    public void dailModelPagesDialsCustomAndCovers() throws Exception {
        DailModel dail = new DailModel();
        // Asking for page 2 with page size 10 returns a partial page of 5, which shows the paging
        // values reach the server.
        OnLineDail last = ok(r -> dail.getNew(6, 69, 2, 10, r));
        assertEquals(5, last.getList().size());
        assertTrue(last.getList().get(0).getBinUrl().endsWith(".bin"));
        CustomDail custom = ok(r -> dail.getCustom(6, 69, r));
        assertTrue(custom.getBackGroundImage().endsWith(".png"));
        List<Cover> covers = ok(r -> dail.getCover(6, 69, r));
        assertEquals(4, covers.size());
    }

    @Test
    public void otaModelOffersOnlyNewerFiles() throws Exception {
        // firmware 1.5 > 1.0, image 1.2 == 1.2, font 1.1 > 1.0
        List<FirmwareUpdateInfo> list = ok(r -> new OtaModel().getFirmwareUpdateInfo(6, 69, "1.0", "1.2", "1.0", "AA:BB", r));
        List<Integer> types = new ArrayList<>();
        for (FirmwareUpdateInfo info : list) types.add(info.getType());
        // Only strictly newer versions are offered, so the file whose version equals the installed
        // one drops out and types 1 and 3 remain.
        assertEquals("[1, 3]", types.toString());
        assertEquals("1.5", list.get(0).getVersion());
    }

    @Test
    public void mineModelFindsTheNewestApk() throws Exception {
        // The app reports V1.0.0; the server's newer V1.1.0 comes back.
        ApkBean apk = ok(r -> new MineModelImpl().checkApk(AppServer.PACKAGE, "Zmoo Audio", 1, "V1.0.0", 0, r));
        assertEquals("V1.1.0", apk.getVersionName());
    }

    @Test
    public void weatherModelReadsTheNearestRecordAndCities() throws Exception {
        // The coordinates need not match a record exactly; the nearest one is read.
        Weather weather = ok(r -> new WeatherModel().getWeatherTest("114.0", "22.5", r));
        assertEquals(29, weather.getTemp());
        List<City> cities = ok(r -> new WeatherModel().getCity("Shen", 0, r));
        assertEquals(1, cities.size());
    }

    @Test
    public void firmwareUpdateModelNeedsAConnectedDevice() {
        // A one-element array lets the anonymous listener write a result that the test reads
        // afterwards.
        int[] failed = {0};
        new FirmwareUpdateModelImpl().startUpgrade(new FirmwareUpdateModelImpl.OnStartUpgradeListener() {
            public void startUpgrade() {
                failed[0] = -1;
            }

            public void onFail(int code, String msg) {
                failed[0] = code;
            }
        });
        // With no connected device the upgrade fails with code 1. startUpgrade would have left -1
        // instead.
        assertEquals(1, failed[0]);
    }

    @Test
    public void pipLineMapsOfflineTransportAndEmptyBody() throws Exception {
        // without a network, or one the system has not validated, -100 comes at once and onStart is skipped
        for (Boolean validated : new Boolean[]{null, false}) {
            network(validated);
            Reply r = new Reply();
            new CompanyModel().getCompanyList(AppServer.PACKAGE, r);
            // Both flags are set during the call itself, so no waiting is needed here.
            assertTrue(r.done && !r.started);
            assertEquals(ErrorCode.NET_WORK_ERROR, r.code);
        }
        assertEquals(R.string.login_net_unconnct, ErrorCode.getErrorMsg(ErrorCode.NET_WORK_ERROR));
        network(true);

        // The bare server answers 204 with length -1, so there is no body. PipLine reports that as
        // DATA_ERROR after onStart.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        empty.start();
        RequestManager.reBuildRetrofit("http://127.0.0.1:" + empty.getAddress().getPort() + "/api");
        try {
            Reply r = call(x -> new CompanyModel().getCompanyList(AppServer.PACKAGE, x));
            assertTrue(r.started);
            assertEquals(ErrorCode.DATA_ERROR, r.code);
        } finally {
            empty.stop(0);
        }
        // Retrofit still points at the stopped server, so the connection fails and the transport
        // error maps to NET_WORK_ERROR.
        assertEquals(ErrorCode.NET_WORK_ERROR, call(x -> new CompanyModel().getCompanyList(AppServer.PACKAGE, x)).code);
    }

    /**
     * Blocks until onSuccess or onFail has set done; onStart alone does not end the wait.
     */
    private static Reply call(Consumer<Reply> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        await(() -> reply.done);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Consumer<Reply> request) throws InterruptedException {
        Reply reply = call(request);
        // The server's message becomes the assertion text, so a failing call reports why it
        // failed.
        assertEquals(reply.message, 0, reply.code);
        return (T) reply.data;
    }

    @SuppressWarnings("rawtypes")
    static class Reply implements ResponseCallBack {
        volatile boolean done, started;
        Object data;
        int code;
        String message;

        public void onStart() {
            started = true;
        }

        public void onSuccess(Object t) {
            data = t;
            done = true;
        }

        /**
         * On failure data stays null; on success code stays 0, which is what ok() checks.
         */
        public void onFail(int code, String msg) {
            this.code = code;
            message = msg;
            done = true;
        }
    }
}
