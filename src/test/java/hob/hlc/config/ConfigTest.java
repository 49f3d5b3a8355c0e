/*
 * Drives the configuration launcher end to end in three ways: as an application started on its own
 * thread through Config.main, as an applet given a stub that answers from a name/value list, and
 * through its MMC message port. Each test then checks the frame's texts, its product list, or what
 * Start, Exit, Escape and closing lead to. Config keeps its state in static fields, so every start
 * resets them, and tearDown closes windows and clears the recorded exit codes. After a direct
 * start, the tests notify Config.ds_sync_close_object before going on. The two probe classes
 * record what the launcher passed to them, for later assertions.
 */
package hob.hlc.config;

import static hob.TestSupport.*;
import static org.junit.Assert.*;

import hob.hlc.HlSet;
import hob.hlc.Sat;
import hob.tools.PNode;
import hob.tools.WrapLabel;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigTest
{
    private static final String USER = "cn=jdoe,ou=sales,o=hob";

    @BeforeClass
    public static void setUpClass()
    {
        // This runs once per class, before any launcher starts; the exit codes it gathers are read
        // through exits in the tests.
        trapExit();
    }

    @After
    public void tearDown()
    {
        closeAll();
        // Tests wait on exits.contains(0) or exits.contains(-1), so a code left over from an
        // earlier test would satisfy such a wait at once.
        exits.clear();
    }

    /** Starts the launcher as an application, as Config.main does. */
    private static void start(String... args)
    {
        // Config keeps these as statics, so a product, direct-start class or MMC flag from a
        // previous start in the same JVM would otherwise steer this one.
        Config.szProduct = null;
        Config.str_direct_start_class = null;
        Config.bFromMMC = false;
        // Config.main runs off the test thread so that the test can drive the windows it opens and
        // wait for their results.
        new Thread(() -> {
            try
            {
                Config.main(args);
            }
            catch (SecurityException ds_exc)
            {
                // exit trapped
            }
        }).start();
    }

    private static Frame frame()
    {
        // Matches by prefix only, because the full title carries a suffix that depends on how the
        // launcher connected, such as " - connected to directory".
        return window(Frame.class, f -> f.getTitle().startsWith("HOB Config"));
    }

    private static String label(Frame dsFrame)
    {
        // The first WrapLabel holds the instruction text that names the object to configure.
        return all(dsFrame, WrapLabel.class).get(0).getText();
    }

    @Test
    public void applicationShowsObjectAndProducts() throws Exception
    {
        // The -p option is joined directly to the install path, with no space between them.
        start("-p" + install(USER, ""));
        Frame ds_frame = frame();
        assertEquals("HOB Config - connected to directory", ds_frame.getTitle());
        assertEquals("Select the product that configures the user \"" + USER + "\" and press 'Start'.", label(ds_frame));
        List ds_list = all(ds_frame, List.class).get(0);
        assertArrayEquals(new String[] { "HOB Desktop-on-Demand" }, ds_list.getItems());
        // The list must be at least as tall as its preferred height, so that none of its rows is
        // cut off.
        assertTrue("room of the list's rows", ds_list.getHeight() >= ds_list.getPreferredSize().height);
    }

    @Test
    public void unknownUserEndsInConnectError() throws Exception
    {
        start("-p" + install("cn=nobody,o=hob", ""));
        // A user the directory lacks is reported as a failed connection, and the launcher then
        // ends with exit code -1.
        assertEquals("Connection to the server failed (java.lang.Exception: User not found: cn=nobody,o=hob).", closeMessage());
        waitFor(() -> exits.contains(-1));
    }

    @Test
    public void startButtonRunsSelectedProduct() throws Exception
    {
        start("-p" + install(USER, ""));
        Frame ds_frame = frame();
        ByteArrayOutputStream ds_err = captureErr();
        click(ds_frame, "Start");
        // Starting the selected product shows up as its "3: Expired!!!" line on stderr, and the
        // launcher then iconifies its frame.
        waitFor(() -> ds_err.toString().contains("3: Expired!!!"));
        waitFor(() -> ds_frame.getState() == Frame.ICONIFIED);

        ds_frame.setState(Frame.NORMAL);
        // Once the only row is deselected, Start is refused with a message instead of running
        // anything.
        all(ds_frame, List.class).get(0).deselect(0);
        click(ds_frame, "Start");
        assertEquals("Select one item in list.", closeMessage());
    }

    @Test
    public void directStartOfProduct() throws Exception
    {
        File ds_install = install(USER, "");
        ByteArrayOutputStream ds_err = captureErr();
        // -c names the product directly, so no frame or selection is involved; an unknown name
        // such as "nothing" ends in internal error 10010.
        start("-p" + ds_install, "-cdod");
        waitFor(() -> ds_err.toString().contains("3: Expired!!!"));
        // This notify on the close object follows each direct start, before the next start or the
        // end of the test.
        synchronized (Config.ds_sync_close_object)
        {
            Config.ds_sync_close_object.notifyAll();
        }

        start("-p" + ds_install, "-cnothing");
        assertEquals("Internal error 10010: Application could not be found: nothing", closeMessage());
        synchronized (Config.ds_sync_close_object)
        {
            Config.ds_sync_close_object.notifyAll();
        }
    }

    @Test
    public void exitByButtonEscapeAndClosing() throws Exception
    {
        start("-p" + install(USER, ""));
        Frame ds_frame = frame();
        // All three exit paths end with code 0 on the same frame; exits is cleared between them so
        // that each wait sees only its own exit.
        click(ds_frame, "Exit");
        waitFor(() -> exits.contains(0));

        exits.clear();
        List ds_list = all(ds_frame, List.class).get(0);
        // Escape is delivered as a key release aimed at the list, not at the frame.
        post(new KeyEvent(ds_list, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        waitFor(() -> exits.contains(0));

        exits.clear();
        post(new WindowEvent(ds_frame, WindowEvent.WINDOW_CLOSING));
        waitFor(() -> exits.contains(0));
    }

    @Test
    public void managerSeesManagedObject() throws Exception
    {
        start("-p" + install("cn=admin,o=hob", ""));
        // An account that manages a container gets that container as the object to configure, not
        // its own entry.
        assertEquals("Select the product that configures the container \"ou=sales,o=hob\" and press 'Start'.", label(frame()));
    }

    @Test
    public void managerOfUnknownDN() throws Exception
    {
        // The extra directory entry's managerof names a DN that does not exist; the launcher
        // reports it, and its frame, titled by the PoCnfPrg class name, is left with an empty
        // list.
        start("-p" + install("cn=boss,o=hob", "<u9 dn=\"cn=boss,o=hob\" type=\"u\" managerof=\"ou=gone,o=hob\"></u9>"));
        assertEquals("DN not found: ou=gone,o=hob", closeMessage());
        Frame ds_frame = window(Frame.class, f -> f.getTitle().equals(PoCnfPrg.class.getName()));
        assertEquals("no object, nothing to start", 0, all(ds_frame, List.class).get(0).getItemCount());
    }

    @Test
    public void mmcMessageShowsObject() throws Exception
    {
        // With -m the launcher waits on port 13280 with its frame hidden; the loop retries up to
        // 100 times at 200 ms, about 20 s in all, until the port accepts.
        start("-p" + install(USER, ""), "-m");
        Socket ds_socket = null;
        for (int ds_i = 0; ds_socket == null && ds_i < 100; ds_i++)
        {
            try
            {
                ds_socket = new Socket("127.0.0.1", 13280);
            }
            catch (java.io.IOException ds_exc)
            {
                sleep(200);
            }
        }
        assertNotNull("MMC port", ds_socket);
        assertFalse(frame0().isShowing());
        // the port is this machine's own: another address may take it
        InetAddress ds_other = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(n -> Collections.list(n.getInetAddresses()).stream())
                .filter(a -> a instanceof Inet4Address && !a.isLoopbackAddress()).findFirst().orElse(null);
        // The ServerSocket constructor throws if that address and port are taken, so binding and
        // closing it succeeds only while the launcher holds the port on loopback alone; without
        // such an address the check is skipped.
        if (ds_other != null)
            new ServerSocket(13280, 1, ds_other).close();
        // a length that no message has, and a user path without the type, leave the port listening
        new DataOutputStream(ds_socket.getOutputStream()).writeInt(Integer.MAX_VALUE);
        ds_socket.close();
        mmcSend("LDAP://dirsrv/OU=Sales,O=hob");
        // The word after the space gives the type; the expected label shows the DN lower-cased,
        // and it has no space before "and".
        mmcSend("LDAP://dirsrv/OU=Sales,O=hob container");
        assertEquals("Select the product that configures the container \"ou=sales,o=hob\"and press 'Start'.", label(frame()));
    }

    /** Sends the MMC message with that user path. */
    private static void mmcSend(String sPath) throws Exception
    {
        // The message is a PNode holding AD_mgmt/user_path, encoded to text and sent as a 4-byte
        // big-endian length (DataOutputStream.writeInt), followed by that many bytes.
        PNode pNdMsg = new PNode();
        pNdMsg.getNode("AD_mgmt").writeString("user_path", sPath, null);
        byte[] by_msg = pNdMsg.encode().getBytes();
        try (Socket ds_socket = new Socket("127.0.0.1", 13280))
        {
            DataOutputStream ds_out = new DataOutputStream(ds_socket.getOutputStream());
            ds_out.writeInt(by_msg.length);
            ds_out.write(by_msg);
        }
    }

    /** @return the launcher's frame, shown or not */
    private static Frame frame0()
    {
        // Frame.getFrames also lists frames that are not showing, unlike frame(), so this can find
        // the hidden launcher; the wait first ensures that one exists, so get() cannot fail.
        waitFor(() -> java.util.Arrays.stream(Frame.getFrames()).anyMatch(f -> f.getTitle().startsWith("HOB Config")));
        return java.util.Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().startsWith("HOB Config")).findFirst().get();
    }

    /** The applet that AppletFrame wraps. */
    public static class ProbeApplet extends Applet
    {
        /**
         * Set by init, stop and destroy, so the test can see that the wrapping frame passes
         * parameters through and calls stop and destroy on close.
         */
        String sProduct;
        boolean bStopped;
        boolean bDestroyed;

        @Override
        public void init()
        {
            sProduct = getParameter("Product");
        }

        @Override
        public void stop()
        {
            bStopped = true;
        }

        @Override
        public void destroy()
        {
            bDestroyed = true;
        }
    }

    @Test
    public void appletFrameWrapsApplet() throws Exception
    {
        ProbeApplet ds_probe = new ProbeApplet();
        // The launcher answers only "Product", so the probe's sProduct being "dod" shows that
        // AppletFrame routes the wrapped applet's getParameter to the launcher and calls init in
        // its constructor.
        Applet ds_launcher = new Applet()
        {
            @Override
            public String getParameter(String sName)
            {
                return sName.equals("Product") ? "dod" : null;
            }
        };
        AppletFrame ds_frame = new AppletFrame(ds_probe, ds_launcher);
        assertEquals("dod", ds_probe.sProduct);
        waitFor(ds_frame::isShowing);
        ds_frame.setSize(500, 400);
        // The applet fills the frame's width minus its side insets; for example, 500 - 8 - 8 = 484
        // with 8-pixel borders.
        waitFor(() -> ds_probe.getWidth() == 500 - ds_frame.getInsets().left - ds_frame.getInsets().right);
        post(new WindowEvent(ds_frame, WindowEvent.WINDOW_CLOSING));
        waitFor(() -> ds_probe.bStopped && ds_probe.bDestroyed);
    }

    @Test
    public void acceptsFoldersAndHxml() throws Exception
    {
        File ds_dir = java.nio.file.Files.createTempDirectory("hobacc").toFile();
        new File(ds_dir, "sub").mkdir();
        PoCnfPrg ds_prg = new PoCnfPrg();
        // Used as a file filter, PoCnfPrg accepts subfolders and names ending in .hxml but rejects
        // .xml; the folder case needs "sub" to exist on disk.
        assertTrue(ds_prg.accept(ds_dir, "sub"));
        assertTrue(ds_prg.accept(ds_dir, "a.hxml"));
        assertFalse(ds_prg.accept(ds_dir, "a.xml"));
    }

    @Test
    public void englishTextsForEveryLanguage()
    {
        Locale ds_default = Locale.getDefault();
        // Under a German default locale, every listed key must still yield a non-empty text; the
        // finally block restores the default so later tests keep their locale.
        Locale.setDefault(Locale.GERMAN);
        try
        {
            ResourceBundle ds_res = hob.tools.CHM.getResourceBundle("hob.hlc.res.RcPC");
            for (char ch_key : "\u1000\u1001\u0100\u100a\u0103\u100e\u100f\u01a0\u01a1\u01a2\u01a3\u01a4\ua000\ua103\ub519\ub51a\ub521\ub522\ub529\u0201\ub52a\ub52b\ub538\ub539\ub570".toCharArray())
                assertFalse(ds_res.getString(String.valueOf(ch_key)).isEmpty());
        }
        finally
        {
            Locale.setDefault(ds_default);
        }
    }

    /** A product's plug-in that keeps what it was called with. */
    public static class ProbeSat implements Sat
    {
        /**
         * Static so that the test thread can read what cfg got on the launcher's thread;
         * startApplet nulls it before each start, and the tests wait for it to be set.
         */
        static Object[] args;

        @Override
        public int cfg(Frame parent, String sID, Character cType, HlSet hlSet, PNode pNdTransfer, Hashtable params)
        {
            args = new Object[] { sID, cType, hlSet, pNdTransfer, params };
            return 100;
        }
    }

    /** Starts the launcher as an applet with the parameters (name, value, ...). */
    private static void startApplet(String... sarParams) throws Exception
    {
        java.util.List<String> dsl_params = Arrays.asList(sarParams);
        // bApplication set to false puts Config on its applet path; the static flags are reset
        // because they outlive each start.
        Config.bApplication = false;
        Config.bFromMMC = false;
        ProbeSat.args = null;
        Config ds_config = new Config();
        ds_config.setStub(new AppletStub()
        {
            public boolean isActive()
            {
                return true;
            }

            public URL getDocumentBase()
            {
                return null;
            }

            public URL getCodeBase()
            {
                return null;
            }

            public String getParameter(String sName)
            {
                // Names sit at even positions and each value follows its name; a missing name
                // gives -1, and -1 % 2 is -1 in Java, so the result is null. For example, with
                // (directory, d, userdn, u), "userdn" is at index 2 and yields u, while "u" is at
                // index 3 and yields null.
                int i_at = dsl_params.indexOf(sName);
                return (i_at % 2 == 0) ? dsl_params.get(i_at + 1) : null;
            }

            public AppletContext getAppletContext()
            {
                return null;
            }

            public void appletResize(int iWidth, int iHeight)
            {
            }
        });
        // init runs off the test thread so that the test can drive the windows it opens.
        new Thread(ds_config::init).start();
    }

    @Test
    public void appletAddsPluginsAndStartsWithObject() throws Exception
    {
        // PluginsFile adds "Alpha Test" ahead of the built-in product, and Start on that
        // preselected first entry reaches ProbeSat.cfg.
        startApplet("directory", new File(install(USER, ""), "directory").getPath(), "userdn", USER, "PluginsFile", "test.xml");
        Frame ds_frame = frame();
        assertArrayEquals(new String[] { "Alpha Test", "HOB Desktop-on-Demand" }, all(ds_frame, List.class).get(0).getItems());
        click(ds_frame, "Start");
        waitFor(() -> ProbeSat.args != null);
        // cfg receives the object id u1 with type 'u', a directory set, a transfer node carrying
        // the user's dn, and a table in which "applet" is "Y", "launcher" is 1 and "dn" is the
        // user.
        assertEquals(Arrays.asList("u1", 'u'), Arrays.asList(ProbeSat.args).subList(0, 2));
        assertNotNull(ProbeSat.args[2]);
        PNode pNdLogon = (PNode) ProbeSat.args[3];
        assertEquals(USER, pNdLogon.readString("dn", null));
        Hashtable ds_table = (Hashtable) ProbeSat.args[4];
        assertEquals(Arrays.asList("Y", 1, USER), Arrays.asList(ds_table.get("applet"), ds_table.get("launcher"), ds_table.get("dn")));
    }

    @Test
    public void appletDirectStart() throws Exception
    {
        String s_dir = new File(install(USER, ""), "directory").getPath();
        ByteArrayOutputStream ds_err = captureErr();
        startApplet("directory", s_dir, "userdn", USER, "Product", "HOB Desktop-on-Demand");
        waitFor(() -> ds_err.toString().contains("3: Expired!!!"));
        synchronized (Config.ds_sync_close_object)
        {
            Config.ds_sync_close_object.notifyAll();
        }

        startApplet("directory", s_dir, "userdn", USER, "Product", "any", "DirectStartClass", ProbeSat.class.getName());
        waitFor(() -> ProbeSat.args != null);
        // With DirectStartClass, the named class is run and "launcher" is 3, against the 1 seen
        // when starting from the list.
        assertEquals(3, ((Hashtable) ProbeSat.args[4]).get("launcher"));
        synchronized (Config.ds_sync_close_object)
        {
            Config.ds_sync_close_object.notifyAll();
        }
    }
}
