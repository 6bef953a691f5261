package li.makemoney;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/** A test run against the backend stand-in, started on a free loopback port with the app's hosts pointed at it; the screens it opened are closed after it. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(StubServer.defaultDir()).start(0);
        System.setProperty("makemoney.server", server.url());
    }

    @After
    public void stopServer() {
        TestSupport.end();
        server.stop();
    }
}
