package hob.hlc.config;

import hob.hlc.HlSet;
import hob.hlc.HlSetsvc;
import hob.hlc.utilc.HelperAWT;
import hob.tools.CHM;
import hob.tools.HobContext;
import hob.tools.MessageDialog;
import hob.tools.PNode;
import hob.tools.logging.Log;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
*   The HlcConfig class.
*/
public class Config
    extends Applet
    implements WindowListener
{
    /**
     * This is set to true only by main(). It chooses between the application and applet paths in
     * init() and connectEA().
     */
    public static boolean bApplication = false;
    Frame myFrame = null;                         // zum passenden
                                                  // Schliessen
    boolean bFrameSizeAdjusted = false;           // when in AWT-frame
    /**
     * These are the command-line arguments from main(). They stay null in applet mode.
     */
    public static String[] Args = null;     // Parameter des Applet,
                                                  // when in AWT-frame
    protected static boolean bFromMMC= false;          // flag for MMC
    public static String str_direct_start_class = null;

    public static String szProduct = null;
    public static String sSpecPluginsFile = null;
    public static PNode pNSpecStartup= null;           // set STARTUP.INI
    protected static PNode   pNodeConnected=null;
    protected static ResourceBundle res = null; // resource bundle for locale

    protected static HlSet claHlSet = null;

    protected String szVersion=HelperAWT.getStrVersion(2007);

    public static Object ds_sync_close_object=null;

    // ------------------------------------------------------------------------
    /**
    *  <P>     start as an application
    */
    public static void main(String[] args)
    {
        bApplication = true;
        Args = args;
        CHM.setSysParam(args, null);
        // As an application, init() is called directly. No browser calls start(), and the
        // configuration frame is built from within init().
        new Config().init();
    }

    // ------------------------------------------------------------------------
    /**
    *  <P>     clean up the application
    */
    @Override
    public void stop()
    {
        try
        {
            if(myFrame!=null)
            {
                myFrame.dispose();
                myFrame = null;
            }

            // This wakes every thread waiting on the close object. The frame is disposed first, so
            // waiters see it already gone.
            synchronized (ds_sync_close_object)
            {
                ds_sync_close_object.notifyAll();
            }
        }
        catch(Exception ds_exp)
        {
            Log.ds_log.m_log(null,0x3E8,"Stop Exception",null,ds_exp);
        } // end catch
        Log.ds_log.m_log(null,0x3E8,"Stop",null,null);
    } // end of stop
    // ------------------------------------------------------------------------


    // ------------------------------------------------------------------------
    /**
    *  <P>     INIT of the PLC-applet
    */
    @Override
    public void init()
    {
        // initialize
        pNodeConnected=null;
        pNSpecStartup=null;

        // init() creates a new close object each time it runs. stop() uses whatever object is
        // current.
        ds_sync_close_object=new Object();

        // access the resources of the supported languages
        try
        {
            res = CHM.getResourceBundle("hob.hlc.res.RcPC");
        }
        catch (MissingResourceException mrExc)
        {
            String szMsg = "No resources "+"(hob.hlc.res.RcPC)"+" found.\n"+"Execution will be stopped.";
            MessageDialog.messageBox(this,"HOB Config",szMsg,1);
            Log.ds_log.m_log(null,0x3E8,szMsg,new Integer(617003),mrExc);
            // The process ends even in applet mode. Nothing after this point can rely on a missing
            // bundle.
            System.exit(0);
        } // end catch

        if(bApplication==true)
        {
            // convert the file-name to the correct format
            String sFullPath=CHM.m_StartupFile;
            // Forward slashes are turned into backslashes only where the separator is a backslash.
            if(File.separatorChar=='\\')
                sFullPath=sFullPath.replace('/','\\');


            pNSpecStartup=HelperAWT.getFileAsPnode( sFullPath );
            if(pNSpecStartup!=null)
            {
                pNSpecStartup.writeBool("usespecstartup",true,false); //tell HLSetSvc that special startup file is used
            }

            // parse the startup params
            if(Args!=null && Args.length>0)
            {
                for(int ds_i=0;ds_i<Args.length;ds_i++)
                {
                    // The option needs at least two characters after "-c": "-cAB" sets "AB", while
                    // "-cX" is ignored. If several are given, the last one wins.
                    if(Args[ds_i].startsWith("-c") && Args[ds_i].length()>=4)
                    {
                        szProduct= Args[ds_i].substring(2);
                    }
                    // "-m" anywhere in the arguments sets the flag. init() never clears it.
                    if(Args[ds_i].startsWith("-m"))
                    {
                        bFromMMC= true;
                    }
                }
            } // end if
        }
        else // applet mode
        {
            HobContext.setFeature( "applet", this);
            CHM.setSysParam(null,this);

            // read startup-params
            szProduct = getParameter("Product");
            // to be able to start a class directly
            str_direct_start_class= getParameter("DirectStartClass");
            sSpecPluginsFile= getParameter("PluginsFile");
        }

        // If the connection fails, an applet just returns with nothing loaded, and an application
        // exits with status -1.
        if(connectEA()==false)
        {
            if(Config.bApplication==false)
            {
                return;
            }
            else
            {
                System.exit(-1);
            } // end else
        }

        // ----------------------------------------------------------------------------------
        // load the configuration applet
        String sClass = "hob.hlc.config.PoCnfPrg";
        Class appletClass=null;
        Object appletObj=null;
        try
        {
            // The class is loaded by name. Any Throwable, linkage errors included, is logged and
            // stops init().
            appletClass = Class.forName(sClass);
            appletObj = appletClass.newInstance();
        }
        catch ( Throwable e )
        {
            Log.ds_log.m_log(null,0x3E8,"Loading class '" + sClass + "' failed.",new Integer(617004),e);
            return;
        }

        ((Applet)appletObj).setSize(450, 380);

        AppletFrame appletFrame = null;
        try
        {   // instantiate the frame, and pass the applet and the host
            appletFrame = new AppletFrame( (Applet) appletObj, this );
        }
        catch (Exception ccExc)
        {
            Log.ds_log.m_log(null,0x3E8,"Error in constructor of AppletFrame.",new Integer(617005),ccExc);
            return;
        }
        // The frame is stored only once it has been built completely. stop() disposes only this
        // stored frame.
        myFrame = appletFrame;
        setLayout( null );
        // The handlers here are all empty. AppletFrame's own listener stops and destroys the
        // wrapped applet.
        appletFrame.addWindowListener(this);
    } // end of init
    // ------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    @Override
    public void addNotify()
    {
        // The size is read before the peer exists. The insets read after super.addNotify() are
        // then the real ones, so 450x380 with insets 4/4/23/4 becomes 458x407.
        Dimension d=getSize();
        super.addNotify();

        // The size is adjusted only once, so adding the component again does not grow it a second
        // time.
        if(bFrameSizeAdjusted == true)
            return;

        // adjust size of frame, according to appletsize to prevent
        // upper left start with outcut
        setSize(getInsets().left+getInsets().right+d.width,getInsets().top+getInsets().bottom+d.height);

        bFrameSizeAdjusted = true;
        return;
    }

    // ------------------------------------------------------------------------
    /**
    *  <P>     When the applet became 'visible' or 'not visible'
    *  @param   bVisi The new state of visibility
    */
    @Override
    public void setVisible(boolean bVisi)
    {
        super.setVisible(bVisi);
        return;
    } // end method

    // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *  @param    event  The event object
   */
   @Override
   public void windowClosing(WindowEvent event){}

   @Override
   public void windowActivated(WindowEvent event){}


   // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *  @param    event  The event object
   */
   @Override
   public void windowClosed(WindowEvent event)
   {
       return;
   }


   // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *
   *  @param    event  The event object
   */

   @Override
   public void windowDeactivated(WindowEvent event)
   {   // nothing
       return;
   }


   // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *
   *  @param    event  The event object
   */
   @Override
   public void windowDeiconified(WindowEvent event)
   {
       return;
   }


   // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *
   *  @param    event  The event object
   */
   @Override
   public void windowIconified(WindowEvent event)
   {
       return;
   }


   // ------------------------------------------------------------------------
   /**
   *  implements the WindowListener Interface
   *
   *  @param    event  The event object
   */
   @Override
   public void windowOpened(WindowEvent event)
   {
       return;
   }


   // ------------------------------------------------------------------------
   /**
   *  connect via HlSetsvc and keep the resulting HlSet;
   *  shows the error (if any) of the call
   */
   private boolean connectEA()
   {
       // This one-element array is an out-parameter; hConnect fills slot 0 with the HlSet.
       HlSet[] pclaHLset=new HlSet[1];

       try
       {
           if(bApplication==false)
           {
               Frame myAppletFrame=new Frame();
               pNodeConnected=HlSetsvc.hConnect(myAppletFrame, this, null, pNSpecStartup, pclaHLset);
           }
           else
           {
               // When init() calls this, myFrame is still null, since the frame is created later.
               pNodeConnected=HlSetsvc.hConnect(myFrame, null, Args, pNSpecStartup, pclaHLset);
           }
       }
       catch ( Exception exc )
       {
           // res is never null here, because init() exits when the bundle is missing.
           String szMsg= res.getString("\ub519") + exc.toString() + res.getString("\ub51a");
           MessageDialog.messageBox( this, res.getString("\u1000"), szMsg );

           Log.ds_log.m_log(null,0x3E8,szMsg,new Integer(617007),exc);
           return false;
       }

       if(pNodeConnected==null)
       {
           return false;
       }

       // A connected node without an HlSet still counts as failure.
       claHlSet=pclaHLset[0];

       if(claHlSet==null)
       {
           Log.ds_log.m_log(null,0x3E8,"Error: claHlSet == null",new Integer(617007),null);
           return false;
       }

       return true;
   }
   // ------------------------------------------------------------------------
}
