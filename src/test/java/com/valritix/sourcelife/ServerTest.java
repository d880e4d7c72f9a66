/*
 * Gives each test a fresh StandInServer: startServer runs before every test through TestSupport,
 * which also resets the app's leftover statics, and stopServer shuts it afterwards.
 */
package com.valritix.sourcelife;

import com.valritix.sourcelife.server.StandInServer;

import org.junit.After;
import org.junit.Before;

/**
 * A test of the app's screens against the server stand-in, which is started afresh for each test
 * on the port that the app's base URLs name.
 */
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
