/*
 * Supplies a wrapped applet with its environment by forwarding context, code base, document base
 * and parameter lookups to a launching applet, and returns null for each of these when no launcher
 * was given.
 */
package hob.hlc.config;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
*    Implementation of the HOB AppletStub
*/

public class HobAppletStub implements AppletStub
{
    Applet launcherApplet;
    Applet userApplet;

    /**
    *   Constructor
    *
    *   @param launcherApplet, the applet
    *       that launches the user applet
    *   @param userApplet, the launched applet
    */
    public HobAppletStub(Applet launcherApplet, Applet userApplet)
    {
        this.launcherApplet = launcherApplet;
        this.userApplet = userApplet;
    }

    @Override
    public void appletResize(int width, int height)
    {
        // Resize requests go to the wrapped applet itself, not to any container holding it.
        userApplet.resize(width, height);
    }

    @Override
    public AppletContext getAppletContext()
    {
        // A null launcher gives null here, as in the three lookups below.
        if (launcherApplet == null)
            return null;
        return launcherApplet.getAppletContext();
    }

    @Override
    public URL getCodeBase()
    {
        if (launcherApplet == null)
            return null;
        return launcherApplet.getCodeBase();
    }

    @Override
    public URL getDocumentBase()
    {
        if (launcherApplet == null)
            return null;
        return launcherApplet.getDocumentBase();
    }

    @Override
    public String getParameter(String name)
    {
        if (launcherApplet == null)
            return null;
        return launcherApplet.getParameter(name);
    }

    @Override
    public boolean isActive()
    {
        // Reports active in every case, whether or not start or stop has been called on the
        // wrapped applet.
        return true;
    }
}
