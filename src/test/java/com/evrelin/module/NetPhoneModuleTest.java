/*
 * Drives the NetPhone module against a loopback ServerSocket and checks that connecting, calling
 * and disconnecting each produce the expected EventReminder message in the JS log. Each test that
 * uses the connection first waits for CCConnectSuccess, because the later calls need a live
 * connection. Waiting polls the JS log instead of blocking, so a missing event fails the test
 * after a bounded time rather than hanging it.
 */
package com.evrelin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.evrelin.AppTestBase;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NetPhoneModuleTest extends AppTestBase {
    private ServerSocket listen() throws Exception {
        // Port 0 lets the OS pick a free port. A backlog of 1 is enough for the single client, and
        // the 5 s timeout stops accept from waiting forever if the module never connects.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        return server;
    }

    private void connect(ServerSocket server) {
        call("NetPhone", "connectToCCP", "127.0.0.1", String.valueOf(server.getLocalPort()), "u", "p");
    }

    /** Waits (bounded) until the event reached JS. */
    private static void await(String message) throws Exception {
        // The loop runs at most 200 rounds of 25 ms, about 5 seconds, and idles between sleeps so
        // that queued main-thread work can run.
        for (int i = 0; i < 200 && !emitted(message); i++) {
            Thread.sleep(25);
            idle();
        }
        // The whole JS log becomes the failure message, so a missed event shows what was emitted
        // instead.
        assertTrue(js().toString(), emitted(message));
    }

    private static boolean emitted(String message) {
        for (String line : js()) {
            // The expected message must end the line as the last map entry, so a different message
            // value that shares the same prefix does not match.
            if (line.startsWith("emit EventReminder") && line.endsWith("{message=" + message + "}")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectsAndDisconnects() throws Exception {
        try (ServerSocket server = listen()) {
            connect(server);
            await("CCConnectSuccess");
            try (Socket peer = server.accept()) {
                peer.setSoTimeout(5000);
                call("NetPhone", "disConnectToCCP");
                // read() returns -1 at end of stream, which means the module closed its side; the
                // 5 s timeout turns a missing close into a failure.
                assertEquals(-1, peer.getInputStream().read());
            }
        }
    }

    @Test
    public void callsWithSpeakerAndMute() throws Exception {
        try (ServerSocket server = listen()) {
            connect(server);
            await("CCConnectSuccess");
            call("NetPhone", "makeCall", "13800000000");
            await("CCPhoneCallAnswered");
            call("NetPhone", "enableSpeaker", true);
            call("NetPhone", "setMuted", true);
            AudioManager audio = (AudioManager) activity.getApplication().getSystemService(Context.AUDIO_SERVICE);
            assertTrue(audio.isSpeakerphoneOn());
            assertTrue(audio.isMicrophoneMute());
            call("NetPhone", "hangUp");
            await("CCPhoneCallReleased");
            call("NetPhone", "disConnectToCCP");
        }
    }

    @Test
    public void connectFailures() throws Exception {
        ServerSocket closed = listen();
        // Nothing listens on the port once the server is closed, so the connect is refused and
        // must emit CCConnectFailure.
        closed.close();
        connect(closed);
        await("CCConnectFailure");
        // A port that is not a number fails while it is parsed and throws straight out of the
        // call, with no event emitted.
        assertThrows(NumberFormatException.class,
                () -> call("NetPhone", "connectToCCP", "127.0.0.1", "port", "u", "p"));
    }
}
