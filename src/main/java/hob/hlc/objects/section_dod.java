package hob.hlc.objects;

import java.util.ArrayList;

import com.thoughtworks.xstream.XStream;

/**
 * The Desktop-on-Demand settings of an object, saved with XStream.
 */
public class section_dod
{
    private ArrayList<entry_dod> content = new ArrayList<entry_dod>();

    public void add(entry_dod dsEntry)
    {
        content.add(dsEntry);
    }

    public ArrayList<entry_dod> getContent()
    {
        // Returns the list itself, not a copy; changes made to it change this section.
        return content;
    }

    /**
     * @return an XStream that reads and writes these settings (allows these two types besides the standard ones)
     */
    public static XStream m_get_xstream()
    {
        XStream ds_xstream = new XStream();
        // XStream reads only permitted types, so reading the settings fails unless both classes
        // are listed here.
        ds_xstream.allowTypes(new Class[] { section_dod.class, entry_dod.class });
        return ds_xstream;
    }
}
