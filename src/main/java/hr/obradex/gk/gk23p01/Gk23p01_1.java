/*
 * Opens the start window for the plan-entry control printout: the user picks a level and presses
 * the print button, which hands off to Gk23p01_2. The constructor stores the seven start-up
 * arguments, loads settings through IniXml, opens a JDBC connection, and reads one tchk value into
 * w_konto8 through read_chk. It then builds, lays out and shows the combo, the message line and
 * three buttons. The print button packs the arguments and the chosen combo index into a parameter
 * array for Gk23p01_2. The exit button and the window listener each close the connection.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk23p01_1 extends MyJFrame implements ActionListener
{
 // ----------------------------
 // deklariranje varijabli
 // ----------------------------
 
  String              w_prghelp           = "Gk23p01_1";

  String              helpDirectory       = "";                 
  String              databaseDirectory   = "";                 

  String              sNameOfPdf         = "";
  String              acrobatpath        = "";
  String              pdfDirectory       = "";
  
  String dbDriver                     = "";
  String dbUrl                        = "";
  String dbUser                       = "";
  String dbPassword                   = "";
  String dateFormat                   = "";
  
  Connection                  con;

  /**
   * Joined to pdfDirectory to form sNameOfPdf with no separator added, so pdfDirectory must end
   * with its own slash.
   */
  String              naziv_liste           = "Kontrola_unosa_ostvarenja_";

  JFrame              frame;
  
  String                  p_poduzece       = "0";
  String                  p_nivo           = "0";
  String                  p_skladiste      = "0";
  String                  p_trgovina       = "0";
  String                  p_godina         = "0";
  String                  p_status         = "0";
  String                  p_operater       = ""; 

  protected JLabel        poruka;


  /**
   * Filled by read_chk from column 5 of the first matching tchk row; it stays 0 if no row matches
   * or the read fails.
   */
  int                     w_konto8       = 0;

    JComboBox      nivoCombo;
   
// -------------------------------------------------------------------------

 public Gk23p01_1(String[] args) throws ParseException  
     {
      // args must hold at least seven entries, in the order of the p_ fields above; fewer throws
      // ArrayIndexOutOfBoundsException.
      super.setTitle("Kontrola unosa ostvarenja plana");   
      frame=this;     
      
      // Uzmi parametre aplikacije
      p_poduzece  = args[0]    ;
      p_nivo      = args[1]    ;
      p_skladiste = args[2]    ;
      p_trgovina  = args[3]    ;
      p_godina    = args[4]    ;
      p_status    = args[5]    ;
      p_operater  = args[6]    ;

      try {
           IniXml.IniXml(); 
           }
      catch(Exception ep){
           ep.printStackTrace();
           }
      helpDirectory            = IniXml.opcije.get("helpDirectory"    , "N/A"); 
      databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A"); 
      pdfDirectory             = IniXml.opcije.get("pdfDirectory"     , "N/A"); 
      acrobatpath              = IniXml.opcije.get("acrobatpath"      , "N/A"); 
      
      dbDriver     = IniXml.opcije.get("dbDriver"    , "N/A");
      dbUrl        = IniXml.opcije.get("dbUrl"    , "N/A");
      dbUser       = IniXml.opcije.get("dbUser"    , "N/A");
      dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
      // Only this key has a working default; the others fall back to N/A.
      dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // For example, a pdfDirectory of /out/ gives /out/Kontrola_unosa_ostvarenja_.pdf.
      sNameOfPdf         = pdfDirectory+naziv_liste+".pdf" ;

      try{
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
      catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
         }

       // Define a WindowListener to close the connection
       // before we exit.
      this.addWindowListener(new WindowAdapter(){
           public void windowClosing(WindowEvent e)
              {
               try{
                  con.close();
               }catch( Exception sqle){
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
               }
              }
           });

      // Must run after the connection attempt because read_chk queries through con; if con is
      // null, the failure is caught inside read_chk and only printed.
      read_chk();



      
      // Create the nivoCombo
      nivoCombo       = new JComboBox();
      // The four items are the levels 3 to 6; index 1, selected below, shows 4.
      nivoCombo.addItem("3");
      nivoCombo.addItem("4");
      nivoCombo.addItem("5");
      nivoCombo.addItem("6");
      nivoCombo.setSelectedIndex(1);

      // Create a label to associate with the nivoCombo
      JLabel l_nivo   = new JLabel(Fun.Convert("Kontrola na nivou"));
      l_nivo.setLabelFor(nivoCombo);
      
      // Message
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
      // remove the border
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension( 490 , 20));

      JButton wstampa        = new JButton(Fun.Convert("\u0160tampa"));
      JButton wizlaz         = new JButton(Fun.Convert("Izlaz"));
      JButton whelp          = new JButton(Fun.Convert("Pomoć"));
      
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);

      JPanel   textControlsPane = new JPanel();
      
      // posloži komponente sa fiksnim rubovima 
      String constraints[] = { "l_nivo.top=form.top+50"
                              ,"l_nivo.left=form.left+50"
                              
                              ,"nivoCombo.vcenter=l_nivo.vcenter"
                              ,"nivoCombo.left=l_nivo.right+20"

                              ,"por.bottom=wizlaz.top-4"
                              ,"por.hcenter=form.hcenter"

                              ,"wizlaz.bottom=form.bottom-8"
                              ,"wizlaz.hcenter=form.hcenter"

                              ,"wstampa.bottom=wizlaz.bottom"
                              ,"wstampa.top=wizlaz.top"
                              ,"wstampa.right=wizlaz.left-14"

                              ,"whelp.bottom=wizlaz.bottom"
                              ,"whelp.top=wizlaz.top"
                              ,"whelp.left=wizlaz.right+14"

      };
        
      XmFormLayout        mfm = new XmFormLayout(constraints);

      textControlsPane.setLayout(mfm);

      textControlsPane.add("l_nivo"    , l_nivo);
      textControlsPane.add("nivoCombo" , nivoCombo);
      textControlsPane.add("por"       , por);

      textControlsPane.add("wstampa"  , wstampa);
      textControlsPane.add("wizlaz"   , wizlaz);
      textControlsPane.add("whelp"    , whelp);

      wstampa.addActionListener(new ActionListener()
                  {
                   public void actionPerformed(ActionEvent e)
                      {
                      // Every slot starts as an empty string, so Gk23p01_2 gets no null in a slot
                      // that is filled nowhere; slots 0 to 6 copy the start-up parameters in
                      // order.
                      String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
                      par[0] = p_poduzece;
                      par[1] = p_nivo;
                      par[2] = p_skladiste;
                      par[3] = p_trgovina;
                      par[4] = p_godina;
                      par[5] = p_status;
                      par[6] = p_operater;
  
                         try {
                        // The index is passed, not the shown text: the default selection sends "1"
                        // for level 4, and the last item sends "3" for level 6.
                        par[7] = nivoCombo.getSelectedIndex()+"";

                        // If Gk23p01_2 throws a BMException, its message is shown in an error
                        // dialog below; any other exception is only printed.
                        Gk23p01_2 myprg = new  Gk23p01_2 (par);
  
                         try{
                               myprg.wait(100);
                            } catch (Exception e1) { };
                            // The message line is cleared only when Gk23p01_2 was built without an
                            // exception.
                            poruka.setText("");
                        } 
                        catch ( BMException ep ) 
                        {   
                        Fun.ErrDialog(frame, ep.getMessage());
                        } 
                        catch (Exception ex) 
                        {
                        ex.printStackTrace(); 
                        }
                     }
                  });
      wizlaz.addActionListener(new ActionListener()
                  {
                   public void actionPerformed(ActionEvent e)
                      {
                           // Hides the frame, closes the connection if one exists, then disposes;
                           // dispose does not fire windowClosing, so the listener's close does not
                           // run on this path.
                           setVisible(false);
                           try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
                           dispose();   
                      }
                  });

      whelp.addActionListener(new ActionListener() 
                 {
                   public void actionPerformed(ActionEvent event)
                 {
                      // For example, this resolves to helpDirectory/Gk23p01_1.pdf, passed as a
                      // one-element array to Fun.run.
                      String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
                           try {
                             Fun.run(ppp);
                            }
                        catch(Exception e)
                            {
                             e.printStackTrace();
                           }
                 }
              });

      setContentPane(textControlsPane);
      // The size is set before Fun.center so that centering uses the final 400 by 250 frame.
      setSize(400, 250);
      Fun.center(this);
      setVisible(true);
   } // konstruktor
 
 
 
 protected boolean alreadyInList(DefaultListModel listModel, String name)
 {
   // DefaultListModel.contains compares with equals, so only an exactly equal string counts as
   // already listed.
   return listModel.contains(name);
 }
 

 public void actionPerformed(ActionEvent e)
 {
 }
 
 // private object methods --------------------------------------------------

 // Citaj chk zapis
 
 private boolean read_chk()
  {
       // Kreiraj sql komandu
       String sql         = "select * from tchk where  poduzece     = ? "
                                          +" and program  = 'Gk01p01' "
                                     +" order by 1,2,3 ";  
 
       // Only the first placeholder, the company, is bound; the program name is a fixed literal.
       // Ordering by the first three columns decides which row comes first.
       try{
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           ResultSet rs = stmt_read.executeQuery();
        
           while (rs.next())
                 {
                  // Only the first row is used, and the break ends the loop after it; a
                  // non-numeric column 5 throws NumberFormatException, which is caught below and
                  // leaves w_konto8 at its earlier value.
                  w_konto8 = Integer.parseInt(rs.getString(5));
                  break;
                 }
           rs.close();
           stmt_read.close();
           } 
           catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
           }

       // The result is true on every path, so success shows only through w_konto8.
       return true         ;
  }
 
 public static void main(String[] args) throws ParseException  
    {

     // The constructor already shows the frame; main only builds it from the seven-entry argument
     // array.
     Gk23p01_1 m = new Gk23p01_1 (args);
     m.setVisible(true);
    }
}
