/*
 * Shows a small window for setting the minimum and maximum stock of the articles selected in a
 * parent table, then writes both values to every selected article in one database transaction. The
 * static main copies session parameters from args and loads directory and database settings
 * through IniXml. It then opens the static connection that the other methods share and builds the
 * frame. The constructor loads the article whose number is args[7] and shows its catalogue number,
 * name and current values. The OK button calls mje_data, which maps each selected row's column-0
 * catalogue number to an article number via read_art_4, updates that article's tartikli_dodaciii
 * row, and then commits or rolls back; disposing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp33p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose connection, session parameters and directories are static fields, so every instance
 * shares them and each call to main overwrites them.
 */
public class Mp33p04_5 extends MyJFrame implements ActionListener {
        /**
         * Integer format with grouping turned off, so 12345 formats as "12345" rather than
         * "12,345".
         */
        private  NumberFormat cijeli_brojevi;
                       /**
                        * Base name of the help PDF; the help button opens helpDirectory + "/" +
                        * this + ".pdf".
                        */
                       public static String w_prghelp      = "Mp33p04_5";    
        /**
         * Directory settings that main fills from IniXml options, each defaulting to "N/A" when
         * the option is absent.
         */
        public static String helpDirectory  = "";
        public static String databaseDirectory = "";
        public static String sNameOfPdf = "" ;
        public static String acrobatpath = "" ;
        public static String pdfDirectory  = "";
        /*
        * DB parametri oftvara
        */
        public static String dbDriver="";
        /**
         * JDBC driver class, URL and credentials that main reads from IniXml before it opens the
         * connection.
         */
        public static String dbUrl="";
        public static String dbUser="";
        public static String dbPassword="";
        /**
         * The one connection used by the constructor, mje_data and read_art_4; main opens it
         * before the frame exists, the windowClosed listener closes it, and an OK save switches it
         * to manual commit only for the length of that save.
         */
        public static Connection con;
        /**
         * Session parameters that main copies from args[0] to args[6]; p_poduzece and p_trgovina
         * scope every query and update, and p_poduzece must parse as an int because the
         * constructor passes Integer.parseInt(p_poduzece) to the combo.
         */
        public static String p_poduzece   = "0" ;
        public static String p_nivo       = "0" ;
        public static String p_skladiste  = "0" ;
        public static String p_trgovina   = "0" ;
        public static String p_godina     = "0" ;
        public static String p_status     = "0" ;
        public static String p_operater   = ""  ;
        /**
         * Status line under the fields; ctrl_all writes its messages here.
         */
        protected JLabel       poruka ;
        public  String werrmsg=""  ;

        /**
         * w_sifart holds the article number from args[7] and drives the first read; w_sifartc and
         * w_nazart show the catalogue number and name, and all three are made read-only and
         * unfocusable.
         */
        public JFormattedTextField w_sifart        ;
        public JFormattedTextField w_sifartc        ;
        public JFormattedTextField w_nazart        ;
        /**
         * Editable quantities shown with two decimals; OK parses the text of w_minzal and w_maxzal
         * and writes it to every selected article.
         */
        public JFormattedTextField w_minzal        ;
        public JFormattedTextField w_maxzal        ;
        public JFormattedTextField w_rabulje        ;
        /**
         * Combo built around w_robod, which receives the article's sifgrup from the first read.
         */
        public              Trobgrup_Combo Crobod       ;
        public          JFormattedTextField w_robod        ;
    public static   Mp33p04_1     prnt    = null;
        /**
         * Reference to this frame, so the anonymous listeners and Greska can hide it, dispose it
         * or use it as a dialog owner.
         */
        Mp33p04_5    f1 ;
        /** Creates new form  */
        public Mp33p04_5(String[] args, int[] p_selektirani, JTable jt, Mp33p04_1 parent) throws java.text.ParseException {
                super.setTitle("Mijenjanje Min Max zal za selektirane artikle") ;
                f1 = this ;
                cijeli_brojevi = NumberFormat.getIntegerInstance() ;
                cijeli_brojevi.setGroupingUsed(false);
                // Each '*' in a MaskFormatter pattern accepts any character, so the pattern's
                // length is the longest text its field can hold.
                MaskFormatter mf_naziv250 = new MaskFormatter(
                        "**********************************************************************************************************************************************************************************************************************************************************") ;
                                
                MaskFormatter mf_naziv20 = new MaskFormatter(
                                                        "*************************") ;
                // "###0" shows a whole number without grouping (1234 stays "1234"); "##0.00"
                // always shows two decimals, so 5 displays as "5.00".
                DecimalFormat        sifra  = new DecimalFormat("###0") ;
                DecimalFormat        stopa  = new DecimalFormat("##0.00") ;
                
                w_sifart          = new JFormattedTextField(sifra) ;
                w_sifartc         = new JFormattedTextField(mf_naziv20) ;
                w_nazart          = new JFormattedTextField(mf_naziv250) ;
                w_minzal          = new JFormattedTextField(stopa) ;
                w_maxzal          = new JFormattedTextField(stopa) ;
                w_rabulje         = new JFormattedTextField(stopa) ;
                                                             
                final JLabel l_sifart         = new JLabel(Fun.Convert("Katalo\u0161ki broj    ")) ;
                final JLabel l_nazart         = new JLabel(Fun.Convert("Naziv artikla     ")) ;
                final JLabel l_minzal         = new JLabel(Fun.Convert("Minimalne zalihe  ")) ;
                final JLabel l_maxzal         = new JLabel(Fun.Convert("Maksimalne zalihe ")) ;
                final JLabel l_rabulje        = new JLabel(Fun.Convert("Rabat na ulje     ")) ;
                
                // setLabelFor ties each label to its field, which assistive technologies use to
                // name the field.
                l_sifart.setLabelFor(w_sifart) ;
                l_nazart.setLabelFor(w_nazart) ;                            
                l_minzal.setLabelFor(w_minzal) ;
                l_maxzal.setLabelFor(w_maxzal) ;
                l_rabulje.setLabelFor(w_rabulje) ;
                
                final String toolt1 = Fun.Convert("[ifra artikla")                  ;
                final String toolt2 = Fun.Convert("Naziv artikla")                  ;
                final String toolt3 = Fun.Convert("Minimalne zalihe")               ;
                final String toolt4 = Fun.Convert("Maksimalne zalihe")              ;
                final String toolt5 = Fun.Convert("Rabat na ulje")                       ;
                                                                 
                w_sifart               .setToolTipText(toolt1) ;
                w_nazart               .setToolTipText(toolt2) ;
                w_minzal               .setToolTipText(toolt3) ;
                w_maxzal               .setToolTipText(toolt4) ;
                w_rabulje              .setToolTipText(toolt5) ;
                        // w_robod starts at 0 so the combo has a value even when the article read
                        // finds nothing or fails.
                        DecimalFormat f_sifrogr  = new DecimalFormat("###0") ;
            w_robod          = new JFormattedTextField(f_sifrogr) ;
            w_robod.setValue(new Integer(0)) ;         
            final JLabel        l_robod           = new JLabel(Fun.Convert("R.Grupa")) ;
        // p_poduzece is parsed here, so main must already have set it to a numeric string.
        Crobod   = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece)) ;
        w_robod.setColumns(3);
        w_robod.setHorizontalAlignment(JFormattedTextField.RIGHT);;                       
                // This line is outside the try, so a non-numeric args[7] throws
                // NumberFormatException out of the constructor and no frame is built. The query
                // below binds w_sifart's formatted text; for example args[7] "01234" becomes
                // Integer 1234 and the text "1234".
                w_sifart.setValue(new Integer(Integer.parseInt(args[7]))) ;
                try {
                        // The left join keeps the article row even when tartikli_dodaciii has no
                        // row for this shop (siftrg), so the catalogue number and name still load
                        // while the extras columns come back null.
                        String sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.*   from tartikli t1 left join  tartikli_dodaciii t2"+
                                                    "  on  t1.poduzece = t2.poduzece "+ 
                                                    "   and t1.sifart = t2.sifart "+ 
                                                    "     and t2.siftrg   = ? "+
                                                    "   and t1.sifart   = t2.sifart "+
                                                    " where t1.poduzece = ? "+
                                                    "   and t1.sifart   = ?";
                        // Parameters are bound in placeholder order: the shop in the join
                        // condition first, then the company and the article number in the where
                        // clause.
                        PreparedStatement  stmt_read = con.prepareStatement(sql);
                        stmt_read.setString(1, p_trgovina);
                        stmt_read.setString(2, p_poduzece);
                        stmt_read.setString(3, w_sifart.getText().trim());
                        ResultSet rs  = stmt_read.executeQuery();
                        // Company and article number fix the row, so only the first result is
                        // read.
                        if (rs.next()) {
                                w_sifartc.setValue(Fun.myGetString(rs,"sifartc")) ;           
                                w_nazart.setValue(Fun.myGetString(rs,"nazart")) ;           
                                w_minzal.setValue(new Double(Fun.myGetDouble(rs,"minzal"))) ;           
                                w_maxzal.setValue(new Double(Fun.myGetDouble(rs,"maxzal"))) ;           
                                w_rabulje.setValue(new Double(Fun.myGetDouble(rs,"rabulje"))) ;           
                                w_robod.setValue(Fun.myGetInt(rs,"sifgrup")) ;
                        } else {
                                poruka.setForeground(Color.red) ;
                             poruka.setText(Fun.Convert("Podaci o artiklu nestali :))")) ;
                        }
                        rs.close();
                        stmt_read.close();                                
                } catch(Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                }
                
                // The identification fields are for display only; only the quantities can be
                // edited.
                w_sifart              .setEditable(false) ;
                w_sifartc             .setEditable(false) ;
                w_nazart              .setEditable(false) ;
                w_sifart              .setFocusable(false) ;
                w_sifartc             .setFocusable(false) ;
                w_nazart              .setFocusable(false) ;
                w_sifart              .setColumns(5) ;
                w_sifartc             .setColumns(15) ;
                w_nazart              .setColumns(35) ;
                w_minzal              .setColumns(5) ;
                w_maxzal              .setColumns(5) ;
                w_rabulje             .setColumns(5) ;

                w_minzal             .requestFocus() ;

                poruka = new JLabel(" ") ;
                poruka            .setHorizontalAlignment(JLabel.CENTER);
                poruka            .setForeground(Color.red) ; 
                poruka            .setBorder(BorderFactory.createEmptyBorder(  0,             //top        
                                                                              0, //left     
                                                                              0, //bottom   
                                                                              0));//right
                // Labels go in column 0 and fields in column 1, rows 0 to 3. The one constraints
                // object is reused, so anchor, fill and the 5-pixel top inset carry over to every
                // cell unless they are reassigned.
                JPanel textControlsPane = new JPanel();
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints c = new GridBagConstraints();
                textControlsPane.setLayout(gridbag);

                c.anchor = GridBagConstraints.WEST;
                c.fill   = GridBagConstraints.NONE;
                c.weightx = 0.0;
                c.weighty = 0.0;
                c.insets.top = 5;//top padding
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(l_sifart, c);
                textControlsPane.add(l_sifart);                

                c.gridx = 0;
                c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(l_nazart, c);
                textControlsPane.add(l_nazart);                

                c.gridx = 0;
                c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(l_minzal, c);
                textControlsPane.add(l_minzal);                

                c.gridx = 0;
                c.gridy = 3;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(l_maxzal, c);
                textControlsPane.add(l_maxzal);                
                    
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 1;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight= 1;
                // The catalogue number field sits beside the label for row 0; w_sifart itself is
                // not placed on the form.
                gridbag.setConstraints(w_sifartc, c);
                textControlsPane.add(w_sifartc);                

                c.gridx = 1;
                c.gridy = 1;
                c.gridwidth = 3;
                c.gridheight= 1;
                gridbag.setConstraints(w_nazart, c);
                textControlsPane.add(w_nazart);                

                c.gridx = 1;
                c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(w_minzal, c);
                textControlsPane.add(w_minzal);                

                c.gridx = 1;
                c.gridy = 3;
                c.gridwidth = 1;
                c.gridheight= 1;
                gridbag.setConstraints(w_maxzal, c);
                textControlsPane.add(w_maxzal);                

                // REMAINDER makes the message the last cell in its row, centred; GridBagLayout
                // gives empty rows no height, so row 14 appears right under row 3.
                c.gridwidth = GridBagConstraints.REMAINDER; //end row
                c.anchor = GridBagConstraints.CENTER;
                c.gridx = 0;
                c.gridy = 14;
                gridbag.setConstraints(poruka, c);
                textControlsPane.add(poruka);                

                textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

                // leftPane wraps the grid panel in a vertical box, and contentPane stacks it above
                // the button row.
                JPanel leftPane = new JPanel();
                BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
                leftPane.setLayout(leftBox);

                leftPane.add(textControlsPane);

                JPanel p = new JPanel();
                final JButton wok              = new JButton("OK");
                final JButton wcancel          = new JButton(Fun.Convert("Clear")) ;
                final JButton whelp            = new JButton(Fun.Convert("Pomo}")) ;

                // The mnemonics give Alt+O, Alt+C and Alt+H.
                wok         .setMnemonic(KeyEvent.VK_O)  ;
                wcancel     .setMnemonic(KeyEvent.VK_C) ;
                whelp       .setMnemonic(KeyEvent.VK_H) ;

                wok.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e){
                                // An eighteen-slot parameter array filled from the session
                                // statics; slot 6 ends up holding p_operater because the second
                                // assignment replaces the first. mje_data receives it but reads
                                // the statics directly.
                                String[] par = { "","","","","","","","","","","","","","","","","","" };
                                par[0]   = p_poduzece;
                                par[1]   = p_nivo;
                                par[2]   = p_skladiste;
                                par[3]   = p_trgovina;
                                par[4]   = p_godina;
                                par[5]   = p_status;
                                par[6]   = "Mp06p02_1";
                                par[6]   = p_operater;

                                // Clears the previous message before each new attempt.
                                poruka.setText(" ") ;
                      try {
                                // With autocommit off, every update from mje_data is one
                                // transaction: on commit every selected article gets the new
                                // values, and the rollback below undoes them all.
                                con.setAutoCommit(false);
                                // A false result becomes an exception, so one catch handles both
                                // the rollback and the error display.
                                if (!mje_data(par, p_selektirani, jt, parent)) {
                                      throw new Exception("Greska - kod mijenjanja robne grupe");
                        }
                                con.commit() ;
                                                // This runs only after the commit succeeds, so a
                                                // failed save leaves the parent table and its status
                                                // text as they were.
                                                parent.pomrefresh();
                                          Mp33p04_1.poruka.setText(new String(" Min - Max zal promjenjene !"));
                                                // Disposing the frame fires windowClosed, whose
                                                // listener closes the shared connection.
                                                f1.setVisible(false);
                                                f1.dispose();
                                }  catch(Exception sqle) {
                                      // Rollback and the autocommit reset share one try, so if
                                      // rollback throws, the error dialog is not shown and the
                                      // exception is swallowed.
                                      try { 
                                  con.rollback();
                                  con.setAutoCommit(true);
                                        System.out.println("rollback");
                                        Greska(sqle.getLocalizedMessage()) ;
                                      } catch(Exception SQLException) {};
                    }
                                // Autocommit is restored after both outcomes, and any failure
                                // while doing so is ignored.
                                try {
                                      con.setAutoCommit(true);
                                } catch(Exception SQLException) {};
                        }
                      });
                wok.addFocusListener(new FocusAdapter() { 
                        public void focusGained(FocusEvent e) {
                                // only when reached by the keyboard: a mouse click saves by itself
                                if (e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD || e.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
                                        wok.doClick();
                }                                     
                });
                wcancel.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e){
                                clear_data() ;
                        }
                });
                // The PDF path is helpDirectory + "/" + w_prghelp + ".pdf", for example
                // helpDirectory followed by "/Mp33p04_5.pdf"; Fun.run receives it as a one-element
                // array, and any failure is only printed.
                whelp.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent A) {
                                String[] ppp = new String[1] ;
                                ppp[0] = (helpDirectory+"/"+w_prghelp+".pdf") ;
                                try {
                                        Fun.run(ppp);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                    });

                p.add(wok);
                p.add(wcancel);                
                p.add(whelp);
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
                p.setLayout(leftBox1);

                JPanel contentPane = new JPanel();
                BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
                contentPane.setLayout(box);
                contentPane.add(leftPane);
                contentPane.add(p);                
                setContentPane(contentPane);
        }

        /**
         * Required by ActionListener; the buttons use their own anonymous listeners, so this
         * method gets no events from them.
         */
        public void actionPerformed(ActionEvent e) {
        }
        private boolean clear_data() {
                return (true) ;
        }
        /**
         * Checks min, max and the oil rebate in that order. The first field left blank gets focus
         * and a message, and the method returns false; text of only spaces counts as blank because
         * it is trimmed.
         */
        private boolean ctrl_all() {
                // Minimalne zalihe
                if (w_minzal.getText().trim().length() == 0) {
                        w_minzal.requestFocus() ; 
                        poruka.setText(Fun.Convert("Unos minimalnih zaliha obavezan")) ;
                        return (false) ;
                }
                // Maksimalne zalihe
                if (w_maxzal.getText().trim().length() == 0) {
                        w_maxzal.requestFocus() ; 
                        poruka.setText(Fun.Convert("Unos maksimalnih zaliha obavezan")) ;
                        return (false) ;
                }
                // Rabat na ulje
                if (w_rabulje.getText().trim().length() == 0) {
                        w_rabulje.requestFocus() ; 
                        poruka.setText(Fun.Convert("Unos rabata za ulje obavezan")) ;
                        return (false) ;
                }
                return (true) ;
        }
    /**
     * Writes the form's min and max to each selected article. An empty selection returns true
     * without running any statement, so OK still commits and closes. Any exception, including a
     * failure to parse the quantity text, stops the loop and returns false, and the caller then
     * rolls back the updates already made.
     */
    private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Mp33p04_1 parent) {
          try {
            int    yk                  = 0 ;
        int    i                     = 0 ;
          int    i_end               = p_selektirani.length ;
            String w_sifart = null;
          PreparedStatement     stmt ;

        if (i_end == 0 ) {
          return true;
        }
            // For each index, the catalogue number in column 0 of that jt row becomes an article
            // number; for example, index 3 reads jt row 3, column 0.
            for (i = 0; i < i_end; i++) 
            {
              yk  = p_selektirani[i] ;
                          // read_art_4 returns 0 when no article matches, and + "" turns the int
                          // into the string bound as sifart.
                          w_sifart = read_art_4(jt.getValueAt(yk, 0).toString()) + "";
                          stmt      = con.prepareStatement( "update tartikli_dodaciii"+
                                                            "    set minzal  = ? , "+
                                                            "           maxzal  = ? "+
                                                            "       where poduzece    = ? "+
                                                            "   and siftrg      = ? "+
                                                            "   and sifart      = ?"
                                                          );
                          Statement  stmt_del = con.createStatement();       
                          // Both values come from the form, so every selected article gets the
                          // same min and max; w_rabulje is not part of this update.
                          stmt.setDouble(1, MyDouble.parseDouble(w_minzal   .getText())) ;
                          stmt.setDouble(2, MyDouble.parseDouble(w_maxzal   .getText())) ;
                          stmt.setString(3, p_poduzece) ;
                          stmt.setString(4, p_trgovina) ;
                          stmt.setString(5, w_sifart) ;
                          Fun.MyDebug(stmt.toString());
                          // The update count is not checked, so an article with no
                          // tartikli_dodaciii row for this company and shop is passed over without
                          // an error.
                          stmt.executeUpdate();                              
                          stmt.close();                                 
            }
        } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
        return true;
        }
        /**
         * Looks up the article number by catalogue number within the current company, comparing
         * the trimmed sifartc column with the trimmed input. It returns 0 when no row matches or
         * when any exception occurs.
         */
        private int  read_art_4(String s) {
        int       result = 0;
        try {
                String sql = " select sifart from tartikli where "+
                                       "           trim(sifartc) = ?"+
                                       "          and poduzece = ?";
                                       Fun.MyDebug("charart="+sql);
                                       PreparedStatement  stmt_read = con.prepareStatement(sql);
                                       stmt_read.setString(1, s.trim());
                                       stmt_read.setString(2, p_poduzece.trim());
                                       ResultSet rs  = stmt_read.executeQuery();
                                       if (!rs.next()){                                
                                                result = Fun.myGetInt(rs,"sifart"); 
                                                stmt_read.close();                                
                                                result = 0 ;
                                       } else {
                        // If several articles share the catalogue number, only the first row
                        // returned is used.
                        result = rs.getInt("sifart") ;
                        }
                        stmt_read.close();                                

        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              result = 0 ;
        }
        return (result) ;
      }
        /**
         * Shows errmsg in an error dialog owned by this frame.
         */
        private void Greska(String errmsg) {
         Fun.ErrDialog(f1, errmsg) ;
        }
        /**
         * Glavna metoda
         *
         * @param args
         */
        public static void main(String[] args,int[] p_selektirani, JTable jt, Mp33p04_1 parent) throws java.text.ParseException {
                // This is not the JVM entry point: it takes extra arguments and is called with the
                // parent's selection. The statics must be set and con opened before the
                // constructor runs, because the constructor queries through con straight away.
                p_poduzece  = args[0];
                p_nivo      = args[1];
                p_skladiste = args[2];
                p_trgovina  = args[3];
                p_godina    = args[4];
                p_status    = args[5];
                p_operater  = args[6];
                // read ini file za direktorije
                try {
                        // A failure to load the options is only printed, and the option reads
                        // below still run.
                        IniXml.IniXml()   ;
                } catch(Exception ep) {
                        ep.printStackTrace();
                }   
                       helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
                       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
                       pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A") ;
                       acrobatpath       = IniXml.opcije.get("acrobatpath","N/A") ;
                       dbDriver          = IniXml.opcije.get("dbDriver","N/A");
                       dbUrl             = IniXml.opcije.get("dbUrl","N/A");
                       dbUser            = IniXml.opcije.get("dbUser","N/A");
                       dbPassword        = IniXml.opcije.get("dbPassword","N/A");
                // Loads the driver class by name and opens the shared connection; a failure is
                // only printed and the frame is still built.
                try {
                        String databaseDriverName = dbDriver ;
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch(Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                }
                JFrame frame              = new Mp33p04_5(args, p_selektirani, jt, parent);
                // The connection is static, so closing it here also affects any other instance
                // that still uses it.
                frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                        // Closing or disposing the window closes the shared connection.
                        try {
                                con.close();
                        } catch(Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                        }
                }
                });
                // pack sizes the frame to its components before Fun.center positions it, so the
                // centring uses the final size.
                frame.pack();
                Fun.center(frame) ;
                frame.setVisible(true);
        }
}
