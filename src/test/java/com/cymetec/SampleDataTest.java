package com.cymetec;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.SchoolServiceStandIn;

/** A test against the stand-in serving the sample data from its own folder (data), stopped after the test. */
public abstract class SampleDataTest {

    /**
     * Each test gets a fresh folder, so data changed by one test never reaches the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected SchoolServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
    }

    @After
    public void stopService() {
        // Stopped after every test, so each test starts against its own service.
        service.stop();
    }
}
