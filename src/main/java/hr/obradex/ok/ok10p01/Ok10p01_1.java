/*
 * Lets a user enter, correct, delete and print the lines of one numbered document (veza) in table
 * tdnev_ok: a header of document number, dates, description, partner, indicator, book-entry code
 * and control sum, plus up to 99 lines, each with a kind code, a type 1-9 and an amount, mirrored
 * in a read-only JTable. The constructor loads settings through IniXml, opens one JDBC connection,
 * builds the fields and combos, and then either takes the next number from tbroj when p_veza is 0
 * or loads the stored rows through citaj_podatke. The OK button runs the ctrl_* checks in a fixed
 * order and then ins_data inside a manual transaction; ins_data inserts or updates the row, writes
 * the table row and recomputes the running total and balance. The methods share state through
 * fields: w_broj_stavke (current line, table row is one less), old_iznos (amount before an edit),
 * w_tip1 (code derived by ctrl_tip) and w_nazpir/w_naztip (names written to the table).
 */
package hr.obradex.ok.ok10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PriRa_Combo;
import hr.obradex.util.TipOk_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpir_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class  Ok10p01_1 extends MyJFrame  implements ActionListener{
    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf"
     * through Fun.run.
     */
    public String   w_prghelp        = "Ok10p01_1";
    public String   helpDirectory        = "";
    public String   databaseDirectory    = "";    
    public String   sNameOfPdf           =  "";
    public String   acrobatpath          =  "";    
    public String   pdfDirectory         =  "";
    /**
     * The four database settings are read from IniXml.opcije in the constructor, each defaulting
     * to "N/A" when the key is missing, and are passed unchanged to Class.forName and
     * DriverManager.getConnection.
     */
    public String   dbDriver             = "";
    public String   dbUrl            = "";
    public String   dbUser           = "";
    public String   dbPassword       = "";

    /**
     * Single connection used by every query in this window; the OK and delete handlers switch it
     * to manual commit for one save and switch auto-commit back on afterwards, and it is closed
     * when the window closes.
     */
    public Connection  con;


    /**
     * The p_ parameters are copied positionally from the constructor's string array s[0]..s[6];
     * p_poduzece and p_godina are parsed with Integer.parseInt in every query, so they must hold
     * plain integers.
     */
    public String  p_poduzece   = "0"; /* poduzece */
    public String  p_nivo       = "0"; /* eventualno za ABC */
    public String  p_skladiste  = "0"; /* koji drugi parametar - npr. skladiste  */
    public String  p_trgovina   = "0"; /* blagajna ili ko  */
    public String  p_godina    = "0"; /* Koja godina/mjesec se traze */
    public String  p_status    = "0";
    public String  p_operater   = "";
    public int     p_veza=0;
    public int     w_stavka=0;
    /**
     * Activity code of the company, read from tradnja.sifdje by ctrl_obrt; ctrl_sifpir compares it
     * with the kind's sifdje when the check flag from Fun.read_chk is 1.
     */
    public int     w_djelat=0;
    public String  p_datumk    = "";
    /**
     * Pattern of the two date fields, replaced by the dateFormat setting; ins_tnalog and
     * upd_tnalog cut the shown text by position (day at 0-1, month at 3-4, year from 6), which
     * matches two-digit day and month patterns such as the default.
     */
    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat="dd.MM.yyyy";  

    /**
     * Status line under the table; errors set it red before the text, informational messages use
     * dark green.
     */
    JLabel  poruka;
    JLabel  linija;    
    JLabel  linija1;    
    JLabel  linija2;    


    public String  werrmsg     = "";


    public JFormattedTextField w_poduzece;

    public JFormattedTextField w_godina;               
    public JFormattedTextField w_veza;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_brdok;
    public JFormattedTextField w_sifkis;
    JFormattedTextField w_datdok;
    JFormattedTextField w_datknj;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_opis; 
    public JFormattedTextField w_nazvp;
    public JFormattedTextField w_konsum;
    public JFormattedTextField w_sifpir;
    public JFormattedTextField w_iznos;
    public JFormattedTextField w_inpr;

    public JFormattedTextField w_sifun1;
    public JFormattedTextField w_sifun2;
    public JFormattedTextField w_sifun3;
    /**
     * Value of the inobr column of the loaded document, read in citaj_podatke and written back by
     * upd_tnalog; ins_tnalog writes 0 for that column instead.
     */
    int w_inobr;
    public JFormattedTextField w_tip;
    public JFormattedTextField w_sifun4;
    public JFormattedTextField w_nazivoj;
    public JFormattedTextField w_hrkdug;
    public JFormattedTextField w_hrkpot;
    public JFormattedTextField w_hrksal;
    public JFrame frame;
    public JFormattedTextField w_prelk;
    public int w_konto8=0;
    public int w_dali_rj=0;
    public Tpartner_Combo Csifpart;
    public PriRa_Combo Cprira; 
    public Tkis_Combo Csifkis;
    public Tpir_Combo Csifpir;
    public TipOk_Combo Ctip;
    /**
     * Name of the kind code, taken from tpir.nazpir by ctrl_sifpir and written into table column 2
     * by ins_data and dadaj_u_tabelu.
     */
    public String  w_nazpir   = "";
    /**
     * Label of the chosen type, picked from a fixed array by ctrl_tip and written into table
     * column 4.
     */
    public String  w_naztip   = "";
    int w_dalibroj =0;
    Ok10p01 parent;
    Ok10p01_1 f1;
    private JTable jt;
    /**
     * Number of table rows and so the most lines a document can have; getFileStats builds this
     * many rows and citaj_broj_stavke scans this many.
     */
    public int wbrojac =99;
    /**
     * One-based number of the line being entered or edited; the matching table row index is
     * w_broj_stavke - 1.
     */
    public int w_broj_stavke=0;  
    public int i_ozv=0;  
    /**
     * Amount of the line before it was loaded for editing; the total is recomputed as total -
     * old_iznos + new amount, so an edited line replaces its old value instead of adding to it.
     * Example: total 300, line of 100 changed to 150 gives 300 - 100 + 150 = 350.
     */
    public double old_iznos=0;  
    public double old_iznosd=0;  
    /**
     * Code derived from the type by ctrl_tip (1 to 505 ... 9 to 513); ins_tnalog and upd_tnalog
     * store it in the sifun3 column, and ctrl_sifpir copies the value left by the last ctrl_tip
     * call into w_sifun3.
     */
    int w_tip1=0;  

    /**
     * Headings of the six visible columns; getFileStats fills the same six positions of each row,
     * and JTable takes its column count from this array.
     */
    String[] titles = {"Red.br", "Vr.prom.", "Naziv vrste prometa", "Tip ", "Naziv tipa", "Iznos"};
    Object[][] stats = null;

    /**
     * Builds the whole window: s must hold at least seven strings, and an eighth, when present and
     * numeric, selects an existing document to load.
     */
    public Ok10p01_1(String[] s, Ok10p01 prnt ) {   
        super.setTitle("Unos temeljnice OK!");
        
        p_poduzece   =  s[0];   /* broj poduzeca */
        p_nivo       =  s[1]; 
        p_skladiste  =  s[2];
        p_trgovina   =  s[3];
        p_godina    =   s[4];
        p_status    =   s[5];
        p_operater   =  s[6];
        f1 = this;
        parent = prnt;

        try {
            // A missing or non-numeric eighth element lands in the catch and leaves p_veza at 0,
            // which the end of the constructor treats as a new document.
            p_veza =  Integer.parseInt(s[7]);/*ako postoji      */
        }catch (Exception ep) {  p_veza  = 0;  }/* ako je 0 treba naci slijedeci broj*/
																
        try{
            // Loads the settings into IniXml.opcije; a failure is only printed, so the get calls
            // below then return their defaults.
            IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
        
		helpDirectory        =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory    =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory         =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath          =  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver             =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser               =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword           =  IniXml.opcije.get("dbPassword", "N/A");
		dateFormat           =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            // Driver loading and connecting share one try; if either fails the error is printed
            // and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) { 
            sqle.printStackTrace(); System.out.println(sqle.getMessage());
        }
 
        // Reads the company's activity code into w_djelat before any field exists; it must run
        // before ctrl_sifpir relies on w_djelat.
        ctrl_obrt();
        setSize(800,600);
        Fun.center(this);

        // glavni form pocetak
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        MaskFormatter f_brdok   = null;
        MaskFormatter f_opis   = null;
        MaskFormatter f_nazvp   = null;

        // Number formats without grouping for the code fields and with grouping and two decimals
        // for amounts; the patterns fix how getText renders values that the parse calls later read
        // back.
        DecimalFormat f_poduzece          = new DecimalFormat("###0");
        DecimalFormat f_godina           = new DecimalFormat("###0");
        DecimalFormat f_veza             = new DecimalFormat("#######0");
        DecimalFormat f_redbr           = new DecimalFormat("##0");
        DecimalFormat f_sifkis       = new DecimalFormat("###0");
        DecimalFormat f_sifpart   = new DecimalFormat("#####0");
        DecimalFormat f_konsum        = new DecimalFormat("###,###,##0.00");
        DecimalFormat f_sifpir    = new DecimalFormat("###0");
        DecimalFormat f_iznos         = new DecimalFormat("###,###,##0.00");
        DecimalFormat f_inpr          = new DecimalFormat("0");
        DecimalFormat f_sifun1        = new DecimalFormat("##0");
        DecimalFormat f_sifun2        = new DecimalFormat("##0");
        DecimalFormat f_sifun3        = new DecimalFormat("##0");
        DecimalFormat f_tip          = new DecimalFormat("0");
        DecimalFormat f_sifun4        = new DecimalFormat("##0");

        try {
            // The asterisk masks accept any character and cap the text at 10, 15 and 20 characters
            // for document number, description and name; a ParseException is only printed and
            // leaves the formatter null.
            f_brdok  = new MaskFormatter("**********"); 
            f_opis  = new MaskFormatter("***************"); 
            f_nazvp  = new MaskFormatter("********************"); 
      	} catch (ParseException e1) {
            System.out.println(e1);
        }
        w_poduzece      = new JFormattedTextField(f_poduzece);

        w_godina       = new JFormattedTextField(f_godina);
        w_veza         = new JFormattedTextField(f_veza);
        w_redbr       = new JFormattedTextField(f_redbr);
        w_brdok        = new JFormattedTextField(f_brdok);
        w_sifkis        = new JFormattedTextField(f_sifkis);
        // Both date fields parse and format with the configured pattern and start at the current
        // date.
        w_datdok      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datknj     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpart      = new JFormattedTextField(f_sifpart);
        w_opis         = new JFormattedTextField(f_opis);
        w_nazvp        = new JFormattedTextField(f_nazvp);
        w_konsum      = new JFormattedTextField(f_konsum);
        w_sifpir      = new JFormattedTextField(f_sifpir);
        w_iznos       = new JFormattedTextField(f_iznos);
        w_inpr       = new JFormattedTextField(f_inpr);
        w_sifun1      = new JFormattedTextField(f_sifun1);
        w_sifun2      = new JFormattedTextField(f_sifun2);
        w_sifun3      = new JFormattedTextField(f_sifun3);
        w_tip            = new JFormattedTextField(f_tip);
        w_sifun4      = new JFormattedTextField(f_sifun4);
        w_hrkdug     = new JFormattedTextField(f_iznos);
        w_hrkpot     = new JFormattedTextField(f_iznos);
        w_hrksal     = new JFormattedTextField(f_iznos);
        w_nazivoj = new JFormattedTextField(f_opis);

        // Every formatted field gets an initial value of the right type (Integer, Double, String,
        // Date) so getText returns parseable text such as a zero before the user types anything.
        w_poduzece.setValue(new Integer(0));
        w_godina.setValue(new Integer(0));
        w_veza.setValue(new Integer(0));
        w_redbr.setValue(new Integer(0));
        w_brdok.setValue(new String(""));
        w_sifkis.setValue(new Integer(0));
        w_datdok.setValue(new Date());
        w_datknj.setValue(new Date());
        w_sifpart.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_nazvp.setValue(new String(""));
        w_konsum.setValue(new Double(0));
        w_sifpir.setValue(new Integer(0));
        w_iznos.setValue(new Double(0));
        w_inpr.setValue(new Integer(0));
        w_sifun1.setValue(new Integer(0));
        w_sifun2.setValue(new Integer(0));
        w_sifun3.setValue(new Integer(0));
        w_tip.setValue(new Integer(0));
        w_sifun4.setValue(new Integer(0));
        w_hrkdug.setValue(new Double(0));
        w_hrkpot.setValue(new Double(0));
        w_hrksal.setValue(new Double(0));



    /* sifran combo  - imaju i text field i combo sa rjecnikom */

        Csifpart   = new  Tpartner_Combo (w_sifpart,   15, p_poduzece        );
        // Each combo is bound to its text field; the company and year are parsed here, so a
        // non-numeric p_poduzece or p_godina stops construction.
        Cprira     = new  PriRa_Combo(w_inpr,25, Integer.parseInt(p_poduzece));
        Csifkis = new  Tkis_Combo(w_sifkis,  15, Integer.parseInt(p_poduzece));
        Csifpir = new  Tpir_Combo(w_sifpir,15, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));
        // This combo is added to the panel under the name Ctip, which the layout constraints use
        // to place it beside w_tip.
        TipOk_Combo Ctip = new  TipOk_Combo(w_tip,25);

    /* labele */


        JLabel l_veza        = new JLabel(Fun.Convert("Veza"));
        JLabel l_redbr      = new JLabel(Fun.Convert("Red.br."));
        JLabel l_brdok       = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_sifkis       = new JLabel(Fun.Convert("Knj. isprava"));
        JLabel l_datdok     = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_datknj    = new JLabel(Fun.Convert("Datum knji\u017eenja"));
        JLabel l_sifpart     = new JLabel(Fun.Convert("Partner"));
        JLabel l_opis        = new JLabel(Fun.Convert("Opis"));
        JLabel l_nazvp        = new JLabel(Fun.Convert("Naziv vp."));
        JLabel l_konsum      = new JLabel(Fun.Convert("Kontrolna suma"));
        JLabel l_sifpir      = new JLabel(Fun.Convert("Vrsta prihoda/rashoda"));
        JLabel l_iznos       = new JLabel(Fun.Convert("Iznos"));
        JLabel l_inpr      = new JLabel(Fun.Convert("Indikator"));
        JLabel l_sifun1      = new JLabel(Fun.Convert("Opis"));
        JLabel l_sifun2      = new JLabel(Fun.Convert("Opis"));
        JLabel l_sifun3      = new JLabel(Fun.Convert("Opis"));
        JLabel l_tip            = new JLabel(Fun.Convert("Tip"));
        JLabel l_sifun4      = new JLabel(Fun.Convert("Opis"));
        JLabel l_hrkdug     = new JLabel(Fun.Convert("Kontrolna suma"));
        JLabel l_hrkpot     = new JLabel(Fun.Convert("Ukupno"));
        JLabel l_hrksal     = new JLabel(Fun.Convert("Saldo"));
        

        l_veza.setLabelFor(w_veza);
        l_redbr.setLabelFor(w_redbr);
        l_brdok.setLabelFor(w_brdok);
        l_sifkis.setLabelFor(w_sifkis);
        l_datdok.setLabelFor(w_datdok);
        l_datknj.setLabelFor(w_datknj);
        l_sifpart.setLabelFor(w_sifpart);
        l_opis.setLabelFor(w_opis);
        l_nazvp.setLabelFor(w_nazvp);
        l_konsum.setLabelFor(w_konsum);
        l_sifpir.setLabelFor(w_sifpir);
        l_iznos.setLabelFor(w_iznos);
        l_inpr.setLabelFor(w_inpr);

        l_sifun1.setLabelFor(w_sifun1);
        l_sifun2.setLabelFor(w_sifun2);
        l_sifun3.setLabelFor(w_sifun3);
        l_tip.setLabelFor(w_tip);
        l_sifun4.setLabelFor(w_sifun4);
        l_hrkdug.setLabelFor(w_hrkdug);
        l_hrkpot.setLabelFor(w_hrkpot);
        l_hrksal.setLabelFor(w_hrksal);
        
        w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));

        w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
        w_veza.setToolTipText(Fun.Convert("Veza"));
        w_redbr.setToolTipText(Fun.Convert("Redni broj"));
        w_brdok.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_sifkis.setToolTipText(Fun.Convert("Knj. isprava"));
        w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_datknj.setToolTipText(Fun.Convert("Datum knji\u017eenja"));
        w_sifpart.setToolTipText(Fun.Convert("Partner"));
        w_opis.setToolTipText(Fun.Convert("Opis"));
        w_nazvp.setToolTipText(Fun.Convert("Naziv vp."));
        w_konsum.setToolTipText(Fun.Convert("Kontrolna suma"));
        w_sifpir.setToolTipText(Fun.Convert("Vrsta prihoda/rashoda"));
        w_iznos.setToolTipText(Fun.Convert("Iznos"));
        w_inpr.setToolTipText(Fun.Convert("Indikator"));

        w_sifun1.setToolTipText(Fun.Convert("Opis"));
        w_sifun2.setToolTipText(Fun.Convert("Opis"));
        w_sifun3.setToolTipText(Fun.Convert("Opis"));
        w_tip.setToolTipText(Fun.Convert("Tip"));
        w_sifun4.setToolTipText(Fun.Convert("Opis"));
        w_hrkdug.setToolTipText(Fun.Convert("Suma"));
        w_hrkpot.setToolTipText(Fun.Convert("Suma"));
        w_hrksal.setToolTipText(Fun.Convert("Saldo"));

        // Company and year come from the parameters; document number, line number and both sums
        // are computed by the code, so their fields are read-only.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
        w_veza.setEditable(false);
        w_veza.setValue(new Integer(p_veza));
        w_redbr.setEditable(false);
        w_hrkdug.setEditable(false);
        w_hrkpot.setEditable(false);
        w_hrksal.setEditable(false);
        w_veza.setColumns(5);
        w_redbr.setColumns(2);
        w_brdok.setColumns(7);
        w_sifkis.setColumns(3);
        w_datdok.setColumns(6);
        w_datknj.setColumns(6);
        w_sifpart.setColumns(5);
        w_opis.setColumns(10);
        w_nazvp.setColumns(13);
        w_konsum.setColumns(8);
        w_sifpir.setColumns(3);
        w_iznos.setColumns(7);
        w_inpr.setColumns(1);

        w_sifun1.setColumns(2);
        w_sifun2.setColumns(2);
        w_sifun3.setColumns(2);
        w_tip.setColumns(1);
        w_sifun4.setColumns(2);
        w_hrkdug.setColumns(8);
        w_hrkpot.setColumns(8);
        w_hrksal.setColumns(8);
        poruka   =       new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        linija	=       new JLabel("_________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

        linija1	=       new JLabel("_________________________________________________________________________________________________");
        linija1.setHorizontalAlignment(SwingConstants.CENTER);
        linija1.setForeground(Color.black.darker());

        linija2	=       new JLabel("_________________________________________________________________________________________________");
        linija2.setHorizontalAlignment(SwingConstants.CENTER);
        linija2.setForeground(Color.black.darker());

        // Focus that reaches the document number field is passed on: to the document number text
        // for a new document, otherwise to the line number field, which forwards again to the kind
        // code.
        w_veza.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if ( p_veza==0){
                    w_brdok.requestFocus();
                } else {
                    w_redbr.requestFocus();
                }
            }
        });

        // Leaving an empty document number shows the error from ctrl_brdok and pulls the focus
        // back to the field.
        w_brdok.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if ( !ctrl_brdok() )
                     w_brdok.requestFocus(); 
            }
        });

        // The read-only total and line number fields hand focus to the kind code, so tabbing skips
        // them.
        w_hrkpot.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                    w_sifpir.requestFocus();
            }
        });

        w_redbr.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                    w_sifpir.requestFocus();
            }
        });
    // The table starts with 99 prepared rows from getFileStats; no cell is user-editable, so rows
    // change only through setValueAt calls in this class.
    stats = getFileStats();
    jt = new JTable( stats, titles ) {
        public boolean isCellEditable(int rowIndex, int mColIndex) {
          return false;
        }
    };

    jt.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e)  // dupli klik sifre stavke - ispravak 
            {
                    if (e.getClickCount() > 1) {
                    poruka.setText(" ");
                    int yk=jt.getSelectedRow();
                    try {
                        if (yk > -1)  {
                            citaj_stavku(yk+1);
                            w_broj_stavke=yk+1;
                        }
                    else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                        }
                    }  catch (Exception ep) { ep.printStackTrace(); }

                    }
             }
     });

    // Fixed column widths and single-cell selection; the widths below sum to 770 pixels for the
    // six columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221,255,242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);
    Font pomfont = new Font("Dialog",Font.BOLD,15);        
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the same multi-line header renderer.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements()) 
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(225);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(185);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);

    // Line and kind columns are right-aligned, type centred, and the amount column formatted with
    // grouping and two decimals by DecimalRenderer, which expects Double values.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn c0 = jt.getColumnModel().getColumn( 0 ) ;
    c0.setCellRenderer(right); 
    TableColumn c1 = jt.getColumnModel().getColumn( 1 ) ;
    c1.setCellRenderer(right); 

    TableColumn c3 = jt.getColumnModel().getColumn( 3 ) ;
    c3.setCellRenderer(centar); 
    TableColumn c5 = jt.getColumnModel().getColumn( 5 ) ;
    c5.setCellRenderer(new DecimalRenderer(kune));

    JScrollPane jsp = new JScrollPane(jt );


        JPanel textControlsPane = new JPanel();

    JButton wok=new JButton("OK");
    JButton wispravak=new JButton("Ispravak");
    JButton wbrisanje=new JButton("Brisanje");
    JButton wstavka=new JButton("Stavka");
    JButton wstampa=new JButton("\u0160tampa");
    JButton wcancel =new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Saves one line. The checks short-circuit in order, so the first failure sets its red message
    // and focus and nothing is written; ctrl_inpr runs before ctrl_sifpir because the kind must
    // match the indicator, and ctrl_tip before ctrl_iznos fills w_tip1 and w_naztip used by
    // ins_data.
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if ( ctrl_brdok() && ctrl_sifpart() && ctrl_inpr() && 
            ctrl_sifkis() && ctrl_sifpir() && ctrl_tip() && ctrl_iznos() ) {
                    poruka.setText(" ");

    try {
        // Manual commit groups the counter update and the line insert or update of ins_data into
        // one transaction; any exception rolls both back and shows the message in a dialog.
        con.setAutoCommit(false);
        if (!ins_data())  throw new Exception(" Greska kod dodavanja  !!");
        con.commit();
    } catch  (Exception sqle) {   
          try
          {
            con.rollback();
            con.setAutoCommit(true);
            System.out.println("rollback");
            Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  } catch (Exception e1){}
	}
	try {
        // Auto-commit is switched back on after success as well as after rollback, so later single
        // statements commit immediately.
        con.setAutoCommit(true);
    } catch  (Exception e1) {}          
            }
         }
    });
        // Same action as a double click on a row: loads the selected line into the entry fields,
        // or asks for a selection when no row is selected.
        wispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");

            int yk=jt.getSelectedRow();
            try {
                if (yk > -1)  {
                    citaj_stavku(yk+1);
                    w_broj_stavke=yk+1;
                }
                else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                }
            }  catch (Exception ep) { ep.printStackTrace(); }
        }
    });
        // Deletes the line whose number is shown in w_redbr. The kind code in that table row is
        // read first; when the row is empty or either value is not a number, ppp stays 0, an error
        // dialog appears and the thrown exception ends in the outer catch. Example: w_redbr 3 and
        // row index 2 holding kind 120 gives ppp 120 and the deletion proceeds after confirmation.
        wbrisanje.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
        poruka.setText(" ");
        int ppp1=0;
        int ppp=0;

        try {
            try
            {
                 ppp1=Integer.parseInt(w_redbr.getText());
                 ppp=Integer.parseInt(jt.getValueAt(ppp1-1,1).toString());
            } catch (Exception e1) {}
            if (ppp==0) {
                  Fun.ErrDialog(null,"Selektiraj stavku za brisanje za po\u010detak !!");
                  throw new Exception(" Selektiraj stavku za brisanje za po\u010detak !!");
            }
            if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku temeljnice?")))
            {
	            try {
			            con.setAutoCommit(false);
			            // brisi_stavku deletes the line and renumbers the following ones inside
			            // this transaction; a false result rolls both back.
			            if (!brisi_stavku())  throw new Exception(" Greska kod brisanje  !!");
			            con.commit();
			            if (parent != null) parent.pomrefresh();
								p_veza = Integer.parseInt(w_veza.getText().trim());
                citaj_podatke(); 
                citaj_broj_stavke(); 
                w_redbr.setValue(new Integer(w_broj_stavke)); 
                jt.setValueAt("",w_broj_stavke-2,1);
                jt.setValueAt("",w_broj_stavke-2,2);
                jt.setValueAt("",w_broj_stavke-2,3);
                jt.setValueAt("",w_broj_stavke-2,4);
                jt.setValueAt(new Double(0),w_broj_stavke-2,5);
                w_broj_stavke--;
                w_redbr.setValue(new Integer(w_broj_stavke)); 
					  } catch  (Exception sqle) {   
				          try
				          {
				            con.rollback();
				            con.setAutoCommit(true);
				            System.out.println("rollback");
				            Fun.ErrDialog(null,sqle.getLocalizedMessage());
								} catch (Exception e1){}
						}
						try {
				            con.setAutoCommit(true);
				        } catch  (Exception e1) {}
				}
        }  catch (Exception ep) { ep.printStackTrace(); }
      }
    });

        wstavka.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e){
        poruka.setText(" ");
        }
    });
        // Prints the current document through Ok10p01_100, passing the context parameters and the
        // document number in both par[7] and par[8]; a document number of 0 only shows a message.
        wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A ){
                int yk=Integer.parseInt(w_veza.getText().trim());
                String[] par={"","","","","","","","","","","","",""};
                par[0]=p_poduzece ;
                par[1]=p_nivo     ;
                par[2]=p_skladiste;
                par[3]=p_trgovina ;
                par[4]=p_godina   ;
                par[5]=p_status   ;
                par[6]="Ok10p01_100";

      try { 
        if (yk > 0)
            {
                // With a saved document, par[6] carries the operator instead of the program name
                // set above.
                par[6]=p_operater;
                par[7]=w_veza.getText().trim();  
                par[8]=w_veza.getText().trim(); 

                Ok10p01_100 myprg=new Ok10p01_100(par);
                try{myprg.wait(100);} catch (Exception e) {} 
                jt.clearSelection();
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));
        } else {
                poruka.setText(" Prije \u0161tampe bilo bi po\u017eeljno unesti temeljnicu ! "); 
        }
            } catch (Exception ep ) { ep.printStackTrace(); }
        }
    });

        // Clear resets the window to a new, empty document through clear_data.
        wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){ clear_data();}
    });
        // Opens the help PDF by passing its path to Fun.run; errors are only printed.
        whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A ){
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try {
            Fun.run(ppp);
        } catch (Exception e) { e.printStackTrace(); }
    }
    });
        // Leaving the amount field clicks OK, so tabbing out of the amount saves the line.
        w_iznos.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
               wok.doClick();
            } });
        
          // Panel holding the status line, placed between the table and the buttons.
          JPanel por      = new JPanel();

          por.setLayout(new GridLayout() );
          por.add(poruka);
          por.setPreferredSize(new Dimension(590,20));
 
          // Each entry ties one edge or centre of a named component to an edge of another, or of
          // the container called form, with a pixel offset; the names must match those given to
          // add below.
          String[] constraints =
          {              	
"l_veza.top=form.top+15"
,"l_veza.left=linija.left"
,"w_veza.top=l_veza.top"            
,"w_veza.left=w_datdok.left"

,"l_brdok.top=l_veza.top"
,"l_brdok.left=w_veza.right+80"
,"w_brdok.top=l_brdok.top"
,"w_brdok.left=l_brdok.right+20"

,"l_datdok.top=l_veza.bottom+10"
,"l_datdok.left=l_veza.left"
,"w_datdok.top=l_datdok.top"
,"w_datdok.left=l_datdok.right+20"

,"l_datknj.top=l_datdok.top"
,"l_datknj.left=l_brdok.left"
,"w_datknj.top=l_datknj.top"
,"w_datknj.left=l_datknj.right+20"

,"l_opis.top=l_datdok.bottom+10"
,"l_opis.left=l_veza.left"
,"w_opis.top=l_opis.top"
,"w_opis.left=w_datdok.left"

,"l_nazvp.top=l_opis.top"
,"l_nazvp.left=l_brdok.left"
,"w_nazvp.top=l_nazvp.top"
,"w_nazvp.left=w_datknj.left"

,"l_sifpart.top=l_opis.bottom+10"
,"l_sifpart.left=l_veza.left"
,"w_sifpart.top=l_sifpart.top"
,"w_sifpart.left=w_datdok.left"
,"Csifpart.top=l_sifpart.top"
,"Csifpart.left=w_sifpart.right+20"

,"l_inpr.top=l_sifpart.bottom+10"
,"l_inpr.left=l_veza.left"
,"w_inpr.top=l_inpr.top"
,"w_inpr.left=w_datdok.left"
,"Cprira.top=l_inpr.top"
,"Cprira.left=Csifpart.left"

,"l_sifkis.top=l_inpr.bottom+10"
,"l_sifkis.left=l_veza.left"
,"w_sifkis.top=l_sifkis.top"
,"w_sifkis.left=w_datdok.left"
,"Csifkis.top=l_sifkis.top"
,"Csifkis.left=Csifpart.left"

,"linija.top=l_sifkis.bottom+5"
,"linija.hcenter=form.hcenter"

,"l_hrkdug.top=linija.bottom+10"
,"l_hrkdug.left=linija.left"
,"w_konsum.top=l_hrkdug.top"
,"w_konsum.left=l_hrkdug.right+20"


,"l_hrkpot.top=w_konsum.top"
,"l_hrkpot.left=w_konsum.right+105"
,"w_hrkpot.top=l_hrkpot.top"
,"w_hrkpot.left=l_hrkpot.right+20"

,"l_hrksal.top=w_hrkpot.top"
,"l_hrksal.left=w_hrkpot.right+105"
,"w_hrksal.top=l_hrksal.top"
,"w_hrksal.left=l_hrksal.right+20"


,"linija2.top=w_hrksal.bottom"
,"linija2.hcenter=form.hcenter"

,"l_redbr.top=linija2.bottom+5"
,"l_redbr.left=l_veza.left"
,"w_redbr.top=l_redbr.bottom+10"
,"w_redbr.left=l_redbr.left"


,"l_sifpir.top=l_redbr.top"
,"l_sifpir.left=l_redbr.right+20"
,"w_sifpir.top=w_redbr.top"
,"w_sifpir.left=l_sifpir.left"
,"Csifpir.top=w_sifpir.top"
,"Csifpir.left=w_sifpir.right+20"


,"l_tip.top=l_redbr.top"
,"l_tip.left=Csifpir.right+20"
,"w_tip.top=w_redbr.top"
,"w_tip.left=l_tip.left"
,"Ctip.vcenter=w_tip.vcenter"
,"Ctip.left=w_tip.right+20"

,"l_iznos.top=l_redbr.top"
,"l_iznos.left=Ctip.right+20"
,"w_iznos.top=w_redbr.top"
,"w_iznos.left=l_iznos.left"



,"jsp.top=w_iznos.bottom+15"
,"jsp.left=form.left"
,"jsp.right=form.right"
,"jsp.bottom=por.top-10"

,"por.bottom=wcancel.top-4"
,"por.hcenter=form.hcenter"

,"wok.bottom=form.bottom-8"
,"wok.left=form.left+140"
,"wispravak.bottom=form.bottom-8"
,"wispravak.top=wok.top"
,"wispravak.left=wok.right+4"
,"wbrisanje.bottom=form.bottom-8"
,"wbrisanje.top=wok.top"
,"wbrisanje.left=wispravak.right+4"
,"wstavka.bottom=form.bottom-8"
,"wstavka.top=wok.top"
,"wstavka.left=wbrisanje.right+4"
,"wstampa.bottom=form.bottom-8"
,"wstampa.top=wstavka.top"
,"wstampa.left=wstavka.right+4"
,"wcancel.bottom=wok.bottom"
,"wcancel.top=wok.top"
,"wcancel.left=wstampa.right+4"
,"whelp.bottom=wcancel.bottom"
,"whelp.top=wcancel.top"
,"whelp.left=wcancel.right+4"
};
          // XmFormLayout places the components by the constraint strings, with debug output off.
          XmFormLayout mfm=new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm);
          textControlsPane.setPreferredSize(new Dimension(300, 300));

 /* stavka  add      */
          textControlsPane.add("l_veza"       ,l_veza );
          textControlsPane.add("w_veza"       ,w_veza );
          textControlsPane.add("l_brdok"       ,l_brdok );
          textControlsPane.add("w_brdok"       ,w_brdok );
          textControlsPane.add("l_datdok"       ,l_datdok );
          textControlsPane.add("w_datdok"       ,w_datdok );
          textControlsPane.add("l_datknj"       ,l_datknj );
          textControlsPane.add("w_datknj"       ,w_datknj );
          textControlsPane.add("l_opis"       ,l_opis );
          textControlsPane.add("w_opis"       ,w_opis );
          textControlsPane.add("l_nazvp"       ,l_nazvp );
          textControlsPane.add("w_nazvp"       ,w_nazvp );

          textControlsPane.add("l_sifpart"     ,l_sifpart );
          textControlsPane.add("w_sifpart"       ,w_sifpart );
          textControlsPane.add("Csifpart"       ,Csifpart );
          textControlsPane.add("l_inpr"     ,l_inpr );
          textControlsPane.add("w_inpr"     ,w_inpr );
          textControlsPane.add("Cprira"       ,Cprira );
          textControlsPane.add("l_sifkis"     ,l_sifkis );
          textControlsPane.add("w_sifkis"       ,w_sifkis );
          textControlsPane.add("Csifkis"       ,Csifkis );

          textControlsPane.add("linija"       ,linija );
          textControlsPane.add("linija2"       ,linija2 );

          textControlsPane.add("l_redbr"       ,l_redbr );
          textControlsPane.add("w_redbr"       ,w_redbr );

          textControlsPane.add("l_sifpir"     ,l_sifpir );
          textControlsPane.add("w_sifpir"     ,w_sifpir );
          textControlsPane.add("Csifpir"       ,Csifpir );

          textControlsPane.add("l_tip"     ,l_tip );
          textControlsPane.add("w_tip"     ,w_tip );
          textControlsPane.add("Ctip"       ,Ctip );

          textControlsPane.add("l_iznos"       ,l_iznos );
          textControlsPane.add("w_iznos"       ,w_iznos );

          textControlsPane.add("l_hrkdug"       ,l_hrkdug );
          textControlsPane.add("w_konsum"       ,w_konsum );
          textControlsPane.add("l_hrkpot"       ,l_hrkpot );
          textControlsPane.add("w_hrkpot"       ,w_hrkpot );
          textControlsPane.add("l_hrksal"       ,l_hrksal );
          textControlsPane.add("w_hrksal"       ,w_hrksal );
          
          textControlsPane.add("jsp" ,jsp);
          textControlsPane.add("por" ,por);

          textControlsPane.add("wcancel"       ,wcancel );
          textControlsPane.add("whelp"       ,whelp );
          textControlsPane.add("wok"       ,wok );
          textControlsPane.add("wstavka"       ,wstavka );
          textControlsPane.add("wstampa"      ,wstampa );
          textControlsPane.add("wispravak"      ,wispravak );
          textControlsPane.add("wbrisanje"      ,wbrisanje );

       // The constraint-based panel becomes the whole content of the frame.
       setContentPane(textControlsPane);

      if ( p_veza==0 ) {
           citaj_broj_veze(); 
          }else {
           citaj_podatke(); 
          }
           citaj_broj_stavke(); 

    }
  /* end of main 
  konstruktor
  begin of methods
  */

  public void     actionPerformed( ActionEvent e ) {
  }

/**************************************************************************
CTRL_sifpart()  Control na text polju
***************************************************************************/
private boolean ctrl_sifpart()
{
 // Checks that the partner code exists for the company in tpartner; no row gives a red message,
 // focus on the field and false. A non-numeric field or a query error is caught and also returns
 // false, with no message.
 try
 {	
    String sql = "select sifpart from tpartner where "          +
             "       poduzece = ?" +
             " and  sifpart   = ?" ;

	PreparedStatement  stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();

    if ( !rs.next() )
    {     
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner ne postoji !! "));
          w_sifpart.requestFocus();
          stmt_read.close();
          return false;

    } 
    rs.close();
    stmt_read.close();
    return true;
 }  
 catch  (Exception sqle)
 {         
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
 }

}

/*************************************************************************
CTRL_sifkis()  Control na text polju
***************************************************************************/
private boolean ctrl_sifkis()
{
 try
 {	
    // Checks that the book-entry code exists for the company in tkis, with the same message, focus
    // and false result as the partner check.
    String sql = "select * from tkis where "          +
             "       poduzece = ?" +
             " and  sifkis   = ?" ;

	PreparedStatement  stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(w_sifkis.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();

    if ( !rs.next() )
    {     
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji !! "));
          w_sifkis.requestFocus();
          stmt_read.close();
          return false;

    } 
    rs.close();
    stmt_read.close();
    return true;
 }  
 catch  (Exception sqle)
 {         
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
 }

}


/*************************************************************************
CTRL_sifpir()  Control na text polju
***************************************************************************/
private boolean ctrl_sifpir()
{
 // Validates the kind code and, on success, fills sifun1, sifun2, sifun4 and w_nazpir from tpir.
 // The parse happens before the try, so non-numeric text throws to the caller. Codes above 9000
 // are refused: 9001 fails, 9000 goes on to the lookup by company, year and code.
 int winpr=0; 
 int ppp = Integer.parseInt(w_sifpir.getText());
 if ( ppp>9000) {
        w_sifpir.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne smije biti ve}a od 9000!"));
        return false;
 }
 try
 {	
    String sql = "select * from tpir where "          +
             "       poduzece = ?" +
             " and  godina   = ?" +
             " and  sifpir   = ?" ;

	PreparedStatement  stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	stmt_read.setInt(3, ppp);
	ResultSet rs = stmt_read.executeQuery();

    if ( !rs.next() )
    {     
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Vrsta prihoda/rashoda ne postoji !! "));
          w_sifpir.requestFocus();
          stmt_read.close();
          return false;
    } 
    winpr=rs.getInt("inpr");
    // The activity check runs only when Fun.read_chk returns 1 for this program, and then refuses
    // only kinds with inpr 1 whose sifdje differs from w_djelat.
    if ( Fun.read_chk(Integer.parseInt(p_poduzece),"Ok10p01", 1,con) == 1 )
    {
		    if ( rs.getInt("sifdje")!=w_djelat && winpr == 1)
		    {     
		          poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("Vrsta prometa nije dozvoljena za ovu djelatnost - mo\u017ee samo '"+w_djelat+"' ! '"+rs.getInt("sifdje")+"'"));
		          w_sifpir.requestFocus();
		          stmt_read.close();
		          return false;
		    } 
    }
    // The kind's indicator must equal the header indicator: a kind with inpr 2 cannot be used on a
    // header with indicator 1.
    if ( rs.getInt("inpr") != Integer.parseInt(w_inpr.getText())  )
    {     
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Oznaka prihoda ili rashoda kod vrste prometa ne odgovara glavi dok. !'"));
          w_sifpir.requestFocus();
          stmt_read.close();
          return false;
    } 
    w_sifun1.setValue(new Integer(rs.getInt("sifun1"))); 
    w_sifun2.setValue(new Integer(rs.getInt("sifun2"))); 
    // w_sifun3 takes w_tip1, the code from the latest ctrl_tip call, not a tpir column.
    w_sifun3.setValue(new Integer(w_tip1)); 
    w_sifun4.setValue(new Integer(rs.getInt("sifun4"))); 
    w_nazpir   =  rs.getString("nazpir");
    rs.close();
    stmt_read.close();
    return true;
 }  
 catch  (Exception sqle)
 {         
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return false;
 }

}
/*************************************************************************
CTRL_inpr()  Control na text polju 
***************************************************************************/
private boolean ctrl_inpr()
{
 // The indicator must be 1 or 2; the parse is outside any try, so non-numeric text throws to the
 // caller.
 int ppp = Integer.parseInt(w_inpr.getText());
 if ( ppp>=1 && ppp<=2 )
 {     
      return true;
 }else
 {
      w_inpr.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Dozvoljeno samo 1-Prihod ili 2-Rashod !!!"));
    return false;
 }    
}

/*************************************************************************
CTRL_tip()  Control na text polju 
***************************************************************************/
private boolean ctrl_tip()
{
 // Accepts types 1-9, sets w_naztip from the label array at index ppp-1 and maps the type to
 // w_tip1. The allowed set depends on the header indicator: 1 allows 1, 2, 3 and 8; 2 allows 4-7
 // and 9. Example: indicator 2 with type 3 is refused. w_naztip is set before the indicator check,
 // so it changes even when that check fails.
 int ppp = Integer.parseInt(w_tip.getText());
 if ( ppp>=1 && ppp<=9 )
 {     
      String naziv[] = {"","","","","","","","",""};
      naziv[0]=Fun.Convert("1 - Primici u gotovini");
      naziv[1]=Fun.Convert("2 - Primici na `iro ra~un");
      naziv[2]=Fun.Convert("3 - Primici u naravi");
      naziv[3]=Fun.Convert("4 - Izdaci u gotovini");
      naziv[4]=Fun.Convert("5 - Izdaci putem `iro ra~una");
      naziv[5]=Fun.Convert("6 - Izdaci u naravi");
      naziv[6]=Fun.Convert("7 - Izdaci iz ~l. 19 st. 1");
      naziv[7]=Fun.Convert("8 - PDV u primicima");
      naziv[8]=Fun.Convert("9 - PDV u izdacima");
      w_naztip = naziv[ppp-1];
      ppp = Integer.parseInt(w_tip.getText());
        if (Integer.parseInt(w_inpr.getText()) == 1 ) {
            if (ppp!=1 && ppp!=2 && ppp!=3 && ppp!=8) {
                w_tip.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dozvoljen je samo unos primitaka (1-3, 8) !!"));
                return false;
            }            
        }
        if (Integer.parseInt(w_inpr.getText()) == 2 ) {
            if (ppp!=4 && ppp!=5 && ppp!=6 && ppp!=7 && ppp!=9) {
                w_tip.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dozvoljen je samo unos izdataka (4-7, 9) !!"));
                return false;
            }            
        }
        // Each type maps to a fixed code stored as sifun3: type 8 gives 508 and type 9 gives 513,
        // so the codes are not in type order.
        switch (ppp) {
            case 1 :  w_tip1 = 505;
            break;
            case 2 :  w_tip1 = 506;
            break;
            case 3 :  w_tip1 = 507;
            break;
            case 4 :  w_tip1 = 510;
            break;
            case 5 :  w_tip1 = 511;
            break;
            case 6 :  w_tip1 = 512;
            break;
            case 7 :  w_tip1 = 514;
            break;
            case 8 :  w_tip1 = 508;
            break;
            case 9 :  w_tip1 = 513;
            break;
            default :
            break;
        }
    return true;
 }else
 {
    w_tip.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Tip mo\u017ee biti od 1-9 !!!"));
    return false;
 }    
}
/*************************************************************************
CTRL_brdok()  Control na text polju 
***************************************************************************/
private boolean ctrl_brdok()
{
    // The masked field pads with spaces, so trimming turns an untouched field into an empty
    // string, which is refused.
    if ( w_brdok.getText().trim().compareTo("")==0 ) {
        w_brdok.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos broja dokumenta je obavezan!"));
		return false;
    }                
 return true;
}


/*************************************************************************
CTRL_iznos()  Control na text polju 
***************************************************************************/
private boolean ctrl_iznos()

{
 // Only an amount of exactly zero is refused; negative amounts pass.
 double pom=MyDouble.parseDouble(w_iznos.getText());
 if ( pom==0)
 {     
    w_iznos.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Iznos ne mo\u017ee biti  0 !"));
    return false;
 }    
 return true;
}

    /**
     * Reads the counter row of tbroj for the company and year with oj 0 and sifdok 803 into w_veza
     * without changing it; a missing row sets a red message and returns false, and any exception
     * returns false.
     */
    private boolean  citaj_broj_veze()
       {
           try
           { 
               String sql="select broj          from tbroj        where poduzece  = ?" +
                           "   and godina    = ?" +
                           "   and oj        = 0 " +             
                           "   and sifdok    = 803 ";             

                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
                ResultSet rs = stmt_read.executeQuery();

                if ( rs.next() )
                {
				        w_veza.setValue(new Integer(rs.getInt("broj")));
					rs.close();
					stmt_read.close();
					return true;
                } else {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Broj 803 misteriozno nestao :)) "));
					rs.close();
					stmt_read.close();
					return false;
                }
           } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                                       return false;  }
       }

    /**
     * Stores w_veza + 1 as the new counter value for the same tbroj row, so the next
     * citaj_broj_veze returns the following number. Example: w_veza 41 leaves 42 in tbroj. It runs
     * inside the OK handler's transaction, so it commits or rolls back with the line insert.
     */
    private boolean  update_broj_veze()
       {
	   PreparedStatement stmt = null;	
	   try
           { 
                String sql1 = "update tbroj         set broj = ?      where poduzece  = ?" +
                              "   and godina    = ?" +
                              "  and oj        = 0 " +             
                              "   and sifdok    =  803 ";             
        
                stmt = con.prepareStatement(sql1);
                // The counter is derived from the displayed number, so citaj_broj_veze must have
                // set w_veza just before.
                stmt.setInt(1,Integer.parseInt(w_veza.getText())+1); 
                stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
                stmt.setInt(3,Integer.parseInt(p_godina.trim()));
                stmt.executeUpdate();

                stmt.close();
                return true;

           } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
		try {stmt.close();} catch (SQLException e) {}
			return false;  }
       }


    /**
     * Finds the first table row whose kind column is empty, non-numeric or zero and takes that
     * row's number from column 0. Example: rows 1-3 filled, row 4 empty gives 4. When all 99 rows
     * are filled it shows a message, leaves w_broj_stavke at 0 and returns false.
     */
    private boolean  citaj_broj_stavke()
       {

       int i=0; int ipart=0;
       w_broj_stavke=0;

     // prvi redak tablice bez vrste prometa je sljedeca slobodna stavka
     for (i=0;i<wbrojac;i++)  {
        try {
           ipart=Integer.parseInt(jt.getValueAt(i,1).toString()); 
         } catch (Exception sqle) { ipart=0 ;}
           if (ipart==0) { w_broj_stavke=Integer.parseInt(jt.getValueAt(i,0).toString().trim());  break;}
        }

         if (w_broj_stavke==0) {  poruka.setText(Fun.Convert(" Temeljnica moze imati 99 stavaka. "));  return false; }
         w_redbr.setValue(new Integer(w_broj_stavke));
         poruka.setText(Fun.Convert(" "));

         return true;                    


        }

       private boolean ins_data()
           {
               try {   
                    if ( p_veza == 0 )
                    {
                        if( Integer.parseInt(w_redbr.getText())==1 )
                        {
                                     // The counter is read again inside the transaction and then
                                     // raised by one, and p_veza is set so the following lines
                                     // skip this branch.
                                     if ( citaj_broj_veze()  == false ) throw new Exception(" Greska kod citanja veze !!");
                                     if ( update_broj_veze() == false ) throw new Exception(" Greska kod update broj veze !!");
                                      p_veza=Integer.parseInt(w_veza.getText());
                        }
                    }

                        // The table row w_broj_stavke - 1 receives the line, which is either the
                        // next free row or the row of a line loaded for editing.
                        jt.setValueAt(w_sifpir.getText(),w_broj_stavke-1,1);
                        jt.setValueAt(w_nazpir,w_broj_stavke-1,2);
                        jt.setValueAt(w_tip.getText(),w_broj_stavke-1,3);
                        jt.setValueAt(w_naztip,w_broj_stavke-1,4);
                        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())),w_broj_stavke-1,5);

                        String sql="select * from tdnev_ok where " +         "poduzece =  ?" +
                                  "  AND   godina   =  ?" +
                                  "  AND   veza     =  ?" +
                                  "  AND   redbr    =  ?" ;
                        PreparedStatement  stmt_read = con.prepareStatement(sql);
                        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
                        stmt_read.setInt(3, Integer.parseInt(w_veza.getText().trim()));
                        stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
                        ResultSet rs = stmt_read.executeQuery();
        
                        // An existing row with the same company, year, document and line number is
                        // updated; otherwise a new one is inserted.
                        if ( rs.next() )
                        {
		                       if (!upd_tnalog() )  return  false;
                        } else {       
        	               if (!ins_tnalog() )  return  false;
		        }
			rs.close();
			stmt_read.close();
	
                        double pom_iznos= MyDouble.parseDouble(w_iznos.getText());
                        double pom_w_konsum= MyDouble.parseDouble(w_konsum.getText());
                        double pom_w_hrkpot= MyDouble.parseDouble(w_hrkpot.getText());
                        pom_w_hrkpot = pom_w_hrkpot-old_iznos+pom_iznos;
                        w_hrkpot.setValue(new Double(pom_w_hrkpot));
                        double pom_w_hrksal= pom_w_konsum-pom_w_hrkpot ;
                        w_hrksal.setValue(new Double(pom_w_hrksal));
			
                    // Every line row stores the header columns, so the header fields are locked
                    // after the first save and later lines are written with the same values.
                    w_veza.setEditable(false);
                    w_brdok.setEditable(false);
                    w_datdok.setEditable(false);
                    w_datknj.setEditable(false);
                    w_opis.setEditable(false);
                    w_nazvp.setEditable(false);
                    w_sifpart.setEditable(false);
                    w_inpr.setEditable(false);
                    w_sifkis.setEditable(false);
                    w_konsum.setEditable(false);
                    Cprira.getComponent(0).setEnabled(false);
                    Csifkis.getComponent(0).setEnabled(false);
                    Csifpart.getComponent(0).setEnabled(false);
                    // The line number moves to the next free row and the kind, amount and
                    // old_iznos are reset, so the next save is treated as a new line.
                    citaj_broj_stavke();
                    w_redbr.setValue(new Integer(w_broj_stavke));
                    w_sifpir.setValue(new Integer(0));
                    w_iznos.setValue(new Double(0));
                    old_iznos=0;
                    w_sifpir.requestFocus();
						
                    return true;

                    } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                                                return false ;  }
            }

    /**
     * Inserts one line row with 21 parameters in column order, header values included on every
     * row. Either date failing to convert closes the statement and returns false; any other
     * exception is printed and returns false.
     */
    private boolean ins_tnalog()
          {
        	PreparedStatement stmt = null;
            try {
        		stmt = con.prepareStatement(
        "INSERT INTO tdnev_ok    "+ 
        "(poduzece  "+
        ",     godina    "+
        ",     veza      "+
        ",     redbr     "+
        ",     brdok     "+
        ",     sifkis    "+
        ",     datdok    "+
        ",     datknj    "+
        ",     sifpart   "+
        ",     opis      "+
        ",     nazvp     "+
        ",     konsum    "+
        ",     sifpir    "+
        ",     iznos     "+
        ",     inpr      "+
        ",     sifun1    "+
        ",     sifun2    "+
        ",     sifun3    "+
        ",     inobr     "+
        ",     tip       "+
        ",     sifun4                "+
                   " ) VALUES             ( "+
                "?,?,?,?,?,      "+
                "?,?,?,?,?,      "+
                "?,?,?,?,?,      "+
                "?,?,?,?,?,      "+
                "?                "+
        "         ) ");

                stmt.setInt(1,Integer.parseInt(p_poduzece)); 
                stmt.setInt(2,Integer.parseInt(p_godina)); 
                stmt.setInt(3,Integer.parseInt(w_veza.getText())); 
                stmt.setInt(4,Integer.parseInt(w_redbr.getText())); 
                stmt.setString(5,w_brdok.getText()); 
                stmt.setInt(6,Integer.parseInt(w_sifkis.getText())); 

    try
    {                
        String ddd=w_datdok.getText();
        // The date text is cut by position and reassembled as yyyy-MM-dd, the only form
        // java.sql.Date.valueOf accepts; dd/MM/yyyy text becomes yyyy-MM-dd.
        String dday = ddd.substring(0,2);
        String dmonth  = ddd.substring(3,5);
        String dyear  = ddd.substring(6);
        String novi_datum      = dyear+ "-" + dmonth+"-"+dday;
        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
    }
    catch ( Exception sqlf ) 
    {
       System.out.println(sqlf);
		stmt.close();
		return false;
    }

    try
    {                
        String ddd=w_datknj.getText();
        String dday = ddd.substring(0,2);
        String dmonth  = ddd.substring(3,5);
        String dyear  = ddd.substring(6);
        String novi_datum      = dyear+ "-" + dmonth+"-"+dday;
        stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
    }
    catch ( Exception sqlf ) 
    {
       System.out.println(sqlf);
		stmt.close();
		return false;
    }

    stmt.setInt(9,Integer.parseInt(w_sifpart.getText())); 
    stmt.setString(10,w_opis.getText()); 
    stmt.setString(11,w_nazvp.getText()); 
    stmt.setDouble(12,MyDouble.parseDouble(w_konsum.getText()));
    stmt.setInt(13,Integer.parseInt(w_sifpir.getText())); 
    stmt.setDouble(14,MyDouble.parseDouble(w_iznos.getText()));
    stmt.setInt(15,Integer.parseInt(w_inpr.getText())); 
    stmt.setInt(16,Integer.parseInt(w_sifun1.getText())); 
    stmt.setInt(17,Integer.parseInt(w_sifun2.getText())); 
    // sifun3 receives w_tip1 from ctrl_tip, inobr is written as 0 and the tip column holds the
    // type 1-9 as typed.
    stmt.setInt(18,w_tip1); 
    stmt.setInt(19,0); 
    stmt.setInt(20,Integer.parseInt(w_tip.getText())); 
    stmt.setInt(21,Integer.parseInt(w_sifun4.getText())); 

    stmt.executeUpdate();

        stmt.close();
        return true;
    } catch  (Exception sqle)    { sqle.printStackTrace();   System.out.println(sqle.getMessage());
			try {stmt.close();} catch (SQLException e) {}
            return false;  }
}


    /**
     * Overwrites all non-key columns of the row identified by company, year, document number and
     * line number (parameters 18-21) with the current field values; inobr is taken from w_inobr. A
     * date that fails to convert returns false.
     */
    private boolean upd_tnalog()
          {

    try {
        PreparedStatement stmt  = con.prepareStatement(
         "  UPDATE  tdnev_ok   SET " + 
        "             brdok     = ?,"+
        "     sifkis    = ?,"+
        "     datdok    = ?,"+
        "     datknj    = ?,"+
        "     sifpart   = ?,"+
        "     opis      = ?,"+
        "     nazvp     = ?,"+
        "     konsum    = ?,"+
        "     sifpir    = ?,"+
        "     iznos     = ?,"+
        "     inpr      = ?,"+
        "     sifun1    = ?,"+
        "     sifun2    = ?,"+
        "     sifun3    = ?,"+
        "     inobr     = ?,"+
        "     tip       = ?,"+
        "     sifun4    = ?"+

        "    WHERE                                "+ 
            	        "poduzece =  ?" +
                        "  AND   godina   =  ?" +
                        "  AND   veza     =  ?" +
                        "  AND   redbr    =  ?" );

        
        stmt.setString(1,w_brdok.getText()); 
        stmt.setInt(2,Integer.parseInt(w_sifkis.getText())); 

        try
        {
        
        	String ddd=w_datdok.getText();
        	String dday = ddd.substring(0,2);
        	String dmonth  = ddd.substring(3,5);
        	String dyear  = ddd.substring(6);
        	String novi_datum      = dyear+ "-" + dmonth+"-"+dday;
        	stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
        }
       	catch ( Exception sqlf ) 
	{
	       System.out.println(sqlf);
	       return false;
	}

	try
	{
	       String ddd=w_datknj.getText();
	       String dday = ddd.substring(0,2);
	       String dmonth  = ddd.substring(3,5);
	       String dyear  = ddd.substring(6);
	       String novi_datum      = dyear+ "-" + dmonth+"-"+dday;
	       stmt. setDate(4,java.sql.Date.valueOf(novi_datum));
	 }
	 
	catch ( Exception sqlf ) 
	{
		System.out.println(sqlf);
		return false;
	}

	stmt.setInt(5,Integer.parseInt(w_sifpart.getText())); 
	stmt.setString(6,w_opis.getText()); 
	stmt.setString(7,w_nazvp.getText()); 
	stmt.setDouble(8,MyDouble.parseDouble(w_konsum.getText()));
	stmt.setInt(9,Integer.parseInt(w_sifpir.getText())); 
	stmt.setDouble(10,MyDouble.parseDouble(w_iznos.getText()));
	stmt.setInt(11,Integer.parseInt(w_inpr.getText())); 
	stmt.setInt(12,Integer.parseInt(w_sifun1.getText())); 
	stmt.setInt(13,Integer.parseInt(w_sifun2.getText())); 
	stmt.setInt(14,w_tip1); 
	stmt.setInt(15,w_inobr); 
	stmt.setInt(16,Integer.parseInt(w_tip.getText())); 
	stmt.setInt(17,Integer.parseInt(w_sifun4.getText())); 
	stmt.setInt(18,Integer.parseInt(p_poduzece.trim()));
	stmt.setInt(19,Integer.parseInt(p_godina.trim()));
	stmt.setInt(20,Integer.parseInt(w_veza.getText().trim()));
	stmt.setInt(21,Integer.parseInt(w_redbr.getText().trim()));

	stmt.executeUpdate();

	stmt.close();
	return true;

	} catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
		    return false;  }
   }
/**********************************************************************************/

       private boolean brisi_stavku()
          {

    try {

        PreparedStatement stmt  = con.prepareStatement(
        "  delete from  tdnev_ok       WHERE                                "+ 
        		"poduzece =  ?" +
                        "  AND   godina   =  ?" +
                        "  AND   veza     =  ?" +
                        "  AND   redbr    =  ?" );
	stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
	stmt.setInt(2,Integer.parseInt(p_godina.trim()));
	stmt.setInt(3,Integer.parseInt(w_veza.getText().trim()));
	stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));

	stmt.executeUpdate();
	// The renumbering uses the same w_redbr value as the delete, so it must run before that field
	// changes.
	stmt  = con.prepareStatement(
        "  update tdnev_ok  set redbr = redbr - 1    WHERE                                "+ 
        		"poduzece =  ?" +
                        "  AND   godina   =  ?" +
                        "  AND   veza     =  ?" +
                        "  AND   redbr    >  ?" );
	stmt.setInt(1,Integer.parseInt(p_poduzece.trim()));
	stmt.setInt(2,Integer.parseInt(p_godina.trim()));
	stmt.setInt(3,Integer.parseInt(w_veza.getText().trim()));
	stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));

	stmt.executeUpdate();
        stmt.close();

	w_konsum.setValue(new Double(0));
	w_hrkpot.setValue(new Double(0));
	w_hrksal.setValue(new Double(0));
	old_iznos=0;
        return true;

    } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                    return false;  }
   }
/**********************************************************************************/

    private boolean  ctrl_obrt()
       {
           try
           { 
                String sql="select * from tradnja where " + "     poduzece = ?";
                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                ResultSet rs = stmt_read.executeQuery();

                if ( !rs.next() )
                {     
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Obrt ne postoji !! "));
                    w_nazivoj.setValue(new String("Obrt ne postoji!! "));
		    rs.close();
		    stmt_read.close();
                    return false;
                } else {
		    w_djelat=rs.getInt("sifdje");
		    rs.close();
		    stmt_read.close();
		    return true;
                }
           } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                                       return false;  }
       }


    /**
     * Loads a stored document: the first row fills and validates the header and locks it, and
     * every row fills the line fields, is validated to get the kind and type names, written to
     * table row w_broj_stavke - 1 and added to the total. Rows are ordered by line number but
     * placed by a counter, so the stored numbers must run 1..n, which brisi_stavku keeps. A new
     * document (p_veza 0) returns true at once.
     */
    private boolean  citaj_podatke()
       {
           try
           { 
                if ( p_veza == 0 ) return true;
                String sql="select * from tdnev_ok where " +         "poduzece =  ?" +
                                  "  AND   godina   =  ?" +
                                  "  AND   veza     =  ?" +      " order by veza, redbr" ;
                PreparedStatement  stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
                stmt_read.setInt(3, Integer.parseInt(w_veza.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();

                w_broj_stavke=1;
                while (rs.next()){
                        if (w_broj_stavke==1) {
                                    w_brdok.setValue(new String(rs.getString("brdok")));

				    try
				    {       
					    // Stored dates are read as text and parsed with yyyy-MM-dd; a failure is
					    // only printed and leaves the field's previous date.
					    SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
	                		    w_datdok.setValue(datpom.parse(rs.getString("datdok")));
                                    }       
                                    catch ( Exception sqlf ) { System.out.println(sqlf);} 
				    try
				    {       
					    SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
	                		    w_datknj.setValue(datpom.parse(rs.getString("datknj")));
                                    }       
                                    catch ( Exception sqlf ) { System.out.println(sqlf);} 


                                    w_opis.setValue(new String(rs.getString("opis")));
                                    w_nazvp.setValue(new String(rs.getString("nazvp")));
                                    w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
                                    w_inpr.setValue(new Integer(Integer.parseInt(rs.getString("inpr"))));
                                    w_sifkis.setValue(new Integer(Integer.parseInt(rs.getString("sifkis"))));
                                    w_konsum.setValue(new Double(Double.parseDouble(rs.getString("konsum"))));
                                    // Fun.myGetInt reads inobr, which upd_tnalog later writes back
                                    // unchanged.
                                    w_inobr=Fun.myGetInt(rs,"inobr");
                                    ctrl_sifpart();
                                    ctrl_inpr();
                                    ctrl_sifkis();
                                    w_veza.setEditable(false);
                                    w_brdok.setEditable(false);
                                    w_datdok.setEditable(false);
                                    w_datknj.setEditable(false);
                                    w_opis.setEditable(false);
                                    w_nazvp.setEditable(false);
                                    w_sifpart.setEditable(false);
                                    w_inpr.setEditable(false);
                                    w_sifkis.setEditable(false);
                                    w_konsum.setEditable(false);
                                    Csifkis.getComponent(0).setEnabled(false);
                                    Csifpart.getComponent(0).setEnabled(false);
                       }
                        w_redbr.setValue(new Integer(rs.getInt("redbr")));
                        w_sifpir.setValue(new Integer(rs.getInt("sifpir")));
                        w_tip.setValue(new Integer(rs.getInt("tip")));
                        w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
                        // The checks run for their side effects here: ctrl_sifpir sets w_nazpir
                        // and the sifun fields, ctrl_tip sets w_naztip and w_tip1, both used by
                        // the table row written next.
                        ctrl_sifpir();
                        ctrl_tip();
                        ctrl_iznos();
                        dadaj_u_tabelu();
                        dadaj_sume();
                        w_broj_stavke=w_broj_stavke+1;
                }
                // After the loop w_broj_stavke is one past the last line, so w_redbr shows the
                // first free line number.
                w_sifpir.setValue(new Integer(0));
                w_iznos.setValue(new Double(0));
                w_redbr.setValue(new Integer(w_broj_stavke));
		stmt_read.close();
                w_sifpir.requestFocus();
                return true;
           } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                                       return false;  }
       }

       /**
        * Writes the current kind, its name, type, type label and amount into table row
        * w_broj_stavke - 1, the same cells ins_data fills.
        */
       private boolean  dadaj_u_tabelu()
       {
                        jt.setValueAt(w_sifpir.getText(),w_broj_stavke-1,1);
                        jt.setValueAt(w_nazpir,w_broj_stavke-1,2);
                        jt.setValueAt(w_tip.getText(),w_broj_stavke-1,3);
                        jt.setValueAt(w_naztip,w_broj_stavke-1,4);
                        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())),w_broj_stavke-1,5);
                        return true;
       }

       /**
        * Adds the current amount to the total, less old_iznos, and recomputes balance = control
        * sum - total; during citaj_podatke old_iznos is 0, so each stored line is simply added.
        */
       private boolean dadaj_sume()
          {
                        double pom_iznos= MyDouble.parseDouble(w_iznos.getText());
                        double pom_w_konsum= MyDouble.parseDouble(w_konsum.getText());
                        double pom_w_hrkpot= MyDouble.parseDouble(w_hrkpot.getText());
                        pom_w_hrkpot = pom_w_hrkpot-old_iznos+pom_iznos;
                        w_hrkpot.setValue(new Double(pom_w_hrkpot));
                        double pom_w_hrksal= pom_w_konsum-pom_w_hrkpot ;
                        w_hrksal.setValue(new Double(pom_w_hrksal));
                        return true;
			
	   } 
 
           /**
            * Loads line p_bst of the current document into the line fields for editing; an absent
            * line returns true with nothing changed. old_iznos takes the loaded amount so the
            * later save replaces it in the total. Example: line of 100 loaded, total 300, amount
            * changed to 150 gives 350 after saving.
            */
           private boolean  citaj_stavku(int p_bst)
           {
                        try
                        { String sql="select redbr, sifpir, tip, iznos" +         
                                    " from tdnev_ok where " +         "poduzece =  ?" +
                                    "  AND   godina   =  ?" +
                                    "  AND   veza     =  ?" +
                                    "  AND   redbr    =  ?" + " order by poduzece,veza,redbr" ;;
                        PreparedStatement  stmt_read = con.prepareStatement(sql);
                        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
                        stmt_read.setInt(3, Integer.parseInt(w_veza.getText().trim()));
                        stmt_read.setInt(4, p_bst);
                        ResultSet rs = stmt_read.executeQuery();
                         if (!rs.next() ) { return true; }
                         else
                         {
                        w_redbr.setValue(new Integer(rs.getInt("redbr")));
                        w_sifpir.setValue(new Integer(rs.getInt("sifpir")));
                        w_tip.setValue(new Integer(rs.getInt("tip")));
                        w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
                        ctrl_sifpir();
                        ctrl_tip();
                        ctrl_iznos();
                        old_iznos=MyDouble.parseDouble(w_iznos.getText());
		                rs.close();
		                stmt_read.close();
                        w_sifpir.requestFocus();
                        }
                        return true; 
                        } catch  (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
                                                return false;  }
           }
 
   /**
    * Builds the 99 initial rows: column 0 holds the line number as text ("1".."99"), which
    * citaj_broj_stavke reads back, columns 1-4 are empty and column 5 is a Double zero as
    * DecimalRenderer requires.
    */
   private Object[][] getFileStats() {   
    Object[][] results = new Object[wbrojac][8];    
    int i=0;
    double a=0; String pom="";
    for (i=0;i<wbrojac;i++) {
    results[i][0] = String.valueOf(i+1);   
    results[i][1] = "";
    results[i][2] = "";    
    results[i][3] = "";
    results[i][4] = "";    
    results[i][5] = new Double(a);   
    }
    return results;
  }

/**
 * Renderer for the amount column: right-aligned text formatted with the given pattern; a null
 * value shows as empty, and any value other than a Double fails the cast in setValue.
 */
class DecimalRenderer  extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern){
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter){
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value){
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }           
  }


/**
 * Resets the window to a new document: all fields back to their initial values, header fields and
 * combos enabled again, p_veza 0, the next number from tbroj shown, every table row emptied and
 * the line number set back to the first row.
 */
private boolean clear_data()
           {
	        w_redbr.setValue(new Integer(0));
                w_brdok.setValue(new String(""));
                w_sifkis.setValue(new Integer(0));
                w_datdok.setValue(new Date());
                w_datknj.setValue(new Date());
                w_sifpart.setValue(new Integer(0));
                w_opis.setValue(new String(""));
                w_nazvp.setValue(new String(""));
                w_konsum.setValue(new Double(0));
                w_sifpir.setValue(new Integer(0));
                w_iznos.setValue(new Double(0));
                w_inpr.setValue(new Integer(0));
                w_sifun1.setValue(new Integer(0));
                w_sifun2.setValue(new Integer(0));
                w_sifun3.setValue(new Integer(0));
                w_tip.setValue(new Integer(0));
                w_sifun4.setValue(new Integer(0));
                w_hrkdug.setValue(new Double(0));
                w_hrkpot.setValue(new Double(0));
                w_hrksal.setValue(new Double(0));


                    w_brdok.setEditable(true);
                    w_datdok.setEditable(true);
                    w_datknj.setEditable(true);
                    w_opis.setEditable(true);
                    w_nazvp.setEditable(true);
                    w_sifpart.setEditable(true);
                    w_inpr.setEditable(true);
                    w_sifkis.setEditable(true);
                    w_konsum.setEditable(true);
                    Cprira.getComponent(0).setEnabled(true);
                    Csifkis.getComponent(0).setEnabled(true);
                    Csifpart.getComponent(0).setEnabled(true);
                    p_veza=0;
		    citaj_broj_veze();	
                    for (int i=0;i<wbrojac;i++)  {
                        jt.setValueAt("",i,1);
                        jt.setValueAt("",i,2);
                        jt.setValueAt("",i,3);
                        jt.setValueAt("",i,4);
                        jt.setValueAt(new Double(0),i,5);
                    }
                    // With the table emptied the scan stops at row 0, so the line number becomes
                    // 1.
                    citaj_broj_stavke();
                    w_brdok.requestFocus();
                    poruka.setText(new String("     "));

		    return true;
           }

	/**
	 * Creates the frame that is shown and attaches its closing handler; that frame is a separate
	 * instance with its own connection, and the handler refers to both the shown frame's
	 * connection and this instance's.
	 */
	public void  main_1( String[] s,Ok10p01 prnt 	) {
	    frame   = new Ok10p01_1(s,prnt);

	    // Closing the window refreshes the parent list when there is one, and closes the shown
	    // frame's connection and this one's.
	    frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    // The parent list, when there is one, is refreshed before the connections close, so it
		    // shows the saved lines.
		    if (parent != null) parent.pomrefresh();
		    try {
		        ((Ok10p01_1)frame).con.close();
		    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		    try {
		        con.close();                      /* zatvaranje konekcije */
		    } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		}
		});
		    // Showing the frame is the last step, after the closing handler is in place.
		    frame.setVisible(true);                                                 
	}
	/**
	 * Entry point used by the calling program: builds an instance from the parameters and lets its
	 * main_1 create and show the frame.
	 */
	public static void main(String s[], Ok10p01 prnt  ) {                                        
		Ok10p01_1 m = new Ok10p01_1(s,prnt);
		m.main_1(s,prnt);
		}

}
