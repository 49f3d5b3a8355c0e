/*
 * Builds a fully set GridBagConstraints in one expression by passing all eleven values straight to
 * the superclass constructor.
 */
package hob.hlc.utilc;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints set in one call.
 */
public class GridBagConstraintsHOBc extends GridBagConstraints
{
    public GridBagConstraintsHOBc(int gridx, int gridy, int gridwidth, int gridheight,
                                  double weightx, double weighty, int anchor, int fill,
                                  Insets insets, int ipadx, int ipady)
    {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
