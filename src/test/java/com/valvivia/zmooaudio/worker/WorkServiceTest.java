/*
 * Creates WorkService under Robolectric and checks its worker. The worker saves the server's
 * device catalogue into SpManager and then stops the service. It retries every 2 s while there is
 * no usable network and gives up after five failed retries. setUp swaps the RxJava schedulers so
 * retries wait on a TestScheduler that the test advances by hand. The server and the stored list
 * are reset around every test.
 */
package com.valvivia.zmooaudio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvivia.zmooaudio.AppTestBase;
import com.valvivia.zmooaudio.bean.SmartWatch;
import com.valvivia.zmooaudio.db.SpManager;
import com.valvivia.zmooaudio.network.RequestManager;
import com.valvivia.zmooaudio.worker.service.WorkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import stubs.AppServer;

/** WorkService runs CompanyWorker: the device catalogue from the server, saved for the scan screen, 2 s retries. */
public class WorkServiceTest extends AppTestBase {
    /**
     * Virtual time: nothing scheduled on it runs until advanceTimeBy moves it on.
     */
    private final TestScheduler clock = new TestScheduler();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // the retry timer runs on this clock; a worker runs at once on the thread that starts it
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new AppServer(0).start();
        RequestManager.reBuildRetrofit(server.baseUrl());
        SpManager.setSmartWatchs(new ArrayList<>());
    }

    @After
    public void tearDown() {
        // Resetting RxJavaPlugins gives later tests the real schedulers back.
        RxJavaPlugins.reset();
        server.stop();
        SpManager.setSmartWatchs(new ArrayList<>()); // stored settings are kept for the whole test JVM
    }

    @Test
    public void savesCatalogueThenStops() throws Exception {
        network(true);
        ShadowService service = shadowOf(Robolectric.buildService(WorkService.class).create().get());
        await(service::isStoppedBySelf);
        // The saved catalogue keeps the order the server lists it in.
        assertEquals("[ZM Case A1, ZM Buds A1, ZM Case K1, ZM Buds B1, ZM Buds L1]",
                SpManager.getSmartWatchs().stream().map(SmartWatch::getName).collect(Collectors.toList()).toString());
    }

    @Test
    public void retriesEvery2s() throws Exception {
        network(null);
        ShadowService service = shadowOf(Robolectric.buildService(WorkService.class).create().get());
        clock.advanceTimeBy(2, TimeUnit.SECONDS); // the first retry has no network either
        network(true);
        // The first retry ran at 2 s. At 3.999 s the next retry is still 1 ms away, so nothing is
        // saved yet.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        assertTrue(SpManager.getSmartWatchs().isEmpty());
        // At 4 s the second retry runs with the network now validated, saves the catalogue and
        // stops the service.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        await(service::isStoppedBySelf);
        assertFalse(SpManager.getSmartWatchs().isEmpty());
    }

    @Test
    public void stopsAfter5FailedRetries() {
        network(false);
        ShadowService service = shadowOf(Robolectric.buildService(WorkService.class).create().get());
        // The start and the retries at 2, 4, 6 and 8 s all fail. Four retries are not the limit,
        // so the service keeps running.
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        assertFalse(service.isStoppedBySelf());
        // The fifth retry at 10 s fails too and stops the service without saving anything.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(service.isStoppedBySelf());
        assertTrue(SpManager.getSmartWatchs().isEmpty());
    }
}
