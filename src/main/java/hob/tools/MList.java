/*
 * Shows rows of text cells under a one-line heading: a Label on top and an AWT List below, inside
 * a drawn border. Each row is kept as a String array and displayed as one list item whose cells
 * are joined by tabs; the heading is joined the same way. addCell grows the rows and the cells on
 * demand and then rewrites that row's item, so the model and the visible items stay index-aligned.
 */
package hob.tools;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * An AWT list of rows with columns under a heading.
 */
public class MList extends Panel
{
    /**
     * Border width in pixels; getInsets reserves it on every side, and paint draws that many
     * nested one-pixel rectangles.
     */
    private int iBorder;
    private Label labHeading = new Label();
    private List listRows = new List();
    /**
     * Starts with one slot; setHeading grows it to fit the column index, and unset headings show
     * as empty text.
     */
    private String[] sarHeadings = new String[1];
    /**
     * Only its length is used: it sets how many cells a new row starts with.
     */
    private int[] iarColumnSizes = new int[0];
    /**
     * Entry i holds the cells of list item i; clear and addCell keep the two in step.
     */
    private Vector<String[]> dsl_rows = new Vector<String[]>();

    /**
     * @param iBorder width of the border (0: none)
     */
    public MList(int iBorder)
    {
        super(new BorderLayout());
        this.iBorder = iBorder;
        add(labHeading, BorderLayout.NORTH);
        add(listRows, BorderLayout.CENTER);
    }

    @Override
    public Insets getInsets()
    {
        return new Insets(iBorder, iBorder, iBorder, iBorder);
    }

    @Override
    public void paint(Graphics g)
    {
        for (int ds_i = 0; ds_i < iBorder; ds_i++)
            g.drawRect(ds_i, ds_i, getWidth() - 1 - 2 * ds_i, getHeight() - 1 - 2 * ds_i);
        super.paint(g);
    }

    public void setMultipleMode(boolean bMultiple)
    {
        listRows.setMultipleMode(bMultiple);
    }

    /**
     * The rows keep the order in which they are added; sorting by the heading is not offered.
     */
    public void setAllowSorting(boolean bAllow)
    {
    }

    public void setHeading(String sHeading, int iColumn)
    {
        // Setting column 2 first gives [null, null, text], which is joined as two tabs followed by
        // the text.
        if (iColumn >= sarHeadings.length)
            sarHeadings = java.util.Arrays.copyOf(sarHeadings, iColumn + 1);
        sarHeadings[iColumn] = sHeading;
        labHeading.setText(m_join(sarHeadings));
    }

    public void setColumnSizes(int[] iarSizes) throws PropertyVetoException
    {
        // Copied so that later changes to the caller's array do not change the cell count of new
        // rows.
        iarColumnSizes = iarSizes.clone();
    }

    public void clear()
    {
        dsl_rows.clear();
        listRows.removeAll();
    }

    public void addCell(int iRow, int iColumn, String sText)
    {
        // Creates the missing rows up to iRow, each with a blank item, so replaceItem has an index
        // to replace; addCell(3, ...) on an empty list adds four rows.
        while (dsl_rows.size() <= iRow)
        {
            dsl_rows.add(new String[Math.max(iarColumnSizes.length, 1)]);
            listRows.add("");
        }
        String[] sar_row = dsl_rows.get(iRow);
        // A row grows when a column beyond its cells is set, so rows may differ in length.
        if (iColumn >= sar_row.length)
            dsl_rows.set(iRow, sar_row = java.util.Arrays.copyOf(sar_row, iColumn + 1));
        sar_row[iColumn] = sText;
        // The whole row is rebuilt and replaces item iRow; a null cell shows as empty text.
        listRows.replaceItem(m_join(sar_row), iRow);
    }

    private static String m_join(String[] sarCells)
    {
        StringBuilder dsl_text = new StringBuilder();
        for (int ds_i = 0; ds_i < sarCells.length; ds_i++)
            dsl_text.append((ds_i > 0) ? "\t" : "").append((sarCells[ds_i] != null) ? sarCells[ds_i] : "");
        return dsl_text.toString();
    }

    public void setSelectedRow(int iRow)
    {
        listRows.select(iRow);
    }

    /**
     * @return the selected row, -1 when none
     */
    public int getSelectedRow()
    {
        return listRows.getSelectedIndex();
    }

    /**
     * The keys typed in the list reach the listener.
     */
    @Override
    public synchronized void addKeyListener(KeyListener dsListener)
    {
        super.addKeyListener(dsListener);
        // Also registered on the inner list, because keys typed while the list has focus are
        // delivered to it and not to the panel.
        listRows.addKeyListener(dsListener);
    }
}
