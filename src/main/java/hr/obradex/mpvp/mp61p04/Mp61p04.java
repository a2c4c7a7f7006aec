/*
 * Builds a Swing form titled "Kartica akcija" where the user picks date, article-code and
 * goods-group ranges; the store range is fixed to the caller's store and the supplier field is
 * hidden. The constructor takes seven context strings from args, loads settings through IniXml,
 * opens a JDBC connection that the window-closing handler closes, and then builds and lays out the
 * fields. The print button copies the context and field texts into a 20-slot string array and
 * hands it to Mp61p04_1. The Artikli button opens Mp25p01_art on whichever article field last lost
 * focus, tracked in the static p_artikal.
 */
package hr.obradex.mpvp.mp61p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp61p04 extends MyJFrame
                          implements ActionListener {
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp61p04";
    public String helpDirectory = "";              // Direktorij za help dokumente
    public String databaseDirectory = "";          // Glavni direktorij za podatke
    /**
     * Set once in the constructor from pdfDirectory and naziv_cjenika, and not recomputed if
     * either changes later.
     */
    public String sNameOfPdf = "";                 // Ime PDF file-a za prikaz cjenika!
    public String acrobatpath = "";                // Putanja do pozivne komande za poziv izvršnog programa Acrobat (Reader)-a koji manipulira PDF file-ovima 
    public String pdfDirectory = "";               // Direktorij za izgradnju PDF tempfile-ova 
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    public Connection con;
    /**
     * Still empty when sNameOfPdf is built, so sNameOfPdf ends up as pdfDirectory followed by
     * ".pdf".
     */
    public String naziv_cjenika = "";              // da bi znao kako zvati pdf file             
    public JFrame frame;
    /**
     * The seven p_ fields are overwritten from args[0] to args[6] in the constructor, and the
     * print and Artikli buttons pass them on in the same order.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = " ";
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_siftrgod;
    public JFormattedTextField w_siftrgdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;
    public final JButton wartikli;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;
	/**
	 * Static, so it is shared by every open instance of this form; it holds the article field that
	 * most recently lost focus and is read by the Artikli button.
	 */
	public static JComponent p_artikal;
    /**
     * Points to this same frame and is used as the parent of the CSV file dialog.
     */
    Mp61p04 f1;
    /**
     * bcsv and outFile are written only by select_CSV: bcsv becomes true and outFile gets a full
     * path once a file is chosen.
     */
    boolean bcsv = false;
    String outFile = "";

    /**
     * args needs at least seven entries (company, level, warehouse, store, year, status,
     * operator); args[0] and args[3] must parse as integers or the combo setup and store defaults
     * throw.
     */
    public Mp61p04(String args[]) {
        super.setTitle("Kartica akcija");
        f1 = this;
        f1.setSize(800, 350);
        Fun.center(f1);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Ucitaj u IniXml konfiguracijske parametre rada 
        try {
            // If loading fails, the stack trace is printed and the lookups below fall back to
            // their defaults, "N/A" or "dd/MM/yyyy".
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the configured JDBC driver class so DriverManager can find it
            // for dbUrl.
            Class.forName(databaseDriverName).newInstance();

            // On any failure the error is only printed, so con can remain null while the form
            // still opens.
            con = DriverManager.getConnection(dbUrl, dbUser,
                    dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(
                new WindowAdapter() {

                    public void windowClosing(WindowEvent e) {
                       try {
                            // Any exception from close, including when con was left null, is
                            // printed, and dispose still runs.
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                        dispose();

                    }
                });

        // The patterns have no grouping, so the fields hold bare digits and parse back as plain
        // integers; with the "#" digits, larger values still format in full, e.g. 999999999 shows
        // as "999999999".
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_siftrg = new DecimalFormat("###0");
        DecimalFormat f_sifart = new DecimalFormat("#####0");
        DecimalFormat f_sifrogr = new DecimalFormat("#0");
       
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_siftrgod = new JFormattedTextField(f_siftrg);
        w_siftrgdo = new JFormattedTextField(f_siftrg);
        
        w_datumod = new JFormattedTextField( new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField( new SimpleDateFormat(dateFormat));

        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);
        
        // These defaults span the widest ranges: supplier 0, store 1 to 9999, article 0 to
        // 999999999, goods group 0 to 9999. The store values are replaced further down by
        // p_trgovina.
        w_sifpart.setValue(new Integer(0));
        w_siftrgod.setValue(new Integer(1));
        w_siftrgdo.setValue(new Integer(9999));
        
       w_datumod.setValue(new Date());
       w_datumdo.setValue(new Date());
        
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        
        // Prvi dan u tekućoj godini
    	GregorianCalendar dod = new GregorianCalendar();
    	// Starts from today's date in w_datumdo, sets day 1 and month 0, and keeps the year and
    	// time of day, so a date in mid-March becomes the first of January of that year; the
    	// default range is the start of the year to today.
    	dod.setTime( (Date)w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH, 1);
    	dod.set(Calendar.MONTH, 0);
    	Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

		// Each combo is built around its text field and the company; the goods-group and store
		// combos need p_poduzece as an int.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
        Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_siftrgod,15,Integer.parseInt(p_poduzece));
        Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_siftrgod,15,Integer.parseInt(p_poduzece));
        TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25,p_poduzece);
        TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25,p_poduzece);

        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
        JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
        JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
        

        w_sifpartLabel.setLabelFor(w_sifpart);
        w_siftrgodLabel.setLabelFor(w_siftrgod);
        w_siftrgdoLabel.setLabelFor(w_siftrgdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);

        w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
        w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
        w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

        w_sifpart.setColumns(4);
        w_siftrgod.setColumns(3);
        w_siftrgdo.setColumns(3);
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        
        w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
        w_siftrgod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_siftrgdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_datumod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_datumdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
        
       
        // The store range is pinned to the caller's store (e.g. p_trgovina "12" gives 12 to 12),
        // and the print button sends p_trgovina directly rather than the field text.
        w_siftrgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_siftrgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));
       
        // Both store fields and the first child component of each store combo are disabled, so the
        // store cannot be changed on this form.
        w_siftrgod.setEnabled(false);
        w_siftrgdo.setEnabled(false);
        Ctrgod.getComponent(0).setEnabled(false);
        Ctrgdo.getComponent(0).setEnabled(false);
       
        
		// Status line below the fields in red; its width comes from the padded initial text and
		// the 590x20 preferred size of its panel.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		javax.swing.border.Border borderThin = BorderFactory
				.createEmptyBorder(0, 0, 0, 0);

		poruka.setBorder(borderThin);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

        // The supplier field, label and combo are hidden, but w_sifpart's text, "0" by default, is
        // still sent as par[7] on print.
        w_sifpart.setVisible(false);
        w_sifpartLabel.setVisible(false);
        Csifpart.setVisible(false);
 
        // Records the from-article field as the target for the Artikli button once the user leaves
        // it.
        w_sifartod.addFocusListener(new FocusAdapter() {
          	 public void focusLost(FocusEvent e) {

          		 p_artikal = w_sifartod;
             }
         });

         w_sifartdo.addFocusListener(new FocusAdapter() {
        	 // On entering the to-article field, a positive from-code is copied into it, e.g. from
        	 // 1234 makes to 1234 so a single article is chosen by default; with from 0 the to
        	 // value stays as it was.
        	 public void focusGained(FocusEvent e) {
        		 int pom = Integer.parseInt(w_sifartod.getText().trim());
        		 if(pom>0) w_sifartdo.setValue(new Integer(pom));
              }
          });
         
         w_sifartdo.addFocusListener(new FocusAdapter() {
           	 public void focusLost(FocusEvent e) {
        		 
           		 p_artikal = w_sifartdo;
              }
          });
         
        // =========================================
        // Dugmeta
        // ==========================================
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        wartikli = new JButton("Artikli");

        whelp.setMnemonic(KeyEvent.VK_H);
        // Keyboard mnemonics: H for help and P for print.
        wstampa1.setMnemonic(KeyEvent.VK_P);

        wstampa1.addActionListener(
              new ActionListener() {

                  public void actionPerformed(ActionEvent e) {
                      // Twenty slots; indices 0 to 15 are filled below and 16 to 19 stay empty
                      // strings.
                      String par[] = {"", "", "", "", "", "", "", "", ""
                                    , "", "", "", "", "", "", "", "", "", "", ""};

                      par[0] = p_poduzece;
                      par[1] = p_nivo;
                      par[2] = p_skladiste;
                      par[3] = p_trgovina;
                      par[4] = p_godina;
                      par[5] = p_status;
                      par[6] = "Mp38p02_1";
                      try {
                        par[6] = p_operater;
                        // Field texts are passed as displayed, so the dates reach Mp61p04_1
                        // formatted with dateFormat, not as Date objects.
                        par[7] = w_sifpart.getText();
                        par[8] = p_trgovina;
                        par[9] = p_trgovina;
                        par[10] = w_datumod.getText();
                        par[11] = w_datumdo.getText();
                        par[12] = w_sifartod.getText();
                        par[13] = w_sifartdo.getText();
                        par[14] = w_robod.getText();
                        par[15] = w_robdo.getText();
                        
                        // Mp61p04_1 receives the filter array; this form stays open and keeps its
                        // own connection.
                        Mp61p04_1 myprg = new Mp61p04_1(par);

                        try {
                            myprg.wait(100);
                        } catch (Exception e1) {
                        }
                        // Resets the status line to blank text after the print call.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("   "));

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                  }
              }
            );
        wcancel.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                       } 
                }
            );

        whelp.addActionListener(
                  new ActionListener() {
                      public void actionPerformed(ActionEvent event) {
                          // One-element argument array holding the help PDF path, passed to
                          // Fun.run.
                          String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

                          try {
                              Fun.run(ppp);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  });
        wartikli.addActionListener(
	             new ActionListener() {

	                 public void actionPerformed(ActionEvent e) {
	                     // Nine slots for the article window: indices 0 to 5 are context, 6 is the
	                     // operator, and 7 and 8 are fixed at "0".
	                     String par[] = {"", "", "", "", "", "", "", "", ""};

	                     par[0] = p_poduzece;
	                     par[1] = p_nivo;
	                     par[2] = p_skladiste;
	                     par[3] = p_trgovina;
	                     par[4] = p_godina;
	                     par[5] = p_status;
	                     par[6] = "Mp30p01_1";
	                     try {
	                                 par[6] = p_operater;
	                                 par[7] = "0";
	                                 par[8] = "0";
	                                 // Builds the article window with par and p_artikal, then
	                                 // calls its main with the same arguments; p_artikal stays
	                                 // null until an article field has lost focus at least once.
	                                 Mp25p01_art napisi_porukul = new Mp25p01_art(par,p_artikal);
	                                 napisi_porukul.main(par,p_artikal);
	                                 poruka.setForeground(Color.red);
	                                 poruka.setText(Fun.Convert(" "));

	                             } catch (Exception ep) {
	                                 ep.printStackTrace();
	                             }
	                 }
	             }
	           );

// =================================================================
// =================================================================
        JPanel textControlsPane = new JPanel();

        // Each constraint places a component by the name it gets in the add calls below. Rows
        // start at form.top+30 and each later row sits 20 pixels below the bottom of the row label
        // above. "From" columns start at +120 and "to" columns at +480, with combos 200 wide; the
        // buttons are anchored 8 pixels above the bottom edge and spaced 30 apart.
        String constraints[] = {
                    "w_sifpartLabel.top=form.top+30", "w_sifpartLabel.left=form.left+10", 
                    "w_sifpart.top=w_sifpartLabel.top", "w_sifpart.left=form.left+120",
                    "Csifpart.top=w_sifpartLabel.top", "Csifpart.left=form.left+200", "Csifpart.right=Csifpart.left+200",
                    "w_siftrgodLabel.top=w_sifpartLabel.bottom+20", "w_siftrgodLabel.left=w_sifpartLabel.left",
                    "w_siftrgod.top=w_siftrgodLabel.top", "w_siftrgod.left=form.left+120",
                    "Ctrgod.top=w_siftrgodLabel.top", "Ctrgod.left=form.left+200", "Ctrgod.right=Ctrgod.left+200",
                    "w_siftrgdoLabel.top=w_sifpartLabel.bottom+20", "w_siftrgdoLabel.left=form.left+430",
                    "w_siftrgdo.top=w_siftrgdoLabel.top", "w_siftrgdo.left=form.left+480",
                    "Ctrgdo.top=w_siftrgdoLabel.top", "Ctrgdo.left=form.left+550", "Ctrgdo.right=Ctrgdo.left+200",
                    "w_sifartodLabel.top=w_siftrgodLabel.bottom+20", "w_sifartodLabel.left=w_sifpartLabel.left",
                    "w_sifartod.top=w_sifartodLabel.top", "w_sifartod.left=form.left+120",
                    "Csifartod.top=w_sifartodLabel.top", "Csifartod.left=form.left+200", "Csifartod.right=Csifartod.left+200",
                    "w_sifartdoLabel.top=w_siftrgodLabel.bottom+20", "w_sifartdoLabel.left=form.left+430",
                    "w_sifartdo.top=w_sifartdoLabel.top", "w_sifartdo.left=form.left+480",
                    "Csifartdo.top=w_sifartdoLabel.top", "Csifartdo.left=form.left+550", "Csifartdo.right=Ctrgdo.left+200",
                    "w_robodLabel.top=w_sifartodLabel.bottom+20", "w_robodLabel.left=w_sifpartLabel.left",
                    "w_robod.top=w_robodLabel.top", "w_robod.left=form.left+120",
                    "Crobod.top=w_robodLabel.top", "Crobod.left=form.left+200", "Crobod.right=Crobod.left+200",
                    "w_robdoLabel.top=w_sifartodLabel.bottom+20", "w_robdoLabel.left=form.left+430",
                    "w_robdo.top=w_robdoLabel.top", "w_robdo.left=form.left+480",
                    "Crobdo.top=w_robdoLabel.top", "Crobdo.left=form.left+550", "Crobdo.right=Crobdo.left+200",
                   "w_datumodLabel.top=w_robodLabel.bottom+20", "w_datumodLabel.left=w_sifpartLabel.left",
                   "w_datumod.top=w_datumodLabel.top", "w_datumod.left=form.left+120",
                   "w_datumdoLabel.top=w_robodLabel.bottom+20", "w_datumdoLabel.left=form.left+250",
                   "w_datumdo.top=w_datumodLabel.top", "w_datumdo.left=form.left+300",
                    "por.bottom=form.bottom-80", "por.hcenter=form.hcenter", 
                    "wartikli.bottom=form.bottom-8", "wartikli.left=form.left+240",
                    "wstampa1.bottom=wartikli.bottom", "wstampa1.left=wartikli.right+30",
                    "whelp.bottom=wstampa1.bottom", "whelp.left=wstampa1.right+30"
                };
        // Debug output of the form layout is switched off.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // The name string given to each add call must match the component names used in
        // constraints, or that component gets no placement rule.
        textControlsPane.add("w_sifpartLabel", w_sifpartLabel);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);

        textControlsPane.add("w_siftrgodLabel", w_siftrgodLabel);
        textControlsPane.add("w_siftrgod", w_siftrgod);
        textControlsPane.add("Ctrgod", Ctrgod);

        textControlsPane.add("w_siftrgdoLabel", w_siftrgdoLabel);
        textControlsPane.add("w_siftrgdo", w_siftrgdo);
        textControlsPane.add("Ctrgdo", Ctrgdo);

        textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
        textControlsPane.add("w_sifartod", w_sifartod);
        textControlsPane.add("Csifartod", Csifartod);

        textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
        textControlsPane.add("w_sifartdo", w_sifartdo);
        textControlsPane.add("Csifartdo", Csifartdo);

        textControlsPane.add("w_robodLabel", w_robodLabel);
        textControlsPane.add("w_robod", w_robod);
        textControlsPane.add("Crobod", Crobod);
        
        textControlsPane.add("w_robdoLabel", w_robdoLabel);
        textControlsPane.add("w_robdo", w_robdo);
        textControlsPane.add("Crobdo", Crobdo);

        textControlsPane.add("w_datumodLabel", w_datumodLabel);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
        textControlsPane.add("w_datumdo", w_datumdo);
        
        // Only the Artikli, print and help buttons are placed on the panel.
        textControlsPane.add("por", por);
        textControlsPane.add("wartikli", wartikli);
        textControlsPane.add("wstampa1", wstampa1);
        textControlsPane.add("whelp", whelp);

        // The form panel replaces the frame's whole content pane.
        setContentPane(textControlsPane);
    }

    /**
     * Opens a save dialog on f1, starting in c:\ with the suggested name "CSV-" + trimmed par +
     * ".csv" (e.g. " 61 " gives "CSV-61.csv"); returns true only when a file was chosen.
     */
    private boolean select_CSV(String par) { // izabir file-a
        try {
            // Cleared first so that a cancel or an exception leaves bcsv false and outFile
            // unchanged.
            bcsv = false;
            FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("CSV-"+par.trim()+".csv");
            saveFile.setVisible(true);
            // A null file name means the dialog was cancelled.
            if (saveFile.getFile() == null) {
                return false;
            }
            // Concatenated without a separator, relying on getDirectory to end with one.
            outFile = saveFile.getDirectory() + saveFile.getFile();
            bcsv = true;
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }    
 
     /**
      * Required by the implemented ActionListener; the buttons use their own anonymous listeners,
      * so nothing is registered against this method.
      */
     public void actionPerformed(ActionEvent e) {
     }

    /**
     * Standalone entry point: passes args straight to the constructor and shows the frame.
     */
    public static void main(String args[]) {
        try {
            Mp61p04 m = new Mp61p04(args);
            m.setVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            // A constructor failure is printed and shown to the user in an error dialog with no
            // parent window.
            Fun.ErrDialog(null, e.getMessage());
        }
    }
}
