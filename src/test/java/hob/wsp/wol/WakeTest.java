/*
 * Exercises the Wake-on-LAN dialog against a target that can be switched on and off. setUpPC
 * builds a Linux network namespace joined to the host by a veth pair, reads the MAC of the
 * namespace side, and starts a listener on port 3389 inside it for at most 120 s. Tests bring that
 * link up or down with switchPC to make the target reachable or not, and tearDown takes it down
 * after each test. If any setup step fails, Assume skips the class instead of failing it. The
 * class reuses WoLTest's hlSet, open and fields helpers and its ID.
 */
package hob.wsp.wol;

import static hob.TestSupport.*;
import static hob.wsp.wol.WoLTest.*;
import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PC to wake: a network namespace of the tests, linked by veth, its interface down (off)
 * until it is switched on; a service listens on its port 3389.
 */
public class WakeTest
{
    static final String PC = "10.213.7.2";

    static String sMac;
    static Process dsService;

    static boolean ip(String... sarArgs)
    {
        try
        {
            // Any command can be run this way; only exit status 0 counts as success, and a failure
            // to start returns false, so the setup steps can be chained with && and stop at the
            // first one that fails.
            return new ProcessBuilder(sarArgs).redirectErrorStream(true).start().waitFor() == 0;
        }
        catch (Exception ds_exc)
        {
            return false;
        }
    }

    @BeforeClass
    public static void setUpPC() throws Exception
    {
        // Removes a namespace left behind by an earlier aborted run; the result is ignored because
        // usually there is none.
        ip("ip", "netns", "del", "hobwol");
        Assume.assumeTrue("network namespaces (root)", ip("ip", "netns", "add", "hobwol")
                && ip("ip", "link", "add", "hobwol0", "type", "veth", "peer", "name", "hobwol1", "netns", "hobwol")
                && ip("ip", "addr", "add", "10.213.7.1/24", "dev", "hobwol0")
                && ip("ip", "link", "set", "hobwol0", "up")
                && ip("ip", "netns", "exec", "hobwol", "ip", "addr", "add", PC + "/24", "dev", "hobwol1"));
        // sysfs gives the MAC with colons; it is rewritten upper-case with dashes, the form the
        // dialog's MAC field is compared against.
        sMac = new String(new ProcessBuilder("ip", "netns", "exec", "hobwol", "cat", "/sys/class/net/hobwol1/address")
                .start().getInputStream().readAllBytes()).trim().replace(':', '-').toUpperCase();
        // timeout limits the listener's life even if removePC never runs; it accepts and closes
        // each connection, which is enough for a port check.
        dsService = new ProcessBuilder("ip", "netns", "exec", "hobwol", "timeout", "120", "python3", "-c",
                "import socket\ns=socket.socket()\ns.bind(('',3389))\ns.listen(9)\nwhile 1: s.accept()[0].close()").start();
    }

    @AfterClass
    public static void removePC()
    {
        if (dsService != null)
            dsService.destroy();
        ip("ip", "netns", "del", "hobwol");
    }

    static void switchPC(String sState)
    {
        // Asserting here means no test goes on with the link in an unknown state.
        assertTrue(ip("ip", "netns", "exec", "hobwol", "ip", "link", "set", "hobwol1", sState));
    }

    @After
    public void tearDown()
    {
        closeAll();
        switchPC("down");
    }

    @Test
    public void retrieveMacOrHostNotReached() throws Exception
    {
        switchPC("up");
        JDWoL ds_dlg = open(hlSet("<__. IPAddress=\"" + PC + "\"></__.>"), false);
        click(ds_dlg, "Retrieve & apply");
        // With the link up, the retrieved MAC lands in the second field; with the link down, the
        // same button reports the host as not reached.
        waitFor(() -> fields(ds_dlg).get(1).equals(sMac));

        switchPC("down");
        click(ds_dlg, "Retrieve & apply");
        assertEquals("Host not reached: " + PC, closeMessage());
    }

    @Test
    public void testWakesPC() throws Exception
    {
        // The magic packet is received on loopback port 4446; binding there first means it cannot
        // be missed.
        try (DatagramSocket ds_listener = new DatagramSocket(4446, InetAddress.getByName("127.0.0.1")))
        {
            JDWoL ds_dlg = open(hlSet("<__. IPAddress=\"" + PC + "\" MACAddress=\"" + sMac + "\" DelayTime=\"40\"></__.>"), false);
            click(ds_dlg, "Test...");
            DatagramPacket ds_packet = new DatagramPacket(new byte[200], 200);
            ds_listener.receive(ds_packet);
            // A magic packet is 6 bytes of 0xFF followed by the MAC repeated 16 times, 102 bytes
            // in all. Byte i is MAC octet i % 6, parsed from the two hex digits at offset (i % 6)
            // * 3; for example, i = 8 gives octet 2, taken from characters 6 and 7.
            byte[] by_expected = new byte[102];
            Arrays.fill(by_expected, 0, 6, (byte) 0xFF);
            for (int ds_i = 6; ds_i < 102; ds_i++)
                by_expected[ds_i] = (byte) Integer.parseInt(sMac.substring((ds_i % 6) * 3, (ds_i % 6) * 3 + 2), 16);
            assertArrayEquals(by_expected, Arrays.copyOf(ds_packet.getData(), ds_packet.getLength()));
            // Switching on only after the packet has arrived imitates a wake, so the check within
            // DelayTime finds the service.
            switchPC("up");

            JTextArea ds_log = all(window(JDTest.class, d -> true).getContentPane(), JTextArea.class).get(0);
            waitFor(() -> ds_log.getText().contains("Test "));
            assertTrue(ds_log.getText(), ds_log.getText().contains("'Wake-on-LAN' was successful.")
                    && ds_log.getText().contains("Test successfully complete!"));
        }
    }

    @Test
    public void testFailsWhenPCStaysOff() throws Exception
    {
        // With DelayTime 1 and the link left down, the test gives up quickly and logs a failure.
        JDWoL ds_dlg = open(hlSet("<__. IPAddress=\"" + PC + "\" MACAddress=\"" + sMac + "\" DelayTime=\"1\"></__.>"), false);
        click(ds_dlg, "Test...");
        JTextArea ds_log = all(window(JDTest.class, d -> true).getContentPane(), JTextArea.class).get(0);
        waitFor(() -> ds_log.getText().contains("Test failed!"));
        assertTrue(ds_log.getText(), ds_log.getText().contains("PC could not be run using 'Wake-on-LAN'."));
    }

    @Test
    public void hostNameNotReachedWarns() throws Exception
    {
        hob.hlc.HlSet ds_set = hlSet("<__. Port=\"3389\"></__.>");
        // With no IPAddress stored, the constructor first asks for a host name, so it is built off
        // the test thread while the test answers that prompt.
        new Thread(() -> new JDWoL(new javax.swing.JFrame(), ds_set, ID, false, false)).start();
        JDHostName ds_name = window(JDHostName.class, d -> true);
        all(ds_name.getContentPane(), javax.swing.JTextField.class).get(0).setText(PC);
        click(ds_name, "next>");
        assertEquals("Host not reached: " + PC, closeMessage());
    }
}
