package hob.hlc.config;

import hob.tools.AHM;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*  Another container for an applet : a frame
*/
public class AppletFrame extends Frame implements ComponentListener, WindowListener
{
    /**
     * The wrapped applet; it is stopped and destroyed when this frame closes.
     */
    Applet userApplet;

    /**
    *  @param userApplet the applet to be wrapped
    *  @param launcherApplet the host applet
    */
    public AppletFrame(Applet userApplet, Applet launcherApplet)
    {
        this.userApplet = userApplet;

        // instantiate the layout
        setLayout(new GridLayout(1,0));

        // important: initialize the applet's stub!!
        HobAppletStub stub = new HobAppletStub(launcherApplet, userApplet);
        // The stub has to be set before init(), because Applet's getParameter, getCodeBase and
        // getAppletContext go through the stub and would fail during init() without one.
        userApplet.setStub(stub);

        // instantiate the applet
        setTitle(userApplet.getClass().getName());
        add(userApplet);
        userApplet.init();

        // get the initial size of the applet
        Dimension dim = userApplet.getSize();
        // Both sides must be 0 or less before the 400x300 default is used. An applet sized 450x380
        // gives a 460x400 frame.
        if ((dim.width > 0) || (dim.height > 0)) {
            // total size of content pane plus border, title and menu
            setSize(dim.width+10, dim.height+20);
        } else {
            setSize(400,300);
        }

        // center the window
        AHM.centerComponent(this);

        // make the frame visible
        setVisible(userApplet.isVisible());

        // show the applet
        validate();
        // start() runs only after validate(), so the applet already has its laid-out size when it
        // starts.
        userApplet.start();

        // add the listeners
        addWindowListener(this);
        addComponentListener(this);
    }

    /**
    *  Sent in response to a window-close request.
    *  Disposes the frame.
    */
    @Override
    public void windowClosing(WindowEvent event) {
        dispose();
    }

    /**
    *  Called after the window is closed.
    *  Stops and destroys the wrapped applet.
    */
    @Override
    public void windowClosed(WindowEvent event) {
        // This runs after dispose() in windowClosing. stop() must come before destroy() to follow
        // the applet lifecycle.
        userApplet.stop();      // Event can not be intercepted
                                // by applet itself
        userApplet.destroy();
    }

    /**
    *  Called when the window is opened
    */
    @Override
    public void windowOpened(WindowEvent event) {
    }

    /**
    *  Called when the window is minimised (iconified)
    */
    @Override
    public void windowIconified(WindowEvent event) {
    }

    /**
    *  Called when the window is re-deiconified.
    */
    @Override
    public void windowDeiconified(WindowEvent event) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    /**
    *  Fires when the window is resized.
    *  We have to re-set the size of the applet when the
    *  size of the window (frame) changed.
    */
    @Override
    public void componentResized(ComponentEvent event) {
        // get the total size of the frame
        Dimension d = getSize();

        // get the insets for borders, title, menu etc. of the frame
        Insets i = getInsets();

        // set the content size in the applet
        userApplet.resize(d.width-i.right-i.left, d.height-i.bottom-i.top);
    }

    @Override
    public void componentMoved(ComponentEvent event) {
    }

    @Override
    public void componentShown(ComponentEvent event) {
    }

    @Override
    public void componentHidden(ComponentEvent event) {
    }
}
