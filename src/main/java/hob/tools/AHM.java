/*
 * Centres a component on the default screen using its current size, so the component should be
 * sized before the call.
 */
package hob.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * AWT helper methods.
 */
public class AHM
{
    /**
     * Centres the component on the screen.
     */
    public static void centerComponent(Component dsComp)
    {
        Dimension ds_screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension ds_size = dsComp.getSize();
        // A component larger than the screen gets a negative position: a width of 2000 on a
        // 1920-pixel screen gives x = -40.
        dsComp.setLocation((ds_screen.width - ds_size.width) / 2, (ds_screen.height - ds_size.height) / 2);
    }
}
