/*
 * Loads one existing tufa record, shows its fixed data read-only, and lets the user link it to an
 * investment (sifrai) and optionally a contract (sifugo), then split its total over up to 11
 * funding sources in a grid. The constructor reads settings through IniXml, opens a JDBC
 * connection, fills the fields from the tufa row chosen by company, year (args[8]) and ordinal
 * (args[7]). When args[9] is above zero, it also loads the saved split and contract. Focus
 * listeners on the investment widgets reload the contract combo whenever the investment may have
 * changed. OK runs ctrl_all and then ins_stavka inside one transaction. The table's isCellEditable
 * and the three cell editors share w_y (the row being edited) and werrmsg (the last message), and
 * report through the poruka label.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tstaugo_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Combo;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.VrstaUgovora_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Iu03p01_2 extends MyJFrame implements ActionListener	 {
	
	//konstante
	String w_prghelp = "Iu03p01_2";

	/**
	 * Filled from IniXml options in the constructor, each falling back to "N/A" when the option is
	 * absent.
	 */
	String helpDirectory	= "";
	String databaseDirectory	= "";
	String sNameOfPdf			= "";
	String acrobatpath			= "";
	String pdfDirectory			= "";
	/**
	 * Used once in the constructor to load the driver class and open con.
	 */
	String dbDriver	= "";
	String dbUrl		= "";
	String dbUser		= "";
	String dbPassword	= "";
	/**
	 * Pattern for the three date fields; replaced by the ini value, which itself defaults to
	 * dd/MM/yyyy.
	 */
	String dateFormat	= "";

	/**
	 * Shared connection: opened in the constructor, replaced by IniXml.getConnection() in the OK
	 * handler, GetNaziv and ctrl_sifinv, and closed when the window is closing; every query in
	 * this class runs on whatever con holds at that moment.
	 */
	Connection con;
	/**
	 * Session values copied from args[0] to args[6]; p_poduzece and p_skladiste are concatenated
	 * into SQL as the company and oj filters, so they must hold plain numbers.
	 */
	String p_poduzece	= "0";
	String p_nivo		= "0";
	String p_skladiste	= "0";
	String p_trgovina	= "0";
	String p_godina		= "0";
	String p_status		= "0";
	String p_operater	= ""; 
	
	int	 p_sifrai		= 0;
	String p_nazivi     = "";
	String p_ugovor		= "";
	
	int		p_sifpart	= 0;
	int		w_stavka	= 0;
	
	String  p_datumk	= "";
	
	String stdateFormat = "dd.MM.yyyy";
	
	//pomocne varijable
	JLabel poruka;
	/**
	 * Last message set by ctrl_sifinv or a cell editor; isCellEditable copies it back into poruka
	 * whenever an edit starts.
	 */
	String werrmsg = "";
	
     
	/**
	 * Investment code, formatted as up to eight digits with no grouping.
	 */
	JFormattedTextField w_sifinv;
	/**
	 * Contract code under a ten-position mask where any character is allowed.
	 */
	JFormattedTextField w_sifugo;

	JFormattedTextField w_sifpart;
	JFormattedTextField w_nazpart;
	JBTextArea w_opis;
	JFormattedTextField w_iznospl;
	JFormattedTextField w_datoteka;
	JFormattedTextField w_brsta;
	JFormattedTextField w_sifrad;
	JFormattedTextField w_iznos_rada;
	JFormattedTextField w_ukupno;
	JFormattedTextField w_datknj;
	JFormattedTextField w_datfak;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_pozivo1;
	JFormattedTextField w_pozivo2;


	/**
	 * Sum of the grid's amount column, recomputed on each ctrl_all call.
	 */
	double suma = 0.0;
	
	JLabel l_redbru	    = new JLabel ("Redni broj");
	JLabel l_godina	    = new JLabel ("Godina");
	JLabel l_datknj	    = new JLabel ("Datum knji\u017eenja");
	JLabel l_datfak	    = new JLabel ("Datum fakture ");
	JLabel l_datdvo	    = new JLabel ("Datum dospije\u0107a");
	JLabel l_pozivo1	    = new JLabel ("Poziv");
	JLabel l_pozivo2	    = new JLabel ("");
	JLabel l_invest   	    = new JLabel ("Investicija");
	JLabel l_ugovor   	    = new JLabel ("Ugovor");
	
	JFrame frame;

	Tpartner_Combo Csifpart;
	VrstaUgovora_Combo Cvrugo;
	Tizvor_Combo Cizvfin;
	I_Tinvest_Combo Csifinv;
	I_Tstaugo_Combo Csifugo;
	/**
	 * The OK handler calls pomrefresh only when parent is non-null; the window-closing handler
	 * calls it inside a try that swallows any exception.
	 */
	Iu03p01 parent;
	Iu03p01_2 f1;
	
	
 	JTable jt;
	/**
	 * Row index of the cell being edited; isCellEditable sets it, Cell_0_Editor and Cell_1_Editor
	 * write the source name into that row, and Cell_3_Editor advances it by one.
	 */
	int  w_y 		= 0;
	int  w_editor   = 0;

	/**
	 * Grid backing data, wbrojac rows by 3 columns (code, name, amount).
	 */
	Object[][] stats;
	/**
	 * The grid always has exactly this many rows, so at most 11 funding sources can be entered or
	 * loaded.
	 */
	int wbrojac = 11;
	
	int w_sifpor = 0;
	int w_broj_stavke = 0;
	/**
	 * From args[9]; a value above zero makes the constructor load the saved split and contract.
	 */
	int w_ispravak = 0;
	String w_nazrad = " ";
	/**
	 * Final, so it is assigned once in the constructor; it is disabled after a successful commit
	 * so the same save cannot be submitted twice from this frame.
	 */
	final JButton wok;
	JFormattedTextField w_redbru;
	JFormattedTextField w_godina;

	
	String[] titles = {"\u0160ifra", "Naziv izvora", "Iznos"};
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	
	String tpartner_nazpart		= "";
	String tpratner_oib			= "";
	int    tpartner_vlapart		= 0;
	
	/**
	 * Only one of these is selected at a time; "Nema ugovora" makes ctrl_all skip the contract
	 * check and makes ins_stavka store the marker AN99 instead of w_sifugo.
	 */
	JRadioButton butt_sa_ugovorom;
	JRadioButton butt_bez_ugovora;
	
	/**
	 * Expects at least ten arguments: args[0..6] session values, args[7] ordinal, args[8] year,
	 * args[9] edit flag; fewer throws ArrayIndexOutOfBoundsException and non-numeric args[7..9]
	 * throw NumberFormatException.
	 */
	public  Iu03p01_2(String args[]) throws java.text.ParseException 
	{
		super.setTitle("Unos UF-a za investiciju");
		p_poduzece			= args[0];
		p_nivo				= args[1];
		p_skladiste			= args[2];
		p_trgovina			= args[3];
		p_godina			= args[4];
		p_status	    	= args[5];
		p_operater	  		= args[6];
 
		DecimalFormat f_sifra6         = new DecimalFormat ("#####0"  );
		w_redbru			= new JFormattedTextField(f_sifra6);
		w_godina			= new JFormattedTextField(f_sifra6);
		// Ordinal and year are set before any query because the tufa lookups read them back
		// through getText().
		w_redbru.setValue(new Integer(Integer.parseInt(args[7])));
		w_godina.setValue(new Integer(Integer.parseInt(args[8])));

		w_ispravak = 		   Integer.parseInt(args[9]);

		DecimalFormat f_sifra8  = new DecimalFormat ("#######0");
		w_sifinv = new JFormattedTextField(f_sifra8);

		MaskFormatter f_naziv10  = new MaskFormatter ("**********");
		w_sifugo			= new JFormattedTextField(f_naziv10);

		// Default pattern used unless the ini file supplies dateFormat below.
		dateFormat	= "dd/MM/yyyy";
		this.f1=this; 
  
		//reading  from iniFile
		try { IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();};
		// A failure in IniXml.IniXml() is only printed, so every option below then falls back to
		// its default.
		helpDirectory	= IniXml.opcije.get("helpDirectory" ,"N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory" ,"N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath" ,"N/A");
   		dbDriver = 	  IniXml.opcije.get("dbDriver" ,"N/A");
     	dbUrl	=     IniXml.opcije.get("dbUrl" ,"N/A");
     	dbUser = 	  IniXml.opcije.get("dbUser" ,"N/A");
    	dbPassword =  IniXml.opcije.get("dbPassword" ,"N/A");
   	    dateFormat =  IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
    	    
   	    
  
		// The driver is loaded by reflection before DriverManager is asked for a connection; on
		// failure the exception is only printed and con stays null.
		try	{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}		
		 

		setSize(800, 700);
    	Fun.center(this);
    	// On window close the connection is closed and the parent list refreshed; any exception
    	// here is ignored.
    	addWindowListener(new WindowAdapter() 
    	{ public void windowClosing(WindowEvent e) 
    		{ 
    			try	{
    					con.close();
    					parent.pomrefresh();
    				}
    			catch (Exception e1) {};
    		}
    	});
		
		MaskFormatter f_naziv30  = new MaskFormatter ("******************************");
		DecimalFormat kune         = new DecimalFormat ("###,###,##0.00"  );
		MaskFormatter f_naziv2  = new MaskFormatter ("**");
		MaskFormatter f_naziv22  = new MaskFormatter ("**********************");
		
		w_sifpart			= new JFormattedTextField(f_sifra6);
		w_nazpart			= new JFormattedTextField(f_naziv30);
		// One-row, 50-column text area inside a scroll pane; the layout below gives the pane a
		// height of 80 pixels.
		w_opis = new JBTextArea (1, 50);
		w_opis.setLineWrap(false);
		w_opis.setText(" ");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		w_iznospl			= new JFormattedTextField (kune);
		poruka		  		= new JLabel (" "     );
		
		// Starts at 0 because the Csifugo constructor parses this field's text as an int before
		// the tufa row is loaded.
		w_sifpart.setValue(new Integer(0));
		// 4 is SwingConstants.RIGHT, so amounts align right.
		w_iznospl.setHorizontalAlignment(4);

		JLabel l_sifpart		 = new JLabel(Fun.Convert("\u0160ifra partnera"));
		JLabel l_opis		     = new JLabel(Fun.Convert("Opis"));
		JLabel l_iznospl		 = new JLabel("Ukupno");

		JLabel l_sifinv		 = new JLabel("Investicija");
		JLabel l_sifugo		 = new JLabel("");
		 
		l_sifpart.setLabelFor(w_sifpart);
		l_opis.setLabelFor(w_opis);
		l_iznospl.setLabelFor(w_iznospl);

		l_datknj.setLabelFor(w_datknj);
		l_datfak.setLabelFor(w_datfak);
		l_datdvo.setLabelFor(w_datdvo);
		l_pozivo1.setLabelFor(w_pozivo1);
		l_pozivo2.setLabelFor(w_pozivo2);
		l_sifinv.setLabelFor(w_sifinv);
		l_sifugo.setLabelFor(w_sifugo);		
		
		// The on-screen date fields use the ini pattern, while datpom below parses the yyyy-MM-dd
		// strings read from the database.
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_pozivo1	            = new JFormattedTextField(f_naziv2);
		w_pozivo2				= new JFormattedTextField(f_naziv22);
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		w_iznospl.setToolTipText(Fun.Convert("Ukupno"));
			
		Statement st = null; ResultSet rs = null;
		// Covers combo creation, the read-only setup and the load of the tufa row; SQLException is
		// printed, but a ParseException from datpom.parse leaves the constructor, which declares
		// it.
		try {
			 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");	
				Csifinv = new I_Tinvest_Combo(w_sifinv,15,p_poduzece);  
				Csifinv.setToolTipText(Fun.Convert("Izaberi investiciju"));  
				// At this point the partner is still 0; the real contract list is loaded later
				// through reload() calls.
				Csifugo = new I_Tstaugo_Combo(w_sifinv, w_sifugo,15,p_poduzece,Integer.parseInt(w_sifpart.getText().trim())); 
				Csifugo.setToolTipText(Fun.Convert("Izaberi ugovor"));  

				// Data taken from tufa is shown read-only; only the description, the investment,
				// the contract and the grid can be changed.
				w_sifpart.setEditable(false);
				w_nazpart.setEditable(false);
				w_opis.setEditable(true);
				w_iznospl.setEditable(false);
				w_sifpart.setEnabled(false);
				w_nazpart.setEnabled(false);			
				w_opis.setEnabled(true);
				w_iznospl.setEnabled(false);
				w_redbru	.setEditable(false);
				w_redbru.setEnabled(false);			
				w_godina.setEditable(false);
				w_godina.setEnabled(false);
				w_datknj.setEditable(false);
				w_datknj.setEnabled(false);
				w_datfak.setEditable(false);
				w_datfak.setEnabled(false);
				w_datdvo.setEditable(false);
				w_datdvo.setEnabled(false);
				w_pozivo1.setEditable(false);
				w_pozivo1.setEnabled(false);
				w_pozivo2.setEditable(false);
				w_pozivo2.setEnabled(false);


		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);
    	w_iznospl.setColumns(10);
    	
    	 // Grouped so exactly one is selected; "Ugovor" is the default until the edit path decides
    	 // otherwise.
    	 butt_sa_ugovorom = new JRadioButton("Ugovor", true);
    	 butt_bez_ugovora = new JRadioButton("Nema ugovora", false);
    	 ButtonGroup ugovor = new ButtonGroup();
    	 ugovor.add(butt_sa_ugovorom);
    	 ugovor.add(butt_bez_ugovora);
    	
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		   		  
		// When focus leaves the investment combo, a non-empty code other than "0" is validated,
		// then the contract combo is reloaded with contracts for that investment and the record's
		// partner. asNumber turns text such as "12a" into NULL, so the condition sifrai = NULL
		// matches no rows and the list comes back empty.
		Csifinv.getComponent(0). addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent evt){
			String si=w_sifinv.getText().trim();
			String sp=w_sifpart.getText().trim();
			if (si.compareTo("0")!=0  && si.compareTo("")!=0) ctrl_sifinv();
			String sql1 = " select sifugo, " +
						  "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)   " +
						  "   from i_tstaugo t1, tpartner t2               " +
						  "   where t1.poduzece      =  " + p_poduzece       +   "   and t1.sifrai        =  " + asNumber(si)    +
						  "   and t1.sifpart       =  " + sp               +   
						  "   and t1.poduzece      =  t2.poduzece        "  +   
						  "   and t1.sifpart       =  t2.sifpart         "; 
			((DBSN_Combo)Csifugo.getComponent(0)).reload(sql1);
		}});
    	
		// Same validation and reload as the combo listener, for when the code is typed directly
		// into the text field.
		w_sifinv. addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent  e ){
			String si=w_sifinv.getText().trim();
			String sp=w_sifpart.getText().trim();
			if (si.compareTo("0")!=0  && si.compareTo("")!=0) ctrl_sifinv();
			String sql1 = " select sifugo, " +
						  "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)   " +
						  "   from i_tstaugo t1, tpartner t2               " +
						  "   where t1.poduzece      =  " + p_poduzece       +
						  "   and t1.sifrai        =  " + asNumber(si)     +
						  "   and t1.sifpart       =  " + sp               +
						  "   and t1.poduzece      =  t2.poduzece        "  +
						  "   and t1.sifpart       =  t2.sifpart         "; 
			((DBSN_Combo)Csifugo.getComponent(0)).reload(sql1);
		}});
		// Reloads again when the contract combo loses focus, so the list always reflects the
		// current investment even if it changed without a focus-lost on the investment widgets.
		Csifugo.getComponent(0). addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent  evt ){
			String si=w_sifinv.getText().trim();
			String sp=w_sifpart.getText().trim();
			String sql1 = " select sifugo, " +
						  "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)   " +
						  "   from i_tstaugo t1, tpartner t2               " +
						  "   where t1.poduzece      =  " + p_poduzece       +
						  "   and t1.sifrai        =  " + asNumber(si)     +
						  "   and t1.sifpart       =  " + sp               +
						  "   and t1.poduzece      =  t2.poduzece        "  +
						  "   and t1.sifpart       =  t2.sifpart         "; 
			((DBSN_Combo)Csifugo.getComponent(0)).reload(sql1);
		}});
		w_ukupno = new JFormattedTextField (kune);
		w_ukupno.setValue(new Double(0));			
        w_ukupno.setHorizontalAlignment(4);
        w_ukupno.setToolTipText(Fun.Convert("Ukupno"));
        w_ukupno.setColumns(7);
        w_ukupno.setEditable(false);


		// poruka is recreated here; this instance is the one placed in the button panel, in green
		// for success and red for errors.
		poruka		  		= new JLabel (" "     );
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		

		
		w_broj_stavke = 1;

		// Selects the single tufa row for company, year and ordinal; rs.next() is called once
		// without checking its result.
		String sql = "select  * " +
					 "             from  tufa " +
					 "         where poduzece =    " + p_poduzece + 
					 "   and godina   =    " + w_godina.getText() + 
					 "   and redbru   =    " + w_redbru.getText();
		
     	st = con.createStatement();
     	rs = st.executeQuery(sql);
		rs.next();
		w_opis.setText(Fun.myGetString(rs, "opis"));
		// The total shown is the sum of the untaxed amount and every osnov column, e.g. osnov25 =
		// 1000 and neoporez = 50 give 1050; ctrl_all later requires the grid to add up to this
		// value.
		double d_iznospl = Fun.myGetDouble(rs, "neoporez") + Fun.myGetDouble(rs, "osnov") + Fun.myGetDouble(rs, "osnov0") + Fun.myGetDouble(rs, "osnov5") + Fun.myGetDouble(rs, "osnov10") + Fun.myGetDouble(rs, "osnov13") + Fun.myGetDouble(rs, "osnov23") + Fun.myGetDouble(rs, "osnov25");
		w_iznospl   .setValue(new Double(d_iznospl));
		w_sifpart   .setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
		// The partner name is not part of tufa, so it is looked up separately in tpartner through
		// getNazpart.
		w_nazpart  .setValue(new String(getNazpart(Integer.parseInt(w_sifpart.getText().trim()))));
		// Dates are stored as yyyy-MM-dd text; a value in another shape makes parse throw
		// ParseException, which leaves the constructor.
		w_datknj	.setValue(datpom.parse(Fun.myGetString(rs, "datknj")));
		w_datfak	.setValue(datpom.parse(Fun.myGetString(rs, "datfak")));
		w_datdvo	.setValue(datpom.parse(Fun.myGetString(rs, "datdvo")));
		w_pozivo1	.setValue(new String(Fun.myGetString(rs, "pozivo1")));
		w_pozivo2	.setValue(new String(Fun.myGetString(rs, "pozivo2")));
		w_sifinv 	.setValue(new Integer(Fun.myGetInt(rs, "sifrai")));
		// Trimmed because the ten-position mask would otherwise carry padding into comparisons and
		// the combo selection.
		w_sifugo    .setValue(new String(Fun.myGetString(rs, "sifugo").trim()));
		
    
		}
      catch (SQLException e1) {e1.printStackTrace();}
      finally
      { try {rs.close(); } catch (Exception e1) {}
      try {st.close();} catch (Exception e1) {}}
		
	    // Every cell starts as an empty string, which isCellEditable, ctrl_all and ins_stavka all
	    // treat as an unused row.
	    stats = getFileStats();
	    HcTableModel    htm = new HcTableModel(stats, titles, new boolean[] {true, true, true} );

		// Column 1 (name) is never edited directly, an amount needs a code and a name in its row,
		// and a code needs nothing. E.g. clicking the amount of a row whose code is empty shows
		// "Unesi šifru izvora" in red and refuses. On success it records the row in w_y for the
		// editors and re-shows the last werrmsg.
		jt = new JTable(htm) {
	       public boolean isCellEditable(int row, int col) {
	        	if (col == 1) return false;
	    	   
	    		String pppp        = jt.getValueAt(row,0).toString().trim();
	    		if ( col > 0 && pppp.length()==0 ) 
					{poruka.setForeground(Color.red);	poruka.setText(Fun.Convert("Unesi \u0161ifru izvora"));   return false;}	
				pppp        = jt.getValueAt(row,1).toString().trim();
	    		if ( col > 1 && pppp.length()==0 ) 
					{poruka.setForeground(Color.red);	poruka.setText(Fun.Convert("Izvor financiranja sa tom \u0161ifrom ne postoji"));   return false;}	
				
				w_editor = 1;
	        	w_y = row;
				poruka.setText(werrmsg); 
				poruka.setForeground(Color.green.darker());
				return true;
	       }
		};

		
		// Enter is bound to selectNextColumnCell in all three input maps, so it moves right along
		// a row instead of down, whichever component holds focus.
		jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Auto-resize is off so the preferred widths 120, 502 and 120 set below are kept as they
		// are.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);   
		
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont); 
		
    	// Every column gets the multi-line header renderer; the enumeration walks the column model
    	// in view order.
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements()) 
	    	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(120);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(502);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(120);

	    //za poravnanje u kolonama
	    DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
	    desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer lijevo = new DefaultTableCellRenderer();
	    lijevo.setHorizontalAlignment(SwingConstants.LEFT);

	    TableColumn sifizv = jt.getColumnModel().getColumn(0);
	    sifizv.setCellRenderer(desnoba);
	    TableColumn nazizv = jt.getColumnModel().getColumn(1);
	    nazizv.setCellRenderer(lijevo);
	    TableColumn iznos = jt.getColumnModel().getColumn(2);
	    iznos.setCellRenderer(desnoba);

		// Each column gets its own editor: a funding-source combo for the code, a text field for
		// the name and a decimal field for the amount.
		sifizv.setCellEditor(new Cell_0_Editor());
		nazizv.setCellEditor(new Cell_1_Editor());
		iznos.setCellEditor(new Cell_3_Editor());
		
		JScrollPane jsp  = new JScrollPane(jt);
		JPanel panelGl   = new JPanel();
		JPanel panelUra   = new JPanel();
		panelUra.setBorder(BorderFactory.createTitledBorder(null, "URA   ", TitledBorder.LEFT , TitledBorder.TOP, new Font("Arial", Font.BOLD, 12), new Color(129, 158, 184)));
		
		JPanel panelIzv   = new JPanel();
		panelIzv.setBorder(BorderFactory.createTitledBorder(null, "Izvori finaciranja   ", TitledBorder.LEFT , TitledBorder.TOP, new Font("Arial", Font.BOLD, 12), new Color(129, 158, 184)));

		JPanel   panelBtn   = new JPanel();
		
		wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		// Order matters: validate, take a connection from IniXml with auto-commit off, write, then
		// commit or roll back, restore auto-commit and refresh the parent. ctrl_all failing leaves
		// the database untouched.
		wok.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
			poruka.setText(" ");
			if (!ctrl_all()) return;
			poruka.setText(" ");
			
		try 
			{
			// The new connection replaces con for the rest of the frame's life, so later lookups
			// run on it too.
			con = IniXml.getConnection();
		 	con.setAutoCommit(false);
		 	// ins_stavka reports failure by returning false rather than throwing, so this throw is
		 	// what sends the handler into the rollback branch.
		 	if ( !ins_data() ) throw new Exception( " Greska kod dodavanja  !!");
		 	else { con.commit(); poruka.setForeground(Color.green.darker()); poruka.setText("Podaci a\u017eurirani"); wok.setEnabled(false);}
			}
		catch (  Exception  sqle ){ try {
											con.rollback(); con.setAutoCommit(true); System.out.println("rollback");
									        Fun.ErrDialog(null, sqle.getLocalizedMessage());  	
										} catch (Exception e1) {}
		}
		// Restored in both the success and failure paths so later single statements commit on
		// their own.
		try { con.setAutoCommit(true); } catch (Exception e1) {}
		if (parent != null) parent.pomrefresh();
		}});
		
		// dispose does not fire windowClosing, so the connection close and parent refresh in that
		// listener do not run on this path.
		wizlaz.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
			setVisible(false);
			dispose();
		}});
				
		whelp.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent  A ){
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try{Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
		}});
						
		// A second focus listener on the same combo component; whenever w_sifinv is editable, the
		// code is validated by ctrl_sifinv even if it is empty or "0".
		Csifinv.getComponent(0).addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){if (w_sifinv.isEditable()) ctrl_sifinv(); }});
		
		
		// The message strip is a one-cell grid so poruka stretches across its 590-pixel width.
		JPanel por = new JPanel(); por.setLayout( new GridLayout() );por.add(poruka); por.setPreferredSize(new Dimension(590, 20));
		
		// XmFormLayout rules pin one edge of a named component to an edge of another plus a pixel
		// offset. E.g. w_redbru.left = l_redbru.right+38 and w_redbru.right = w_redbru.left+50
		// make that field 50 pixels wide and 38 pixels right of its label. The names must match
		// those passed to panelUra.add.
		String[] constraints_ufa = new String[] { 
				"l_redbru.top=form.top+10",
				"l_redbru.left=form.left+10",
				"w_redbru.vcenter=l_redbru.vcenter",
				"w_redbru.left=l_redbru.right+38",
				"w_redbru.right=w_redbru.left+50",
				
				"l_godina.top=form.top+10",
				"l_godina.left=w_redbru.right+10",
				"w_godina.vcenter=l_redbru.vcenter",
				"w_godina.left=l_godina.right+8",
				"w_godina.right=w_godina.left+33",

				"l_sifpart.top=l_redbru.bottom+16",
				"l_sifpart.left=l_redbru.left",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_redbru.left",
				"w_sifpart.right=w_sifpart.left+50",

				"w_nazpart.vcenter=l_sifpart.vcenter",
				"w_nazpart.left=w_sifpart.right+8",
				"w_nazpart.right=w_nazpart.left+400",
				
				"l_datknj.top=l_sifpart.bottom+16",
				"l_datknj.left=l_sifpart.left",
				"w_datknj.vcenter=l_datknj.vcenter",
				"w_datknj.left=w_redbru.left",
				"w_datknj.right=w_datknj.left+70",

				"l_datfak.top=l_sifpart.bottom+16",
				"l_datfak.left=w_datknj.right+16",
				"w_datfak.vcenter=l_datfak.vcenter",
				"w_datfak.left=l_datfak.right+8",
				"w_datfak.right=w_datfak.left+70",

				"l_datdvo.top=l_sifpart.bottom+16",
				"l_datdvo.left=w_datfak.right+16",
				"w_datdvo.vcenter=l_datdvo.vcenter",
				"w_datdvo.left=l_datdvo.right+8",
				"w_datdvo.right=w_datdvo.left+70",

				
                "l_opis.top=l_datknj.bottom+16",
                "l_opis.left=l_redbru.left",
				"opis_pane.top=l_opis.top",
				"opis_pane.bottom=opis_pane.top+80",
				"opis_pane.left=w_sifpart.left",
				"opis_pane.right=w_nazpart.right+175",

				"l_pozivo1.top=opis_pane.bottom+16",
				"l_pozivo1.left=l_redbru.left",
				"w_pozivo1.vcenter=l_pozivo1.vcenter",
				"w_pozivo1.left=w_redbru.left",
				"w_pozivo1.right=w_pozivo1.left+100",

				"w_pozivo2.vcenter=l_pozivo1.vcenter",
				"w_pozivo2.left=w_pozivo1.right+16",
				"w_pozivo2.right=w_pozivo2.left+100",

                "l_iznospl.top=l_pozivo1.bottom+16",
                "l_iznospl.left=l_redbru.left",
				"w_iznospl.vcenter=l_iznospl.vcenter",
                "w_iznospl.left=w_redbru.left",

                "l_sifinv.top=l_iznospl.bottom+16",
                "l_sifinv.left=l_redbru.left",
				"w_sifinv.vcenter=l_sifinv.vcenter",
                "w_sifinv.left=w_redbru.left",
                "w_sifinv.right=w_sifinv.left+100",
				
				"Csifinv.vcenter=l_sifinv.vcenter",
				"Csifinv.left=w_sifinv.right+16",
				
				"butt_sa_ugovorom.vcenter=l_sifugo.vcenter",
				"butt_sa_ugovorom.left=l_sifugo.left",	
				
				"butt_bez_ugovora.vcenter=l_sifugo.vcenter",
				"butt_bez_ugovora.left=Csifugo.right+50",	
				
				"l_sifugo.top=l_sifinv.bottom+16",
                "l_sifugo.left=l_redbru.left",
				"Csifugo.vcenter=l_sifugo.vcenter",
                "Csifugo.left=w_redbru.left",
                "Csifugo.right=Csifugo.left+350",
		};      
		
		
	       // The grid's scroll pane fills the funding panel, leaving 20 pixels at the top for the
	       // titled border and 15 at the bottom.
	       String[] constraints_izvori = new String[] { 
	                "jsp.top=form.top+20",
	                "jsp.left=form.left",
	                "jsp.right=form.right",
	                "jsp.bottom=form.bottom-15",
	        };      
	
		
	       // Izlaz is centred, OK sits 16 pixels to its left, Pomoć 16 pixels to its right, and
	       // the message strip sits 4 pixels above OK.
	       String[] constraints_btn = new String[] { 
	        		"por.bottom=wok.top-4",
	        		"por.hcenter=form.hcenter",
	        		
	                "wok.bottom=form.bottom-8",
	                "wok.right=wizlaz.left-16",

                    "wizlaz.bottom=wok.bottom",
                    "wizlaz.top=wok.top",
                    "wizlaz.hcenter=form.hcenter",

                    "whelp.bottom=wok.bottom",
                    "whelp.top=wok.top",
                    "whelp.left=wizlaz.right+16", 
	        };      
	    	
		XmFormLayout mfm1 = new XmFormLayout(constraints_ufa);
		panelUra.setLayout(mfm1);		
		panelUra.setSize(new Dimension(770, 360));

		
		XmFormLayout mfm2 = new XmFormLayout(constraints_izvori);
		panelIzv.setLayout(mfm2);		
		panelIzv.setPreferredSize(new Dimension(770, 220));


		XmFormLayout mfm3 = new XmFormLayout(constraints_btn);
		panelBtn.setLayout(mfm3);		
		panelBtn.setPreferredSize(new Dimension(770, 70));

		
		// Each component is added under the same name its layout rules use; a name missing here
		// leaves the rules that refer to it without a component.
		panelUra.add("l_redbru", l_redbru);
		panelUra.add("w_redbru", w_redbru);
		panelUra.add("l_godina", l_godina);
		panelUra.add("w_godina", w_godina);
		
		panelUra.add("l_sifpart", l_sifpart);
		panelUra.add("w_sifpart", w_sifpart);
		panelUra.add("w_nazpart", w_nazpart);

		panelUra.add("l_opis", l_opis);
		panelUra.add("opis_pane", opis_pane);

		panelUra.add("l_iznospl", l_iznospl);
		panelUra.add("w_iznospl", w_iznospl);

		
		panelUra.add("l_datknj", l_datknj);
		panelUra.add("w_datknj", w_datknj);

		panelUra.add("l_datfak", l_datfak);
		panelUra.add("w_datfak", w_datfak);

		panelUra.add("l_datdvo", l_datdvo);
		panelUra.add("w_datdvo", w_datdvo);

		panelUra.add("l_pozivo1", l_pozivo1);
		panelUra.add("w_pozivo1", w_pozivo1);
		panelUra.add("w_pozivo2", w_pozivo2);

		panelUra.add("l_sifinv", l_sifinv);
		panelUra.add("w_sifinv", w_sifinv);
		panelUra.add("Csifinv", Csifinv);

		panelUra.add("l_sifugo", l_sifugo);
		panelUra.add("Csifugo", Csifugo);
		panelUra.add("butt_sa_ugovorom", butt_sa_ugovorom);	
		panelUra.add("butt_bez_ugovora", butt_bez_ugovora);	

		panelIzv.add("jsp", jsp);		

		panelBtn.add("por", por);
		panelBtn.add("whelp", whelp);
		panelBtn.add("wok", wok);
		panelBtn.add("wizlaz", wizlaz);

		// Disables each direct child of panelIzv, which here is only the scroll pane jsp.
		for (int i = 0; i < panelIzv.getComponents().length; i++) 
			panelIzv.getComponent(i).setEnabled(false);
		
		panelGl.add(panelUra);
		panelGl.add(panelIzv);
		panelGl.add(panelBtn);
		setContentPane(panelGl);
		// In edit mode the saved split is loaded into the grid, then the contract list is reloaded
		// for the record's investment and partner before the stored contract is selected in it;
		// selecting first would find nothing to select.
		if (w_ispravak > 0) 
			{ citaj_podatke(); 
			String sql1 = " select sifugo,         sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)   " +
						  "   from i_tstaugo t1, tpartner t2               " +
						  "   where t1.poduzece      =  " + p_poduzece       +
						  "   and t1.sifrai        =  " + w_sifinv.getText().trim()       +
						  "   and t1.sifpart       =  " + w_sifpart.getText().trim()       +
						  "   and t1.poduzece      =  t2.poduzece        "  +
						  "   and t1.sifpart       =  t2.sifpart         "; 
			((DBSN_Combo)Csifugo.getComponent(0)).reload(sql1);
			// A stored sifugo other than the AN99 marker means the record has a contract, so the
			// combo is positioned on it and "Ugovor" is selected.
			if (citaj_ugovor())
			{ 
				((DBSN_Combo)Csifugo.getComponent(0)).selectWithKeyValue(w_sifugo.getText().trim());
				butt_sa_ugovorom.setSelected(true);
			} else 
				butt_bez_ugovora.setSelected(true);
			}

	} //constructor
	
	
	/**
	 * Empty on purpose of the interface; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e){}
	/**
	 * Checks run in order and stop at the first failure, which is shown in red in poruka:
	 * investment present, investment exists, contract present when "Ugovor" is selected, grid not
	 * all zero, and grid sum within 0.01 of the total. E.g. a total of 1050.00 split as 1000.00
	 * and 49.98 differs by about 0.02 and is rejected.
	 */
	private boolean ctrl_all(){

		if (w_sifinv.getText().trim().length()==0) 
		{w_sifinv.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Unos investicije je obavezan!")); return false;}	

		if ( !ctrl_sifinv() ) { w_sifinv.requestFocus(); return false;}
		
		if (w_sifugo.getText().trim().length()==0 && butt_sa_ugovorom.isSelected()) 
		{w_sifugo.requestFocus();poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Unos ugovora je obavezan!")); return false;}
	
		suma = 0.0;
		for (int i = 0; i < jt.getRowCount(); i++)
			{
			// Unused rows still hold "" and fail the Double cast; the exception is swallowed, so
			// they count as zero, while amounts from Cell_3_Editor or citaj_podatke are Doubles.
			try { suma += ((Double)jt.getValueAt(i,jt.convertColumnIndexToView(2))).doubleValue(); }
			catch (Exception e) {}			
			}
		if (suma == 0.0) 
			{ poruka.setForeground(Color.red);	poruka.setText(Fun.Convert("Potrebno je rasporediti UR-u po izvorima financiranja"));  return false;}	
		
 		// The total is parsed back from the formatted text of w_iznospl rather than from the value
 		// computed in the constructor.
 		double razlika = Math.abs(suma - MyDouble.parseDouble(w_iznospl.getText().trim()));
       if (razlika>0.01) 
			 {poruka.setForeground(Color.red);	poruka.setText(Fun.Convert("Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round(razlika,2)) );  return false;}	
			 
       return true;
	  }

/**
 * Returns the partner's nazpart1 for the given code, or "" when no row matches or the query fails.
 */
private String getNazpart(int w_sifpart)	{
	String result = "";
    try{ String  sql = "select  nazpart1   from  tpartner " +
							 "  where  poduzece  = "  + p_poduzece + 
							 "    and  sifpart   = "  + w_sifpart;
   		
		Statement stmt_read = con.createStatement();
    	ResultSet rs        = stmt_read.executeQuery(sql);
		if (rs.next()) 	{
		result = Fun.myGetString(rs, "nazpart1");
	}
	 rs.close(); stmt_read.close(); 
	}
    catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
    return result;
}

/**
 * Returns the funding source name for a code, or "" when the code is not numeric, has no row, or
 * the query fails; it also replaces con with IniXml's connection.
 */
private String GetNaziv(String sifra)	{
	String nazfin = "";
	String poduzece	= p_poduzece;	
    try{ con = IniXml.getConnection();
       	String  sql  = "select nazfin    from i_tizfin  where poduzece = " + poduzece + "   and sifizf   = ?"; 
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(sifra.trim()));
    	ResultSet rs        = stmt_read.executeQuery();
		if (rs.next()) 	      
		{
		nazfin = Fun.myGetString(rs, "nazfin").trim();
		}
		stmt_read.close(); rs.close();
	}
    catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
    return nazfin;
}


/**
 * Thin wrapper; any exception becomes false, which the OK handler turns into a rollback.
 */
private boolean ins_data(){	 
	try	{			
			if ( ins_stavka()) return true;
			return false;
	}	
	catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; } 
}
		
/**
 * Runs inside the OK handler's transaction: it updates the tufa row, deletes every i_tufaizvor row
 * with oznaka 1 for this record and oj, then inserts one row per non-empty grid line. Because
 * deletion and insertion share one transaction, a failure half-way leaves the old split intact
 * after rollback.
 */
private boolean ins_stavka(){
	try	{	   
			String sqlstr = "";
			Statement st = con.createStatement();	
			PreparedStatement pst;
			
			// Without a contract the marker AN99 is written in place of a code; citaj_ugovor
			// checks for that marker to restore the radio choice.
			if (butt_bez_ugovora.isSelected())
			{sqlstr = "update tufa               " + " set opis        =   ?," +
	                                        "       sifrai      =   ?," +
	                                        "       sifugo      =   'AN99'," +
	                                        "       investicija = 1 " + 
					    " where poduzece =      " + p_poduzece + 
				        "   and godina   =      " + w_godina.getText() + 
				        "   and redbru   =      " + w_redbru.getText();
			 pst = con.prepareStatement(sqlstr);
			 pst.setString(1, w_opis.getText().toString().trim());
			 pst.setString(2, w_sifinv.getText().toString().trim());
			} else
			{sqlstr = "update tufa               " + " set opis        =   ?," +
	                                        "       sifrai      =   ?," +
	                                        "       sifugo      =   ?," +
	                                        "       investicija = 1 " + 
					    " where poduzece =      " + p_poduzece + 
				        "   and godina   =      " + w_godina.getText() + 
				        "   and redbru   =      " + w_redbru.getText();
			 pst = con.prepareStatement(sqlstr);
			 pst.setString(1, w_opis.getText().toString().trim());
			 pst.setString(2, w_sifinv.getText().toString().trim());
			 pst.setString(3, w_sifugo.getText().toString().trim());
			}
			pst.executeUpdate();
			pst.close();
			// The old split is removed as a whole so the insert loop can rewrite it from the grid
			// without matching individual rows.
			sqlstr = "delete from i_tufaizvor  where poduzece =      " + p_poduzece + 
	                     "   and oj       =      " + p_skladiste + 
                               "   and oznaka    =    1  " + 
	                     "   and godina   =      " + w_godina.getText() + 
	                     "   and redbru   =      " + w_redbru.getText();
			st.executeUpdate(sqlstr);
			for (int i = 0; i < jt.getRowCount(); i++)
				{
				// Rows with an empty code are skipped, but brsta still comes from the grid
				// position, so codes in rows 0 and 2 are stored with brsta 1 and 3.
				if ( (jt.getValueAt(i,jt.convertColumnIndexToView(0))).toString().trim().compareTo("")==0 ) continue;			
				int brsta = i + 1;
				sqlstr = "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta )" +
						 " values (" + p_poduzece + "," + p_skladiste + "," + w_godina.getText() + "," + w_redbru.getText() +
						 "," + Integer.parseInt((jt.getValueAt(i,jt.convertColumnIndexToView(0))).toString()) + "," + (jt.getValueAt(i,jt.convertColumnIndexToView(2)) instanceof Double ? ((Double)jt.getValueAt(i,jt.convertColumnIndexToView(2))).doubleValue() : 0) + 
						 ", 1 , " + brsta + " )";
				st.executeUpdate(sqlstr);
				}
			st.close();
		return true;
	}	
	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
}


/**
 * Fills the grid from row 0 in sifizv order with the saved code, name and amount of each source;
 * the inner join with i_tizfin drops sources with no matching name row. Returns false on any
 * exception, after whatever rows were already written.
 */
private boolean citaj_podatke(){	 
	try	{			

			String sql = " select  sifizv,     " +
				         "          nazfin,     " +
						 "          iznos      " +
				         "  from  i_tufaizvor t1,    " +
						 "        i_tizfin    t2 " +
						 " where t1.poduzece =    " + p_poduzece + 
						 "   and t1.godina   =    " + w_godina.getText() + 
						 "   and t1.redbru   =    " + w_redbru.getText() +
						 "   and t2.poduzece = t1.poduzece              " +
						 "   and t2.sifizf   = t1.sifizv                " +
						 "   and oznaka      = 1                        " +
						 " order by sifizv ";
	  Fun.MyDebug(sql);
			Statement st = con.createStatement();
	     	ResultSet rs = st.executeQuery(sql);
		    int w_rb = 0;
			while (rs.next()){ 
			jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifizv")), w_rb, 0);
			jt.setValueAt(new String(Fun.myGetString(rs, "nazfin").trim()), w_rb, 1);
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznos")), w_rb, 2);
			w_rb++; }
	       // Focus moves to the description so editing starts there after the load.
	       w_opis.requestFocus(); rs.close(); st.close();
		return true;
	}	
	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
}

/**
 * True only when the record's sifugo is something other than AN99; false on that marker, on a
 * missing row or on any error.
 */
private boolean citaj_ugovor(){	 
	boolean result = false;
	try	{			
		String sql = " select  sifugo     " +
							 "  from  tufa t1" +
							 " where t1.poduzece =    " + p_poduzece + 
							 "   and t1.godina   =    " + w_godina.getText() + 
							 "   and t1.redbru   =    " + w_redbru.getText();
     	Statement st = con.createStatement();
     	ResultSet rs = st.executeQuery(sql);
    	rs.next();
    	if (Fun.myGetString(rs, "sifugo").trim().compareTo("AN99")!=0) 
    	{
    		result = true;
    	}
    	rs.close(); st.close();
	}	
	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); result = false; } 
	return result;
}

/**
 * Builds the empty grid: wbrojac rows of empty strings, so toString().trim() on any cell is safe
 * and empty rows are recognisable.
 */
private Object[][] getFileStats(){
	Object[][]  results = new Object[wbrojac][3];
	
	int  i = 0;
	for (i=0; i<wbrojac; i++)
		{
		results[i][0] = "";
		results[i][1] = "";
		results[i][2] = "";
		}
	return results;
}



/**
 * Right-aligned renderer that formats Double values with the given pattern and shows null as
 * blank; any other non-null value fails the Double cast.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

	/**
	 * Builds a new frame from the same arguments and shows it.
	 */
	public void main_1(String args[]) throws java.text.ParseException  {
			frame=new Iu03p01_2(args);
    		frame.setVisible(true);
		}
	    
    
    /**
     * Builds one instance and calls main_1 on it, which builds and shows a second instance; the
     * first is never made visible.
     */
    public static void main(String args[]) throws java.text.ParseException {
		Iu03p01_2 m = new Iu03p01_2(args);
		m.main_1(args);
	}
    
    /**
     * Code editor backed by a funding-source combo for the current company.
     */
    class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor{
    	DecimalFormat f_sifra  = new DecimalFormat ("###0");
        JComponent component = new TizvorFin_Combo(null, 
        		p_poduzece,"10");
 
        public Component getTableCellEditorComponent(
          JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            Fun.registerEnter(component);
			// An empty cell starts the editor blank instead of showing an empty string as a value.
			if (value.toString().compareTo("") == 0 ) ((JFormattedTextField)component).setValue(null);
			else 
			             ((JFormattedTextField)component).setValue((Object)value);
			((JFormattedTextField)component).setSelectionStart(0);
 			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
			return component;
		}
		
        public Object getCellEditorValue() {
        	return new String(((JFormattedTextField)component).getText().trim());
        }
        
        /**
         * Refuses an empty code and a code already present in any other row, keeping the editor
         * open; otherwise it writes the looked-up name into row w_y, clears the message and ends
         * editing. E.g. with "5" in row 0, entering "5" in row 2 is rejected.
         */
        public boolean stopCellEditing() {
			String s = getCellEditorValue().toString().trim();
			if (s.compareTo("") == 0)
			{
				werrmsg = Fun.Convert("Unos \u0161ifre izvora financiranja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false; 
			}
			for (int i = 0; i < jt.getRowCount(); i++)
			{	
				if (i != w_y) 
					if ( s.compareTo(((jt.getValueAt(i,0)).toString()).trim()) == 0)
					{
						werrmsg = Fun.Convert("Ista \u0161ifra izvora financiranja smije se pojaviti samo jednom u UR-i.");
						poruka.setForeground(Color.red);
						poruka.setText(werrmsg);
						return false; 
					}	
			}
			// An unknown code yields an empty name, which later makes isCellEditable refuse the
			// amount with "ne postoji".
			String naziv = GetNaziv(s);   
			jt.setValueAt(new String(naziv),w_y,1);
			werrmsg = "";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			return super.stopCellEditing();
        }

	}

    /**
     * Text editor for the name column; the value shown is the cell's text with all of it selected.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
    	DecimalFormat fnaziv	 = new DecimalFormat ("###############################################");
        JComponent component = new JFormattedTextField (fnaziv); 

        public Component getTableCellEditorComponent(
          JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            Fun.registerEnter(component);
             if (value != null) ((JFormattedTextField)component).setValue(value.toString());
 			((JFormattedTextField)component).setSelectionStart(0);
 			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
			return component;
		}
        public Object getCellEditorValue() {
        	return new String(((JFormattedTextField)component).getText().trim());
        } 
        public boolean stopCellEditing() {
			String sifra = jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString();
			String naziv = GetNaziv(sifra);   
			jt.setValueAt(new String(naziv),w_y,jt.convertColumnIndexToView(1));
			werrmsg = "";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
   			w_y = jt.getEditingRow();
			return super.stopCellEditing();
        } 
	
	}


	/**
	 * Amount editor; it returns a Double, which ctrl_all and ins_stavka both rely on when summing
	 * and saving.
	 */
	private class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
	
    	
    	DecimalFormat kune         = new DecimalFormat ("##,###,##0.00"  );
	    JComponent component = new JFormattedTextField (kune);

			   
	    
	      public Component getTableCellEditorComponent(
	        JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
	          Fun.registerEnter(component);
    		  if (value.toString().compareTo("") == 0 ) ((JFormattedTextField)component).setValue(null);
	          else ((JFormattedTextField)component).setValue((Object)value);
	  			((JFormattedTextField)component).setSelectionStart(0);
	 			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
	  			return component;
	  		}
	      
	      public Object getCellEditorValue() {
		        String ppp = ((JTextField)component).getText();
	            // Text is converted through MyDouble.parseDouble, so the stored value is a Double
	            // even when the user types it in the two-decimal display format.
	            Double ppd = new Double(MyDouble.parseDouble(ppp));
	            return ppd;
		      }
	
	      public  boolean  stopCellEditing() {
  	        // Moves w_y to the next row and clears w_editor before the edit is committed;
  	        // isCellEditable sets w_y again at the start of the next edit.
  	        w_y++;  w_editor = 0; 
	 		    return super.stopCellEditing();
	      } 
		
		}
	
	/**
	 * Passes only optionally negative integer text into SQL: "42" and "-7" pass through, while
	 * null, "" or "4 2" become NULL.
	 */
	private static String asNumber(String s)
	{
		return (s != null && s.matches("-?\\d+")) ? s : "NULL";
	}

	/**
	 * Validates w_sifinv: it must be non-empty, at most eight characters and present in i_tinvest
	 * for this company. Each failure focuses the field or sets a red message and returns false.
	 */
	private boolean ctrl_sifinv()
	{ 
		if (w_sifinv.getText().trim().length()==0)
		{	w_sifinv.requestFocus(); werrmsg = "Unos obavezan"; poruka.setForeground(Color.RED);
						poruka.setText(werrmsg);  
			return false;
		}
		// Length is checked before the integer parse, so over-long input is rejected with a
		// message rather than an exception.
		if (w_sifinv.getText().trim().length()>8)
		{	w_sifinv.requestFocus(); werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");  poruka.setForeground(Color.RED);
						poruka.setText(werrmsg); 
			return false;
		}

		
		String sql;
		try	{ 
			// Replaces con with IniXml's connection, as GetNaziv does.
			con = IniXml.getConnection();
			sql = "select sifrai,        nazivi    from i_tinvest  where poduzece = "
				+ p_poduzece + "   and sifrai   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The code is bound as an int, so text that is not an integer throws inside the try.
			stmt_read.setInt(1, Integer.parseInt(w_sifinv.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( !rs.next()) 	   {werrmsg = Fun.Convert("[ifra investicije ne postoji"); poruka.setForeground(Color.RED);
			                        poruka.setText(werrmsg); return false;}
			stmt_read.close(); rs.close();
			}
		catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true;
	}
 					
}
