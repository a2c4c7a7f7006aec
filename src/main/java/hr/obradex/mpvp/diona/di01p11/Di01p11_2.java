/*
 * Opens a Swing window for editing one inventory row of the di_tinv table. The row is chosen by
 * company, store and row number taken from the argument array. The constructor reads settings
 * through IniXml, opens a JDBC connection and loads the row, joining tartikli for the linked
 * article's name. It shows every field read-only except the linked article code (mysifart), which
 * is picked through an article combo. On Ok, upd_inv checks that the row still exists, writes the
 * new code back, and then the parent Di01p11 is told to refresh. The static main builds one
 * instance and calls main_1 on it, which builds and displays a second instance.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Di01p11_2 extends MyJFrame implements ActionListener {

    /**
     * Base file name of the help PDF that the help button opens from helpDirectory.
     */
    public String w_prghelp = "Di01p11_2";
    public String helpDirectory="";

    //lokalne varijable//
    public String databaseDirectory="";
    /**
     * Built in the constructor and in main_1 as pdfDirectory plus naziv_cjenika plus ".pdf",
     * joined directly with no separator added.
     */
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    /**
     * Opened in the constructor and reopened in main_1; every query in upd_inv and in the load
     * step runs on it.
     */
    public Connection con;
    public String naziv_cjenika="Rekapitulacija primki";
    public static String dateFormat = "dd/MM/yyyy";

    public JFrame frame;
    /**
     * The p_ fields hold positional arguments 0 to 7 in declaration order; p_poduzece, p_trgovina
     * and p_redbr form the key of the edited di_tinv row.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater="";
    public String p_redbr="";
    public String w_filter = "";

    protected JLabel poruka;
    public String werrmsg = " ";

    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_barcod;
    public JFormattedTextField w_di_nazart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_mpcije;
    public JFormattedTextField w_kolinv;
    public JFormattedTextField w_pet;
    public JFormattedTextField w_mysifart;
    public JFormattedTextField w_ulazi;
    public JFormattedTextField w_vriinv;
    public JFormattedTextField w_vripet;
    public JFormattedTextField w_total;

    /**
     * w_sifpor, d_cijena, d_kolinv and d_vriinv keep their initial zeros in the shown code; the
     * load step declares its own local d_kolinv.
     */
    public int w_sifpor = 0;
    public double d_cijena = 0.00;
    public double d_kolinv = 0.00;
    public double d_vriinv = 0.00;

    public Tpartner_Combo Csifpart;
    public Tartikli_Combo Csifart;

    /**
     * Needs args with at least eight entries, read by index 0 to 7. args[3] is parsed as an
     * integer outside any try, so non-numeric store text makes a NumberFormatException escape the
     * constructor. f1 is captured so the Ok listener can call f1.pomrefresh().
     */
    public Di01p11_2(String[] args,final Di01p11 f1) throws java.text.ParseException {
        super();

        super.setTitle(Fun.Convert("Mijenjanje inventure Diona"));
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater=args[6];
        p_redbr=args[7];

        // A failure loading the settings is only printed; the gets below then fall back to "N/A"
        // for any missing key.
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

        helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver= IniXml.opcije.get("dbDriver", "N/A");
        dbUrl= IniXml.opcije.get("dbUrl", "N/A");
        dbUser= IniXml.opcije.get("dbUser", "N/A");
        dbPassword= IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        // Loads the driver class by name, then connects. If this fails, con stays null, the load
        // step below falls into its own catch, and the form keeps its zero defaults with Ok still
        // enabled.
        try {
	        	String databaseDriverName = dbDriver;
	        	Class.forName(databaseDriverName).newInstance();
	        	con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch (Exception sqle) {
	        	sqle.printStackTrace();System.out.println(sqle.getMessage());
		}

        //1.korak: definiciranje formata
        DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
        // Amounts show two decimals and quantities three, both with grouping. The fifty-asterisk
        // mask accepts any character in each of fifty positions.
        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
        DecimalFormat f_barcod = new DecimalFormat("0");
        DecimalFormat f_sifart = new DecimalFormat("#######0");
        DecimalFormat f_siftrg = new DecimalFormat("###0");
        MaskFormatter f_naziv = new MaskFormatter("**************************************************");

        //2.korak definiranje komponenti
        w_siftrg = new JFormattedTextField(f_siftrg);
        w_siftrg.setValue(new Integer(0));
        final JLabel l_siftrg = new JLabel(Fun.Convert("Trgovina"));
        w_siftrg.setToolTipText(Fun.Convert("Trgovina"));
        w_siftrg.setColumns(4);
        // The partner combo is built around w_siftrg using the company code, and the store number
        // is set into the field only after that.
        Csifpart = new Tpartner_Combo(w_siftrg,15,p_poduzece);
        w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
        // The store field and the combo's first child are made non-focusable, so the store cannot
        // be changed from this form.
        w_siftrg.setFocusable(false);
        Csifpart.getComponent(0).setFocusable(false);

        w_redbr = new JFormattedTextField(f_siftrg);
        w_redbr.setValue(new Integer(0));
        final JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(4);
        // Row number, Diona article code, barcode, quantity, prices and computed values are all
        // non-focusable, so the user can only act on the article selection.
        w_redbr.setFocusable(false);

        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        final JLabel l_sifart = new JLabel(Fun.Convert("Art.diona"));
        w_sifart.setToolTipText(Fun.Convert("Art.diona"));
        w_sifart.setColumns(6);
        w_sifart.setFocusable(false);

        w_di_nazart=new JFormattedTextField(f_naziv);
        w_di_nazart.setValue( new String(" "));
        w_di_nazart.setFocusable(false);

        w_barcod = new JFormattedTextField(f_naziv);
        // Starts as Integer 0 under a text mask; the load step replaces it with the barcode string
        // when the row is found.
        w_barcod.setValue(new Integer(0));
        final JLabel l_barcod = new JLabel(Fun.Convert("BarCod Diona"));
        w_barcod.setToolTipText(Fun.Convert("BarCod Diona"));
        w_barcod.setColumns(15);
        w_barcod.setFocusable(false);

        w_mysifart = new JFormattedTextField(f_sifart);
        w_mysifart.setValue(new Integer(0));
        final JLabel l_mysifart = new JLabel(Fun.Convert("Artikal"));
        w_mysifart.setToolTipText(Fun.Convert("Artikal plava"));
        w_mysifart.setColumns(6);
        // w_mysifart is the only value field left focusable; its text, as set through this article
        // combo, is what upd_inv parses and writes.
        Csifart = new Tartikli_Combo(w_mysifart,25,p_poduzece);

        w_nazart=new JFormattedTextField(f_naziv);
        w_nazart.setValue( new String(" "));
        w_nazart.setFocusable(false);

        w_kolinv = new JFormattedTextField(f_kolicina);
        w_kolinv.setValue(new Double(0.00));
        final JLabel l_kolinv = new JLabel(Fun.Convert("Količina:"));
        w_kolinv.setToolTipText(Fun.Convert("Količina od dione"));
        w_kolinv.setColumns(8);
        w_kolinv.setFocusable(false);

        w_mpcije = new JFormattedTextField(f_iznos);
        w_mpcije.setValue(new Double(0.00));
        final JLabel l_mpcije = new JLabel(Fun.Convert("MPCIJE-PET:"));
        w_mpcije.setToolTipText(Fun.Convert("Maloprodajna cijena bez naknade"));
        w_mpcije.setColumns(8);
        w_mpcije.setFocusable(false);

        w_pet = new JFormattedTextField(f_iznos);
        w_pet.setValue(new Double(0.00));
        final JLabel l_pet = new JLabel(Fun.Convert("PET"));
        w_pet.setToolTipText(Fun.Convert("Povratna naknada"));
        w_pet.setColumns(8);
        w_pet.setFocusable(false);

        final JLabel l_kol1 = new JLabel(Fun.Convert(" X Količina = "));
        final JLabel l_kol2 = new JLabel(Fun.Convert(" X Količina = "));
        final JLabel l_kol3 = new JLabel(Fun.Convert("   UKUPNO   = "));

        w_vriinv = new JFormattedTextField(f_iznos);
        w_vriinv.setValue(new Double(0.00));
        w_vriinv.setColumns(8);
        w_vriinv.setFocusable(false);

        w_vripet = new JFormattedTextField(f_iznos);
        w_vripet.setValue(new Double(0.00));
        w_vripet.setColumns(8);
        w_vripet.setFocusable(false);

        w_total = new JFormattedTextField(f_iznos);
        w_total.setValue(new Double(0.00));
        w_total.setColumns(8);
        w_total.setFocusable(false);

        final JLabel linija = new JLabel("__________________________________________");

        // Status line shared with upd_inv, which writes its result and error messages here in red.
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        final JPanel por=new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        final JButton wok = new JButton("Ok");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));

        //mnemonici
        wok.setMnemonic(KeyEvent.VK_O);
        // Alt+O triggers Ok and Alt+H triggers help; Clear gets no mnemonic.
        whelp.setMnemonic(KeyEvent.VK_H);

        //podizanje podataka iz baze
        try {
              // The left join keeps the di_tinv row even when mysifart has no match in tartikli;
              // in that case art_naz comes back null.
              String sql =
"select   t1.poduzece "+
", "+
" t1.siftrg "+
", "+
" t1.redbr  "+
", "+
" t1.sifart "+
", "+
" t1.barcod  "+
", "+
" t1.nazart  "+
", "+
" t1.mpcije  "+
", "+
" t1.kolinv "+
", "+
" t1.pet "+
", "+
" t1.mysifart  "+
", "+
" t1.ulazi  "+
", "+
" t2.nazart as art_naz   "+
" from di_tinv t1 "+
" left join tartikli t2 on t1.poduzece = t2.poduzece and t1.mysifart = t2.sifart "+
" where "+
"      t1.poduzece = ? "+
" and  t1.siftrg   = ? "+
" and  t1.redbr    = ? "+
"";

              Fun.MyDebug(sql);
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // All three key values are bound as strings, in the order poduzece, siftrg, redbr.
              stmt_read.setString(1, p_poduzece);
              stmt_read.setString(2, p_trgovina);
              stmt_read.setString(3, p_redbr);
              ResultSet rs = stmt_read.executeQuery();
              // Only the first matching row is used. With no row, Ok is disabled so upd_inv cannot
              // be reached for a missing key.
              if (rs.next()) {
                  // args[7] is parsed here inside the try, so a non-numeric row number is caught
                  // and printed, and the remaining fields stay at their defaults.
                  w_redbr.setValue( new Integer( Integer.parseInt(p_redbr)) ) ;
                  w_sifart.setValue( Fun.myGetInt(rs,"sifart")) ;
                  w_barcod.setValue( Fun.myGetString(rs,"barcod")) ;
                  w_di_nazart.setValue( Fun.myGetString(rs,"nazart")) ;
                  w_nazart.setValue( Fun.myGetString(rs,"art_naz")) ;
                  w_mpcije.setValue( Fun.myGetDouble(rs,"mpcije")) ;
                  w_kolinv.setValue( Fun.myGetDouble(rs,"kolinv")) ;
                  w_pet.setValue( Fun.myGetDouble(rs,"pet")) ;
                  w_mysifart.setValue( Fun.myGetInt(rs,"mysifart")) ;

                  // These locals shadow the d_kolinv field, which stays unchanged. Example: kolinv
                  // 10, mpcije 2.50, pet 0.50 gives vriinv 25.00, vripet 5.00 and total 30.00,
                  // since the total is quantity times price plus quantity times fee.
                  double d_kolinv = Fun.myGetDouble(rs,"kolinv");
                  double d_mpcije = Fun.myGetDouble(rs,"mpcije");
                  double d_pet    = Fun.myGetDouble(rs,"pet");
                  double d_total  = d_kolinv * d_mpcije + d_kolinv * d_pet;
                  w_vriinv.setValue( new Double( d_kolinv*d_mpcije ) );
                  w_vripet.setValue( new Double( d_kolinv*d_pet ) );
                  w_total .setValue( new Double(d_total) );
              }
              else {
                  wok.setEnabled(false);
              }
              rs.close();
              stmt_read.close();
         }
         catch (Exception sqle) {
          sqle.printStackTrace();System.out.println(sqle.getMessage());
         }

        /* GUMB I###################### */
        wok.addActionListener(
          new ActionListener(){
            // The parent's refresh runs after upd_inv whether or not the update succeeded, because
            // the boolean result is ignored.
            public void actionPerformed( ActionEvent e ) {

                upd_inv(con);
                f1.pomrefresh();
              }
          } );

         /* GUMB II##################### */
        wcancel.addActionListener(
          new ActionListener(){
              public void actionPerformed( ActionEvent e ) {
              }
          } );

         /* GUMB help##################### */
        whelp.addActionListener(
          new ActionListener(){
              public void actionPerformed( ActionEvent evt ) {
                	  // Passes a one-element array holding helpDirectory + "/" + "Di01p11_2" +
                	  // ".pdf" to Fun.run; any exception is only printed.
                	  String[] ppp = new String[1];
                	  String filename= w_prghelp;
                	  ppp[0] = helpDirectory +"/"+filename +".pdf";
                	  try { Fun.run(ppp) ; }catch(Exception e){e.printStackTrace();}
              }
          } );

        JPanel p = new JPanel();
        p.add( wok );
        p.add( whelp );

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout( leftBox1 );

        //4.korak definiranje novog seta komponenti

        JPanel textControlsPane = new JPanel();

        // Each entry pins one edge or centre of a named component to another component's edge, or
        // to the form, plus an offset. Names must match those passed to add below for the layout
        // to resolve them. Left edges reuse w_siftrg.left and Csifpart.left so that values and
        // names line up in two columns.
        String[] constraints = new String[] {
            "l_siftrg.top=form.top+20",
            "l_siftrg.left=form.left+20",
            "w_siftrg.vcenter=l_siftrg.vcenter",
            "w_siftrg.left=l_siftrg.right+40",
            "Csifpart.vcenter=l_siftrg.vcenter",
            "Csifpart.left=w_siftrg.right+40",
            "Csifpart.right=form.right-30",

            "l_redbr.top=l_siftrg.bottom+15",
            "l_redbr.left=form.left+20",
            "w_redbr.vcenter=l_redbr.vcenter",
            "w_redbr.left=w_siftrg.left",

            "l_sifart.top=l_redbr.bottom+15",
            "l_sifart.left=form.left+20",
            "w_sifart.vcenter=l_sifart.vcenter",
            "w_sifart.left=w_siftrg.left",
            "w_di_nazart.vcenter=l_sifart.vcenter",
            "w_di_nazart.left=Csifpart.left",
            "w_di_nazart.right=form.right-30",

            "l_barcod.top=l_sifart.bottom+15",
            "l_barcod.left=form.left+20",
            "w_barcod.vcenter=l_barcod.vcenter",
            "w_barcod.left=w_siftrg.left",

            "l_mysifart.top=l_barcod.bottom+15",
            "l_mysifart.left=form.left+20",
            "w_mysifart.vcenter=l_mysifart.vcenter",
            "w_mysifart.left=w_siftrg.left",
            "Csifart.vcenter=l_mysifart.vcenter",
            "Csifart.left=Csifpart.left",
            "Csifart.right=form.right-30",

            "l_kolinv.top=l_mysifart.bottom+35",
            "l_kolinv.left=form.left+20",
            "w_kolinv.vcenter=l_kolinv.vcenter",
            "w_kolinv.left=w_siftrg.left",

            "l_mpcije.top=l_kolinv.bottom+15",
            "l_mpcije.left=form.left+20",
            "w_mpcije.vcenter=l_mpcije.vcenter",
            "w_mpcije.left=w_siftrg.left",

            "l_kol1.vcenter=l_mpcije.vcenter",
            "l_kol1.left=w_mpcije.right+40",
            "w_vriinv.vcenter=l_mpcije.vcenter",
            "w_vriinv.left=l_kol1.right+40",

            "l_pet.top=l_mpcije.bottom+15",
            "l_pet.left=form.left+20",
            "w_pet.vcenter=l_pet.vcenter",
            "w_pet.left=w_siftrg.left",

            "l_kol2.vcenter=l_pet.vcenter",
            "l_kol2.left=w_mpcije.right+40",
            "w_vripet.vcenter=l_pet.vcenter",
            "w_vripet.left=l_kol2.right+40",

            "linija.top=l_pet.bottom",
            "linija.right=form.right-50",

            "l_kol3.vcenter=linija.bottom+15",
            "l_kol3.left=w_mpcije.right+40",
            "w_total.vcenter=l_kol3.vcenter",
            "w_total.left=w_vripet.left",

            "por.bottom=wok.top-4",
            "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8",
            "wok.left=form.left+200",

            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wok.right+20"

        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        // The string given with each component is the name the constraint entries above refer to.
        textControlsPane.add("w_siftrg" , w_siftrg );
        textControlsPane.add("l_siftrg" , l_siftrg );
        textControlsPane.add("Csifpart" , Csifpart );
        textControlsPane.add("w_redbr" , w_redbr );
        textControlsPane.add("l_redbr" , l_redbr );
        textControlsPane.add("w_sifart" , w_sifart );
        textControlsPane.add("l_sifart" , l_sifart );
        textControlsPane.add("w_di_nazart" , w_di_nazart );
        textControlsPane.add("w_barcod" , w_barcod );
        textControlsPane.add("l_barcod" , l_barcod );
        textControlsPane.add("w_mysifart" , w_mysifart );
        textControlsPane.add("l_mysifart" , l_mysifart );
        textControlsPane.add("Csifart" , Csifart );
        textControlsPane.add("w_kolinv" , w_kolinv );
        textControlsPane.add("l_kolinv" , l_kolinv );
        textControlsPane.add("w_mpcije" , w_mpcije );
        textControlsPane.add("l_mpcije" , l_mpcije );
        textControlsPane.add("w_vriinv" , w_vriinv );
        textControlsPane.add("w_pet" , w_pet );
        textControlsPane.add("l_pet" , l_pet );
        textControlsPane.add("w_vripet" , w_vripet );
        textControlsPane.add("l_kol1" , l_kol1 );
        textControlsPane.add("l_kol2" , l_kol2 );
        textControlsPane.add("l_kol3" , l_kol3 );
        textControlsPane.add("linija" , linija );
        textControlsPane.add("w_total" , w_total );

        textControlsPane.add("por" , por );
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);

        setContentPane(textControlsPane);

    }

    /**
     * Empty; every button acts through its own anonymous listener set in the constructor.
     */
    public void actionPerformed( ActionEvent e ) {
    }

    /**
     * Works in two steps. It re-reads the row by the same three keys, and if the row is gone it
     * shows a message, focuses w_sifart and returns false. Otherwise it updates mysifart. Any SQL
     * error, or article text that does not parse as a long, is printed and returns false; true
     * comes only after executeUpdate runs.
     */
    private boolean upd_inv(Connection con) {
String ddd = "";
String dday="";
String dmonth="";
String dyear="";
String novi_datum="";

        try {
            String sql =  "select sifart from di_tinv where "+
                         "      poduzece     = ? "+
                         " and  siftrg       = ? "+
                         " and  redbr        = ? "+
                         "";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, p_redbr);
            ResultSet rs = stmt_read.executeQuery();
            // Existence check only; the selected sifart value is not read.
            if (rs.next()) {
            }
            else {
                rs.close(); stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
                w_sifart.requestFocus();
                return false;
            }
            rs.close(); stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();System.out.println(sqle.getMessage());
            return false;
        }
        try {
            PreparedStatement stmt = con.prepareStatement(
                "update di_tinv "+
   		    	"      set "+
                "                       mysifart =  ?"+
                 " where "+
                 "poduzece     = ? "+
      		     "  and  siftrg       = ? "+
      			 "  and  redbr        = ? ");
            // the article code typed by the user is bound as a parameter
            stmt.setLong(1, Long.parseLong(w_mysifart.getText().trim()));
            // The WHERE keys are bound in the same order as in the existence check, so the update
            // targets the row just confirmed.
            stmt.setString(2, p_poduzece);
            stmt.setString(3, p_trgovina);
            stmt.setString(4, p_redbr);
            stmt.executeUpdate();
            stmt.close();

            // The success message is also drawn in red, the same colour the shared status line
            // uses for errors.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Podaci promjenjeni !!"));
            return true;
        }
        catch (Exception sqle) {
            sqle.printStackTrace();System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Reads args 0 to 6 only; the displayed instance built below reads args[7] in its own
     * constructor. Re-reading settings here also sets the static dateFormat, so the value applies
     * to every instance.
     */
    public void main_1(String[] args,final Di01p11 f1) throws java.text.ParseException  {
    	     p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater=args[6];
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

        helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver= IniXml.opcije.get("dbDriver", "N/A");
        dbUrl= IniXml.opcije.get("dbUrl", "N/A");
        dbUser= IniXml.opcije.get("dbUser", "N/A");
        dbPassword= IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get(  "dateFormat", "dd/MM/yyyy"  );
        // Closes the connection this instance's constructor opened before a new one replaces it in
        // con.
        try {if (con != null) con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        try {
	        	String databaseDriverName = dbDriver;
	        	Class.forName(databaseDriverName).newInstance();
	        	con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch (Exception sqle) {
	        	sqle.printStackTrace();System.out.println(sqle.getMessage());
		}

        // The displayed frame is a second instance, with its own connection opened in its own
        // constructor. The listener below closes this.con, the one opened in main_1 just above,
        // and the frame's own connection.
        final Di01p11_2 shown = new Di01p11_2(args,f1);
        // frame keeps the displayed instance, so the setSize, centring and visibility calls below
        // act on it and not on this.
        frame = shown;
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                 try {con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                 try {if (shown.con != null) shown.con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
            }
        });

        // The 600 by 450 size overrides the content pane's 300 by 300 preferred size; the frame is
        // then centred and shown.
        frame.setSize(600, 450);
        Fun.center(frame);
        frame.setVisible(true);

    }

    /**
     * Entry point used by callers that have a Di01p11. Building m already runs the constructor's
     * connect and load, and main_1 then reconnects and displays a separate instance.
     */
    public static void main(String args[], Di01p11 f1) throws java.text.ParseException {
        Di01p11_2 m = new Di01p11_2(args,f1);
        m.main_1(args,f1);
    }

}
