/*
 * Shows a confirmation window that flips the paid status of one VAT period row in table tpdv_2014
 * for a company, guarded by a random number the user must type back. The caller's args array
 * carries company, level, warehouse, shop, year, status, operator, start date, end date and
 * current status. The constructor parses the dates, reads settings through IniXml, opens its own
 * JDBC connection and builds the form. OK checks the typed number, then brisi updates the row in a
 * transaction and, on success, asks the parent Pd72p01 to refresh.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Pd72p01_6 extends MyJFrame implements ActionListener
{
      
    public  String  w_prghelp         = "Pd72p01_6";
    
    public  String  helpDirectory     = "";
    public  String  databaseDirectory = "";
    public  String  sNameOfPdf        = "";
    public  String  acrobatpath       = "";
    public  String  pdfDirectory      = "";
    
    public String dbDriver            = "";
    public String dbUrl               = "";
    public String dbUser              = "";
    public String dbPassword          = "";
    public Connection con;
    
    /**
     * Holds a single space, so it adds a blank to the PDF file name built from it.
     */
    public  String naziv_cjenika = " ";
            
    public static String dateFormat = "dd/MM/yyyy";
    
    public JFrame frame;
    
    public  String  p_poduzece    = "0";
    public  String  p_nivo        = "0";
    public  String  p_skladiste   = "0";
    public  String  p_trgovina    = "0";
    public  String  p_godina      = "0";         
    public  String  p_status      = "0";    
    public  String  p_operater    = "";

    protected JLabel poruka;
    protected JLabel poruka1;
    public  String werrmsg = "";
   
    public JFormattedTextField w_potvrda;
    JTextArea  w_komentar;
    
    /**
     * Confirmation number between 0 and 9999, drawn once per window and printed in the text area
     * for the user to copy.
     */
    int w_rnd_broj = 0;
       
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    
    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;
    /**
     * Current status of the period from args[9]; 0 means the dialog offers to mark VAT paid, and
     * it stays 0 if args[9] is missing or not a number.
     */
    public int status;
    
    public Pd72p01_6 f1;
    public Pd72p01   parent;
     
    /**
     * Expects at least ten args, with args[7] and args[8] as dd/MM/yyyy dates; args[0] to args[6]
     * are read before the try, so fewer than seven entries throws out of the constructor.
     */
    public Pd72p01_6(String[] args,Pd72p01  prnt) throws ParseException {
    super.setTitle   ("2023 - Promjena statusa prijave PDV-a");

     f1 = this;
        parent = prnt;
    //------------------------------ PARAMETRI IZ LOGIN FORME
       p_poduzece    = args[0];
       p_nivo        = args[1];
       p_skladiste   = args[2];
       p_trgovina    = args[3];
       p_godina      = args[4];   
       p_status      = args[5]; 
       p_operater    = args[6]; 
            
       try
       {
            // Dates are cut by fixed positions, for example "31/03/2023" gives day 31, month 03,
            // year 2023; any failure here is only printed, so later fields keep null.
            ddd     = args[7];   
            dday     = ddd.substring(0,2);
            dmonth   = ddd.substring(3,5);
            dyear    = ddd.substring(6);

            ddd1     = args[8];   
            dday1     = ddd1.substring(0,2);
            dmonth1   = ddd1.substring(3,5);
            dyear1    = ddd1.substring(6);
            
            // trim allows surrounding spaces, so " 1 " parses as 1.
            status    = Integer.parseInt(args[9].trim());
            
        }
        catch (Exception sqlf) {System.out.println(sqlf);}    
            
        
        // Rebuilds each date as yyyy-MM-dd for the SQL parameters, e.g. "2023-03-31"; after a
        // failed parse the text becomes "null-null-null".
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
      
      //------------------- PROCITAJ POSTAVKE (ini file)
      try                      
      {
          // Loads the settings that the following opcije.get calls read; if loading fails the
          // stack trace is printed and each lookup falls back to "N/A".
          IniXml.IniXml();           
       }
      catch (Exception ep)
      {
          ep.printStackTrace();
      }

      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");   
      pdfDirectory       = IniXml.opcije.get("pdfDirectory"  , "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
      
      dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl", "N/A");   
      dbUser             = IniXml.opcije.get("dbUser", "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
      
      // With the default single-space name and args[7] of "31/03/2023" this is pdfDirectory
      // followed by " -31/03/2023.pdf".
      sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

       try
      {
        String      databaseDriverName ;
        databaseDriverName = dbDriver; 
        // Loads the configured driver class before DriverManager is asked for the connection; any
        // failure is only printed, leaving con null.
        Class.forName(databaseDriverName).newInstance();
        
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
 
       // Closes this instance's connection when the window is closing; the close error, including
       // a null connection, is swallowed.
       addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) 
         {    
             try{  con.close();   }    catch(Exception e1){;}
         }});
       
      // Ten-character mask accepting any character, so the entry is only checked as a number when
      // OK is pressed.
      MaskFormatter f_potvrda=new MaskFormatter("**********");
       w_potvrda      = new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!")); 
       w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
       w_potvrda.setColumns(8);
       w_rnd_broj = (int)(Math.random() * 10000);
      w_komentar = new JTextArea(6, 50); // y,x        
      
       w_komentar.setLineWrap(true);

    String tekst = "ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!\n\n";
    // Wording follows the current status: 0 asks to mark VAT paid, any positive value asks to
    // reopen it as unpaid.
    if(status > 0)tekst = "ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!\n\n";
    
    tekst += 
              "OVO JE AGRESIVNA OPERACIJA !!!\n";
    tekst += 
              "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";      
    tekst += "\n";
    tekst += "LOZINKA ="+ w_rnd_broj + " \n";
    tekst += "\n";
      
      w_komentar.setText(  tekst );
      
       JScrollPane komentar_pane = new JScrollPane(w_komentar);
              
       // Read-only because the password text shown here is the value the user must retype.
       w_komentar.setEditable(false);
       poruka1 = new JLabel("  ");
       poruka1.setHorizontalAlignment(JLabel.CENTER);

       poruka1.setForeground(Color.red);
       poruka = new JLabel("                                    ");
       poruka.setHorizontalAlignment(JLabel.CENTER);

       poruka.setForeground(Color.red);

       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       JPanel por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(590,20));

      // Sends focus straight on to the password field so the read-only text never keeps it.
      w_komentar.addFocusListener(new FocusAdapter() {
              public void focusGained(FocusEvent e) 
                                  {              
                                   w_potvrda.requestFocus();
                                  }});

      JButton wok = new ok_button();
              wok.setBorderPainted(false); 
       wok.setMnemonic(KeyEvent.VK_O);     

       JButton whelp = new help_button();     
              whelp.setBorderPainted(false);   
      whelp.setMnemonic(KeyEvent.VK_H);

 wok.addActionListener(new ActionListener()
                          {
                                public void actionPerformed(ActionEvent e)
                                {
                                 String [] par = { "", "", "", "", "","","","","","","","","","","","","","" };

                                 par[0] = p_poduzece;
                                 par[1] = p_nivo;     
                                 par[2] = p_skladiste;
                                 par[3] = p_trgovina;
                                 par[4] = p_godina;  
                                 par[5] = p_status;  
                                 par[6] = "Pd72p01_5";  
                               
                                try                      
                                  {
                                        par[6] = p_operater; 
                                        
                                        int pom = 0;
                                        // Text that does not parse as an integer, such as an empty
                                        // field, counts as 0.
                                        try {pom = Integer.parseInt(w_potvrda.getText().trim());}    catch(Exception e1) {;}
                                        
                                        // A mismatch leaves the window open with an error and
                                        // focus back on the field so the user can retry.
                                        if (pom != w_rnd_broj) 
                                        {
                                            poruka.setForeground(Color.red);
                                            poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 
                                            w_potvrda.requestFocus();
                                            return ;
                                        };
                                        
                                        // In both outcomes OK is disabled afterwards, so each
                                        // window performs at most one update attempt.
                                        if  (brisi() ) 
                                        {   
                                            // Only a successful change triggers the parent's
                                            // refresh; a window opened with a null parent skips
                                            // it.
                                            if(parent != null)parent.pomrefresh();
                                            poruka.setForeground(Color.green.darker());
                                            poruka.setText(Fun.Convert("Status promjenjen !! "));  
                                            wok.setEnabled(false);
                                        }
                                        else
                                        {
                                              poruka.setForeground(Color.red);
                                              poruka.setText(Fun.Convert("Greška kod mjenjanja !! ")); 
                                              wok.setEnabled(false);
                                        }
                                    
                                  }
                                catch (Exception ep)
                                     {
                                      ep.printStackTrace();
                                      return;
                                     }
                                   
                                   }    
                           } 
                 );
                               
        whelp.addActionListener(new ActionListener()
                          {
                                public void actionPerformed(ActionEvent e)
                                {    
                                    String [] ppp = { "" };
                                    // The help PDF is named after w_prghelp; helpDirectory is
                                    // empty unless main_1 copies it in after construction.
                                    ppp[0] = helpDirectory + "/"+ w_prghelp+".pdf";
                                    
                                    try {Fun.run(ppp);}
                                    catch (Exception e1) { e1.printStackTrace(); 
                                                          return; 
                                                        }
                                }    
                           }
                             );
 
         JPanel textControlsPane = new JPanel();              
        
//-------------------------------------------------------------------- LAYOUT OKOMICA
         int w_x_koord  = 30;
         int w_x_koord1 = 150;
         
         // Each name in these rules is the key later passed to textControlsPane.add, so a renamed
         // component must be renamed in both places.
         String[] constraints = 
             {
                "komentar_pane.top=form.top+50",
                "komentar_pane.left=form.left+50",
                "komentar_pane.right=form.right-50",
                "komentar_pane.bottom=komentar_pane.top+150",
                "l_potvrda.top=komentar_pane.bottom+20",
                "l_potvrda.left=komentar_pane.left",
                "w_potvrda.top=l_potvrda.top",
                "w_potvrda.left=l_potvrda.right+30",
                "por.bottom=wok.top-10",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=whelp.left-10",
                "whelp.bottom=form.bottom-8",
                "whelp.left=form.hcenter+5",
              };

           XmFormLayout mfm = new XmFormLayout ( constraints);
                        mfm.setDebug( false);       
           textControlsPane.setLayout( mfm);
           textControlsPane.setPreferredSize(new Dimension(800, 570));
         
           textControlsPane.add( "komentar_pane"   , komentar_pane);
           
           textControlsPane.add( "l_potvrda"   , l_potvrda);
           textControlsPane.add( "w_potvrda"   , w_potvrda);
           
           textControlsPane.add( "por"   , por);

           textControlsPane.add( "wok"    , wok);
           textControlsPane.add( "whelp"    , whelp);
           
           setContentPane(textControlsPane);
}

        /**
         * Required by the ActionListener interface the frame declares; no component registers the
         * frame itself.
         */
        public void actionPerformed(ActionEvent e)
        {
        }

  /**
   * Toggles the status of the row matching company, start date and end date, returning true after
   * commit and false after any failure.
   */
  private boolean brisi()  
  {
      try 
           {
             int novi_status = 0;
              
              // Only 0 becomes 1; every other value, including 2 or -1, becomes 0.
              if(status==0)novi_status =1;
              else         novi_status =0;
               
             // Autocommit is turned off so the update takes effect only at the explicit commit
             // below and can be rolled back.
             con.setAutoCommit(false);
             String sql = "";
             // Dates are bound as yyyy-MM-dd strings built in the constructor, and company as the
             // text from args[0].
             sql =  "    update tpdv_2014 ";
             sql += " set status = ?";
             sql += " where poduzece  = ?";
             sql += "   and datumod   = ?";
             sql += "   and datumdo   = ?";
            PreparedStatement stmt;
           
            stmt = con.prepareStatement(sql);
            stmt.setInt(1, novi_status);
            stmt.setString(2, p_poduzece);
            stmt.setString(3, novi_datum);
            stmt.setString(4, novi_datum1);
            // The count of updated rows is not checked, so a period with no matching row still
            // returns true.
            stmt.executeUpdate();
            
              con.commit();       
         con.setAutoCommit(false);   

         return true;
   }
    catch (Exception sqle)  
   {      
         // On failure the transaction is undone, autocommit restored and the driver's message
         // shown in an error dialog.
         try  {      con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage()); }
         catch (Exception e) { }

                   // Restores autocommit again even if the rollback block threw before reaching
                   // its own reset.
                   try  {   con.setAutoCommit(true); }
         catch (Exception e1){}

                  return false;
      }
 }

 /**
  * Repeats the argument and settings setup on this instance, then builds and shows a separate
  * Pd72p01_6 as the visible window.
  */
 public void main_1(String [] args,Pd72p01  prnt) 
  {
    try
    {
            p_poduzece    = args[0];
            p_nivo        = args[1];
            p_skladiste   = args[2];
            p_trgovina    = args[3];
            p_godina      = args[4];   
            p_status      = args[5];
            p_operater    = args[6]; 

      try                      
      {
          IniXml.IniXml();           
      }
      catch (Exception ep)
      {
          ep.printStackTrace();
      }
      
      // helpDirectory is read only here, not in the constructor, which is why it is copied to the
      // new frame below.
      helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");   
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"  , "nema");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "nema");
      // dateFormat is static, so this setting is shared by every instance of the class.
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

      //------------ OPCIJE IZ KONFIG FILE-a

      try{  con.close();   }    catch(Exception e1){;}
      // Replaces this instance's connection with one from IniXml; the shown window uses the
      // connection its own constructor opens.
      con = IniXml.getConnection();

      // The new frame runs the full constructor again, including a fresh random password, and then
      // receives this instance's helpDirectory.
      frame = new Pd72p01_6(args,prnt);
      ((Pd72p01_6)frame).helpDirectory = helpDirectory;
      // Empty handler; closing behaviour comes from the listener added in the constructor and from
      // MyJFrame.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) 
        {
        }});

      // Sets a fixed 600 by 350 size before centring and showing, rather than packing to the
      // panel's 800 by 570 preferred size.
      frame.setSize(600, 350);
      Fun.center(frame);
      frame.setVisible(true);
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
  }

   /**
    * Takes the parent as a second parameter, so the JVM cannot use it as a program entry point; it
    * must be called from code such as Pd72p01.
    */
   public static void main(String[] args,Pd72p01  prnt)
  {
    try
    {
        // This first instance is never shown; it only hosts main_1, which creates the displayed
        // window.
        Pd72p01_6 m = new Pd72p01_6( args,prnt);
        m.main_1(args,prnt);                    // poziva proceduru u kojoj se odvija citav program
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
  }

}
