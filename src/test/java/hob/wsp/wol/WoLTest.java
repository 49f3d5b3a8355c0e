/*
 * Tests the Wake-on-LAN configuration dialog against a sample directory. hlSet installs the
 * directory, optionally writes the object's stored setting file, and connects; open then shows the
 * dialog non-modally so the test thread can drive it. fields and setFields read and fill the
 * dialog's text fields in component order, which the tests take as IP address, MAC, port and
 * delay. The tests cover the licence refusal, each stored-setting form, adapter choice, saving on
 * OK versus Cancel, help, MAC checks, the host-name prompt and the resource bundles.
 */
package hob.wsp.wol;

import static hob.TestSupport.*;
import static org.junit.Assert.*;

import hob.comm.netjni;
import hob.hlc.HlSet;
import hob.hlc.objects.entry_dod;
import hob.hlc.objects.section_dod;
import hob.tools.CHM;
import hob.tools.PNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class WoLTest
{
    /** the object configured: the user of the sample directory */
    static final String ID = "u1";

    /**
     * Replaced by every hlSet call; stored() and later connect(dsInstall) calls refer to the last
     * install, so hlSet must run first.
     */
    static File dsInstall;

    @After
    public void tearDown()
    {
        closeAll();
    }

    /** @return the directory, with the object's stored setting (null: none) */
    static HlSet hlSet(String sStored) throws Exception
    {
        dsInstall = install("cn=jdoe,ou=sales,o=hob", "");
        if (sStored != null)
            Files.write(stored().toPath(), sStored.getBytes("UTF8"));
        return connect(dsInstall);
    }

    static File stored()
    {
        return new File(dsInstall, "directory/" + ID + ".hobj");
    }

    /** Opens the dialog as SatWoL creates it. */
    static JDWoL open(HlSet hlSet, boolean bStartedByConfig)
    {
        JDWoL ds_dlg = new JDWoL(new JFrame(), hlSet, ID, bStartedByConfig, false);
        // Modality is cleared before showing, otherwise setVisible(true) would block this thread
        // until the dialog closed.
        ds_dlg.setModal(false);
        ds_dlg.setVisible(true);
        return ds_dlg;
    }

    /** @return IP address, MAC, port and delay as shown */
    static List<String> fields(JDWoL dsDlg)
    {
        List<String> dsl_texts = new ArrayList<String>();
        for (JTextComponent ds_field : all(dsDlg.getContentPane(), JTextField.class))
            dsl_texts.add(ds_field.getText().trim());
        return dsl_texts;
    }

    static void setFields(JDWoL dsDlg, String... sarValues)
    {
        List<JTextField> dsl_fields = all(dsDlg.getContentPane(), JTextField.class);
        // Only as many fields as values given are filled, starting from the first, so passing just
        // "other" changes only the address.
        for (int ds_i = 0; ds_i < sarValues.length; ds_i++)
            dsl_fields.get(ds_i).setText(sarValues[ds_i]);
    }

    @Test
    public void licenceRefuses() throws Exception
    {
        ByteArrayOutputStream ds_err = captureErr();
        Hashtable ds_params = new Hashtable();
        ds_params.put("launcher", 1);
        // With "launcher" set to 1 and this install, cfg returns -1 and the expiry line appears on
        // stderr.
        assertEquals(-1, new SatWoL().cfg(null, ID, 'u', hlSet(null), new PNode(), ds_params));
        assertTrue(ds_err.toString().contains("3: Expired!!!"));
    }

    @Test
    public void storedSettingInEachForm() throws Exception
    {
        section_dod ds_section = new section_dod();
        ds_section.add(new entry_dod("pc1", "pc1", "01-23-45-67-89-A1", 3391, 61, "", false));
        // The same four values are read from the XStream form of section_dod and from attributes
        // on an element named either "__." or "root"; with nothing stored, the dialog shows
        // localhost, port 3389 and delay 180.
        assertEquals(Arrays.asList("pc1", "01-23-45-67-89-A1", "3391", "61"),
                fields(open(hlSet(section_dod.m_get_xstream().toXML(ds_section)), true)));
        assertEquals(Arrays.asList("pc2", "01-23-45-67-89-A2", "3392", "62"), fields(open(hlSet(
                "<__. IPAddress=\"pc2\" MACAddress=\"01-23-45-67-89-A2\" Port=\"3392\" DelayTime=\"62\"></__.>"), true)));
        assertEquals(Arrays.asList("pc3", "01-23-45-67-89-A3", "3393", "63"), fields(open(hlSet(
                "<root IPAddress=\"pc3\" MACAddress=\"01-23-45-67-89-A3\" Port=\"3393\" DelayTime=\"63\"></root>"), true)));
        assertEquals(Arrays.asList("localhost", "00-00-00-00-00-00", "3389", "180"), fields(open(hlSet(null), true)));
    }

    @Test
    public void applyLocalValues() throws Exception
    {
        // more adapters than the list shows: the last one is scrolled to
        String[] sar_many = new String[10];
        Arrays.setAll(sar_many, i -> "eth" + i);
        JDWoLAdapters ds_choice = new JDWoLAdapters(new JFrame(), false, sar_many);
        ds_choice.setVisible(true);
        JList<?> ds_list = all(ds_choice.getContentPane(), JList.class).get(0);
        // ensureIndexIsVisible is repeated inside the wait because the list may not be laid out on
        // the first call; the tenth row must end up fully in view.
        waitFor(() -> {
            ds_list.ensureIndexIsVisible(9);
            return ds_list.getVisibleRect().contains(ds_list.getCellBounds(9, 9));
        });

        String[] sar_adapters = new netjni(null).getLanAdapters();
        // Skipped when the native adapter lookup returns null; with more than three entries a
        // choice dialog opens and OK accepts it, after which the MAC field equals entry 1 of the
        // lookup.
        Assume.assumeNotNull((Object) sar_adapters);
        JDWoL ds_dlg = open(hlSet(null), true);
        click(ds_dlg, "Apply local values");
        if (sar_adapters.length > 3)
            click(window(JDWoLAdapters.class, d -> true), "OK");
        waitFor(() -> fields(ds_dlg).get(1).equals(sar_adapters[1]));
    }

    @Test
    public void defaultPort() throws Exception
    {
        JDWoL ds_dlg = open(hlSet("<__. IPAddress=\"pc\" Port=\"4000\"></__.>"), true);
        click(ds_dlg, "Default");
        // Default puts the port back to 3389, replacing the stored 4000.
        waitFor(() -> fields(ds_dlg).get(2).equals("3389"));
    }

    @Test
    public void okSavesAndChecksPortCancelDoesNotSave() throws Exception
    {
        // Port 0 picks a free port, so the port check on OK finds a live service.
        try (ServerSocket ds_service = new ServerSocket(0))
        {
            JDWoL ds_dlg = open(hlSet(null), true);
            setFields(ds_dlg, "127.0.0.1", "01-23-45-67-89-AB", String.valueOf(ds_service.getLocalPort()), "45");
            click(ds_dlg, "OK");
            waitFor(() -> !ds_dlg.isDisplayable());
            // The setting is saved in the XStream form, marked by section__dod, even though none
            // was stored before.
            assertTrue(new String(Files.readAllBytes(stored().toPath())).contains("section__dod"));
            JDWoL ds_again = open(connect(dsInstall), true);
            assertEquals(Arrays.asList("127.0.0.1", "01-23-45-67-89-AB", String.valueOf(ds_service.getLocalPort()), "45"),
                    fields(ds_again));

            int i_closed = ds_service.getLocalPort();
            // With the service closed, OK warns that the target is unavailable, yet the dialog
            // still saves and closes.
            ds_service.close();
            click(ds_again, "OK");
            assertTrue(closeMessage().startsWith("Note: Target system unavailable."));
            waitFor(() -> !ds_again.isDisplayable());

            byte[] by_saved = Files.readAllBytes(stored().toPath());
            JDWoL ds_third = open(connect(dsInstall), true);
            setFields(ds_third, "other");
            click(ds_third, "Cancel");
            waitFor(() -> !ds_third.isDisplayable());
            // Cancel leaves the file byte for byte as it was, and that file holds the closed port,
            // which shows that the warned save went through.
            assertArrayEquals(by_saved, Files.readAllBytes(stored().toPath()));
            assertTrue(new String(by_saved).contains("<in__port>" + i_closed + "</in__port>"));

            // emptied port and delay: the defaults are saved
            JDWoL ds_empty = open(connect(dsInstall), false);
            setFields(ds_empty, "pc", "01-23-45-67-89-AB", "", "");
            click(ds_empty, "OK");
            waitFor(() -> !ds_empty.isDisplayable());
            String s_saved = new String(Files.readAllBytes(stored().toPath()));
            // An emptied delay is saved as 90, unlike the 180 shown when nothing is stored.
            assertTrue(s_saved.contains("<in__port>3389</in__port>") && s_saved.contains("<in__delay>90</in__delay>"));
        }
    }

    @Test
    public void helpShowsPage() throws Exception
    {
        click(open(hlSet(null), true), "Help");
        JFrame ds_help = window(JFrame.class, f -> f.getTitle().equals("DlgWOL.html"));
        // Help opens a frame titled with the page name, and the wait lasts until the page text is
        // present.
        waitFor(() -> all(ds_help.getContentPane(), JEditorPane.class).get(0).getText().contains("Wake-on-LAN packet"));
    }

    @Test
    public void testReportsBadMac() throws Exception
    {
        JDWoL ds_dlg = open(hlSet(null), false);
        // getDialogValues reads what the dialog shows into its fields; sendMagicPacket then
        // returns false both for an empty MAC and for "01-23", logging a reason for each.
        ds_dlg.getDialogValues();
        ds_dlg.m_sIPAddress = "";
        JDTest ds_test = new JDTest(null, false, ds_dlg);
        assertFalse(ds_test.sendMagicPacket(""));
        assertFalse(ds_test.sendMagicPacket("01-23"));
        String s_log = all(ds_test.getContentPane(), javax.swing.JTextArea.class).get(0).getText();
        assertTrue(s_log.contains("- Empty MAC-Address"));
        assertTrue(s_log.contains("- Invalid format of MAC-Address '01-23'"));
    }

    @Test
    public void hostNameAskedWhenNoAddressStored() throws Exception
    {
        HlSet ds_set = hlSet("<__. Port=\"3389\"></__.>");
        JDWoL[] ds_dlg = new JDWoL[1];
        // With no address stored, the constructor asks for a host; it runs on another thread, and
        // join waits at most 20 s for it to return.
        Thread ds_open = new Thread(() -> ds_dlg[0] = new JDWoL(new JFrame(), ds_set, ID, false, false));
        ds_open.start();
        JDHostName ds_name = window(JDHostName.class, d -> true);
        all(ds_name.getContentPane(), JTextField.class).get(0).setText("127.0.0.1");
        click(ds_name, "next>");
        ds_open.join(20000);
        // An answered prompt leaves m_bError false; the dialog is hidden and shown again non-modal
        // so that the field can be read without blocking.
        assertFalse(ds_dlg[0].m_bError);
        ds_dlg[0].setVisible(false);
        ds_dlg[0].setModal(false);
        ds_dlg[0].setVisible(true);
        assertEquals("127.0.0.1", fields(ds_dlg[0]).get(0));

        ds_open = new Thread(() -> ds_dlg[0] = new JDWoL(new JFrame(), ds_set, ID, false, false));
        ds_open.start();
        click(window(JDHostName.class, d -> true), "<back");
        ds_open.join(20000);
        // Pressing <back instead of giving a host leaves the dialog marked with m_bError.
        assertTrue(ds_dlg[0].m_bError);
    }

    @Test
    public void textsInEveryLanguage()
    {
        ResourceBundle ds_en = CHM.getResourceBundle("hob.wsp.wol.res.RcWol", Locale.ENGLISH);
        for (Locale ds_locale : new Locale[] { Locale.GERMAN, Locale.FRENCH, new Locale("es"), Locale.ITALIAN })
        {
            ResourceBundle ds_res = CHM.getResourceBundle("hob.wsp.wol.res.RcWol", ds_locale);
            // Every English key needs a non-empty text in German, French, Spanish and Italian;
            // getString throws if a key is missing altogether.
            for (String s_key : ds_en.keySet())
                assertFalse(ds_locale + " " + s_key, ds_res.getString(s_key).isEmpty());
        }
        // The German HELPBASE followed by DlgWOL.html must name a resource on the classpath.
        assertNotNull(getClass().getClassLoader().getResource(
                CHM.getResourceBundle("hob.wsp.wol.res.RcWol", Locale.GERMAN).getString("HELPBASE") + "DlgWOL.html"));
    }
}
