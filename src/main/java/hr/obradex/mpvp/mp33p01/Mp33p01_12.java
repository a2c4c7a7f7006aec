/*
 * Runs a small article-search window where the user picks an article by its number or by a PLU
 * code, and the chosen number is handed back to a caller's formatted field. main builds an
 * instance and calls main_1, which reads settings through IniXml, opens the shared static JDBC
 * connection and loads w_lindi from tchk, and only then creates and shows the window kept in the
 * static frame. Leaving the PLU field resolves the code through tbarcod or tartikli into the
 * article field. Ok writes that number into the caller's field, disposes the window and calls
 * Mp33p01.pomrefresh, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp33p01_12 extends MyJFrame  implements ActionListener 
{
   /**
    * Base name of the help PDF; the help button opens helpDirectory followed by this name and
    * .pdf.
    */
   public String   w_prghelp    = "Mp33p01_12";
   public String   helpDirectory = "";
   /**
    * Filled by main_1 from IniXml, each defaulting to N/A when its key is absent; the constructor
    * reads only helpDirectory.
    */
   public String   databaseDirectory = "";
   public String   sNameOfPdf = "";
   public String   acrobatpath = "";
   public String   pdfDirectory = "";
   public String   dbDriver = "";
   public String   dbUrl = "";
   public String   dbUser = "";
   public String   dbPassword = "";

   /**
    * Shared by every instance and every lookup; opened in main_1 and closed by the window listener
    * when the displayed frame is disposed.
    */
   public static Connection con = null;

   public String naziv_cjenika ="Rekapitulacija primki";
   /**
    * Static handle to the displayed window, set in main_1 and disposed by the Ok handler.
    */
   public static JFrame frame   = null ;
   /**
    * Caller context copied from args[0] to args[6]; args needs at least seven entries or the
    * constructor and main_1 throw ArrayIndexOutOfBoundsException. p_poduzece restricts every query
    * to one company.
    */
   public String   p_poduzece   = "0", p_nivo        = "0", p_skladiste = "0" , p_trgovina = "0", p_godina = "0";
   public String   p_status     = "0", p_operater    = "",w_filter="";
   protected JLabel poruka      = null;
   public  String   werrmsg     = " ";   
   public  JFormattedTextField w_sifartod,w_plu;
   public   final  JButton  wartikli  ;

   /**
    * Read from tchk by read_chk; when it is 1, PLU input longer than 13 characters is cut before
    * lookup. Being static, it keeps its last value when tchk supplies none.
    */
   public static int w_lindi   = 0;

/**
 * The article field, recorded on focus loss and by both buttons, and passed on to Mp25p01_art.
 */
public static JComponent p_artikal  ;

/**
 * Builds the form only and opens no database connection, so con must already be set by main_1
 * before any lookup in the focus handler runs.
 */
public Mp33p01_12 ( JFormattedTextField sifart,  String args[]) throws ParseException
 {
   super.setTitle(Fun.Convert("Tra`i"));
     try 
    {
    IniXml.IniXml();
    }
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
   
   helpDirectory      = (String) IniXml.opcije.get("helpDirectory", "N/A");

   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];
   // No grouping separators, so the article number shows as plain digits that Ok can pass to
   // Integer.parseInt.
   DecimalFormat f_sifart = new DecimalFormat("########0"   );
   // Each asterisk accepts any character, giving a 30-position field padded with spaces, which is
   // why every read of w_plu trims its text.
   MaskFormatter f_plu    =    new MaskFormatter ("******************************");
    w_sifartod  = new JFormattedTextField(f_sifart );
    w_plu  = new JFormattedTextField(f_plu );
    // Starts at 0, the same value Ok sends back when the field is empty.
    w_sifartod.setValue(new Integer(0));
    w_plu.setValue(" ");
    
    
    
   JLabel w_sifartodLabel = new JLabel(Fun.Convert("Artikla "));
   JLabel w_pluLabel      = new JLabel(Fun.Convert("Plu "));
  
   
   w_sifartodLabel.setLabelFor(w_sifartod);
   w_pluLabel.setLabelFor(w_plu);


   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
   w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod ili karakter {ifra...... "));

   w_sifartod.setColumns(5); 

   w_plu.setColumns(15); 


   poruka = new JLabel ("                                       ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   JPanel        textControlsPane = new JPanel();
   GridBagLayout gridbag          = new GridBagLayout();
   GridBagConstraints c           = new GridBagConstraints();
   c.insets.left = 5;
   textControlsPane.setLayout(gridbag);


    w_sifartod.addFocusListener(new java.awt.event.FocusAdapter() {
     public void focusLost(FocusEvent e) {
         // Recorded so the Artikli button can hand this field to the article browser.
         p_artikal = w_sifartod;
     }
     });

    w_plu.addFocusListener(new java.awt.event.FocusAdapter() {
     public void focusLost(FocusEvent e) {
         String ccc = w_plu.getText().trim();
         // An empty PLU means no lookup, leaving the article field as typed.
         if (ccc.compareTo("") == 0) { 
             return  ; 
         }
            // Example with w_lindi 1: a 14-character entry 12345678901234 becomes 123456789012,
            // while a 13-character code is kept whole.
            if (w_lindi == 1 && ccc.length() > 13)   { 
                ccc = ccc.substring(0,12); 
                w_plu.setValue(new String(ccc)); 
            } 
         // On a tbarcod hit the article field already holds the number and read_art_1 only
         // confirms it exists in tartikli; otherwise the code is tried against sifartc. When both
         // miss, read_art_1_1 has already posted the error message.
         if (read_art_2())  {
            read_art_1();
         } 
         else {
            if (read_art_1_1())  {
               read_art_1();
            } 
         }
        }

     });

    
      // The PLU row sits at gridy 0 above the article row at gridy 1.
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;  
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth   = 1; 
      c.gridheight  = 1; 
      gridbag.setConstraints(w_pluLabel, c);
      textControlsPane.add(w_pluLabel);
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth   = 1; 
      c.gridheight  = 1; 
      gridbag.setConstraints(w_plu, c);
      textControlsPane.add(w_plu);


      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth   = 1; 
      c.gridheight  = 1; 
      gridbag.setConstraints(w_sifartodLabel, c);
      textControlsPane.add(w_sifartodLabel);
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth   = 1; 
      c.gridheight  = 1; 
      gridbag.setConstraints(w_sifartod, c);
      textControlsPane.add(w_sifartod);

      c.gridwidth   = GridBagConstraints.REMAINDER; 
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; 
      // Empty GridBag rows take no space, so row 13 places the message directly below the article
      // row, spanning the full width.
      c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));    

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      JPanel p = new JPanel();      
      JButton wok      = new JButton("Ok" );
       wartikli       = new JButton("Artikli" );

      JButton wcancel  = new JButton(Fun.Convert("Clear" ));
      JButton  whelp   = new JButton(Fun.Convert("Pomo}" ));
      

      whelp.setMnemonic(KeyEvent.VK_H);
       wartikli.setMnemonic(KeyEvent.VK_A);
      wok.setMnemonic(KeyEvent.VK_O);

// Tra`i 
      wok.addActionListener(new ActionListener() 
      { 
      public void actionPerformed(ActionEvent e) 
      { 
      String par[] = {"","","","","","","","",""};
      par[0] =  p_poduzece;
      par[1] =  p_nivo    ;
      par[2] =  p_skladiste;
      par[3] =  p_trgovina ;
      par[4] =  p_godina  ;
      par[5] =  p_status  ;
      par[6] =               "Mp33p01_1"     ;      
      
      try   {

      par[6] =        p_operater;
      par[7] =        "0";
      par[8] =        "0";

       // dispose fires windowClosed on the frame, which closes con before the value is written
       // back.
       frame.setVisible(false);   
       frame.dispose();   
        p_artikal = w_sifartod;
        // An empty field sends 0; text that fails to parse is caught below, after the window is
        // gone, and pomrefresh is then not reached.
        if (w_sifartod.getText().trim().compareTo("") != 0)     
            sifart.setValue(new Integer(Integer.parseInt(w_sifartod.getText()))); 
        else                   
            sifart.setValue(new Integer(0)); 
        // Called only after the caller's field holds its new value.
        Mp33p01.pomrefresh();

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch(Exception ep)   { ep.printStackTrace(); }   

 
      } 
      } );

//Artikli 

      wartikli.addActionListener(new ActionListener() 
      { 
      public void actionPerformed(ActionEvent e) 
      { 
      String par[] = {"","","","","","","","",""};
      par[0] =  p_poduzece;
      par[1] =  p_nivo    ;
      par[2] =  p_skladiste;
      par[3] =  p_trgovina ;
      par[4] =  p_godina  ;
      par[5] =  p_status  ;
      par[6] =               "Mp30p01_1"     ;      
      
      try   {

      par[6] =        p_operater;
      par[7] =        "0";
      par[8] =        "0";
        // The article field is passed so the browser launched next works with this dialog's field.
        p_artikal = w_sifartod;
        Mp25p01_art myprg  = new  Mp25p01_art(par,p_artikal);
        Mp25p01_art.main(par,p_artikal);
        try {
           myprg.wait(100);
        } catch(Exception ie) {  }                  
            // Clears any earlier error message once the browser has been launched.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
     } catch(Exception ep)   { ep.printStackTrace(); }   
     } } );

      wcancel.addActionListener(new ActionListener() 
      { 
      public void actionPerformed(ActionEvent e) 
      { 
      }
      } );
      
      whelp.addActionListener(new ActionListener() 
      {
      // Example: helpDirectory /docs gives /docs/Mp33p01_12.pdf for Fun.run; without the setting
      // the path begins with N/A.
      public void actionPerformed(ActionEvent event) 
      {      

      String ppp[] = {""};
      ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

      try {
         Fun.run(ppp);
         } catch (Exception e) {
         e.printStackTrace();
      }       

      }      
      } );
      
      // This is the second focus listener on the article field. Leaving the field for anything
      // other than the Artikli or help button confirms the dialog just as pressing Ok does, so
      // tabbing out closes the window.
      w_sifartod.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
         if (e.getOppositeComponent() != wartikli && e.getOppositeComponent() != whelp)
            wok.doClick();
      }
         });      
      
      p.add(wok);
      p.add(wartikli );
      p.add(whelp);
      

    // Buttons line up side by side, and the content pane stacks the form above them.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel        contentPane    = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,
                                  BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
 
      setContentPane(contentPane);   

  } // Mp33p01_12

/**
 * Required by ActionListener; the class is never registered as a listener itself, since each
 * button has its own anonymous handler.
 */
public void actionPerformed(ActionEvent e) 
{  
 
}
   
   private boolean read_art_1()
    {

       try
       {
            // Confirms that the article field's number exists for the current company. With no row
            // it posts the red error message and returns false; any exception, including a null or
            // closed con, is printed and also gives false. The focus handler ignores the result,
            // so the message is its only visible effect.
            String sql = "select * from tartikli "+" where sifart   = ?"
                   +"   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setString(1, w_sifartod.getText().trim());
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
               stmt_read.close();
               return false ;
            }
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
            return true;
    } // read_art_1

   private boolean read_art_1_1()
    {
           // Returns true with no query for an empty PLU, though the focus handler has already
           // returned in that case.
           if (w_plu.getText().trim().compareTo("") == 0 ) return true;      
            
            
       try
       {
            // Treats the PLU as a character article code, compared with the trimmed sifartc; a hit
            // copies that row's sifart into the article field, and a miss shows the error message.
            String sql = "select * from tartikli "+" where trim( from sifartc) = ?"
                   +"   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setString(1, w_plu.getText().trim());
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
               stmt_read.close();
               return false ;
            }
            w_sifartod.setValue(new Integer(rs.getInt("sifart")));
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
            return true;
    } // read_art_1_1


    // looks the entered code up as a barcode
    private boolean read_art_2()
    {
        try
       {
            // On a hit, the first matching row's sifart goes into the article field; a miss
            // returns false without any message so the caller can try the next lookup.
            String sql = " select * from tbarcod "
                   +" where barcode = ?"
                   +" and poduzece = ?"; 
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setString(1, w_plu.getText().trim());
            stmt_read.setString(2, p_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
               stmt_read.close();
               return false ;
            }
            w_sifartod.setValue(new Integer(rs.getInt("sifart")));
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
            return true;
    } // read_art_2


   // w_lindi is taken from the fifth column of the third settings row
   private boolean read_chk()
    {

       try
       {
            // Runs once in main_1 before the window is built, so w_lindi is set before any PLU is
            // entered. Which row counts as third follows the ordering by the first three columns;
            // with fewer than three rows w_lindi stays unchanged. A non-numeric value is printed
            // and also leaves it unchanged, and the method returns true in every case.
            String sql = "select * from tchk where  poduzece     = ?"
                +" and program  = 'Mp25p01' "+" order by 1,2,3 " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            rs.next();
            rs.next();
            if(rs.next())
            {
            w_lindi = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
            return true;
    } // read_chk


   public void main_1 (JFormattedTextField sifart,  String args[]) throws ParseException 
   {

   // The same context the constructor copies, repeated here because this instance's handlers and
   // lookups read these fields.
   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];

     try 
    {
    IniXml.IniXml();
    }
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
   
   helpDirectory      = (String) IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory  = (String) IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory       = (String) IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath        = (String) IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver           = (String) IniXml.opcije.get("dbDriver", "N/A");
   dbUrl              = (String) IniXml.opcije.get("dbUrl", "N/A");
   dbUser             = (String) IniXml.opcije.get("dbUser", "N/A");
   dbPassword         = (String) IniXml.opcije.get("dbPassword", "N/A");
     // Built from pdfDirectory and naziv_cjenika with no separator added between them.
     sNameOfPdf =    pdfDirectory+naziv_cjenika+".pdf"  ;  
   try {
            String databaseDriverName =   dbDriver;
            // A failure is only printed and execution continues; con keeps its previous value, and
            // each lookup then fails inside its own catch block and returns false.
            Class.forName(databaseDriverName).newInstance();  
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch( Exception sqle )   {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
    read_chk(); 
    // A second instance is built and stored in frame; this is the window shown and the one Ok
    // disposes.
    frame = new Mp33p01_12(sifart,args);     
    frame.addWindowListener(new WindowAdapter() 
    {
            // Fired by dispose as well as by the user closing the window, so pressing Ok also
            // closes the shared connection.
            public void windowClosed(WindowEvent e) 
            {   
              try   {
               con.close();
              } catch(Exception sqle)   {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
             }    
      } );
      // Fixed 400 by 150 size, then centred on screen through Fun.center before being shown.
      frame.setSize(400, 150);
      Fun.center(frame);
      frame.setVisible(true); 


  } /* main_1 */ 



   public static void main ( JFormattedTextField sifart,String args[]) throws ParseException 
   {
      // This instance serves only to run main_1, which creates and shows its own window.
      Mp33p01_12 m = new Mp33p01_12(sifart, args);   
      m.main_1(sifart,args);
   } 


  } // class
