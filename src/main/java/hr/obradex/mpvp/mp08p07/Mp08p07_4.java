/*
 * Asks the user for a brand name or code and turns the entry into a filter condition stored in the
 * parent's sql_where field, then has the parent refresh and closes itself. The constructor copies
 * seven parameters, loads settings through IniXml and opens a JDBC connection. This class never
 * runs a statement on that connection, and its window-closing listener closes it again. The OK
 * handler always writes sql_where first and only then calls pomrefresh.
 */
package hr.obradex.mpvp.mp08p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp08p07_4  extends MyJFrame
{
  public String w_prghelp="Mp08p07_4";               //  Deklaracije
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public Connection con;
  public String p_poduzece = "0";      
  public String p_nivo = "0";
  public String p_skladiste = "0";    
  public String p_trgovina = "0";      
  public String p_godina = "0";    
  public String p_status = "0";    
  public String p_operater = "";   

  JLabel poruka; 
  public String werrmsg="";  
  public JFormattedTextField w_opis;
  Mp08p07_4    frame;
  Mp08p07      parent;

  /*------------------------------------------------------------------------*/
  /*                 K R E I R A N J E    P R O Z O R A                     */
  /*------------------------------------------------------------------------*/
  public Mp08p07_4(String[] args, Mp08p07 prnt) throws ParseException 
  {
    super.setTitle("Traženje proizvođača po nazivu");
    setSize(450,150);    
    frame             = this;
    parent            = prnt;
    Fun.center(this);
    
    // args must hold at least seven elements; indices 0 to 6 are copied in order, and a shorter
    // array throws before the window is built.
    p_poduzece          = args[0];           // P A R A M E T R I 
    p_nivo              = args[1];     
    p_skladiste         = args[2];     
    p_trgovina          = args[3];          
    p_godina            = args[4];               
    p_status            = args[5];                   
    p_operater          = args[6];                    

    //----------- READ INI PARAMETAR -----------
    try
    {
      IniXml.IniXml();
    }catch(Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory       = IniXml.opcije.get("helpDirectory"   , "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory"          , "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath"         , "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver"            , "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl"               , "N/A");
    dbUser              = IniXml.opcije.get("dbUser"              , "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword"          , "N/A");

    //----------- CONNECT DATABASE -------------
     try
    {
     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();
     // The connection is opened from the settings alone; a failure is shown in a dialog and leaves
     // con null.
     con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }   


    //----------- ZATVARANJE PROZORA -----------
    addWindowListener(new WindowAdapter() 
    {public void windowClosing(WindowEvent e) 
      {
        // Close failures, including a null connection, are printed rather than shown, so closing
        // the window is never blocked by them.
        try { con.close(); } catch (Exception sqle) 
          { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
      }
    });

    //--------------------------------------

    MaskFormatter f_naziv   = new MaskFormatter("**************************************************"); w_opis     = new JFormattedTextField(f_naziv  ); w_opis        .setValue(new String(""  ));

    JLabel l_opis     = new JLabel(Fun.Convert("Naziv"    )); l_opis     .setLabelFor(w_opis     );

    w_opis          .setToolTipText("Naziv proizvođača"             );
    
    w_opis          .setColumns(20);

    w_opis          .requestFocus();

    //--------------------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment( JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    //--------------------------------------
    JPanel textControlsPane = new JPanel();
    JButton wok       = new JButton("OK"             );
    JButton wcancel   = new JButton("Izlaz"          );
    JButton whelp     = new JButton("Pomoć"          );

    wok     .setMnemonic(KeyEvent.VK_O);                             
    wcancel .setMnemonic(KeyEvent.VK_I);                             
    whelp   .setMnemonic(KeyEvent.VK_H);
    //--------------------------------------
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      { 
        poruka.setText(" ");
        
        // Entering exactly 0 sets a blank condition instead of a name or code filter.
        if ( w_opis.getText().trim().compareTo("0") == 0)
        {
           parent.sql_where = " ";
        }
        else
        {
              // Other text is converted with Fun.Str2Int, and any exception leaves sifv at 0. A
              // result of 0 selects a case-insensitive substring match: Ab whose conversion gives
              // 0 becomes brandname ilike '%Ab%', and O'Neil becomes '%O''Neil%'. A non-zero
              // result filters on the exact code, so 125 gives brandid = 125.
              int sifv=0; 
              try
              {
               sifv    = Fun.Str2Int(w_opis   .getText().trim()); 
              }catch (Exception ef){}

              if (sifv ==0)
              {          
                // navodnici se udvostručuju da unos ne prekine SQL literal
                parent.sql_where = " brandname ilike '%"+ w_opis   .getText().trim().replace("'", "''")+"%'";
              }  
              else
              {                  
                parent.sql_where = " brandid = " + sifv;
              }  
                
        }
        // The refresh runs once sql_where is set. The dispatched WINDOW_CLOSING then triggers the
        // listener that closes the connection, and only after that is the frame hidden and
        // disposed.
        parent    .pomrefresh();
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        frame     .setVisible(false);
        frame     .dispose();
      }
    });    
    //--------------------------------------
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         // Leaving sends WINDOW_CLOSING, so the connection is closed, but sql_where is left
         // unchanged and no refresh is requested.
         frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }

    }); 
    //--------------------------------------
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      { 

        // ------ otvaranje PDF pomoći
        final String[] ppp={helpDirectory+"/"+w_prghelp+".pdf" };   

        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }// end  action performed
    });// end addActionListener
    
    
    //--------------------------------------
    JPanel por = new JPanel ();                                              
    por.setLayout(new GridLayout());                                         
    por.add(poruka);                                                         
    por.setPreferredSize(new Dimension (590,20));                            
                                       //  C H I L D    C O N S T R A I N T S 
    String[] constraints={             
     "l_opis.top=form.top+20"                  , "l_opis.left=form.left+60",            
     "w_opis.top=l_opis.top"                   , "w_opis.left=l_opis.right+20" ,"w_opis.right=form.right-20",            
     "por.bottom=wcancel.top-4"                , "por.hcenter=form.hcenter",                    
     "wok.bottom=form.bottom-8"                , "wok.right=form.hcenter-20",                    
     "wcancel.bottom=wok.bottom" , "wcancel.top=wok.top"       , "wcancel.left=wok.right+4"  ,         
     "whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top"       , "whelp.left=wcancel.right+4"          
 }                                                      
 ;                                   
    //------------------------                          
    XmFormLayout mfm=new XmFormLayout( constraints  );
    mfm.setDebug(false);                
    textControlsPane.setLayout(mfm);    
    textControlsPane.setPreferredSize(new Dimension(300,300));
                                                              
    //-------------------------------------------
    textControlsPane.add( "l_opis"      ,    l_opis      );  
    textControlsPane.add( "w_opis"      ,    w_opis      );  
    textControlsPane.add( "por"         ,    por         );  

    textControlsPane.add( "wcancel"     ,    wcancel     );  
    textControlsPane.add( "whelp"       ,    whelp       );    
    textControlsPane.add( "wok"         ,    wok         );  

    setContentPane(textControlsPane);
    // --------------------------------------------------
  }

  /*------------------------------------------------------------------------*/
  /*                          M A I N   B U N D L I N G    M E T O D A      */
  /*------------------------------------------------------------------------*/
  public static void main(String[] args, Mp08p07 prnt ) throws ParseException
  {

    // Builds the search window with the caller's parameters and shows it; the constructor's
    // ParseException from the mask is passed on to the caller.
    Mp08p07_4  fr = new Mp08p07_4( args, prnt );
    fr.setVisible(true);

  }
}
