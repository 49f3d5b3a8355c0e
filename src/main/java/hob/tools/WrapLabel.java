package hob.tools;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.TextArea;

/**
 * A label that wraps its text over lines.
 */
public class WrapLabel extends TextArea
{
    /**
     * @param sText the text
     * @param iRows the number of lines it asks room for
     */
    public WrapLabel(String sText, int iRows)
    {
        // 0 columns leaves the width to the layout. Not focusable, so Tab passes over it.
        super(sText, iRows, 0, SCROLLBARS_NONE);
        setEditable(false);
        setFocusable(false);
        setBackground(SystemColor.control);
    }

    /**
     * The room of its rows; with no columns given, a TextArea would ask for its whole text.
     */
    @Override
    public Dimension getMinimumSize()
    {
        // Asks only for the room of the given rows at the current width.
        return getMinimumSize(getRows(), getColumns());
    }
}
