/*
 * Shows a small confirmation window for one retail receipt, keyed by company, shop, year and
 * receipt number taken from the arguments, and lets the user either reopen it or mark it as
 * checked. The Otvori button first requires FunVp.poduzece_aktivno to accept the company and year,
 * then calls update_status. That method refuses receipts with a tprista_mp row of formula 8 or a
 * tprigla_mp ctrl_status of 1, and otherwise resets status and ctrl_status to 0. The Kontrolirano
 * button requires Autorizacija and a yes/no dialog before update_status_1 sets ctrl_status to 1
 * and refreshes Mp25p01. Both update methods reload IniXml settings, take a connection from
 * IniXml, bind the same four-column key through setKljuc and report the outcome in the poruka
 * label.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp25p01_5 extends MyJFrame implements ActionListener {
   /**
    * Stem of the help file name: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
    * for example helpDirectory/Mp25p01_5.pdf.
    */
   public String w_prghelp    = "Mp25p01_5";
   public String helpDirectory    = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath ="";
   public String pdfDirectory    = "";
   public String dbDriver         = "";
   public String dbUrl            = "";
   public String dbUser           = "";
   public String dbPassword       = "";
   public Connection con,con1;
   /**
    * Appended to pdfDirectory to build sNameOfPdf in update_status, update_status_1 and main_1.
    */
   public String naziv_cjenika= "Otvaranje primki";
   public String url_dbf = "";
   public ResultSet rs1 = null ;
   public ResultSet rs2 = null ;
   public ResultSet rs3 = null ;
   public ResultSet rs4 = null ;
   public Statement stmt_read       = null ;
   public Statement stmt_read_plu = null;
   public Statement stmt_read_barcode = null;
   public String databaseDriverName_dbf = "";


   public static JFrame frame;
   /**
    * Positional arguments 0 to 5, copied in by the constructor; the "0" defaults are overwritten
    * as soon as an instance is built.
    */
   public String p_poduzece = "0";
   public String p_nivo     = "0";
   public String p_skladiste= "0";
   public String p_trgovina= "0";
   public String p_godina= "0";

   public String p_status    = "0";
   /**
    * Argument 6; written to ctrl_oper by both update statements after trimming.
    */
   public String p_operater  = "";
   /**
    * Argument 7, the receipt number; it is the last key column bound by setKljuc and is shown in
    * the question label.
    */
   public String p_bropri    = "";

  public String w_filter = "";

  /**
   * Status line in red where both update methods and the button handlers write their outcome, so
   * the user sees why an action did or did not happen.
   */
  protected JLabel poruka;
  protected JLabel dummy;
  public String werrmsg = " ";
  public JFormattedTextField
    w_sifartod;

  public final JButton wartikli;

  public static JComponent p_artikal;


    /**
     * Reads args[0] to args[7] directly, so an array with fewer than eight elements throws
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public Mp25p01_5 (String[] args) {

       super.setTitle("Otvaranje primke");
       p_poduzece=args[0];
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];
       p_bropri=args[7];

       // Pattern with no grouping and no decimals, so the field shows plain integers, for example
       // 1234 as "1234" and the initial 0 as "0".
       DecimalFormat f_sifart = new DecimalFormat("########0");
//TEXT
      w_sifartod = new JFormattedTextField(f_sifart);
      w_sifartod.setValue(new Integer(0));

      JLabel   w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno otvoriti "));
      // The receipt number is trimmed before it goes into the label, so " 15 " appears as 15.
      JLabel   w_sifartod1Label = new JLabel(Fun.Convert("primku broj " + args[7].trim() + " ? "));
      w_sifartodLabel.setLabelFor(w_sifartod);
      w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
      w_sifartod.setColumns(5);

      dummy   = new JLabel("                                     ");
      dummy.setHorizontalAlignment(JLabel.CENTER);
      dummy.setForeground(Color.red);
      dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      poruka   = new JLabel("                                  ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


      JPanel textControlsPane = new JPanel();

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // The same constraints object c is reused for every component; GridBagLayout.setConstraints
      // stores a copy, so this left inset of 5 applies to all four cells and later changes to c
      // leave earlier components unaffected.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);

      // str 0

      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartodLabel, c);
      textControlsPane.add(w_sifartodLabel);

      // str 1


      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartod1Label, c);
      textControlsPane.add(w_sifartod1Label);

      // str 2


      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(dummy, c);
      textControlsPane.add(dummy);


      // str 3

      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;        //reset to default
      c.gridy = 3;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


      // kraj

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

     //BOTUNI

      JPanel p  = new JPanel();

      JButton wok  = new JButton("Otvori");
      wartikli     = new JButton("Artikli");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      JButton wokk  = new JButton("Kontrolirano");

      whelp.setMnemonic(KeyEvent.VK_H);
      wartikli.setMnemonic(KeyEvent.VK_A);

      wok.setMnemonic(KeyEvent.VK_O);
      // Reopen action: company and year are parsed with Integer.parseInt, so non-numeric arguments
      // throw NumberFormatException, which the catch below only prints. The success text is set
      // only when update_status returns true; on false, update_status has already written its own
      // reason into poruka.
      wok.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
              String[] par = { "", "", "", "", "", "", "", "", ""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Mp34p01_1";

             try {

              par[6] = p_operater;
              par[7] = "0";
              par[8] = "0";


             if ( FunVp.poduzece_aktivno(con,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina))   ) {
               if ( update_status() ) {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Primka je otvorena.  "));
               }
              }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Poduze\u0107e/Godina je zatvoreno i ne mo\u017ee se dirati !"));
            }


           } catch (Exception ep) {
         ep.printStackTrace();
       }



           }
         }); //end of actionListener

      wokk.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
              // Nine-element argument array for the authorisation check; par[1] is fixed to "1"
              // rather than p_nivo, and par[6] is overwritten twice, ending as "Mp25p01_kontrola"
              // before Autorizacija reads it.
              String[] par = { "", "", "", "", "", "", "", "", ""};
              par[0] = p_poduzece;
              par[1] = "1";
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Mp34p01_1";

             try {

              par[6] = p_operater;
              par[7] = "0";
              par[8] = "0";
              String por="\u017delite stvarno ozna\u010diti priku kao kontroliranu ??? \n " +
                       " NAKON TOGA NISU MOGU\u0106I ISPRAVCI NA DOKUMENTU " + "!! \n ";
              par[6] = "Mp25p01_kontrola";
              // Three gates run in order: authorisation, then the yes/no dialog with the warning
              // text, then the update; the refresh of Mp25p01 happens only after all three
              // succeed.
              if ( Autorizacija.Autorizacija(par) ) {
                  if(FunDialog.DaNe_Kontrola_Dialog(null,por,con,par)){
                    if ( update_status_1() ) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Primka je kontrolirana  "));
                        Mp25p01.pomrefresh_s();
                    }
                  }
                 }
               else {
                  // Shown only when authorisation fails; declining the dialog or a failed update
                  // adds no message here.
                  Fun.MsgDialog(null, "Niste autorizirani za ozna\u010davanje dali je primka kontrolirana !!");
                }


           } catch (Exception ep) {
         ep.printStackTrace();
       }



           }
         }); //end of actionListener

  wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       }
   });



    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

              // The path is built on each click from the current helpDirectory, so a value loaded
              // later by an update method is picked up.
              String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };

              try { Fun.run(ppp) ; } catch (Exception e) { e.printStackTrace(); }

        }
      });

     // Buttons appear left to right in this order; the X_AXIS BoxLayout set below lays them out in
     // a single row.
     p.add(wok);
     p.add(whelp);
     p.add(wokk);

     BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
     p.setLayout(leftBox1);

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);


     setContentPane(contentPane);
 }
     public void actionPerformed(ActionEvent e) {
    }

    /**
     * Binds the four key columns (company, shop, year, receipt number), trimmed, to consecutive
     * parameters starting at start. The SELECTs pass 1 (parameters 1 to 4); the UPDATEs pass 2
     * because parameter 1 is ctrl_oper, for example setKljuc(stmt, 2) fills parameters 2 to 5.
     */
    private void setKljuc(PreparedStatement ps, int start) throws SQLException {
      ps.setString(start, p_poduzece.trim());
      ps.setString(start + 1, p_trgovina.trim());
      ps.setString(start + 2, p_godina.trim());
      ps.setString(start + 3, p_bropri.trim());
    }

    /**
     * Returns true only after the reopening UPDATE has run. It returns false with a message in
     * poruka when the receipt is a formula 8 one, when it is already checked, or when any
     * exception occurs.
     */
    private boolean update_status() {

        try {

        // A failure to load the settings is only printed; the option lookups below still run and
        // fall back to "nema".
        try{ IniXml.IniXml(); } catch (Exception ep) {
         ep.printStackTrace();
       }

       helpDirectory       = IniXml.opcije.get("helpDirectory", "nema");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "nema");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory", "nema");
       acrobatpath         = IniXml.opcije.get("acrobatpath", "nema");

       sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

       // Replaces con with a connection from IniXml, so the handler's con field is refreshed by
       // each call.
       con=IniXml.getConnection();


        //P R O V J E R J A V A M  D A L I  J E  ZPZ PRIMKA

      String sql=
      "select * "                +
      "from tprista_mp "          +
      " where poduzece    = ?"           +
      " and   siftrg      = ?"           +
      " and   godpri      = ?"                  +
      " and   bropri      = ?"                  +
      " and   formula = 8   "  ;


              // Any tprista_mp row for this receipt with formula 8 blocks reopening; only
              // existence matters, no column is read.
              PreparedStatement stmt_read = con.prepareStatement( sql );
              setKljuc(stmt_read, 1);
               ResultSet rs = stmt_read.executeQuery();
                        if ( rs.next() ) {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
                          rs.close();
                          stmt_read.close();
                          return false;
                        } /*Nije ZPZ PRIMKA */
                      rs.close();
                      stmt_read.close();



         //  iZ        tprigla_mp
      sql=
      "select ctrl_status "         +
      "from tprigla_mp "           +
      " where poduzece    = ?"           +
      " and   siftrg      = ?"           +
      " and   godpri      = ?"                  +
      " and   bropri      = ?"                  ;

              // A receipt whose ctrl_status is 1 cannot be reopened; a missing tprigla_mp row or
              // any other status value falls through to the UPDATE.
              stmt_read = con.prepareStatement( sql );
              setKljuc(stmt_read, 1);
               rs = stmt_read.executeQuery();
                if ( rs.next() ) {
                   int pom_status  = Fun.myGetInt(rs, "ctrl_status" );
                         if ( pom_status == 1 ) {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("KONTROLIRANE PRIMKE SE NE MOGU DIRATI !!!!"));
                          rs.close();
                          stmt_read.close();
                          return false;
                        }
                      }
                      rs.close();
                      stmt_read.close();

      con=IniXml.getConnection();

    // Resets both status and ctrl_status to 0 and records the operator; operator is parameter 1,
    // so the key is bound from parameter 2.
    PreparedStatement stmt = con.prepareStatement(
      "update tprigla_mp "+
      "      set status = 0 , "+
      "      ctrl_status = 0  , "+
      "       ctrl_oper = ?"+
      " where poduzece    = ?"           +
      " and   siftrg      = ?"           +
      " and   godpri      = ?"                  +
      " and   bropri      = ?");
      stmt.setString(1, p_operater.trim());
      setKljuc(stmt, 2);

      stmt.executeUpdate();


      // The row count of executeUpdate is not checked, so an UPDATE that matches zero rows still
      // reports success.
      return true;

    } catch (Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage()); //EXCEPTION
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
               return false;

    }

   }




   /**
    * Marks the receipt as checked: it repeats the formula 8 check of update_status but not the
    * ctrl_status check, and its UPDATE sets only ctrl_status to 1 and ctrl_oper, leaving status
    * unchanged. It returns true after the UPDATE runs, whatever the row count.
    */
   private boolean update_status_1() {

        try {

        try{ IniXml.IniXml(); } catch (Exception ep) {
         ep.printStackTrace();
       }

       helpDirectory       = IniXml.opcije.get("helpDirectory", "nema");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "nema");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory", "nema");
       acrobatpath         = IniXml.opcije.get("acrobatpath", "nema");

       sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

       con=IniXml.getConnection();


        //P R O V J E R J A V A M  D A L I  J E  ZPZ PRIMKA

      String sql=
      "select * "                +
      "from tprista_mp "          +
      " where poduzece    = ?"           +
      " and   siftrg      = ?"           +
      " and   godpri      = ?"                  +
      " and   bropri      = ?"                  +
      " and   formula = 8   "  ;


              PreparedStatement stmt_read = con.prepareStatement( sql );
              setKljuc(stmt_read, 1);
               ResultSet rs = stmt_read.executeQuery();
                        if ( rs.next() ) {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
                          rs.close();
                          stmt_read.close();
                          return false;
                        } /*Nije ZPZ PRIMKA */
                      rs.close();
                      stmt_read.close();


      con=IniXml.getConnection();

    PreparedStatement stmt = con.prepareStatement(
      "update tprigla_mp "+
      "      set "+
      "ctrl_status = 1  , "+
      "       ctrl_oper = ? "+
      " where poduzece    = ?"           +
      " and   siftrg      = ?"           +
      " and   godpri      = ?"                  +
      " and   bropri      = ?");
      stmt.setString(1, p_operater.trim());
      setKljuc(stmt, 2);

      // Passes the statement's string form to Fun.MyDebug before it is executed.
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();


      return true;

    } catch (Exception sqle ) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage()); //EXCEPTION
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Gre\u0161ka kod ozna\u010davanja primke kao kontrolirane !"));
               return false;

    }

   }



    //////////////////////////////////////////////
    ////    M A I N
    /////////////////////////////////////////////


    public void main_1(String[] args) {

          // Copies arguments 0 to 6 (not the receipt number) into this instance, loads settings
          // and a connection, then builds a separate frame from the same args and shows it.
          p_poduzece=args[0];
          p_nivo=args[1];
          p_skladiste=args[2];
          p_trgovina=args[3];
          p_godina=args[4];
          p_status=args[5];
          p_operater=args[6];

          try{ IniXml.IniXml(); } catch (Exception ep) {
         ep.printStackTrace();
       }

       helpDirectory       = IniXml.opcije.get("helpDirectory", "nema");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "nema");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory", "nema");
       acrobatpath         = IniXml.opcije.get("acrobatpath", "nema");

       sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

       con=IniXml.getConnection();


        // The new frame is a different object from this one: its fields come only from its own
        // constructor, not from the settings and connection loaded just above.
        frame = new Mp25p01_5(args);
        frame.addWindowListener(new
            WindowAdapter() {
              // Closing the window runs no code of its own here.
              public void windowClosing(WindowEvent e) {
              }});

          // Location is set before the size, and Fun.center is called after both.
          frame.setLocation(110,130);
          frame.setSize(400, 150);
          Fun.center(frame);

          frame.setVisible(true);

    }


    /**
     * Builds one instance only to call main_1 on it; the window that appears is the second
     * instance that main_1 creates, since only that one has setVisible called in this code.
     */
    public static void main(java.lang.String[] args) {
    Mp25p01_5 m = new Mp25p01_5(args);
    m.main_1(args);
    }

}
