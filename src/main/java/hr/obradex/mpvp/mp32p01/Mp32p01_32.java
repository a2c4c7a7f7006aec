/*
 * Edits the two stored prices (cijena1, cijena2) of one article for one company and shop in the
 * tcijene table, and shows each price beside a converted amount. main builds an instance and calls
 * main_1, which loads settings, opens the shared static JDBC connection, reads a check value and
 * then builds the window that is actually shown. That window's constructor reads the prices
 * through the same connection, so the connection must already be open before it runs. Ok writes
 * the edited prices back through ins_data, closes the window and asks Mp32p01 to refresh. Closing
 * the window closes the connection.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Several fields are static (con, frame, w_datpri, the date parts, w_lindi), so every instance in
 * the process shares them and the last assignment wins.
 */
public class Mp32p01_32 extends MyJFrame implements ActionListener {

// deklaracije korištene u programu
    //=================================

    public String           w_prghelp             = "Mp32p01_32";          // naziv programa radi potrebe za HELP-om

    public String           helpDirectory         = "";
    public String           databaseDirectory     = "";
    public String           sNameOfPdf            = "";
    public String           acrobatpath           = "";
    public String           pdfDirectory          = "";

    public String           dbDriver              = "";
    public String           dbUrl                 = "";
    public String           dbUser                = "";
    public String           dbPassword            = "";

    /**
     * Opened in main_1, used by read_cije, ins_data and read_chk, and closed by the windowClosed
     * listener that main_1 registers.
     */
    public static Connection con;                           // veza na bazu podataka

    public String naziv_cjenika = "Cjenik_";

    /**
     * Holds the window that main_1 builds, so Ok hides and disposes this window rather than
     * whichever instance owns the button.
     */
    public static JFrame frame;

    public String     p_poduzece  = "0";
    public String     p_nivo      = "0";
    public String     p_skladiste = "0";
    public String     p_trgovina  = "0";
    public String     p_godina    = "0";
    public String     p_status    = "0";
    public String     p_operater  = "";
    public String     p_sifart    = "0";
    public String     p_datum     = "";

    public String     w_filter    = "";

    protected JLabel poruka;
    public String werrmsg   = " ";

    public JFormattedTextField w_cijena_mp;
    public JFormattedTextField w_cijena_vp;
    public JFormattedTextField w_cijena_preracunata_mp;
    public JFormattedTextField w_cijena_preracunata_vp;

    /**
     * Set to today's date in the constructor and never added to the layout, so ins_data stores the
     * date from when the window was built, in dd.MM.yyyy text form.
     */
    public static JFormattedTextField  w_datpri;
    public static String ddd, dday, dmonth, dyear;
    public static String novi_datum;

    /**
     * Filled by read_chk from the fifth column of the third tchk row, and left at 0 when that row
     * is missing.
     */
    public static int w_lindi = 0;

    public Mp32p01_32(String[] args) {

       super.setTitle("Ispravak cijene");
       setSize(400,180);
       Fun.center(this);     

       p_poduzece  = args[0];
       p_nivo      = args[1];
       p_skladiste = args[2];
       p_trgovina  = args[3];
       p_godina    = args[4];
       p_status    = args[5];
       p_operater  = args[6];
       p_sifart    = args[7];
       // The constructor needs at least nine arguments, and args[8] must be a date in dd.MM.yyyy
       // form, because the year is cut from index 6 onward.
       p_datum     = args[8];

       // For example, "15.01.2023" yields 2023. Text that is too short or not numeric throws here
       // and aborts the constructor.
       int godina = Integer.parseInt(p_datum.substring(6));

       try {

         IniXml.IniXml();

       } catch (Exception ep) {
            ep.printStackTrace();
       }

       helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");

       // Shows grouping and exactly two decimals, so 1234.5 displays as 1,234.50 or 1.234,50,
       // depending on the default locale's symbols.
       DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
       w_datpri = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
       w_datpri.setValue(new Date());

       w_cijena_mp = new JFormattedTextField(f_cijena);
       w_cijena_vp = new JFormattedTextField(f_cijena);

       w_cijena_preracunata_mp = new JFormattedTextField(f_cijena);
       w_cijena_preracunata_vp = new JFormattedTextField(f_cijena);

       w_cijena_mp.setValue(new Double(0));
       w_cijena_vp.setValue(new Double(0));

       JLabel w_MPLabel = new JLabel(Fun.Convert("Maloprodajna cijena"));
       JLabel w_VPLabel = new JLabel(Fun.Convert("Veleprodajna cijena"));

       Iznosi x_euro_mp = new Iznosi(MyDouble.parseDouble(w_cijena_mp.getText()),new Date());
       Iznosi x_euro_vp = new Iznosi(MyDouble.parseDouble(w_cijena_vp.getText()),new Date());

       JLabel w_cijena1Label = null;
       JLabel w_cijena2Label = null;

       // Row 3 holds the stored prices and row 4 the converted ones. From 2023 on, row 3 is
       // labelled EUR and row 4 HRK; before that, the labels are reversed.
       if (godina >= 2023) {
         w_cijena1Label = new JLabel(Fun.Convert("Cijena EUR"));
         w_cijena2Label = new JLabel(Fun.Convert("Cijena HRK"));
       } else {
         w_cijena1Label = new JLabel(Fun.Convert("Cijena HRK"));
         w_cijena2Label = new JLabel(Fun.Convert("Cijena EUR"));
       }

       w_cijena1Label.setLabelFor(w_cijena_mp);
       w_cijena2Label.setLabelFor(w_cijena_vp);

       w_cijena_mp.setToolTipText(Fun.Convert("Cijena u izvornoj valuti"));
       w_cijena_vp.setToolTipText(Fun.Convert("Cijena prera\u010dunata "));

       w_cijena_mp.setColumns(5);
       w_cijena_vp.setColumns(5);

       // Must run before the Iznosi objects are rebuilt below, so the conversion uses the loaded
       // prices. Its result is ignored, so a missing row or a failed query leaves both prices at
       // 0.
       read_cije();

       poruka                  = new JLabel("                                       ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       c.insets.left = 5;
       textControlsPane.setLayout(gridbag);
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0;
       c.weighty = 0.0;

       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_MPLabel, c);
       textControlsPane.add(w_MPLabel);

       c.gridx = 2;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_VPLabel, c);
       textControlsPane.add(w_VPLabel);

       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena1Label, c);
       textControlsPane.add(w_cijena1Label);

       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena_mp, c);
       textControlsPane.add(w_cijena_mp);

       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena_vp, c);
       textControlsPane.add(w_cijena_vp);

       // Rebuilt from the field text after read_cije, so these objects carry the loaded prices
       // rather than the zeros used at first.
       x_euro_mp = new Iznosi(MyDouble.parseDouble(w_cijena_mp.getText()),new Date());
       x_euro_vp = new Iznosi(MyDouble.parseDouble(w_cijena_vp.getText()),new Date());

       c.gridx = 0;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena2Label, c);
       textControlsPane.add(w_cijena2Label);

       // The converted values are set once, here. Editing the row 3 fields later does not update
       // row 4, and ins_data never saves row 4.
       if (godina >= 2023) {
         w_cijena_preracunata_mp.setValue(new Double(x_euro_mp.iznos_izracunani));
         w_cijena_preracunata_vp.setValue(new Double(x_euro_vp.iznos_izracunani));
       } else {
         // preracun iz HRK u EUR po fiksnom tecaju
         w_cijena_preracunata_mp.setValue(new Double(x_euro_mp.iznos_originalni/7.5345));
         // For example, 753.45 / 7.5345 = 100.00, and 75.35 gives about 10.00.
         w_cijena_preracunata_vp.setValue(new Double(x_euro_vp.iznos_originalni/7.5345));
       }

       c.gridx = 1;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena_preracunata_mp, c);
       textControlsPane.add(w_cijena_preracunata_mp);

       c.gridx = 2;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_cijena_preracunata_vp, c);
       textControlsPane.add(w_cijena_preracunata_vp);

       // Spans the remaining columns and is centred. GridBagLayout gives the empty rows 5 to 12 no
       // height, so the message sits directly under row 4.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 13;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       JPanel buttonPane                    = new JPanel();
       JButton wok                          = new JButton("Ok");
       JButton wcancel                      = new JButton(Fun.Convert("Clear"));
       JButton whelp                        = new JButton(Fun.Convert("Pomo}"));
               whelp.setMnemonic(KeyEvent.VK_H);
                 wok.setMnemonic(KeyEvent.VK_O);

        // Ok saves the prices, closes the shared static frame and puts the connection back in
        // auto-commit. It then asks Mp32p01 to refresh its view.
        wok.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {

                      String[] par = {"","","","","","","","","" };

                      par[0] = p_poduzece;
                      par[1] = p_nivo;
                      par[2] = p_skladiste;
                      par[3] = p_trgovina;
                      par[4] = p_godina;
                      par[5] = p_status;
                      par[6] = "Mp32p01_1";
                      try {
                         par[6] = p_operater;
                         par[7] = "0";
                         par[8] = "0";

                         // A failed update keeps the window open so the edit is not lost.
                         if (!ins_data()) {
                            poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
                            return;
                         }

                         // Disposing the frame fires windowClosed, and the listener registered in
                         // main_1 then closes the shared connection.
                         frame.setVisible(false);
                         frame.dispose();

                         try {
                           con.setAutoCommit(true) ;
                         } catch (Exception e1) { }

                         Mp32p01.pomrefresh();

                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(" "));

                      } catch (Exception ep) {
                               ep.printStackTrace();
                      }

                 }});

        wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                  }});

        whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) {

                         // The help file is helpDirectory plus "/Mp32p01_32.pdf". When the setting
                         // is absent, this becomes "N/A/Mp32p01_32.pdf".
                         String ppp[]={helpDirectory + "/" + w_prghelp + ".pdf"};
                         try {
                              Fun.run(ppp);
                         } catch (Exception e) {
                                  e.printStackTrace();
                         }

                  }
        });

        buttonPane.add(wok);
        buttonPane.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
                  buttonPane.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);

        setContentPane(contentPane);

    }   //      kraj  konstruktora

    public void actionPerformed(ActionEvent event) {
    }

//  dohvat postojece cijene

    private boolean read_cije() {

        try {

            // Keys on article, shop and company, all trimmed. Only the first matching row is read.
            String      sql = " select * from tcijene " +
                              " where sifart = ? "    +
                              " and siftrg   = ? "    +
                              " and poduzece = ? ";

            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, p_sifart.trim());
            stmt_read.setString(2, p_trgovina.trim());
            stmt_read.setString(3, p_poduzece.trim());

            ResultSet rs = stmt_read.executeQuery();

            // With no matching row, both fields keep their previous values and the method reports
            // false.
            if( rs.next() == false ) {

               stmt_read.close();
               return false;

            } else {

               w_cijena_mp.setValue(new Double(rs.getDouble("cijena1")));
               w_cijena_vp.setValue(new Double(rs.getDouble("cijena2")));

               stmt_read.close();

            }

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

//  upis data

    private boolean ins_data() {

      try {

         // Rewrites both prices, resets flag to 0 and sets datpri for the row keyed by article,
         // shop and company, the same keys that read_cije uses.
         PreparedStatement stmt = con.prepareStatement(
            "update tcijene set cijena1 = ? , " +
                               "   cijena2 = ? , " +
                               "   flag    = 0 ,"  +
                               "   datpri  = ?  " +
                               " where sifart = ? "    +
                               " and siftrg   = ? "    +
                               " and poduzece = ? " );

         // Only the two row 3 fields are saved, parsed from their displayed text.
         stmt.setDouble(1,MyDouble.parseDouble(w_cijena_mp.getText()));
         stmt.setDouble(2,MyDouble.parseDouble(w_cijena_vp.getText()));
         stmt.setString(4, p_sifart.trim());
         stmt.setString(5, p_trgovina.trim());
         stmt.setString(6, p_poduzece.trim());

         try {

           // dd.MM.yyyy -> yyyy-MM-dd
           ddd             = w_datpri.getText();
           dday            = ddd.substring(0,2);
           dmonth          = ddd.substring(3,5);
           dyear           = ddd.substring(6);

           // For example, "05.03.2024" is split into day 05, month 03 and year 2024 and rebuilt as
           // "2024-03-05", the form that java.sql.Date.valueOf requires.
           novi_datum      = dyear + "-"+dmonth + "-" + dday;

           // If the text cannot be converted, the error is only printed and parameter 3 stays
           // unbound.
           stmt.setDate(3,java.sql.Date.valueOf(novi_datum));

         } catch (Exception sqlf) {

             System.out.println(sqlf);

         }

         // The update count is not checked, so a key that matches no row still returns true and
         // the window closes.
         stmt.executeUpdate();

         stmt.close();

         return true;

      } catch (Exception sqle) {

             sqle.printStackTrace();
             System.out.println(sqle.getMessage());

             return false;

      }

   }

//  dohvat broja sloga u header-u

   private boolean read_chk() {

      try {

         // Reads this company's check rows for program Mp25p01, ordered by the first three
         // columns, so that "third row" is a fixed position.
         String  sql = "select * from tchk where  poduzece     = ? "         +
                                                " and program  = 'Mp25p01' "      +
                                                " order by 1,2,3 ";

         PreparedStatement stmt_read   = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece);
         ResultSet rs          = stmt_read.executeQuery();

         // vrijednost se cita iz treceg sloga
         rs.next();
         rs.next();
         // With fewer than three rows, nothing is read and w_lindi keeps its current value.
         if( rs.next() == false ) {

         } else {

                // The fifth column must hold integer text. Otherwise the parse throws, the catch
                // below prints the error, and w_lindi stays unchanged.
                w_lindi = Integer.parseInt(rs.getString(5));

         }

         rs.close();
         stmt_read.close() ;

     } catch (Exception sqle) {

              sqle.printStackTrace();
              System.out.println(sqle.getMessage());

     }

      // Returns true in every case, including after an exception, so callers cannot tell whether
      // w_lindi was read.
      return true;

   }

   /**
    * Reads only the first seven arguments itself. The full args array, including the article code
    * and date, goes on to the constructor below.
    */
   public void main_1(String[] args) {

     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];

     try {

        IniXml.IniXml();

     } catch (Exception ep) {
            ep.printStackTrace();
     }

     helpDirectory         = IniXml.opcije.get("helpDirectory",  "N/A");
     databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory          = IniXml.opcije.get("pdfDirectory",   "N/A");
     acrobatpath           = IniXml.opcije.get("acrobatpath",    "N/A");

     dbDriver              = IniXml.opcije.get("dbDriver",       "N/A");
     dbUrl                 = IniXml.opcije.get("dbUrl",          "N/A");
     dbUser                = IniXml.opcije.get("dbUser",         "N/A");
     dbPassword            = IniXml.opcije.get("dbPassword",     "N/A");

     // For example, pdfDirectory "/pdf/" gives "/pdf/Cjenik_.pdf". No separator is added, so the
     // setting must end with one.
     sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

     try {

        String databaseDriverName = dbDriver;
        // If loading the driver or connecting fails, the error is only printed and con is not set.
        // Later queries then fail inside their own catch blocks and report false.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

     } catch (Exception sqle) {

        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

     }

     // Runs before the window is built, so w_lindi is set before the window exists.
     read_chk();

     // This constructor reads the prices through the connection opened above, and the result
     // becomes the window that Ok later disposes.
     frame = new Mp32p01_32(args);
     frame.addWindowListener(new WindowAdapter() {

               // Also fires when Ok disposes the frame, not only when the user closes it.
               public void windowClosed(WindowEvent e) {

                       try {
                              con.close();
                       } catch (Exception sqle) {
                                  sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                       }

               }
     });

     frame.setVisible(true);

   }

   public static void main(String[] args) {

      // This first instance carries the main_1 call, and main_1 builds and shows a second instance
      // as the visible window.
      Mp32p01_32 m = new Mp32p01_32(args) ;
      m.main_1(args);

   }
}
