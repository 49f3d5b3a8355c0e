package hob.hlc.utilc;

import hob.tools.AHM;
import hob.tools.PNode;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Helper methods of the configuration.
 */
public class HelperAWT
{
    public static String getStrVersion(int iVersion)
    {
        return "Version " + iVersion;
    }

    /**
     * @return the file as PNode, null when the file is missing
     */
    public static PNode getFileAsPnode(String sPath)
    {
        try
        {
            // A missing or unreadable file gives null; bytes that do not parse still give an empty
            // node, because PNode(byte[]) catches parse errors.
            return new PNode(Files.readAllBytes(Paths.get(sPath)));
        }
        catch (IOException | RuntimeException ds_exc)
        {
            return null;
        }
    }

    /**
     * @param bUserLanguage true: the name in the user's language; false: the non-German name
     * @return the project's name, null when it has none
     */
    public static String getProjectsName(PNode pNdProject, boolean bUserLanguage)
    {
        String s_name = pNdProject.readString("name", null);
        // Only German has a name of its own: name_de wins there, falling back to name when it is
        // absent.
        if (bUserLanguage && Locale.getDefault().getLanguage().equals("de"))
            return pNdProject.readString("name_de", s_name);
        return s_name;
    }

    /**
     * @return the array without its null entries
     */
    public static String[] compressStringArray(String[] sarIn)
    {
        ArrayList<String> dsl_out = new ArrayList<String>();
        for (String s_entry : sarIn)
        {
            if (s_entry != null)
                dsl_out.add(s_entry);
        }
        // Order is kept; {"a", null, "b"} gives {"a", "b"}, and an all-null array gives length 0.
        return dsl_out.toArray(new String[0]);
    }

    /**
     * Sorts the entries from iLow to iHigh (both included).
     */
    public static void quicksort(String[] sarData, int iLow, int iHigh)
    {
        // iHigh is included, hence the +1; quicksort(a, 0, a.length - 1) sorts the whole array in
        // natural (case-sensitive) String order.
        Arrays.sort(sarData, iLow, iHigh + 1);
    }

    public static void centerCompToScreen(Component dsComp)
    {
        AHM.centerComponent(dsComp);
    }

    /**
     * @return the text after sKey up to the next '"', else the default
     */
    public static String m_simple_parsing_invalid_dod(String sData, String sKey, String sDefault)
    {
        int in_start = sData.indexOf(sKey);
        if (in_start == -1)
            return sDefault;
        in_start += sKey.length();
        int in_end = sData.indexOf('"', in_start);
        return (in_end == -1) ? sDefault : sData.substring(in_start, in_end);
    }
}
