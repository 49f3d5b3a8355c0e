package hob.tools.logging;

/**
 * The log of HOB's programs: writes each entry as a line to System.err.
 */
public class Log
{
    /**
     * One shared instance used by all callers.
     */
    public static Log ds_log = new Log();

    /**
     * Writes a line with level, id and text, and the stack trace of the exception (if any).
     *
     * @param ds_source the object that logs (may be null)
     * @param iLevel    the level of the entry
     * @param sText     the text
     * @param iId       the id of the entry (may be null)
     * @param ds_exc    the exception (may be null)
     */
    public void m_log(Object ds_source, int iLevel, String sText, Integer iId, Throwable ds_exc)
    {
        // Level 1000, id 5, text "x" gives "[1000] 5: x"; without an id, "[1000] x".
        System.err.println("[" + iLevel + "] " + ((iId != null) ? iId + ": " : "") + sText);
        if (ds_exc != null)
            ds_exc.printStackTrace();
    }

    /**
     * Writes the text and the bytes in hex.
     */
    public void m_trace(Object ds_source, String sText, byte[] byData)
    {
        StringBuilder dsl_hex = new StringBuilder(sText);
        for (int ds_i = 0; byData != null && ds_i < byData.length; ds_i++)
        {
            // 16 bytes per line; a line break comes before every 16th byte, so the hex starts on
            // the line after the text.
            if (ds_i % 16 == 0)
                dsl_hex.append(System.lineSeparator());
            dsl_hex.append(String.format("%02X ", byData[ds_i]));
        }
        System.err.println(dsl_hex);
    }
}
