/*
 * Shows a small window that renumbers the rbr values of one davaoc's tdavanja rows, so that the
 * highest becomes a number the user enters. The constructor takes poduzece and the other settings
 * from args, reads connection and directory settings through IniXml, and opens a JDBC connection
 * held in con. It then asks CitajDavanja for the default and minimum values. The davaoc code is
 * read from the parent frame's w_sifra_dav field. The Renumeriraj button runs Renumeriraj in one
 * transaction, tells the parent to refresh, and then closes this window and its connection through
 * the Izlaz button.
 */
package hr.obradex.ddk.dk01p01;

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
import java.sql.SQLException;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
Prog:      Dk01p01_3
Opis:     renumeriranje davanja
 */


public class Dk01p01_3  extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF that the Pomoć button opens from helpDirectory.
     */
    public String w_prghelp = "Dk01p01_3";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";

        
    /**
     * Opened in the constructor and shared by both queries, the button's transaction and both
     * closing paths; it stays null if loading the driver or connecting fails.
     */
    public Connection con;
    
    public String naziv_liste = "DDKzaDav_";
    
    /**
     * Holds this window so the anonymous listeners can pass it as the owner of the error dialog.
     */
    public Dk01p01_3       frame;
    /**
     * Supplies the davaoc code and receives the success message and the refresh call.
     */
    public Dk01p01_1       parent;
    
    /**
     * Filled from args[0] to args[6] in the constructor; p_poduzece is parsed to int for every
     * query below.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";


    protected JLabel poruka;
    private JFormattedTextField w_broj_dav;
    
    /**
     * The rbr span returned by CitajDavanja, used as the field's default and shown in the label as
     * the minimum.
     */
    int i_najmanji = 0;
    
    /**
     * args must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException.
     */
    public Dk01p01_3(String[] args, Dk01p01_1 par) {
        super();  
        setTitle("Renumeriranje davanja");
        frame = this;
        parent = par;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failure here is only printed, and construction continues with whatever the option
        // lookups return.
        try {
          IniXml.IniXml();
        }
        catch(Exception ep) {ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");   
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");  
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Built from pdfDirectory and naziv_liste; pdfDirectory must end with its own separator,
        // since none is added here.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
        try{    
                String databaseDriverName = dbDriver;
                // A driver or connection failure is only printed, so the window still opens with
                // con left null.
                Class.forName(databaseDriverName).newInstance();
                // connect to database        
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        addWindowListener(new WindowAdapter()
            {
              // The connection is closed here when the window is closed by the user. Izlaz calls
              // dispose(), which does not raise windowClosing, so Izlaz closes it itself.
              public void windowClosing(WindowEvent e)
              {
                try{
                  con.close();
                }
                catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
              }
            }
            );

          // The pattern has no grouping separator, so the field shows plain digits that
          // Fun.Str2Int can parse from getText.
          DecimalFormat f_n4 = new DecimalFormat("###0");  // 4 mjesta
              w_broj_dav = new JFormattedTextField(f_n4);
              // The default and the minimum shown in the label are the span of rbr numbers for this
              // davaoc, the smallest value that keeps the lowest number above zero. Renumeriraj does
              // not itself reject a smaller value.
              i_najmanji = this.CitajDavanja(p_poduzece, Fun.Str2Int(parent.w_sifra_dav.getText()));
              w_broj_dav.setValue(i_najmanji  );
            JLabel l_broj_dav = new JLabel("Novi broj zadnjeg davanja (min "+ i_najmanji+")");
            
            l_broj_dav.setLabelFor(w_broj_dav);
            w_broj_dav.setToolTipText("Datum davanja");
            w_broj_dav.setColumns(4);
            
            // The blank text reserves width so the label has room before any message is set.
            poruka = new JLabel("                                       ");
            poruka.setHorizontalAlignment(0);
            poruka.setForeground(Color.green.darker());
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
            JPanel por = new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
            por.setPreferredSize(new Dimension(490, 20));        


            JButton wobrada = new JButton("Renumeriraj");
            JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
            JButton whelp = new JButton(Fun.Convert("Pomoć"));
            whelp.setMnemonic(KeyEvent.VK_P);
            wizlaz.setMnemonic(KeyEvent.VK_I);
            wobrada.setMnemonic(KeyEvent.VK_R);
            
        
//          /**********  PANELI
             JPanel textControlsPane = new JPanel();

            // Each name on the left must match the name passed to add below. Izlaz is centred at
            // the bottom, with Renumeriraj on its left, Pomoć on its right and the message panel
            // just above it.
            String[] constraints = {
                  "l_broj_dav.top=form.top+30",
                  "l_broj_dav.left=form.left+20",
                  
                  "w_broj_dav.vcenter=l_broj_dav.vcenter",
                  "w_broj_dav.left=l_broj_dav.right+8",
 
                  "por.bottom=wizlaz.top-4",
                  "por.hcenter=form.hcenter",
                  
                  "wizlaz.bottom=form.bottom-8",
                  "wizlaz.hcenter=form.hcenter",
                  
                  "wobrada.bottom=wizlaz.bottom",
                  "wobrada.top=wizlaz.top",
                  "wobrada.right=wizlaz.left-4",
                  
                  "whelp.bottom=wizlaz.bottom",
                  "whelp.top=wizlaz.top",
                  "whelp.left=wizlaz.right+4"
                  };

            XmFormLayout mfm = new XmFormLayout(constraints);
            textControlsPane.setLayout(mfm);
            
            textControlsPane.add("w_broj_dav",w_broj_dav);            
            textControlsPane.add("l_broj_dav",l_broj_dav);

            textControlsPane.add("por",por);

            textControlsPane.add("wobrada",wobrada);
            textControlsPane.add("wizlaz",wizlaz);
            textControlsPane.add("whelp",whelp);
 
 
// POBRINUTI SE ZA OSVJEZENOST VARIJABLI...
            wobrada.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent e) {
    	            try{
                        // Autocommit is turned off so both updates in Renumeriraj succeed or fail
                        // together.
                        con.setAutoCommit(false);
                        // The new last number is taken from the field text, and the davaoc code is
                        // read again from the parent, so any change made in the parent since
                        // opening is used.
                        Renumeriraj(p_poduzece, Fun.Str2Int(parent.w_sifra_dav.getText()),  Fun.Str2Int(w_broj_dav.getText()) );
                        
                        con.commit();
                        parent.poruka.setForeground(Color.green.darker());
                        parent.poruka.setText("Renumeriranje uspješno obavljeno.");
                        parent.refreshd();    
                     }
                     catch (Exception ex) {
                         // Rolling back discards a partial run, for example rows left at rbr +
                         // 10000 when the second update fails.
                         try {
                          con.rollback();
                          }
                          catch (Exception e1) {
                          };

                          Fun.ErrDialog(frame, ex.getMessage() );
                          ex.printStackTrace();
                     }; //catch
                    // Autocommit is restored before doClick, because Izlaz closes the connection.
                    try {
                       con.setAutoCommit(true);
                       }
                      catch (Exception e1) {};
                // Closes the window after both success and failure, so every attempt ends this
                // form.
                wizlaz.doClick();
                }} //ActionListener
            );
              
      
            wizlaz.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent e) {
                // The window is hidden before the connection is closed and then disposed. Dispose
                // does not fire windowClosing, so the connection is not closed twice.
                setVisible(false);
                try {
                  con.close();
                }
                catch(Exception e1) {
                  e1.printStackTrace();
                }
                dispose();
                }} //ActionListener
            );     
      
            whelp.addActionListener(new ActionListener() {
                 public void actionPerformed( ActionEvent ev ) {
                   // The path is helpDirectory, a slash and w_prghelp with .pdf appended, and it
                   // is handed to Fun.run as a one-element command.
                   String ppp = helpDirectory+"/"+w_prghelp+".pdf";
                     try {
                       Fun.run(new String[]{ppp}); 
                       }
                     catch(Exception e){e.printStackTrace();}
                 }
                } );                         
            
            this.setContentPane(textControlsPane);
            // Fixed size in pixels for the whole form, which is then centred on screen.
            this.setSize( 400, 150); //celo plocu
            Fun.center(this);
            this.setVisible(true);
    }
    
    
    public void actionPerformed(ActionEvent e) {
    }

   
    
 /**
  * Returns the span of rbr numbers (max - min + 1) of tdavanja for the given poduzece and davaoc,
  * the value Fun.myGetInt gives for NULL if there are none, or 0 if the query fails. A failure is
  * only printed, so the form still opens.
  */
 private int CitajDavanja(String poduzece, int davaoc) {
      ResultSet rs;
      PreparedStatement stmt_read;
      int dav = 0;
  try{
    // For rows with rbr 5, 6 and 8, this gives 8 - 5 + 1 = 4. Renumbering with 4 as the last
    // number brings the lowest down to 1.
    String sql = "select max(rbr) - min(rbr) + 1 from tdavanja "+
    "where "+
    "     poduzece = ? "+
    " and sifra_dav= ?";
    stmt_read  = con.prepareStatement(sql);
    stmt_read.setInt(1, Fun.Str2Int(poduzece));
    stmt_read.setInt(2, davaoc);
    rs = stmt_read.executeQuery();
    // An aggregate always returns exactly one row, so the branch runs whenever the query succeeds.
    if (rs.next()) {
      dav = Fun.myGetInt(rs,1);  //max(rbr) - min(rbr) + 1
      }  
      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle) {
      System.out.println(sqle.getMessage());
      sqle.printStackTrace();
    }  
    return dav;
  }   
  
 /**
  * Adds the same offset to every rbr of the davaoc so that the largest becomes rbr, keeping the
  * order and the gaps between numbers. It throws SQLException to the caller, which owns the
  * transaction.
  */
 private void Renumeriraj(String poduzece, int davaoc, int rbr) throws SQLException 
 {
      ResultSet rs;
      PreparedStatement stmt_read;
      PreparedStatement stmt;
      int diff = 0;
      String sql;
    
      sql = "select max(rbr) from tdavanja "+
             "where "+
             "     poduzece = ? "+
             " and sifra_dav= ?";
             
      stmt_read  = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(poduzece));
      stmt_read.setInt(2, davaoc);
      rs = stmt_read.executeQuery();
      if (rs.next()) {
           int md = Fun.myGetInt(rs,1); //max(rbr)
           // With max 8 and a requested last number of 4, diff is -4; a larger request gives a
           // positive diff and moves every row up.
           diff = rbr - md;
          }  
      rs.close();
      stmt_read.close();

      // privremeni pomak za 10000 da se izbjegnu kolizije brojeva
      stmt = con.prepareStatement("update tdavanja "+ 
          " set rbr=rbr + 10000 "+
          " where poduzece  = ?  "+   
          "   and sifra_dav = ? ");
          
      stmt.setInt(    1, Fun.Str2Int(poduzece));   //strani key
      stmt.setInt(    2, davaoc);
      stmt.executeUpdate();    
      stmt.close();

      // Subtracting 10000 - diff undoes the shift and applies diff, so the net change per row is
      // rbr + diff. For rows 5, 6 and 8 with diff -4, the first update gives 10005, 10006 and
      // 10008, and this one subtracts 10004, leaving 1, 2 and 4.
      stmt = con.prepareStatement("update tdavanja "+ 
          " set rbr=rbr - ? "+
          " where poduzece  = ?  "+   
          "   and sifra_dav = ? ");
          
      stmt.setInt(    1, (10000-diff));
      stmt.setInt(    2, Fun.Str2Int(poduzece));   //strani key
      stmt.setInt(    3, davaoc);
      stmt.executeUpdate();    
      stmt.close();
}  
  
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
         // Starts the window from the command line, with args as the seven settings and no parent
         // frame.
         Dk01p01_3 m;
         m = new Dk01p01_3(args, null);
         m.setVisible(true); 
    }


    
    
    }
