/*
 * A Swing form for maintaining one row of table o_tvrtem, keyed by company code p_poduzece and
 * type code vrtem. The constructor takes the toolbar parameters from args, reads settings and a
 * connection through IniXml, builds the fields, and preloads a row with puni_podatke when args[7]
 * holds a positive code. OK runs ctrl_flds and then ins_data inside a commit/rollback block;
 * ins_data inserts, or hands off to mjenjaj_data when the key already exists. Delete runs
 * ctrl_flds, asks for confirmation and calls brisi_data, which also writes a log entry. Saving,
 * deleting and closing the window each call parent.pomrefresh.
 */
package hr.obradex.oa.oa03p01;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * PROGRAM ZA ODRZAVANJE TABELE o_tvrtem.
 */
public class Oa03p01_1 extends MyJFrame {

    public String w_prghelp = "Oa03p01_1";
    
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Shared connection; ins_data, mjenjaj_data and brisi_data each reassign it from
     * IniXml.getConnection before use, while puni_podatke uses whatever the constructor stored.
     */
    public java.sql.Connection con;

    // parametri iz toolbara
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_naslov = "";

    /**
     * Type code to preload, taken from args[7]; stays 0 when that element is missing or not
     * numeric, which skips preloading.
     */
    public int p_vrtem = 0;


    public String w_nazivpart = "";

    JLabel poruka;
    Oa03p01 parent;
    Oa03p01_1 frame;
    String werrmsg = "";

    JFormattedTextField w_vrtem;
    JFormattedTextField w_naztemk;
    JFormattedTextField w_naztemd;
    JFormattedTextField w_oznei;
    JFormattedTextField w_autom;
    

    /**
     * Set to 1 after puni_podatke finds a row and back to 0 by clear_data.
     */
    public int w_mjenjanje = 0;

    public Oa03p01_1( String[] args
                   , Oa03p01 prnt) {

        super.setTitle("Održavanje vrsta temeljnica");
        frame = this;
        parent = prnt;
        
        
        // parametri iz toolbara
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        // Elements 0 to 6 are read without a guard, so args needs at least seven entries; a
        // missing eighth entry raises an index exception that is caught here and gives 0.
        try  {  p_vrtem  = Integer.parseInt(args[7].trim()); } catch (Exception ep) { p_vrtem  = 0; }

        try {  
            // A failure to load the settings is only printed; the reads below then fall back to
            // "nema" for any key they do not find.
            IniXml.IniXml();
            
        }
        catch (Exception ep) {  ep.printStackTrace();}

	   helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
	   pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
	   acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
	   dbDriver = IniXml.opcije.get("dbDriver", "nema");
	   dbUrl = IniXml.opcije.get("dbUrl", "nema");
	   dbUser = IniXml.opcije.get("dbUser", "nema");
	   dbPassword = IniXml.opcije.get("dbPassword", "nema");
        con = IniXml.getConnection();

        
        
        
        // Refreshing the parent on close lets its view pick up changes made here; any exception is
        // swallowed so closing is never blocked.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try{
                    parent.pomrefresh();
                }
                catch (Exception e1){}
            }
        });

        this.setSize(600, 300);
        Fun.center(this);

        // The pattern has no grouping separator, so getText yields plain digits such as "1234"
        // that ctrl_flds and the data methods can pass to Integer.parseInt.
        DecimalFormat f_vrtem = new DecimalFormat("###0");
        w_vrtem = new JFormattedTextField(f_vrtem);
        w_vrtem.setValue(new Integer(0));
        w_vrtem.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_vrtem = new JLabel("Šifra");
        w_vrtem.setToolTipText("Vrsta temeljnice");
        w_vrtem.setColumns(3);

        MaskFormatter f_naztemk = null;
        try {
            // Each asterisk in a MaskFormatter allows one character of any kind, so this field
            // takes exactly five characters.
            f_naztemk = new MaskFormatter("*****");
        } catch (java.text.ParseException e1) {
        }
        w_naztemk = new JFormattedTextField(f_naztemk);
        w_naztemk.setValue(new String(""));
        w_naztemk.setHorizontalAlignment(JTextField.LEFT);
        JLabel l_naztemk = new JLabel("Kratki naziv");
        w_naztemk.setToolTipText("Kratki naziv");
        w_naztemk.setColumns(3);

        MaskFormatter f_naztemd = null;
        try {
            // One asterisk per allowed character of the description; the visible width is set
            // separately by setColumns(40).
            f_naztemd = new MaskFormatter("******************************************************************************************************************************************************");
        } catch (java.text.ParseException e1) {
        }
        w_naztemd = new JFormattedTextField(f_naztemd);
        w_naztemd.setValue(new String(""));
        w_naztemd.setHorizontalAlignment(JTextField.LEFT);
        JLabel l_naztemd = new JLabel("Opis");
        w_naztemd.setToolTipText("Opis vrste temeljnice");
        w_naztemd.setColumns(40);

        DecimalFormat f_oznei = new DecimalFormat("#0");
        w_oznei = new JFormattedTextField(f_oznei);
        w_oznei.setValue(new Integer(0));
        w_oznei.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_oznei = new JLabel("Int(0) / Ext(1)");
        w_oznei.setToolTipText("Interni(0)/Externi(1)");
        w_oznei.setColumns(2);

        DecimalFormat f_autom = new DecimalFormat("#0");
        w_autom = new JFormattedTextField(f_autom);
        w_autom.setValue(new Integer(0));
        w_autom.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_autom = new JLabel("Automatski br. tem.");
        w_autom.setToolTipText("Automatski brojevi temeljnica 0-Ne 1-Da");
        w_autom.setColumns(2);

        w_vrtem.requestFocusInWindow();

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        JButton wbrisi = new JButton("Briši");

        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // kontrola podataka
                if (ctrl_flds()) {
                    // ins_data catches its own exceptions and returns false, which is turned into
                    // an exception here so that this catch rolls back and reports it.
                    try {
                        // Auto-commit is switched off so that the insert or update done by
                        // ins_data is committed or rolled back here as one unit.
                        con = IniXml.getConnection();
                        con.setAutoCommit(false);
                        // upisati podatak u bazu podataka
                        if (!ins_data()) {
                            throw new java.sql.SQLException("Podaci nisu spremljeni !");
                        }
                        con.commit();
                        
                    } catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        }
                        catch (Exception e1) {}

                    }
                   // Auto-commit is restored after both the success and the failure path, since
                   // the rollback branch may not reach its own reset if rollback throws.
                   try{
                        con.setAutoCommit(true);
                   }
                   catch (Exception e1) {}

                   try{
                      // The parent is refreshed after every attempt that passed validation,
                      // whether it was saved or rolled back.
                      parent.pomrefresh();
                   }
                   catch (Exception e1){}
                } else {
                    Fun.MyDebug("neuspijela kontrola!!");
                }
            }
        });

         wbrisi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // kontrola podataka
                try {

                    // Because && short-circuits, the confirmation dialog appears only once the
                    // fields pass validation; the result of brisi_data is not checked, so the
                    // parent is refreshed even when the delete fails.
                    if (ctrl_flds() && Fun.DaNeDialog(null,"Želite li stvarno brisati stavku  ??? ")) {
                        // obrisati podatak iz baze podataka
                        brisi_data();
                        parent.pomrefresh();
                     }
                 } catch (Exception ep) { ep.printStackTrace();}
            }
         });


         wcancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
           }
        });

        wizlaz.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // zatvori frame
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });


        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // The help file is named after w_prghelp; with helpDirectory "/help" this opens
                // "/help/Oa03p01_1.pdf".
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                   Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
         );


        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // Names in these rules must match the names given to textControlsPane.add; "brisi" is the
        // name under which the delete button is added. Each label sits 15 px below the one above,
        // and every field lines up with w_vrtem, which starts 90 px right of its label. The button
        // row is anchored on wcancel, whose right edge is 20 px left of the centre line: OK goes
        // to its left, and Izlaz, help and delete follow to its right 4 px apart, all 8 px above
        // the form bottom.
        String[] constraints = {
            "l_vrtem.top=form.top+20",
            "l_vrtem.left=form.left+20",
            "w_vrtem.top=l_vrtem.top",
            "w_vrtem.left=l_vrtem.right+90",
            "l_naztemk.top=l_vrtem.bottom+15",
            "l_naztemk.left=form.left+20",
            "w_naztemk.top=l_naztemk.top",
            "w_naztemk.left=w_vrtem.left",
            "l_naztemd.top=l_naztemk.bottom+15",
            "l_naztemd.left=form.left+20",
            "w_naztemd.top=l_naztemd.top",
            "w_naztemd.left=w_vrtem.left",
            "l_oznei.top=l_naztemd.bottom+15",
            "l_oznei.left=form.left+20",
            "w_oznei.top=l_oznei.top",
            "w_oznei.left=w_vrtem.left",
            "l_autom.top=l_oznei.bottom+15",
            "l_autom.left=form.left+20",
            "w_autom.top=l_autom.top",
            "w_autom.left=w_vrtem.left",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.right=form.hcenter-20",
            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top",
            "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right+4",
            "brisi.bottom=wok.bottom",
            "brisi.top=wok.top",
            "brisi.left=whelp.right+4"
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_vrtem", l_vrtem);
        textControlsPane.add("w_vrtem", w_vrtem);
        textControlsPane.add("l_naztemk", l_naztemk);
        textControlsPane.add("w_naztemk", w_naztemk);
        textControlsPane.add("l_naztemd", l_naztemd);
        textControlsPane.add("w_naztemd", w_naztemd);
        textControlsPane.add("l_oznei", l_oznei);
        textControlsPane.add("w_oznei",  w_oznei);
        textControlsPane.add("l_autom", l_autom);
        textControlsPane.add("w_autom",  w_autom);
        textControlsPane.add("por",  por);
        textControlsPane.add("wcancel",  wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("brisi", wbrisi);

        setContentPane(textControlsPane);

        // ako je nesto doslo u p_vrtem napuniti formu
        if (p_vrtem > 0) {
            puni_podatke();
        }
    }

    /**
     * Returns the form to its blank state after a successful save or delete and puts focus back on
     * the code so the next entry can be typed straight away; always returns true.
     */
    private boolean clear_data() {

        w_vrtem.setValue(new Integer(0));
        w_naztemk.setValue(new String(""));
        w_naztemd.setValue(new String(""));
        w_oznei.setValue(new Integer(0));
        w_autom.setValue(new Integer(0));

        w_mjenjanje = 0;

        w_vrtem.requestFocusInWindow();

        return true;

    }

    /**
     * Checks run in order, and the first failure sets the message, moves focus to the offending
     * field and returns false. For example a code of "0" fails the second check, and Int/Ext "2"
     * fails the fourth.
     */
    private boolean ctrl_flds() {

           if (w_vrtem.getText().trim().length() == 0) {
                w_vrtem.requestFocus();
                poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
                return false;
            
            }
            
           // An empty code has already been rejected above, so this parse only sees digit text
           // from the DecimalFormat field.
           if (Integer.parseInt(w_vrtem.getText().trim()) == 0) {
                w_vrtem.requestFocus();
                poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
                return false;
            
             }
            
            if (w_naztemk.getText().trim().length() == 0) {
                w_naztemk.requestFocus();
                poruka.setText("Unos kratkog naziva naziva je obavezan ! ");
                return false;
            }


           // Only values above 1 are rejected here; a value of 0 or 1 passes.
           if (Integer.parseInt(w_oznei.getText().trim()) > 1) {
                w_oznei.requestFocus();
                poruka.setText(Fun.Convert("Može samo Interni(0) ili Externi(1)"));
                return false;

          }
          if (Integer.parseInt(w_autom.getText().trim()) > 1) {
                w_autom.requestFocus();
                poruka.setText(Fun.Convert("Automatski brojevi temeljnica 0-Ne 1-Da"));
                return false;

          }

         return true;
    }

    /**
     * Looks up the key (p_poduzece, w_vrtem) first. With company "1" and code 12 already in the
     * table, it calls mjenjaj_data and returns its result; otherwise it inserts a new row. Errors
     * are printed and reported as false, which the OK handler turns into a rollback.
     */
    private boolean ins_data() 
    { 
    	    try {
                con = IniXml.getConnection();
                PreparedStatement stmt = con.prepareStatement("insert into  o_tvrtem ("
                        + "       poduzece "
                        + ",       vrtem    "
                        + ",       naztemk  "
                        + ",       naztemd  "
                        + ",       oznei    "
                        + ",       autom      "
                        + ") values (?,?,?,?,?,?)");

            String sql = "select vrtem from  o_tvrtem "
                     +  " where poduzece = ?"
                     + " and   vrtem  = ?";

            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_vrtem.getText().trim()));
            java.sql.ResultSet rs = stmt_read.executeQuery();

            // Resets the message colour to green, because puni_podatke turns it red when a code is
            // not found.
            poruka.setForeground(Color.green.darker());
            if (rs.next()) {
                // Record already exists - do an update instead
                boolean ok = mjenjaj_data();
                stmt_read.close();
                return ok;
            }
            // Parameter order follows the column list of the insert: company, code, short name,
            // description, Int/Ext flag, auto-numbering flag.
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_vrtem.getText().trim()));
            stmt.setString(3, w_naztemk.getText().trim());
            stmt.setString(4, w_naztemd.getText().trim());
            stmt.setInt(5, Integer.parseInt(w_oznei.getText().trim()));
            stmt.setInt(6, Integer.parseInt(w_autom.getText().trim()));

                 Fun.MyDebug("---"+stmt.toString());

                stmt.executeUpdate();
                stmt.close();
                stmt_read.close();

                // Clearing happens before the message is set, so the "Podaci dodani" text stays
                // visible on the emptied form.
                clear_data();
                poruka.setText("Podaci dodani");

                return true;
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
             }
        }

     /**
      * Updates the four non-key columns of the row matching the company and the code shown in the
      * form, so this method cannot change a row's key. It clears the form and reports success, or
      * prints the error and returns false.
      */
     private boolean mjenjaj_data() {
        try {
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement("update o_tvrtem "
                    + "  set  naztemk  = ? "
                    + ",       naztemd  = ?"
                    + ",       oznei    = ?"
                    + ",       autom    = ?"
                    + "  where poduzece = ?"
                    + " and   vrtem  = ?");

            stmt.setString(1, w_naztemk.getText().trim());
            stmt.setString(2, w_naztemd.getText().trim());
            stmt.setInt(3, Integer.parseInt(w_oznei.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_autom.getText().trim()));
            stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(6, Integer.parseInt(w_vrtem.getText().trim()));

            stmt.executeUpdate();
            stmt.close();

            clear_data();
            poruka.setText("Podaci promjenjeni");
            return true;

         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
     }


   private boolean ctrl_partner() {
            return true;
      }



      /**
       * Reads the row for p_poduzece and p_vrtem through the connection stored by the constructor
       * and fills the fields. When no row matches, it shows a red message and leaves the fields at
       * their defaults. It returns true in both cases, and also after an error, which it shows in
       * a dialog.
       */
      private boolean puni_podatke() {

          try {
              String sql = " select "
                         + "                t1.poduzece "
                         + ",       t1.vrtem    "
                         + ",       t1.naztemk  "
                         + ",       t1.naztemd  "
                         + ",       t1.oznei    "
                         + ",       t1.autom     "
                         + "  from o_tvrtem t1  "
                         + " where t1.poduzece = ?"
                         + "  and   t1.vrtem = ?" ;

              Fun.MyDebug(sql);
              java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
              stmt_read.setInt(2, p_vrtem);

              java.sql.ResultSet rs = stmt_read.executeQuery();

              if (rs.next()) {
                 
                 // The code comes from p_vrtem rather than from the result set; the two are equal
                 // because the query filters on it.
                 w_vrtem.setValue(new Integer(p_vrtem));
                 w_naztemk.setValue(new String( Fun.myGetString(rs, "naztemk")));
                 w_naztemd.setValue(new String( Fun.myGetString(rs, "naztemd")));
                 w_oznei.setValue(new Integer( Fun.myGetInt(rs, "oznei")));
                 w_autom.setValue(new Integer( Fun.myGetInt(rs, "autom")));

                 // Marks the form as holding a loaded row, and focus goes to the short name
                 // because the code is the key and normally stays as loaded.
                 w_mjenjanje = 1;
                 w_naztemk.requestFocus();

              } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("vrsta temeljnice ")+p_vrtem+" nije pronađena !");
                    
                 }

               rs.close();
               stmt_read.close();
         }
         catch (Exception sqle) {
                sqle.printStackTrace();
                Fun.ErrDialog(null,sqle.getLocalizedMessage());
         }
         return true;
      }


    /**
     * Deletes the row for the company and the code in the form, then writes a log entry on the
     * same connection. If the delete or the log call throws, the form is not cleared and the
     * method returns false.
     */
    private boolean brisi_data() {
        try {

            con = IniXml.getConnection();

            PreparedStatement stmt = con.prepareStatement("delete from o_tvrtem"
                    + "   where poduzece = ?"
                    + " and   vrtem  = ?");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_vrtem.getText().trim()));

            // The statement text is captured before execution so it can go into the log message
            // written after the delete.
            String w_log = stmt.toString();        

            stmt.executeUpdate();
            stmt.close();

            // The log entry records all toolbar parameters, the program name and the
            // operating-system user name followed by the captured statement text.
            Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,  w_prghelp,
                        System.getProperty("user.name")+"Brisem vrstu temeljnice "+w_log);


            clear_data();

            poruka.setText("Podaci obrisani");
            return true;

         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
     }

     /**
      * Because of its second parameter this is not a JVM entry point; callers use it to build the
      * form with the toolbar arguments and its parent and then show it.
      */
     public static void main(String[] args,
                             Oa03p01 prnt) {
        Oa03p01_1 frm = new Oa03p01_1(args,prnt);
        frm.setVisible(true);
    }

}
