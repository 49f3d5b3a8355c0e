package hob.tools;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal message box with an OK button.
 */
public class MessageDialog
{
    public static void messageBox(Component dsParent, String sTitle, String sText)
    {
        messageBox(dsParent, sTitle, sText, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the text in a modal dialog owned by the parent's window.
     *
     * @param iType the kind of message (JOptionPane's message types; 1 = information)
     */
    public static void messageBox(Component dsParent, String sTitle, String sText, int iType)
    {
        JOptionPane ds_pane = new JOptionPane(sText, iType)
        {
            @Override
            public int getMaxCharactersPerLineCount()
            {
                // Replaces JOptionPane's default of no limit, so long texts wrap at 80 characters.
                return 80;   // long texts wrap over lines
            }
        };
        // With a null parent the dialog is centred on the screen.
        JDialog ds_dialog = ds_pane.createDialog(dsParent, sTitle);
        // Modal: this returns only once the dialog is closed, and dispose then frees the window.
        ds_dialog.setVisible(true);
        ds_dialog.dispose();
    }
}
