package hob.tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * A resource bundle whose subclasses put their texts in getContents().
 */
public abstract class HashtableResourceBundle extends ResourceBundle
{
    /**
     * Set before the constructor body runs, so getContents() can already put into it.
     */
    private Hashtable dsl_contents = new Hashtable();

    protected HashtableResourceBundle()
    {
        // Runs inside the superclass constructor, before a subclass's fields are initialised, so
        // getContents should use only put() and constants.
        getContents();
    }

    /** Fills the bundle with put(key, value). */
    protected abstract void getContents();

    protected void put(String sKey, Object dsValue)
    {
        dsl_contents.put(sKey, dsValue);
    }

    @Override
    protected Object handleGetObject(String sKey)
    {
        // null for a missing key lets ResourceBundle try the parent bundle and then throw
        // MissingResourceException.
        return dsl_contents.get(sKey);
    }

    @Override
    public Enumeration getKeys()
    {
        return dsl_contents.keys();
    }
}
