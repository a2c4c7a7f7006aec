/*
 * Shows a Swing form for editing an existing warehouse-to-warehouse transfer document
 * ("prelaznica"), backed by one JDBC connection that the constructor opens from IniXml settings.
 * The constructor builds a header form and a fixed 999-row item table. If args[8] holds a number,
 * it loads that document's header and item lines and locks the warehouse fields; otherwise it pins
 * the source warehouse to the session warehouse. The OK button runs the ctrl_all checks and then
 * insert_all, which rewrites the header row inside a transaction. The nested cell editors resolve
 * an article by barcode or code and fill name, unit, price and stock into the table. All of these
 * share state through public fields such as w_editor, w_y, temp_art and insert_brojprel, so the
 * order in which listeners and editors run decides what each method sees.
 */
package hr.obradex.mpvp.vp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps the form widgets, the connection and every working value as fields, and the
 * nested editors and anonymous listeners read and write those fields directly instead of passing
 * arguments.
 */
public class Vp09p01_2 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Vp09p01_2";

	/**
	 * The constructor fills these settings from IniXml.opcije; any key that is missing gets the
	 * literal "N/A", except dateFormat, which falls back to dd/MM/yyyy.
	 */
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	/**
	 * Opened once in the constructor and shared by every query, then closed in windowClosing; if
	 * opening fails it stays null, and each later query throws into its method's catch block,
	 * which returns false.
	 */
	public Connection con;
	/**
	 * dodaj_glavu_prelaznice cuts the date text at fixed offsets (0-2 day, 3-5 month, 6 onward
	 * year), so any pattern set here has to keep that two-digit day, separator, two-digit month,
	 * separator, year layout.
	 */
	public String dateFormat ="";

	/**
	 * Row cap shared by getFileStats and citaj_prelaznicu; both set it to 999 before looping.
	 */
	public int wbrojac=0;
	public int wbrojac_por=0;
	/**
	 * poruka is the main status line, red for errors and dark green for success; poruka1 and
	 * poruka2 occupy layout rows 5 and 6.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	/**
	 * Holds the last message written by Cell_1_Editor.stopCellEditing.
	 */
	public String werrmsg="     ";

	public String sql_where="";

	/**
	 * Session parameters copied from args[0..7]; they stay strings because most SQL here
	 * concatenates them straight into the statement text, and they are parsed to int only where a
	 * bound parameter needs them.
	 */
	public int w_dali_330=0;
	public int w_dali_200=0;
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";                 
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_tipizda="0";
	public String w_bropri_param="";  

	public Object [][] porezi;
	/**
	 * Display table of 999 rows by 8 columns created from getFileStats; the loaders write into it
	 * by row index.
	 */
	private JTable jt;

	/**
	 * Reset to 0 at the end of citaj_prelaznicu.
	 */
	public int w_dali_smije_update=0;
	public int w_mijenjanje=0;
	public int w_y=0;
	/**
	 * Editor state: Cell_1 moves it from 0 to 1 when it opens, any editor sets 2 when it stops,
	 * and Cell_3 returns it to 0 after a successful save.
	 */
	public int w_editor=0;
	public int w_editor1=0;

	/**
	 * Header fields; the numeric ones hold Integer values and are read back through getText() and
	 * parsed, so their formats must never insert grouping separators.
	 */
	public JFormattedTextField w_brojprel;
	public JFormattedTextField w_datprel;
	public JFormattedTextField w_sifsklaiz;
	public JFormattedTextField w_sifsklau;
	public JFormattedTextField w_nazsklaiz;
	public JFormattedTextField w_nazsklau;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazprom;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;
	/**
	 * Self reference used as the owner of the error dialog in Greska.
	 */
	public Vp09p01_2 f1;
	/**
	 * The list window that opened this form; its pomrefresh is called when this window closes.
	 */
	public Vp09p01 parent;
	/**
	 * Pickers, each built around the formatted field it serves, a width and the company code.
	 */
	public final Tskladis_Combo  Csifsklaiz;
	public final Tskladis_Combo  Csifsklau;
	public final TvrpromVpi_Combo  Csifprom;
	public final Tartikli_Combo Cartikli;
	/**
	 * Text field of the article editor opened most recently; the Artikli button passes it to
	 * Mp25p01_art.main.
	 */
	public JComponent p_artikal;

// da iz tvrprom procitam potrebne parametre
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

// da iz tporstop procitam potrebne parametre
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

// varijable za rad
	public double old_kolicina=0;       
	public double old_mpcije=0;         
	public double new_kolicina=0;       
	public double new_mpcije=0;         

	public double tzalihe_prelula=0;    
	public double tzalihe_vripula=0;    

	public double tzalihe_prelizl=0;    
	public double tzalihe_vripizl=0;   

	/**
	 * Stock totals from tzalihe_mp; read_art_1 zeroes them before each query and then copies them
	 * from the first matching row, and kolzal is what appears in column 7.
	 */
	public double tzalihe_kolzal=0;    
	public double tzalihe_vrizal=0;    
	public double tzalihe_kolizl=0;    
	public double tzalihe_vriizl=0;    

	public double w_ira_ukupno=0; 
	public double w_ira_osnovica22=0;    
	public double w_ira_porez22=0;    
	public double w_ira_osnovica0=0;    

	public String kalk_sifart="";
	public String kalk_bropri="";
	public String kalk_brstapri="";
	public String kalk_datpri="";

	public double w_kolicna=0;
	public double w_stcije=0;
	public double w_mpcije=0;
	public double w_pstp=0;
	public double c_pom=0;
	public double c_pom1=0;
	public double w_ukupno=0;
	public double w_ukupno_por=0;

	/**
	 * Number of the document being edited, taken from args[8], or 0 when that argument is absent
	 * or not numeric; both the load query and the header update use it in their where clause.
	 */
	public int insert_brojprel=0;
	/**
	 * Copied from the header's bropri column by citaj_prelaznicu.
	 */
	public int insert_bropri=0;

	public int tobracpp_dalipdv=1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	public int w_dali_ira=0;
	public int w_dali_ugovor=0;

	/**
	 * Parsed value of Cell_3_Editor's text at the moment editing stops.
	 */
	public double temp_rabsta;
	public String w_vlapart;
	/**
	 * Scratch strings dodaj_glavu_prelaznice uses to rebuild the date as year-month-day.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String w_sifpor="";
	public String w_nazkasa="";
	public String w_nazplac="";
	public String w_pdvbroj="";
	/**
	 * Article code found by read_art_2 for a barcode and consumed right afterwards by ctrl_art.
	 */
	public String temp_art="";
	public int    temp_calc=0;
	public int    win_calc=0;

	
	/**
	 * Enabled only while an article cell editor is open: Cell_1 enables it on open and disables it
	 * after a successful stop.
	 */
	public final JButton wartikli;

	/**
	 * The title order fixes the column indexes used throughout: 0 line number, 1 barcode or code
	 * text, 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7 stock.
	 */
	String[] titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Zaliha"};
	
    /**
     * Expects args[0..7] in the order of the w_ fields below; fewer than eight entries throw
     * before any window is built, while a missing args[8] is caught later and opens the form in
     * its new-document state.
     */
    public Vp09p01_2(String args[] , Vp09p01 prnt) throws ParseException{
    	
		super.setTitle("Prelaznica");

		w_poduzece = args[0];
		w_nivo= args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater= args[6];
		w_tipizda= args[7];
	    
		f1= this;
        parent= prnt;  

		setTitle(Koja_izdatnica());

		setSize(800, 560);

		Fun.center(this);

		// A failure to load the settings is only printed, and the get calls below then return
		// their defaults.
		try{
	        IniXml.IniXml();
	    }catch(Exception ep){
	    	ep.printStackTrace();
	    }  

		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =IniXml.opcije.get("dbUrl", "N/A");
		dbUser =IniXml.opcije.get("dbUser", "N/A");
		dbPassword =IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
	        // Open a connection to the database
			String databaseDriverName = dbDriver; 
		    System.out.println(databaseDriverName);
			// Loading the driver class by reflection registers it with DriverManager before
			// getConnection runs.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// prozor
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				try{ 
					parent.pomrefresh();
					con.close();
				}catch (Exception e1){}
			}
		});	

	 	// formatirana polja
		 
		DecimalFormat kune=  new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra= new DecimalFormat("###0");
		// Thirty '*' positions, each of which accepts any character; used only by the read-only
		// name fields.
		MaskFormatter f_naziv= new MaskFormatter("******************************");
		DecimalFormat f_brdok= new DecimalFormat("#####0");  
		DecimalFormat f_sifart=new DecimalFormat("########0");

		insert_brojprel=0;
		w_brojprel= new JFormattedTextField(f_brdok);
		w_brojprel.setValue(new Integer(0));
		w_datprel= new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datprel.setValue(new Date());
		w_sysdat= new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_sysdat.setValue(new Date());
		w_sifsklaiz= new JFormattedTextField(f_sifra);
		w_sifsklaiz.setValue(new Integer(0));
		w_sifsklau= new JFormattedTextField(f_sifra);
		w_sifsklau.setValue(new Integer(0));
		w_nazsklaiz= new JFormattedTextField(f_naziv);
		w_nazsklaiz.setValue(new String(""));
		w_nazsklau= new JFormattedTextField(f_naziv);
		w_nazsklau.setValue(new String(""));
		w_sifprom= new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom= new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_komentar= new JTextArea(2,50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar); 
		w_sifart= new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));

	 	// combo za skladiste
	    Csifsklaiz= new Tskladis_Combo (w_sifsklaiz,15,Integer.parseInt(w_poduzece));
	    Csifsklau= new Tskladis_Combo (w_sifsklau,15,Integer.parseInt(w_poduzece));
	    Csifprom = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
	    Cartikli = new Tartikli_Combo(w_sifart,25,w_poduzece);

		JLabel l_brojprel = new JLabel(Fun.Convert("Broj prelaznice"));
		JLabel l_datprel = new JLabel(Fun.Convert("Datum prelaznice"));
		JLabel l_sifsklaiz = new JLabel(Fun.Convert("Skladi{te iz"));
		JLabel l_sifsklau = new JLabel(Fun.Convert("Skladi{te u "));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));   
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_sifart = new JLabel(Fun.Convert("Šifra artikla"));

		l_brojprel.setLabelFor(w_brojprel);
		l_datprel.setLabelFor(w_datprel);
		l_sifsklaiz.setLabelFor(w_sifsklaiz);
		l_sifsklau.setLabelFor(w_sifsklau);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_sifart.setLabelFor(w_sifart);

		w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		Csifsklaiz.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifsklau.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

		l_datprel.setDisplayedMnemonic('D');

		// Document number and names are filled by code only, never typed.
		w_brojprel.setEditable(false);
		w_nazsklaiz.setEditable(false);
		w_nazsklau.setEditable(false);
		w_nazprom.setEditable(false);

		w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));

		// The source warehouse starts as the session warehouse; the constructor sets it again on
		// both load paths below.
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));

		w_brojprel.setColumns(6);
		w_datprel.setColumns(6);
		w_sifsklaiz.setColumns(6);
		w_sifsklau.setColumns(6);
		w_nazsklaiz.setColumns(20);
		w_nazsklau.setColumns(20);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		w_sifart.setColumns(6);

		poruka=  new JLabel("   ");
		poruka1= new JLabel("   ");
		poruka2= new JLabel("   ");
		poruka3= new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Sends focus straight on to the date, so tabbing never stops in the read-only number
		// field.
		w_brojprel.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_datprel.requestFocus();
			}
		});   

		// Bounces focus to the destination warehouse, which keeps the user from typing a source
		// warehouse.
		w_sifsklaiz.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifsklau.requestFocus();
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this left inset and every later
		// setting carry over until they are changed again.
		c.insets.left=20;

		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800, 500);

		// Prvi red 
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0; 
		c.gridy = 0;  
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(l_brojprel, c);
		textControlsPane.add(l_brojprel);

		c.gridx = 1; 
		c.gridy = 0;  
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(w_brojprel, c);
		textControlsPane.add(w_brojprel);

		// datum
		c.gridx = 2; 
		c.gridy = 0;  
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(l_datprel, c);
		textControlsPane.add(l_datprel);

		// Label and date field share cell (2,0); the label is anchored west and the field east
		// inside that cell, and anchor is set back to WEST just below for the remaining rows.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2; 
		c.gridy = 0;  
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(w_datprel, c);
		textControlsPane.add(w_datprel);

		c.anchor = GridBagConstraints.WEST;  // opet za ostatak
		c.gridx = 0; 
		c.gridy = 1;  
		c.gridwidth = 1; 
		c.gridheight = 1; 
		gridbag.setConstraints(l_sifsklaiz, c);
		textControlsPane.add(l_sifsklaiz);

		c.gridx = 1; 
		c.gridy = 1;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaiz, c);
		textControlsPane.add(w_sifsklaiz);

		c.gridx = 2; 
		c.gridy = 1;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);

		c.gridx = 0; 
		c.gridy = 2;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsklau, c);    
		textControlsPane.add(l_sifsklau);

		c.gridx = 1; 
		c.gridy = 2;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklau, c);    
		textControlsPane.add(w_sifsklau);

		// combo za skladiste ulaz

		c.gridx = 2; 
		c.gridy = 2;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklau, c);
		textControlsPane.add(Csifsklau);

		c.gridx = 0; 
		c.gridy = 3;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1; 
		c.gridy = 3;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2; 
		c.gridy = 3;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);


		c.gridx = 0; 
		c.gridy = 4;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		// The comment pane spans three columns and three rows starting at row 4.
		c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 3; 
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		// Message rows span six columns and are centred.
		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy = 5;
		c.gridwidth = 6; 
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy = 6;
		c.gridwidth = 6; 
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);

		c.gridx = 0; 
		c.gridy = 7;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		c.gridx = 1; 
		c.gridy = 7;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 2; 
		c.gridy = 7;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(Cartikli, c);
		textControlsPane.add(Cartikli);

		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy = 8;
		c.gridwidth = 6; 
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0; 
		c.gridy= 4;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Glava prelaznice"),
				BorderFactory.createEmptyBorder(1,1,1,1)));   

		/*---------------------------------------------------
	       Left Panel
		----------------------------------------------------*/    
		JPanel leftPane = new JPanel();


		// A vertical box that holds the header panel above the button row.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox); 
		leftPane.add(textControlsPane);
		// ----------------------------------------------------------------
		JPanel p = new JPanel();

		wartikli =new JButton("Artikli");
		
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton JB_help =new JButton(Fun.Convert("Pomo}"));           
		JB_help.setMnemonic(KeyEvent.VK_H);

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);

		JButton wstampa= new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		wartikli.setEnabled(false);

		// Printing needs a document number: it passes session fields 0-5, the operator, the source
		// warehouse text, the document number text and w_tipizda to Vp09p01_3.main, and par[10]
		// stays empty.
		wstampa.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String [] par = { "", "", "", "", "", "", "", "", "","",""}; 
				par[0]= w_poduzece;
				par[1]= w_nivo;  
				par[2]= w_skladiste;  
				par[3]= w_trgovina;  
				par[4]= w_godina;  
				par[5]= w_status;  
				
				// The number field shows 0 as the text "0", so this comparison detects a form with
				// no document loaded.
				if( w_brojprel.getText().trim().compareTo("0")==0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo prelaznicu ??? "));
				}else {
					try{
						par[6]= w_operater;
						par[7]= w_sifsklaiz.getText().trim();
						par[8]= w_brojprel.getText().trim(); 
						par[9]= w_tipizda;  
						Vp09p01_3.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}catch(Exception ep){
						ep.printStackTrace();
					}
				}
			}
		});
        
		// par[6] ends up holding w_operater, and positions 7 and 8 are sent as "0"; the open
		// article editor's text field goes along as p_artikal.
		wartikli.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){      
				String [] par = { "", "", "", "", "", "", "","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;  
				par[2]= w_skladiste;  
				par[3]= w_trgovina;  
				par[4]= w_godina;  
				par[5]= w_status;  
				par[6]= "Vp09p01_2"; 
				try{
					par[6]= w_operater;
					par[7]="0";
					par[8]="0"; 
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				}catch(Exception ep){
					ep.printStackTrace();
				}
			}});       

		// Validation always runs first, and insert_all, which writes only the header, runs only
		// when every check passes.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if( ctrl_all()) {
					insert_all();
				}
			}
		});
	      
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clear_all();
			}
		});
	     
		wexit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			}
		});
	     
		// Opens the help PDF for this screen through Fun.run, with any failure only printed.
		JB_help.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);
				}catch(Exception e){
	            	e.printStackTrace();
				}
			}
		});                 
	     
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);	     
		p.add(wexit);


		// Lays the buttons out left to right in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);        

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);


		// The table starts with 999 placeholder rows whose cell types match the renderers, so the
		// loaders only overwrite existing rows and never add new ones.
		Object [][] stats = getFileStats();
		jt=new JTable(stats, titles) {
			// Every cell refuses editing, so table interaction never starts a cell editor on this
			// table.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
			}
		};
		
		// Enter moves to the next cell, and the WHEN_IN_FOCUSED_WINDOW binding makes that happen
		// wherever focus is in this window.
		jt.getInputMap(JComponent.WHEN_FOCUSED   ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );  
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );    
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT  ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );  
		
		// With auto-resize off, the preferred widths below hold as set and the scroll pane scrolls
		// horizontally when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
   	    jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
         
		// One shared renderer instance is installed on every column header.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();             
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}         
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(110);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(230);
         jt.getColumnModel().getColumn(4).setPreferredWidth(50);
         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
         jt.getColumnModel().getColumn(6).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);

	     DefaultTableCellRenderer right = new  DefaultTableCellRenderer();  
	     right.setHorizontalAlignment(SwingConstants.RIGHT);  
	     DefaultTableCellRenderer centar = new  DefaultTableCellRenderer();  
	     centar.setHorizontalAlignment(SwingConstants.CENTER);  

	     TableColumn redni = jt.getColumnModel().getColumn(0);  
			redni.setCellRenderer(right); 

	     TableColumn art = jt.getColumnModel().getColumn(1);  
			art.setCellRenderer(right); 

	     TableColumn art1 = jt.getColumnModel().getColumn(2);  
			art1.setCellRenderer(right);  
			 
		// DecimalRenderer casts its value to Double, so columns 5, 6 and 7 must never hold any
		// other non-null type.
		TableColumn kolicina = jt.getColumnModel().getColumn(5);    
			kolicina.setCellRenderer(new DecimalRenderer(kune)); 
		
		TableColumn cijena =  jt.getColumnModel().getColumn(6);  
		    cijena.setCellRenderer(new DecimalRenderer(kune)); 

	    TableColumn rabat =  jt.getColumnModel().getColumn(7);  
	    	rabat.setCellRenderer(new DecimalRenderer(kune)); 
			     
		// Sets w_dali_ira from tchk before the document loads.
		read_chk();
	     // Edit path: for example args[8]="15" loads document 15, checks both warehouses and the
	     // movement code, then unlocks the editable header fields. If args[8] is missing or not a
	     // number, parsing throws and the catch block keeps number 0 and locks the source
	     // warehouse. The citaj_ methods catch their own exceptions, so a failed lookup does not
	     // switch to the catch path.
	     try {       
		        insert_brojprel=Integer.parseInt(args[8]);
				w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));    
				citaj_prelaznicu();        
				citaj_skladiste_iz();
				citaj_skladiste_u();
				citaj_sifprom();
		        protect_glava();
		}catch(Exception e){
			  insert_brojprel=0;
			  w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));    
			  citaj_skladiste_iz();        
			  w_sifsklaiz.setEditable(false);
			  Csifsklaiz.getComponent(0).setEnabled(false);
		   }
		JScrollPane jsp= new JScrollPane(jt);
		// contentPane uses BoxLayout, which ignores the SOUTH constraint, so the table simply goes
		// below the button row.
		contentPane.add(jsp, BorderLayout.SOUTH);

		setContentPane(contentPane);
	}
    
	/**
	 * Each button has its own anonymous listener, so this interface method has no body.
	 */
	public void actionPerformed(ActionEvent e) {	
	}
    
    /**
     * Editor for typing an article reference; a single JTextField is reused across rows, and its
     * state is passed on through p_artikal and the w_editor flags.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
	   
	    JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex) {
			Fun.registerEnter(component);
			((JTextField)component).setText((String)value);
			wartikli.setEnabled(true);     
			System.out.println("Wartikliiiii"+"==="+(String)value+"===");
			// Only the first open after a stop or a save moves w_editor to 1; reopening leaves a 1
			// or 2 as it is.
			if(w_editor==0){
				w_editor=1;
			}	
			w_editor1=0;
			p_artikal= component;
         return component;
		}
        
		public Object getCellEditorValue() {
			 return ((JTextField)component).getText().trim();
		}

	    /**
	     * Returning false keeps the editor open. Empty text is rejected with a message, and an
	     * article that cannot be resolved is rejected by ctrl_art. On success the row is recorded
	     * in w_y for the later editors and the Artikli button is disabled.
	     */
	    public boolean stopCellEditing() {
	    	String s = (String)getCellEditorValue();
	    	if (s.compareTo("") == 0){
	    		werrmsg =Fun.Convert("Unos artikla je obavezan !");
	    		poruka.setForeground(Color.red);
	    		poruka.setText(werrmsg);
	    		return false;
	    	}else{
	    		werrmsg ="          ";
	    		poruka.setText(werrmsg);
	    		poruka.setForeground(Color.green.darker());
	    	}
	    	
	    	// getEditingRow is the row this editor is attached to, so the looked-up name, unit,
	    	// price and stock land in that row.
	    	if(! ctrl_art(s,jt.getEditingRow())) return false;

	    	wartikli.setEnabled(false);
	  	    w_y=jt.getEditingRow();
	  	    w_editor=2;	
	  	    return  super.stopCellEditing();
		}
	}

  	/**
  	 * Numeric editor for the quantity-style columns. A zero value opens as an empty field, so the
  	 * user types a fresh number instead of editing 0.00; the value must be a Double, otherwise the
  	 * cast throws.
  	 */
  	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
	    DecimalFormat kune=  new DecimalFormat("##,###,##0.00");
	    DecimalFormat posto=  new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);    
		public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex) {
			Fun.registerEnter(component);
			 
			if(((Double)value).doubleValue()==0){
				((JFormattedTextField)component).setValue(null);
			}else{
				((JFormattedTextField)component).setValue(value);
			}
		 
			 return component;
		}
		/**
		 * Parses the raw text with MyDouble.parseDouble instead of the field's committed value, so
		 * text still being typed counts.
		 */
		public Object getCellEditorValue() {
			String ppp=((JTextField)component).getText();
			Double ppd= new Double(MyDouble.parseDouble(ppp));  
			return ppd;
		}
		/**
		 * Accepts any text without checks and only marks w_editor as stopped.
		 */
		public boolean stopCellEditing() {
		   w_editor=2;
		   System.out.println ("Stop cel editing 2---------"+w_editor);
		   return  super.stopCellEditing();
		}	
	}

     /**
      * Last editor in a row: stopping it saves, and on success moves w_y on to the next row and
      * resets w_editor to 0 for that row.
      */
     public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
	    DecimalFormat kune=  new DecimalFormat("##,###,##0.00");
	    DecimalFormat posto=  new DecimalFormat("##0.00");
	    JComponent component = new JFormattedTextField(kune);    
		public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex) {
			Fun.registerEnter(component);
			System.out.println("get table cell editor-------");
			if(((Double)value).doubleValue()==0){
				((JFormattedTextField)component).setValue(null);
			}else{
				((JFormattedTextField)component).setValue(value);
		     }
			return component;
		 }
		
		public Object getCellEditorValue() {
			System.out.println("get cel editorvalue-------");
			String ppp=((JTextField)component).getText();
			Double ppd= new Double(MyDouble.parseDouble(ppp));  
			return ppd;
		 }
		
		/**
		 * The text is parsed into temp_rabsta before the save. If insert_all fails, returning
		 * false keeps the editor open on the same row.
		 */
		public boolean stopCellEditing() {
			 String s = ((JTextField)component).getText();
			 temp_rabsta=  MyDouble.parseDouble(s);
			 System.out.println("Debug insert---------02");
			 if(! insert_all())    {
				 System.out.println("Debug--------------02");
				 return false; 
			 }else{ 
				 w_y++;
				 w_editor=0;	
				 return  super.stopCellEditing();
			 }	
		}	
	}
  
  	/**
  	 * Checks run in a fixed order and stop at the first failure, which focuses the offending field
  	 * and shows a red message. Movement code nonzero, at most 4 digits, source and destination
  	 * warehouses different, then both warehouses and the movement code must exist in the database.
  	 * Non-numeric field text makes parseInt throw out of the method.
  	 */
  	private boolean ctrl_all()
    {
		int pom = 0;

  	    pom = Integer.parseInt(w_sifprom.getText());
  	    if(pom == 0){
  	    	w_sifprom.requestFocus();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
  	        return false;
  	    }
  	  
   	    // For example the text "12345" parses to a nonzero value but has length 5, so it is
   	    // rejected here.
   	    if(w_sifprom.getText().trim().length()> 4){
  	    	w_sifprom.requestFocus();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
  	        return false;
  	    } 
   	    
  	    int pom1 = 0;
  	    int pom2 = 0;

  	    pom1 = Integer.parseInt(w_sifsklaiz.getText());
  	    pom2 = Integer.parseInt(w_sifsklau.getText());
  	    
  	    // For example source 3 and destination 3 are rejected before any database lookup runs.
  	    if(pom1 == pom2){
  	    	w_sifsklaiz.requestFocus();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("Skladi{ta ne mogu biti ista !!"));
  	        return false;
  	    } 
  	    
      	// Each lookup writes its own message and focus, so this method only has to pass false on.
      	if(! citaj_skladiste_iz())return false;

      	if(! citaj_skladiste_u())return false;
      	
      	if(! citaj_sifprom())return false;
      	
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
  
      return true;
    }

  	/**
  	 * Treats the input as a barcode first; for example, if tbarcod maps the input to article 42,
  	 * read_art_1 runs with "42", otherwise it runs with the input itself as the article code.
  	 */
  	private boolean ctrl_art(String s,int red)
    {
	     
	  System.out.println("S----"+s);
	  System.out.println(red);
	  	
	  // prvo kao barcode, inace kao sifra artikla
	  if(! read_art_2(s)){
	    	if(! read_art_1(s,red)) return false; 
	  }else{
	    	if(! read_art_1(temp_art,red)) return false; 
	  }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
      return true;
    }
  	
  	/**
  	 * Runs three lookups for row red. tartikli supplies code, name and unit for columns 2-4;
  	 * tcijene supplies cijena1 for the source warehouse into column 6, or 0 when there is no price
  	 * row; tzalihe_mp supplies the stock quantity for column 7. A missing article or a missing
  	 * stock row rejects the input, but columns already filled by an earlier lookup keep their new
  	 * values.
  	 */
  	private boolean read_art_1(String s,int red)
    {
	  
	  System.out.println("Artikal artikal");
	  try{
		    String sql = "select t1.sifart ,"+
      	                 "    t1.nazart ,"+
      	                 "    t1.jmjere "+
      	                 "  from tartikli t1 "+
	  	                 "   where "+
	  	                 "         t1.sifart    = "+Long.parseLong(s.trim())+
	  	                 " and     t1.poduzece  = "+w_poduzece;
	        System.out.println(sql);
            Statement stmt_read = con.createStatement();
    	    ResultSet rs=stmt_read.executeQuery(sql);
    	    if(! rs.next()){
    	        poruka.setForeground(Color.red);   	        
    	        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
    	        stmt_read.close();
    	        return false;
    	    }
    	    System.out.println("Artikallllllllll");
    	    jt.setValueAt(rs.getString("sifart"),red,2);
    	    jt.setValueAt(rs.getString("nazart"),red,3);
    	    jt.setValueAt(rs.getString("jmjere"),red,4);
    	    stmt_read.close();
	  }catch (Exception sqle) {
  	      sqle.printStackTrace();
  	      System.out.println(sqle.getMessage());
  	      return false;
  	  }
	  
	  try{
	        String sql = "select cijena1 "+
      	                 "   from tcijene "+
	  	                 "   where "+
	  	                 "        sifart    = "+Long.parseLong(s.trim())+
	  	                 " and    poduzece  = "+w_poduzece+
	  	                 " and    siftrg    = ?";
              System.out.println(sql);
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // The price row is matched by using the source warehouse code as siftrg.
              stmt_read.setInt(1,Integer.parseInt(w_sifsklaiz.getText().trim()));
      	    ResultSet rs=stmt_read.executeQuery();
      	    if(! rs.next()){
      	    	 jt.setValueAt(new Double(0),red,6);
      	    }else{
      	    	 jt.setValueAt(new Double(rs.getDouble("cijena1")),red,6);
      	     }
      	    stmt_read.close();
  	  }catch (Exception sqle) {
    	      sqle.printStackTrace();
    	      System.out.println(sqle.getMessage());
    	      return false;
    	  }
  	  
		  try{
		        String sql = "select kolzal ,"+
      	                     "             vrizal ,"+
      	                     "             kolizl ,"+
      	                     "             vriizl "+
      	                     "         from tzalihe_mp "+
	  	                     "    where poduzece  = "+w_poduzece+
	  	                     "   and siftrg    = ?"+
	  	                     "   and godzal    = "+w_godina+
	  	                     "   and sifart    = ?";
		        
	              System.out.println(sql);
	              PreparedStatement stmt_read = con.prepareStatement(sql);
	              stmt_read.setInt(1,Integer.parseInt(w_sifsklaiz.getText().trim()));
	              // The stock query takes its article code from column 2 of row w_y, not from the
	              // input string s.
	              stmt_read.setLong(2,Long.parseLong(jt.getValueAt(w_y,2).toString().trim()));
	      	      ResultSet rs=stmt_read.executeQuery();
	      	      tzalihe_kolzal=0;
	      	      tzalihe_vrizal=0;
	      	      tzalihe_kolizl=0;
	      	      tzalihe_vriizl=0;
	      	      if(rs.next()){
	      	    	  tzalihe_kolzal=Double.parseDouble(rs.getString(1));
	      	    	  tzalihe_vrizal=Double.parseDouble(rs.getString(2));
	      	    	  tzalihe_kolizl=Double.parseDouble(rs.getString(3));
	      	    	  tzalihe_vriizl=Double.parseDouble(rs.getString(4));      	    	  
	      	      }else{
	      	    	poruka.setForeground(Color.red);
	           	    poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! "));
	           	    stmt_read.close();
	      	        return false;
	      	      }
	      	    // Only the quantity on hand is shown; the other three totals stay in the fields.
	      	    jt.setValueAt(new Double(tzalihe_kolzal),red,7);
	      	    rs.close();      	    
	      	    stmt_read.close();
	  	  }catch (Exception sqle) {
	    	      sqle.printStackTrace();
	    	      System.out.println(sqle.getMessage());
	    	      return false;
	  	  }	  
       
  	  return true;
    }

    /**
     * Looks up the trimmed input as a barcode for the company and stores the matching sifart in
     * temp_art. A query error also returns false, so ctrl_art then treats the input as an article
     * code.
     */
    private boolean read_art_2(String s)
    {
    	System.out.println("Artikal barcod");
    	try{
    		  String sql = " select * from tbarcod "+
				           " where barcode  = ?"+
				           "   and poduzece = "+w_poduzece;

    		  PreparedStatement stmt_read = con.prepareStatement(sql);
    		  stmt_read.setString(1, s.trim());
    		  ResultSet rs=stmt_read.executeQuery();
    		  if(! rs.next()){
    			  stmt_read.close();
    			  return false;
    		  }else{
    			  temp_art=rs.getString("sifart");
    			  System.out.println("Artikal barcod"+temp_art);
    			  stmt_read.close();
    			  return true; 
    		  }
    	}catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}
    }

    /**
     * Wraps the header update in one transaction: auto-commit off, update, commit, auto-commit
     * back on. A false result from the update rolls back. dodaj_glavu_prelaznice catches its own
     * exceptions, so the catch here handles errors from the transaction calls themselves, rolling
     * back and showing the message in a dialog.
     */
    private boolean insert_all()
    {
      boolean ideiglava=false;
      
      System.out.println("INSERTISEM");
      try{
	      con.setAutoCommit(false);
	      	
	      if(! dodaj_glavu_prelaznice()){
	    	  con.rollback();
	    	  con.setAutoCommit(true);
	    	  return false;
	      }
	         
	      con.commit();       
      }catch (Exception sqle) {

  		  try{
 		    con.rollback();
			con.setAutoCommit(true);
			System.out.println("rollback");
  		    Greska(sqle.getLocalizedMessage());
  		  }catch (Exception e) {
  	      }
  		System.out.println("--------------------izlazima");
        if(ideiglava)w_brojprel.setText("0");
  		return false;
  	  }

      // Auto-commit is restored after a successful commit as well, because other methods run their
      // statements without explicit commits.
      try{ 
    	  con.setAutoCommit(true);
      }catch (Exception e) {}   
      
      return true;
    } 

    /**
     * Sets the edit state for a loaded document. Warehouses and all names are locked because they
     * identify the document or come from lookups, while date, movement code, comment and article
     * code remain editable; each picker's first child component is enabled or disabled to match
     * its field.
     */
    private boolean protect_glava()
    {   
    	w_brojprel.setEditable(false);
    	w_datprel.setEditable(true);
        w_sifsklaiz.setEditable(false);
        w_sifsklau.setEditable(false);
        w_nazsklaiz.setEditable(false);
        w_nazsklau.setEditable(false);
        w_sifprom.setEditable(true);
        w_nazprom.setEditable(false);
        w_komentar.setEditable(true);
        w_sifart.setEditable(true);

        Csifsklaiz.getComponent(0).setEnabled(false);
        Csifsklau.getComponent(0).setEnabled(false);
        Csifprom.getComponent(0).setEnabled(true);
        Cartikli.getComponent(0).setEnabled(true);

     return true;
    } 
  
    private boolean clear_all()
    {   

      return true;
    } 
    
    /**
     * Rewrites date, movement code, comment and article code of the existing header row keyed by
     * company, source warehouse, year and document number. No row is ever inserted, so zero
     * updated rows, for example with number 0, produce the "does not exist" message.
     */
    private boolean dodaj_glavu_prelaznice()
    {
	  try{
		PreparedStatement stmt = con.prepareStatement("update  tprelgla_vp "+
			"    set datprel   = ?  ,"+
	        "         sifprom   = ?  ,"+
	        "         prelkomen = ?  ,"+
	        "         sifart    = ?   "+ 
	        " where "+
	        "         poduzece  = "+w_poduzece+
	        " and     sifsklaiz = ?"+
	        " and     godprel   = "+w_godina +
	        " and     brojprel  = "+insert_brojprel);	
	        try{
		        // The displayed text is rearranged from day, month and year at fixed offsets into
		        // year-month-day, the only layout java.sql.Date.valueOf accepts. If that fails,
		        // the error is printed and parameter 1 is left unbound.
		        ddd       = w_datprel.getText();
		        dday      = ddd.substring(0,2);
		        dmonth    = ddd.substring(3,5);
		        dyear     = ddd.substring(6);
		        novi_datum= dyear+"-"+ dmonth+"-"+dday;           
    	        stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
 	        }catch(Exception sqlf){
    			System.out.println(sqlf);
     	    }  
            stmt.setInt(2,Integer.parseInt(w_sifprom.getText()));
            stmt.setString(3,w_komentar.getText().trim());
            stmt.setInt(4,Integer.parseInt(w_sifart.getText()));
            // The source warehouse is bound from the field, while company, year and number are
            // concatenated into the SQL text.
            stmt.setInt(5,Integer.parseInt(w_sifsklaiz.getText().trim()));
       
            if(stmt.executeUpdate()==0){
            	stmt.close();
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Prelaznica ne postoji !! "));
            	return false;
            }
		    stmt.close();
	        poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
	  
	  }catch (Exception sqle) {
  	      sqle.printStackTrace();
  	      System.out.println(sqle.getMessage());
  	      return false;
  	  }
  
     return true;
    }
    
    /**
     * Loads the header together with its item lines in one join ordered by line number, one result
     * row per item. The first row also fills the header fields. Because the item table is joined,
     * a header without item lines returns nothing and leaves the form unchanged. The where clause
     * uses the session warehouse w_skladiste, not the field.
     */
    private boolean citaj_prelaznicu()
    {
     try {       
		    String sql = "select "+
	   	                 "                       t1.datprel \t,"+
		                 "       t1.sifprom   ,"+
		                 "       t1.sifsklaiz ,"+
		                 "       t1.sifsklau  ,"+
		                 "       t1.prelkomen ,"+
		                 "       t1.bropri    ,"+
		                 "       t1.sifart as sifart1  ,"+
		                 "       t2.nazprom   ,"+
		                 "       t3.brstaprel ,"+
		                 "       t3.sifart    ,"+
		                 "       t3.kolula    ,"+
		                 "       t3.vpcije    ,"+
		                 "       t4.nazart    ,"+
		                 "       t4.jmjere "+
		                 "       from tprelgla_vp t1 , tvrprom t2 "+ 
		                 " ,       tprelsta_vp t3 , tartikli t4 "+
		                 "  where"+
		                 "   t1.poduzece = "+w_poduzece +
		                 "   and   t1.godprel  = "+w_godina+ 
		                 "   and   t1.sifsklaiz= "+w_skladiste+ 
		                 "   and   t1.brojprel = "+insert_brojprel+
		                 "   and   t2.sifprom  = t1.sifprom  "+
		                 "   and   t2.poduzece = t1.poduzece "+
		                 "   and   t3.poduzece = t1.poduzece "+
		                 "   and   t3.godprel  = t1.godprel   "+
		                 "   and   t3.sifsklaiz= t1.sifsklaiz "+
		                 "   and   t3.brojprel = t1.brojprel  "+  
		                 "   and   t4.poduzece = t1.poduzece  "+
		                 "   and   t4.sifart   = t3.sifart    "+
		                 " order by t3.brstaprel ";
		    
		    System.out.println("citammmmmmm-prel-"+sql);
		    Statement stmt_read = con.createStatement();
 		    ResultSet rs=stmt_read.executeQuery(sql);
 		    wbrojac=999;
 		    int i = 0;
 		    // The database date comes back as year-month-day text and is parsed with this pattern
 		    // before going into the display-format field.
 		    SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
            for(i=0;(i<wbrojac && rs.next());i++) {
      	      if(i==0){
    	        w_brojprel.setValue(new Integer(insert_brojprel));
      		    try{
      		    	w_datprel.setValue(datpom.parse(rs.getString("datprel")));
      		    }catch (Exception sqlf) {
      		    	w_datprel= new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      		    }       
      		    w_sifsklaiz.setValue(new Integer(rs.getString("sifsklaiz")));
      		    w_sifsklau.setValue(new Integer(rs.getString("sifsklau")));
      		    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
      		    w_sifart.setValue(new Integer(rs.getString("sifart1")));

       		    w_komentar.setText(rs.getString("prelkomen"));  
     		    insert_bropri=rs.getInt("bropri");
      	    }
      	    // Column types match getFileStats (Integer code in column 2, Doubles in 5-7), so the
      	    // renderers keep working; column 7 is set to 0 because stock is not part of this
      	    // query.
      	    jt.setValueAt(new Integer(rs.getString("brstaprel")),i,0);
            jt.setValueAt(rs.getString("sifart"),i,1);
	        jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
     	    jt.setValueAt(rs.getString("nazart"),i,3);
     	    jt.setValueAt(rs.getString("jmjere"),i,4);
     	    jt.setValueAt(new Double (rs.getString("kolula")),i,5);
     	    jt.setValueAt(new Double (rs.getString("vpcije")),i,6);
     	    jt.setValueAt(new Double (0),i,7);   	   
 	    }         
      rs.close();
      stmt_read.close();
    }catch (Exception sqle) {
 	      sqle.printStackTrace();
 	      System.out.println(sqle.getMessage());
 	      return false;
 	  }
 
   w_dali_smije_update=0;
   return true;

    }	
    
    /**
     * Shows errmsg through Fun.ErrDialog with this frame as owner.
     */
    private void Greska(String errmsg)
    {
      Fun.ErrDialog(f1,errmsg);
    } 	
   
    /**
     * Builds the 999 placeholder rows. Column 0 holds the one-based row number as text ("1" to
     * "999"), column 2 holds Integer 0, and columns 5-7 hold Double 0.0, so the Double-casting
     * renderers never meet another type.
     */
    public Object [][] getFileStats(){
 		wbrojac=999;
        Object [] [] results=new Object [wbrojac][8];
        int i = 0;
        double a = 0.;
        String pom ="";
        for(i=0;i<wbrojac;i++) {
       	 results[i][0]=String.valueOf(i+1);
       	 results[i][1]="";
       	 results[i][2]= new Integer(0);
       	 results[i][3]="";
       	 results[i][4]="";
       	 results[i][5]= new Double(a);
       	 results[i][6]= new Double(a);
       	 results[i][7]= new Double(a);
        }
        return results;
    }
    
    /**
     * Copies column 5 of the first tchk row for this company and program into w_dali_ira; without
     * a row it stays 0. Errors are only printed, and the result is true in every case.
     */
    private boolean read_chk()
    {
      try {       
 	    String sql = "select * from tchk "+
	    "where  poduzece     = "+w_poduzece+ 
	    " and program  = 'Vp09p01_2' "+ 
	    " order by 1,2,3 ";                               
              Statement stmt_read = con.createStatement();
      	      ResultSet rs=stmt_read.executeQuery(sql);
      	      if(rs.next()){
   		   w_dali_ira=Integer.parseInt(rs.getString(5));
      	      }
   		   rs.next();
   		   rs.close();
      	       stmt_read.close();
      	  
      	  }catch (Exception sqle) {
   	      sqle.printStackTrace();
   	      System.out.println(sqle.getMessage());
   	 
   	  }
	    return true;
    }	

    /**
     * Only checks that the source warehouse code exists for the company; on failure it focuses the
     * code field and shows a red message.
     */
    private boolean citaj_skladiste_iz()
    {
     try {       
		    String sql = "select sifskla,"+ 
                         "         nazskla "+   
		                 "  from tskladis "+
		                 " where poduzece = "+w_poduzece.trim() +
		                 " and   sifskla   = ?"+
		                 " order by 1,2";
		    System.out.println("iz skladista "+sql);

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1,Integer.parseInt(w_sifsklaiz.getText().trim()));
		    ResultSet rs=stmt_read.executeQuery();
            if(! rs.next()){
     	       poruka.setForeground(Color.red);   	        
    	       poruka.setText(Fun.Convert("Skladiste iz misteriozno nestalo !! "));
    	       w_sifsklaiz.requestFocus();   
    	       rs.close();
    	       stmt_read.close();
           	   return false;
    	    }
           rs.close();
           stmt_read.close();
    }catch (Exception sqle) {
 	      sqle.printStackTrace();
 	      System.out.println(sqle.getMessage());
 	      return false;
 	  }
     	return true;
    }	
     
    /**
     * The same existence check for the destination warehouse, focusing its field on failure.
     */
    private boolean citaj_skladiste_u()
    {
     try {       
		    String sql = "select sifskla,"+ 
    		             "         nazskla "+   
		                 "  from tskladis "+
		                 " where poduzece = "+w_poduzece.trim() +
		                 " and   sifskla   = ?"+
		                 " order by 1,2";
		    
		    System.out.println("u skladiste "+sql);

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1,Integer.parseInt(w_sifsklau.getText().trim()));
		    ResultSet rs=stmt_read.executeQuery();
            if(! rs.next()){
     	       poruka.setForeground(Color.red);   	        
    	       poruka.setText(Fun.Convert("Skladiste u misteriozno nestalo !! "));
    	       w_sifsklau.requestFocus();
    	       rs.close();
     	       stmt_read.close();
    	       return false;
    	    }
            rs.close();
            stmt_read.close();
           
    }catch (Exception sqle) {
 	      sqle.printStackTrace();
 	      System.out.println(sqle.getMessage());
 	      return false;
 	  }
     	return true;
    }	
    
    /**
     * Accepts only tvrprom rows with oznaka 2. The name and the four flags are read by column
     * position (3 to 7), so the method depends on the table's column order; a miss focuses the
     * code field.
     */
    private boolean citaj_sifprom()
    {
     try {       
		    String sql = "select * from tvrprom "+
		                 "where      poduzece = "+w_poduzece+
		                 " and  oznaka   =  2 "+
		                 "and  sifprom  = ?";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1,Integer.parseInt(w_sifprom.getText().trim()));
  		    ResultSet rs=stmt_read.executeQuery(); 		    
  		    if(rs.next()){
  		    	
      		    w_nazprom.setValue(rs.getString(3));
      		    tvrprom_oznaka=Integer.parseInt(rs.getString(4));
      		    tvrprom_dalicije=Integer.parseInt(rs.getString(5));
      		    tvrprom_zalumin=Integer.parseInt(rs.getString(6));
      		    tvrprom_vpcije=Integer.parseInt(rs.getString(7));
    		    rs.close();
    		    stmt_read.close();
      		    return true;
    		    
  		    }else{
       		    poruka.setForeground(Color.red);   	        
        	    poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
      		    rs.close();
      		    stmt_read.close();
      		    w_sifprom.requestFocus();
     		    return false;
  		   }   		  
    }catch (Exception sqle) {
 	      sqle.printStackTrace();
 	      System.out.println(sqle.getMessage());
 	      return false;
 	  }
    	    
    }

    /**
     * Supplies the window title; the constructor calls it after its first setTitle.
     */
    private String Koja_izdatnica()
    {
     return new String("Prelaznica");
    }	
 
    /**
     * Right-aligned renderer that formats a Double with the given pattern; null shows as empty
     * text, and any other type throws on the cast.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {  
	   DecimalFormat formatter;
	   DecimalRenderer( String pattern ) {
	     this(new DecimalFormat(pattern));
	   }
	   DecimalRenderer( DecimalFormat formatter ) {
	     this.formatter = formatter;
	     setHorizontalAlignment(SwingConstants.RIGHT);
	   }
	   public void setValue(Object value) {
	     setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	   }
    }
    /**
     * Entry point the parent window calls with its args and itself; a constructor failure is
     * printed and no window appears.
     */
    public static void main(String[] args,Vp09p01 prnt) {
    	try{
    		Vp09p01_2 tf = new Vp09p01_2(args,prnt);   
    		tf.setVisible(true);
    	}catch(Exception e){ 
    		e.printStackTrace();	
    		System.out.println("Error in main");
    	}
    }

}
