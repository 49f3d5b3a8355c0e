package hob.tools;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The system parameters of a HOB program and access to its resources.
 */
public class CHM
{
    /** install directory (-p&lt;dir&gt;), with a trailing separator */
    public static String m_InstallDir = null;
    /** STARTUP.INI of the install directory */
    public static String m_StartupFile = null;
    /** folder for the program's own files (the install directory) */
    public static String m_OurHome = null;

    /** falls back to English where a language has no bundle */
    private static final ResourceBundle.Control ds_control = new ResourceBundle.Control()
    {
        @Override
        public Locale getFallbackLocale(String sBaseName, Locale dsLocale)
        {
            // Any other locale falls back to English instead of the default locale; English itself
            // has no fallback, which ends the chain.
            return Locale.ENGLISH.equals(dsLocale) ? null : Locale.ENGLISH;
        }
    };

    /**
     * Reads the system parameters from the command line (application) or the applet.
     */
    public static void setSysParam(String[] args, Applet applet)
    {
        // args may be null. A later -p overrides an earlier one, and a bare "-p" is ignored.
        for (int ds_i = 0; args != null && ds_i < args.length; ds_i++)
        {
            if (args[ds_i].startsWith("-p") && args[ds_i].length() > 2)
            {
                m_InstallDir = args[ds_i].substring(2);
                // The trailing separator lets file names be appended directly: -p/opt/hob gives
                // /opt/hob/STARTUP.INI.
                if (!m_InstallDir.endsWith(File.separator))
                    m_InstallDir += File.separator;
                m_StartupFile = m_InstallDir + "STARTUP.INI";
                m_OurHome = m_InstallDir;
            }
        }
    }

    public static ResourceBundle getResourceBundle(String sName)
    {
        return getResourceBundle(sName, null);
    }

    /**
     * @param dsLocale the language; null = the default locale
     */
    public static ResourceBundle getResourceBundle(String sName, Locale dsLocale)
    {
        // A null locale is replaced because getBundle rejects null.
        return ResourceBundle.getBundle(sName, (dsLocale != null) ? dsLocale : Locale.getDefault(), ds_control);
    }

    private static String m_resource_path(String sPath)
    {
        // ClassLoader resource names take no leading '/' (unlike Class.getResource), so
        // "/res/a.png" becomes "res/a.png".
        return sPath.startsWith("/") ? sPath.substring(1) : sPath;
    }

    /**
     * @param sPath from the root of the class path, with or without a leading '/'
     * @return the stream, null when absent
     */
    public static InputStream getResourceAsStream(Class dsClass, String sPath)
    {
        return dsClass.getClassLoader().getResourceAsStream(m_resource_path(sPath));
    }

    /**
     * @return the bytes of the resource, null when absent
     */
    public static byte[] getResourceAsByte(Class dsClass, String sPath)
    {
        // try-with-resources accepts a null resource and then skips the close.
        try (InputStream ds_in = getResourceAsStream(dsClass, sPath))
        {
            return (ds_in != null) ? ds_in.readAllBytes() : null;
        }
        catch (IOException ds_exc)
        {
            return null;
        }
    }

    /**
     * The native parts of HOB's programs are Java here: nothing to fetch.
     *
     * @return 0 loaded, -1 failed
     */
    public static int loadNative(Class dsClass, String sName, int iVersion)
    {
        // Always reports success.
        return 0;
    }

    /**
     * Shows the help page res.getString("HELPBASE") + sFile in a window of its own.
     */
    public static void showDoc(ResourceBundle res, String sFile)
    {
        String s_path = res.getString("HELPBASE") + sFile;
        // The page is looked up on the class path with HELPBASE as a prefix, not in the file
        // system. A missing page gives a null URL, which JEditorPane rejects with an IOException
        // that is caught below.
        URL ds_url = CHM.class.getClassLoader().getResource(s_path);
        try
        {
            JEditorPane ds_pane = new JEditorPane(ds_url);
            ds_pane.setEditable(false);
            JFrame ds_frame = new JFrame(sFile);
            ds_frame.getContentPane().add(new JScrollPane(ds_pane), BorderLayout.CENTER);
            ds_frame.setSize(600, 500);
            ds_frame.setVisible(true);
        }
        catch (Exception ds_exc)
        {
            // The failure is logged with its stack trace and also shown to the user; 1 is the
            // information message type.
            hob.tools.logging.Log.ds_log.m_log(null, 1000, "Help page not found: " + s_path, null, ds_exc);
            MessageDialog.messageBox(null, "Help", "Help page not found: " + s_path, 1);
        }
    }
}
