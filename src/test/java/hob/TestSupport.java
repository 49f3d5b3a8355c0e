package hob;

import hob.hlc.HlSet;
import hob.hlc.HlSetsvc;
import hob.tools.PNode;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Starts, finds and clicks what the tests need, as a user would see it. */
public class TestSupport
{
    /** exit codes that the program under test asked for */
    public static final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

    /** Traps System.exit() called by the program under test. */
    public static void trapExit()
    {
        // checkPermission allows everything, so only exits are caught. From Java 18 on,
        // setSecurityManager needs -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission dsPerm)
            {
            }

            @Override
            public void checkExit(int iStatus)
            {
                // The caller is the first frame outside java.* and this class. Only exits from
                // hob.* code are recorded and stopped, so the test runner itself can still exit.
                String s_caller = StackWalker.getInstance().walk(s -> s.map(f -> f.getClassName())
                        .filter(c -> !c.startsWith("java.") && !c.startsWith(TestSupport.class.getName()))
                        .findFirst().orElse(""));
                if (s_caller.startsWith("hob."))
                {
                    exits.add(iStatus);
                    // Throwing is what stops the exit; the exception unwinds through the program's
                    // code.
                    throw new SecurityException("exit " + iStatus);
                }
            }
        });
    }

    /** @return System.err from now on */
    public static ByteArrayOutputStream captureErr()
    {
        ByteArrayOutputStream ds_err = new ByteArrayOutputStream();
        // Autoflush puts each line into the buffer at once. Code that looks up System.err at each
        // write, as Log does, is captured from now on.
        System.setErr(new PrintStream(ds_err, true));
        return ds_err;
    }

    /** Waits until the condition holds, 30 s at most. */
    public static void waitFor(java.util.function.BooleanSupplier dsCond)
    {
        // Up to 300 polls 100 ms apart; the check after the loop still counts a success on the
        // last poll.
        for (int ds_i = 0; ds_i < 300 && !dsCond.getAsBoolean(); ds_i++)
            sleep(100);
        if (!dsCond.getAsBoolean())
            throw new AssertionError("timed out");
    }

    public static void sleep(long lMillis)
    {
        try
        {
            Thread.sleep(lMillis);
        }
        catch (InterruptedException ds_exc)
        {
            // Wrapped so that callers need no throws clause.
            throw new RuntimeException(ds_exc);
        }
    }

    /** @return the first showing window of that type that matches */
    @SuppressWarnings("unchecked")
    public static <T extends Window> T window(Class<T> dsType, Predicate<T> dsCond)
    {
        // An array, because the lambda can only capture effectively final locals.
        Object[] ds_found = new Object[1];
        waitFor(() -> {
            for (Window ds_w : Window.getWindows())
                if (dsType.isInstance(ds_w) && ds_w.isShowing() && dsCond.test((T) ds_w))
                    return (ds_found[0] = ds_w) != null;
            return false;
        });
        return (T) ds_found[0];
    }

    /** Closes the message box shown now; @return its text */
    public static String closeMessage()
    {
        JDialog ds_dlg = window(JDialog.class, d -> all(d, JOptionPane.class).size() > 0);
        String s_text = String.valueOf(all(ds_dlg, JOptionPane.class).get(0).getMessage());
        // dispose closes the box without pressing OK; the modal call in MessageDialog returns
        // then.
        ds_dlg.dispose();
        return s_text;
    }

    /** @return the components of that type below the container, in their order */
    public static <T> List<T> all(Container dsCont, Class<T> dsType)
    {
        List<T> dsl_found = new ArrayList<T>();
        // Depth first, each component before its children; the container itself is not included.
        for (Component ds_c : dsCont.getComponents())
        {
            if (dsType.isInstance(ds_c))
                dsl_found.add(dsType.cast(ds_c));
            if (ds_c instanceof Container)
                dsl_found.addAll(all((Container) ds_c, dsType));
        }
        return dsl_found;
    }

    /** Clicks the (Swing or AWT) button with that text, on the event thread. */
    public static void click(Container dsCont, String sText)
    {
        for (Component ds_c : all(dsCont, Component.class))
        {
            // Swing button text is trimmed but AWT labels must match exactly; only the first match
            // is clicked.
            if (ds_c instanceof AbstractButton && ((AbstractButton) ds_c).getText().trim().equals(sText))
            {
                // invokeLater returns before the click runs, so callers must wait for its effect.
                EventQueue.invokeLater(((AbstractButton) ds_c)::doClick);
                return;
            }
            if (ds_c instanceof Button && ((Button) ds_c).getLabel().equals(sText))
            {
                // The posted ACTION_PERFORMED reaches the button's ActionListeners without the
                // button being visibly pressed.
                post(new ActionEvent(ds_c, ActionEvent.ACTION_PERFORMED, sText));
                return;
            }
        }
        throw new AssertionError("no button " + sText);
    }

    public static void post(java.awt.AWTEvent dsEvent)
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(dsEvent);
    }

    /** Disposes every window. */
    public static void closeAll()
    {
        for (Window ds_w : Window.getWindows())
            ds_w.dispose();
    }

    /**
     * @return an install dir with STARTUP.INI, whose directory holds the objects of the sample and
     *         the objects given (PNode form)
     */
    public static File install(String sUserDN, String sObjects) throws Exception
    {
        File ds_dir = Files.createTempDirectory("hobinst").toFile();
        new File(ds_dir, "directory").mkdir();
        // Relative to the working directory of the test run.
        String s_sample = new String(Files.readAllBytes(new File("stubs/sample/directory/directory.xml").toPath()));
        Files.write(new File(ds_dir, "directory/directory.xml").toPath(),
                s_sample.replace("</objects>", sObjects + "</objects>").getBytes());
        PNode pNdStartup = new PNode();
        // A null default means the value is always stored.
        pNdStartup.writeString("directory", "directory", null);
        pNdStartup.writeString("userdn", sUserDN, null);
        Files.write(new File(ds_dir, "STARTUP.INI").toPath(), pNdStartup.encode().getBytes());
        return ds_dir;
    }

    /** @return a connection to the directory of the install dir */
    public static HlSet connect(File dsInstall) throws Exception
    {
        HlSet[] ds_set = new HlSet[1];
        PNode pNdStartup = new PNode(Files.readAllBytes(new File(dsInstall, "STARTUP.INI").toPath()));
        // The full path of the temporary directory replaces the relative name read from
        // STARTUP.INI.
        pNdStartup.writeString("directory", new File(dsInstall, "directory").getPath(), null);
        HlSetsvc.hConnect(null, null, null, pNdStartup, ds_set);
        // Whatever hConnect left in the array; null if it set nothing.
        return ds_set[0];
    }
}
