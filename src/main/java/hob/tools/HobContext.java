package hob.tools;

import java.util.Hashtable;

/**
 * Named objects shared by the parts of a program.
 */
public class HobContext
{
    private static Hashtable dsl_features = new Hashtable();

    /**
     * Keeps the object under the name.
     */
    public static void setFeature(String sName, Object dsObject)
    {
        // Hashtable rejects a null name or object with NullPointerException; the same name again
        // replaces the earlier object.
        dsl_features.put(sName, dsObject);
    }
}
