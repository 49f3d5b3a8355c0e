/*
 * Stand-in for HOB's licence reader, which can't be had here. No licence can be read,
 * so every product counts as expired.
 */
package hob.hlc;

public class JTrelRead
{
    /**
     * @return the licence's fields, null when the product is not licensed or expired:
     *         always null here
     */
    public static String[] isExpired(int iProduct, String sPath, String sKey, String sUser)
    {
        return null;
    }
}
