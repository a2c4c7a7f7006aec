/*
 * Shows a Swing form that collects filter bounds and, when the print button is pressed, passes
 * them as a string array to Mp54p04_10.main. main builds one instance only to call main_1. main_1
 * reloads the configuration, opens a JDBC connection, reads the warehouse flag from tchk, stores
 * it in args[8], then builds and shows a second instance as the visible window. The constructor
 * reads the options and args, builds formatted fields with wide default ranges, lays them out on
 * one GridBagLayout and wires the listeners. The barcode field's focus listener turns the typed
 * code into an article number through read_art_2 or read_art_4, chosen by the static
 * w_kljuc001_char_sifra flag.
 */
package hr.obradex.mpvp.mp54p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

// dnevnik računa VP

public class Mp54p04_14 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp        = "Mp54p04_14";
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory= "";
    public String dbDriver    = "";
    public String dbUrl       = "";
    public String dbUser      = "";
    public String dbPassword  = "";
    public Connection con;
    public String naziv_liste = "";
    /**
     * Default pattern, replaced from the configuration before the date fields are built, so the
     * fields and the text passed to the report use the configured pattern.
     */
    public String dateFormat  = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * Session parameters copied from args[0] to args[6]; they are re-sent unchanged as par[0] to
     * par[6] of the report call.
     */
    public String p_poduzece  = "0";
    public String p_nivo      = "0";
    public String p_skladiste = "0";
    public String p_trgovina  = "0";
    public String p_godina    = "0";
    public String p_status    = "0";
    public String p_operater  = "";
    public String w_filter    = "";
    /**
     * Red status line below the filters; read_art_2 writes its not-found message here and the
     * print button blanks it after a run.
     */
    protected JLabel poruka;
    public String werrmsg     = " ";

    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifsklaod;
    public JFormattedTextField w_sifsklado;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromMpi_Combo    Csifpromod;
    public TvrpromMpi_Combo    Csifpromdo;
    public JFormattedTextField w_iznosod;
    public JFormattedTextField w_iznosdo;
    public JFormattedTextField w_racunod;
    public JFormattedTextField w_racundo;

    public JFormattedTextField w_sifart;
    JFormattedTextField w_oper;
    public Tpartner_Combo Csifpart;
    public Tauthor_Combo  Cauthor;
    public static JComponent p_artikal;
    /**
     * 1 shows the warehouse range row and sends its bounds to the report; any other value hides
     * the row and sends p_skladiste as both bounds.
     */
    public int w_dali_skladiste = 0;
    public JCheckBox b_donos;

    public JFormattedTextField w_barcod;
    /**
     * 1 means articles are looked up by an alphanumeric code, which shows the barcode field and
     * routes its lookup to read_art_4. Being static, each constructor run overwrites the one value
     * shared by all instances.
     */
    public static int w_kljuc001_char_sifra = 0;

    /**
     * Needs args[0] to args[6], and args[3] must parse as an integer for the warehouse defaults;
     * args[8] is optional and args[7] is not read.
     */
    public Mp54p04_14(String[] args) {
    	super.setTitle("Dnevnik računa VP po operaterima");

    	p_poduzece = args[0];
    	p_nivo     = args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina   = args[4];
    	p_status   = args[5];
    	p_operater = args[6];

	    // Must run before the IniXml.opcije reads below; a failure is only printed, and the gets
	    // then fall back to their defaults.
	    try {
    		    IniXml.IniXml();
    	    } catch (Exception ep) {
    		    ep.printStackTrace();
    	    }

    	    helpDirectory  = IniXml.opcije.get("helpDirectory"  , "N/A");
		    databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
   	        pdfDirectory   = IniXml.opcije.get("pdfDirectory"   , "N/A");
   	   	    acrobatpath    = IniXml.opcije.get("acrobatpath"    , "N/A");
   	        dbDriver       = IniXml.opcije.get("dbDriver"       , "N/A");
    	    dbUrl          = IniXml.opcije.get("dbUrl"          , "N/A");
    	    dbUser         = IniXml.opcije.get("dbUser"         , "N/A");
    	    dbPassword     = IniXml.opcije.get("dbPassword"     , "N/A");
    	    dateFormat     = IniXml.opcije.get("dateFormat"     ,"dd/MM/yyyy");

    	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    	    
    	    // Missing or non-numeric args[8] leaves 0, for example an 8-element array throws
    	    // ArrayIndexOutOfBoundsException, which is caught here, so the warehouse row stays
    	    // hidden.
    	    try {
        	    w_dali_skladiste = Integer.parseInt(args[8].toString());
    	    } catch (Exception sqle) {
    	       w_dali_skladiste = 0;
    	    }

    	// Integer patterns with no grouping separator, so a field holding 12345 shows and passes
    	// "12345" rather than a grouped form.
    	DecimalFormat f_sifpart = new DecimalFormat("#####0");
    	DecimalFormat f_sifskla = new DecimalFormat("###0");
    	DecimalFormat f_sifprom = new DecimalFormat("###0");
    	// Always two decimals, so the default lower bound -9999999 shows and is passed as
    	// "-9999999.00".
    	DecimalFormat f_iznos   = new DecimalFormat("#######0.00");

    	//KUPAC SKLADIŠTE PROMET DATUM PARTNER ARTIKL

    	//---- FIELDS -----------------------------------
    	w_sifpart       = new JFormattedTextField(f_sifpart);
    	w_sifsklaod     = new JFormattedTextField(f_sifskla);
    	w_sifsklado     = new JFormattedTextField(f_sifskla);
    	w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_sifpromod     = new JFormattedTextField(f_sifprom);
    	w_sifpromdo     = new JFormattedTextField(f_sifprom);
    	w_iznosod       = new JFormattedTextField(f_iznos);
    	w_iznosdo       = new JFormattedTextField(f_iznos);
    	// Invoice numbers reuse the integer pattern of the transaction-type fields.
    	w_racunod       = new JFormattedTextField(f_sifprom);
    	w_racundo       = new JFormattedTextField(f_sifprom);

    	// početne vrijednosti polja
    	w_sifpart.setValue(new Integer(0));
    	// Both warehouse bounds start at the shop code; a non-numeric p_trgovina throws
    	// NumberFormatException here and stops construction.
    	w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
    	w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
    	w_datumod.setValue(new Date());
    	w_datumdo.setValue(new Date());
    	// Defaults span the whole range of each filter (types 0 to 9999, amounts ±9999999,
    	// invoices 1 to 999999), so a user who changes nothing filters only by date and warehouse.
    	w_sifpromod.setValue(new Integer(0));
    	w_sifpromdo.setValue(new Integer(9999));
    	w_iznosod.setValue(new Double(-9999999));
     	w_iznosdo.setValue(new Double(9999999));
     	w_racunod.setValue(new Integer(1));
    	w_racundo.setValue(new Integer(999999));
    	
       	w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
     	w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);


    	// create handlers
       	Csifpart        = new Tpartner_Combo (w_sifpart,   15 ,p_poduzece);
       	Csifpromod      = new TvrpromMpi_Combo (w_sifpromod, 15 ,args[0]);
		Csifpromdo      = new TvrpromMpi_Combo (w_sifpromdo, 15 ,args[0]);

		// vlasnik za partnera
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert( "VLASNIK PARTNERA" ));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert( "Da li da od}tampa za vlasnika partnera ?" ));
		b_donos.setSelected(false) ;

		// create labels
    	JLabel w_sifpartLabel   = new JLabel(Fun.Convert( "Za kupca ")         );
    	JLabel w_sifsklaodLabel = new JLabel(Fun.Convert( "Od skladišta ")     );
    	JLabel w_sifskladoLabel = new JLabel(Fun.Convert( "Do skladišta")      );
        JLabel w_datumodLabel   = new JLabel(Fun.Convert( "Od datuma")         );
        JLabel w_datumdoLabel   = new JLabel(Fun.Convert( "Do datuma")         );
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert( "Od vr.prom  ")      );
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert( "do ")               );
        JLabel w_iznosodLabel   = new JLabel(Fun.Convert( "Od ")               ); //Iznos
        JLabel w_iznosdoLabel   = new JLabel(Fun.Convert( "Do ")               ); //Iznos
        JLabel w_racunodLabel   = new JLabel(Fun.Convert( "Od računa")         ); //Racun
        JLabel w_racundoLabel   = new JLabel(Fun.Convert( "Do računa")         ); //Racun


        // operater
        MaskFormatter f_oper = null;
        try {
              f_oper = new MaskFormatter("********************");
        } catch (ParseException e) {}

        w_oper = new JFormattedTextField(f_oper);
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(JTextField.LEFT);

        JLabel l_oper = new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");
        w_oper.setColumns(15);

        Cauthor    = new Tauthor_Combo (w_oper,   15 ,p_poduzece);
        
  	    try {
         	// Any exception, including a missing or non-numeric setting, leaves the flag at 0,
         	// which keeps the barcode field hidden.
         	w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
  	    } catch (Exception ep) {
  	     	w_kljuc001_char_sifra = 0;
        }
        
        // barcod selekcija
  	  	MaskFormatter f_naziv = null;
		try {
			// Thirty '*' positions, so a barcode or alphanumeric code of up to 30 characters of
			// any kind can be typed.
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception e) {}
		w_barcod = new JFormattedTextField(f_naziv);
		JLabel l_barcod = new JLabel(Fun.Convert( "Barcod "));
		// The label text depends on the flag, but the field and label are shown only when the flag
		// is 1.
		if (w_kljuc001_char_sifra== 0) l_barcod = new JLabel(Fun.Convert( "Kat.broj "));
		w_barcod.setToolTipText(Fun.Convert( "Barcod koji tražimo"));
		w_barcod.setColumns(15);
		w_barcod.setVisible(false);
		l_barcod.setVisible(false);
		if (w_kljuc001_char_sifra== 1) {
		  w_barcod.setBackground (Color.ORANGE) ;
		  w_barcod.setVisible(true);
		  l_barcod.setVisible(true);
		}

        // artikli selekcija
      	DecimalFormat f_sifart = new DecimalFormat("########0");
    	w_sifart = new JFormattedTextField(f_sifart);
    	w_sifart.setValue(new Integer(0));
    	// The article combo is paired with w_sifart, the same field the barcode lookups fill in.
    	Tartikli_Combo Tartikli    = new Tartikli_Combo (w_sifart, 25 ,p_poduzece);
		JLabel l_sifart = new JLabel(Fun.Convert( "Od artikla ")         );
    	w_sifart.setColumns(6);

    	w_sifpartLabel.setLabelFor (w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    	w_sifskladoLabel.setLabelFor(w_sifsklado);
    	w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);

        w_sifpart.setToolTipText  (Fun.Convert( "Šifra kupca "));
        w_sifsklaod.setToolTipText  (Fun.Convert( "Od skladišta "));
        w_sifsklado.setToolTipText  (Fun.Convert( "Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert( "Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert( "Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert( "[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert( "[ifra prometa do koje se listaju podaci"));

        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);

        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);
        w_racunod.setColumns(6);
        w_racundo.setColumns(6);


        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // This connection serves the barcode lookups in read_art_2 and read_art_4 for this window.
        con = IniXml.getConnection();

  	// barcod polje (postavlja sifru artikla na osnovu barcoda)
    w_barcod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        //proverava da li postoji BARCODE u tabeli tbarcod
        String ccc = w_barcod.getText().trim();
		if (w_kljuc001_char_sifra== 0) {
                // provjeri da li postoji barcod u tbarcod
				if (!read_art_2() && ccc.length() < 10) {
                    w_sifart.setValue( new Integer(Integer.parseInt(ccc)));
                } // ako je barcod blanko onda nemoj raditi nista
        } else {
           // alfanumericka sifra artikla
           int sifra = read_art_4(ccc);
	       if (sifra != 0 ) w_sifart.setValue( sifra);
        }
        }
    });

        // GUI
        JPanel textControlsPane = new JPanel();
    	// One constraints object c is reused for every component; setConstraints stores a copy, so
    	// changing c afterwards does not move components already added.
    	GridBagLayout gridbag   = new GridBagLayout();
    	GridBagConstraints c    = new GridBagConstraints();
    	c.insets.left           = 5;
       	textControlsPane.setLayout(gridbag);
       	c.anchor = GridBagConstraints.WEST;
       	c.fill = GridBagConstraints.NONE;      //reset to default
       	c.weightx = 0.0;                       //reset to default
       	c.weighty = 0.0;                       //reset to default

        // Dali je skladisna aplikacija
        if (w_dali_skladiste == 1) {
          c.gridx = 0;
          c.gridy = 1;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifsklaodLabel, c);
          textControlsPane.add(w_sifsklaodLabel);

          c.gridx = 1;
          c.gridy = 1;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifsklaod, c);
          textControlsPane.add(w_sifsklaod);
        
          c.gridx = 2;
          c.gridy = 1;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifskladoLabel, c);
          textControlsPane.add(w_sifskladoLabel);
      
          c.gridx = 3;
          c.gridy = 1;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifsklado, c);
          textControlsPane.add(w_sifsklado);
        }

       	  // From here every row is always added: dates on row 3, customer on 5, transaction types
       	  // on 7, amounts on 8, operator on 9, barcode on 10, article on 11, invoices on 12.
       	  c.gridx = 0;
          c.gridy = 3;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_datumodLabel, c);
          textControlsPane.add(w_datumodLabel);

          c.gridx = 1;
          c.gridy = 3;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_datumod, c);
          textControlsPane.add(w_datumod);

          c.gridx = 2;
          c.gridy = 3;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_datumdoLabel, c);
          textControlsPane.add(w_datumdoLabel);

          c.gridx = 3;
          c.gridy = 3;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_datumdo, c);
          textControlsPane.add(w_datumdo);

          c.gridx = 0;
          c.gridy = 5;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpartLabel, c);
          textControlsPane.add(w_sifpartLabel);

          c.gridx = 1;
          c.gridy = 5;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpart, c);
          textControlsPane.add(w_sifpart);

          c.gridx = 2;
          c.gridy = 5;
          c.gridwidth= 1;
          c.gridheight= 1;
          // The customer combo takes column 2 next to the code field it was built with.
          gridbag.setConstraints(Csifpart, c);
          textControlsPane.add(Csifpart);

        // filteri
          c.gridx = 0;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpromodLabel, c);
          textControlsPane.add(w_sifpromodLabel);

          c.gridx = 1;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpromod, c);
          textControlsPane.add(w_sifpromod);

          c.gridx = 2;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(Csifpromod, c);
          textControlsPane.add(Csifpromod);

          c.gridx = 3;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpromdoLabel, c);
          textControlsPane.add(w_sifpromdoLabel);

          c.gridx = 4;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifpromdo, c);
          textControlsPane.add(w_sifpromdo);

          c.gridx = 5;
          c.gridy = 7;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(Csifpromdo, c);
          textControlsPane.add(Csifpromdo);

          c.gridx = 0;
          c.gridy = 8;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_iznosodLabel, c);
          textControlsPane.add(w_iznosodLabel);

          c.gridx = 1;
          c.gridy = 8;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_iznosod, c);
          textControlsPane.add(w_iznosod);

          // The upper amount bound starts at column 3, leaving column 2 empty so it lines up with
          // the "do" label of the transaction-type row above.
          c.gridx = 3;
          c.gridy = 8;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_iznosdoLabel, c);
          textControlsPane.add(w_iznosdoLabel);

          c.gridx = 4;
          c.gridy = 8;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_iznosdo, c);
          textControlsPane.add(w_iznosdo);

          c.gridx = 0;
          c.gridy = 9;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(l_oper, c);
          textControlsPane.add(l_oper);

          c.gridx = 1;
          c.gridy = 9;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_oper, c);
          textControlsPane.add(w_oper);

          c.gridx = 2;
          c.gridy = 9;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(Cauthor, c);
          textControlsPane.add(Cauthor);

          c.gridx = 0;
          c.gridy = 10;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(l_barcod, c);
          textControlsPane.add(l_barcod);

          c.gridx = 1;
          c.gridy = 10;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_barcod, c);
          textControlsPane.add(w_barcod);

          c.gridx = 0;
          c.gridy = 11;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(l_sifart, c);
          textControlsPane.add(l_sifart);
          
		  c.gridx = 1;
          c.gridy = 11;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_sifart, c);
          textControlsPane.add(w_sifart);
          
          c.gridx     = 2;
          c.gridy     = 11;
          c.gridwidth = 1;
          c.gridheight= 1;
          gridbag.setConstraints( Tartikli, c);
          textControlsPane.add( Tartikli );

          c.gridx = 0;
          c.gridy = 12;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_racunodLabel, c);
          textControlsPane.add(w_racunodLabel);

          c.gridx = 1;
          c.gridy = 12;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_racunod, c);
          textControlsPane.add(w_racunod);

          c.gridx = 2;
          c.gridy = 12;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_racundoLabel, c);
          textControlsPane.add(w_racundoLabel);

          c.gridx = 3;
          c.gridy = 12;
          c.gridwidth= 1;
          c.gridheight= 1;
          gridbag.setConstraints(w_racundo, c);
          textControlsPane.add(w_racundo);

      	  // REMAINDER makes the message label the last cell of its row, and CENTER centres it
      	  // under the filter grid.
      	  c.gridwidth = GridBagConstraints.REMAINDER; //end row
          c.anchor = GridBagConstraints.CENTER ;
    	  c.gridx = 0;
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

          JButton wcancel = new JButton(Fun.Convert( "Clear"));
          JButton whelp   = new JButton(Fun.Convert( "Pomoć"));
          // Only the print and help buttons are added to the button panel below.
          JButton wstampa1 = new JButton(Fun.Convert( "Štampa"));
          
		  whelp.setMnemonic(KeyEvent.VK_H);
          wstampa1.setMnemonic(KeyEvent.VK_P);

          wstampa1.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e){
                   // The report receives 28 strings; positions 21 to 27 are never filled here and
                   // stay empty strings.
                   String[] par = { 
                		"" ,""  ,""				 ,""          ,""           ,""         ,""            ,""            ,""             ,""            ,""
                		,"" ,""  ,""             ,""          ,""           ,""         ,""            ,""            ,""             ,""            ,""
                		,"" ,""  ,""             ,""          ,""           ,""
                   		};
                   par[0] = p_poduzece;
                   par[1] = p_nivo;
                   par[2] = p_skladiste;
                   par[3] = p_trgovina;
                   par[4] = p_godina;
                   par[5] = p_status;
                   par[6] = "Mp54p01_1";
                   try
                   {
                	 
                   // This overwrites the value set to par[6] just above, so the report receives
                   // the operator in that position.
                   par[6] = p_operater;        // operater
            	   // getText passes the field text as displayed in dateFormat, for example today's
            	   // date as dd/MM/yyyy by default, rather than the committed Date value.
            	   par[7] = w_datumod.getText();
                   par[8] = w_datumdo.getText();
                   // In a warehouse application the bounds come from w_sifsklaod and w_sifsklado,
                   // otherwise both come from p_skladiste.
                   par[9] = (w_dali_skladiste == 1) ? w_sifsklaod.getText() : p_skladiste;
                   par[10]= (w_dali_skladiste == 1) ? w_sifsklado.getText() : p_skladiste;

                   // The same customer field fills both bounds, so one customer is selected, or
                   // the default 0 in both positions.
                   par[11]= w_sifpart.getText();
                   par[12]= w_sifpart.getText();
	     		   par[13]= w_sifpromod.getText();
           		   par[14]= w_sifpromdo.getText();
            	   par[15]= w_iznosod.getText();
           		   par[16]= w_iznosdo.getText();
             	   // The operator text goes through unchanged and is not trimmed here.
             	   par[17]= w_oper.getText();
           		   par[18]= w_sifart.getText();
           		   par[19]= w_racunod.getText();
           		   par[20]= w_racundo.getText();
                   // Any exception raised by the report run is only printed, so the form stays
                   // open and usable.
                   Mp54p04_10 myprg = new Mp54p04_10();
                   myprg.main(par);
                   poruka.setForeground(Color.red);
                   // Clears any earlier message, such as "Barcod ne postoji !", after a run.
                   poruka.setText(Fun.Convert(" "));
                   } catch (Exception ep) { ep.printStackTrace(); }
                 }});

          wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            }});

         //------------ HELP -------------------------------------------------------------
        whelp.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent event) {
               // Example: helpDirectory "/help" gives "/help/Mp54p04_14.pdf", which is passed to
               // Fun.run.
               String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
               try
               {
                   Fun.run(ppp);
               } catch (Exception e) { e.printStackTrace(); }

       } });

       p.add(wstampa1);
       p.add(whelp);
       // Lays the print and help buttons side by side under the filter panel.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);

       setContentPane(contentPane);
}


/**
 * Required by the ActionListener interface; the buttons use their own anonymous listeners instead.
 */
public void actionPerformed(ActionEvent e) {
    }

/**
 * Runs on the helper instance built in main; the fields it sets belong to that instance, not to
 * the window it opens.
 */
public void main_1(String[] args) {

	    p_poduzece = args[0];
    	p_nivo     = args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina   = args[4];
    	p_status   = args[5];
    	p_operater = args[6];

	    try {
    		    IniXml.IniXml();
    	    } catch (Exception ep) {
    		    ep.printStackTrace();
    	    }


    	    helpDirectory  = IniXml.opcije.get("helpDirectory"  , "N/A");
		    databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
   	        pdfDirectory   = IniXml.opcije.get("pdfDirectory"   , "N/A");
   	   	    acrobatpath    = IniXml.opcije.get("acrobatpath"    , "N/A");
   	        dbDriver       = IniXml.opcije.get("dbDriver"       , "N/A");
    	    dbUrl          = IniXml.opcije.get("dbUrl"          , "N/A");
    	    dbUser         = IniXml.opcije.get("dbUser"         , "N/A");
    	    dbPassword     = IniXml.opcije.get("dbPassword"     , "N/A");
    	    dateFormat     = IniXml.opcije.get("dateFormat"     ,"dd/MM/yyyy");

    	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    	// Loads the configured JDBC driver class and connects with the configured URL and
    	// credentials; a failure is printed and con stays unset, which then makes read_chk fail
    	// and print as well.
    	try {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl ,dbUser ,dbPassword);
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }

         // Must run after the connection is opened, because it needs con to read the warehouse
         // flag.
         read_chk();
         // dodaj oznaku skladišne aplikacije
         if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
         args[8] =  w_dali_skladiste + "";

         // The visible window is a second instance; its constructor parses args[8], so the flag
         // read from tchk reaches it, for example "1" shows the warehouse row.
         frame = new Mp54p04_14(args);
         // The anonymous listener closes con of the instance running main_1, the connection opened
         // above, when the window is closed.
         frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         // baza
         try {
           con.close();
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }}});
         // Arrange the frame
         frame.setSize(950, 260);
         Fun.center(frame);
         frame.setVisible(true);
}

    // skladisna aplikacija
    private boolean read_chk() {
	  try {
         // Only the first row by redni is used, so its status becomes w_dali_skladiste; with no
         // row the value set by the constructor stays. Errors are printed and the method still
         // returns true.
         String sql  = "select status from tchk where  poduzece     = ? and program  = 'Mp54p01_1'  order by redni";
        PreparedStatement stmt_read   = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs  = stmt_read.executeQuery();
        if (rs.next()) {
            w_dali_skladiste =  Fun.myGetInt(rs,"status");
        }
        rs.close();
        stmt_read.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        return true;
    }

 /**
  * Blank text returns true without a query, a match copies sifart into w_sifart and returns true,
  * and a miss or any exception returns false; the caller falls back to the raw text only on false.
  */
 private boolean read_art_2() {

	 if (w_barcod.getText().trim().compareTo("") == 0) return true;

     try {
         // The barcode is matched trimmed and upper-cased, within the current company, and blank
         // stored barcodes are excluded.
         String sql  =  " select * from tbarcod  where barcode = ?" +
                        " and trim(barcode)!= ''"  +
                        " and poduzece = ?" ;

         Fun.MyDebug(sql);
         PreparedStatement stmt_read   = con.prepareStatement(sql);
         stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
         stmt_read.setString(2, p_poduzece.trim());
         ResultSet rs  = stmt_read.executeQuery();
			if (rs.next() == false) {
                    stmt_read.close(); poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert( "Barcod ne postoji !"));
                    return false;
			}
			// Only the first matching row is used; its sifart must parse as an integer, otherwise
			// the exception branch returns false.
			w_sifart.setValue( new Integer(Integer.parseInt(rs.getString( "sifart"))));

		    stmt_read.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        return false;
        }
    return true;
 }

// za barcode ALFANUMERIC, vodeca '*' se preskace
 private int  read_art_4(String c) {
	// Returns the matching sifart, or 0 when no row matches or any exception occurs. Empty text
	// makes substring throw, which the catch also turns into 0.
	int sifra = 0;
    try {
        	// Drops one leading '*' before matching, so "*AB12" and "AB12" look up the same code;
        	// the rest is trimmed and upper-cased to compare with trim(sifartc).
        	if ( c.substring(0,1).equals("*")) c = c.substring(1);
    	    String sql  = " select sifart from tartikli where  " +
                      "          trim(sifartc) = ?" +
                      "           and poduzece = ?" ;
        Fun.MyDebug("charart="+sql);
        PreparedStatement stmt_read   = con.prepareStatement(sql);
        stmt_read.setString(1, c.trim().toUpperCase());
        stmt_read.setString(2, p_poduzece.trim());
        ResultSet rs  = stmt_read.executeQuery();
			// With no matching row the method returns 0.
			if (rs.next() == false) {
                        sifra = Fun.myGetInt( rs, "sifart") ;
                        stmt_read.close();
                    return sifra = 0;
			}
			sifra = rs.getInt( "sifart");
		    stmt_read.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          sifra = 0;
        }
    return sifra;
 }
    /**
     * The instance built here is not shown; it only runs main_1, which builds and shows the
     * window.
     */
    public static void main(String[] args) {
    Mp54p04_14 m = new Mp54p04_14(args);
    m.main_1(args);
   }
  }
