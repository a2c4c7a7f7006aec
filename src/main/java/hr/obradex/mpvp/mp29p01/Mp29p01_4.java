/*
 * Provides a Swing entry window that saves one record into the trgok table. The record holds a
 * date, a partner code (w_sifpart), a number (w_bropri), a free-text field (w_dostavnica) and
 * three amounts. main hands control to main_1, which loads the IniXml options, opens the static
 * JDBC connection conn and sets the static dateFormat, then constructs and shows the window, so
 * both must be ready before a button is used. On Ok, ctrl_all first confirms that the partner
 * exists for the company. insert_tk then reads the tbroj counter row with sifdok 550, stores that
 * counter plus one and inserts the record under the number it read. Each database step catches its
 * own exceptions, prints them and returns false, and feedback is written to the poruka label.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp29p01_4 extends MyJFrame implements ActionListener{

	//------------------------------------------------------------------------------------	 	
	// Moji atributi
	//------------------------------------------------------------------------------------
    public	String 	w_prghelp="Mp29p01_4";
	/**
	 * main_1 fills these from the IniXml options, and each one falls back to "N/A" when its key is
	 * missing. The db* values are used to open conn, and the help button reads helpDirectory from
	 * the options again on every click.
	 */
	public	String 	helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="";
	/**
	 * Static, so the connection opened in main_1 is shared by every instance, and the four
	 * database methods all go through it. Closing the shown window closes it. If opening it fails,
	 * the prepareStatement calls throw, and each method then catches the exception and returns
	 * false.
	 */
	public 	static Connection       conn;
	//
    public	String 	naziv_cjenika = "Rek_ulaza";
	/**
	 * Static pattern used by the constructor for the date field's formatter and by dodaj_tk to
	 * parse that field's text. main_1 replaces it from the options before it constructs the window
	 * it shows.
	 */
	public 	static  String    dateFormat = "dd/MM/yyyy";
    /**
     * The window that main_1 builds, centres, shows and attaches the connection-closing listener
     * to.
     */
    public	javax.swing.JFrame 				frame;
	//
	public String p_poduzece  = "0" ;
    /**
     * These strings, together with p_poduzece, are copied by position from args[0] to args[6],
     * both by the constructor and by main_1. p_poduzece, p_godina and p_trgovina are passed to
     * Integer.parseInt for each query, so they must hold whole numbers.
     */
    public String p_nivo      = "0" ;
    public String p_skladiste = "0" ;
    public String p_trgovina  = "0" ;
    public String p_godina    = "0" ;
    public String p_status    = "0" ;
    public String p_operater  = "" ;
	//
	public  String   w_filter      = "";
	//
	protected JLabel       poruka;
	public String werrmsg = "";

	// ---------------------------------------------------------- 
	// Tab Forma
	// ---------------------------------------------------------- 
	public	JFormattedTextField w_redbr;	    
	/**
	 * Input fields whose formatters are set in the constructor. dodaj_tk binds the insert from
	 * their displayed text, not from their values.
	 */
	public	JFormattedTextField w_datum;
	public	JFormattedTextField w_sifpart;	    
	public	JFormattedTextField w_bropri;	    
	public	JFormattedTextField w_dostavnica;	    
	public	JFormattedTextField w_pdv_0;	    
	public	JFormattedTextField w_pdv_22;	    
	public	JFormattedTextField w_iznos;
	/**
	 * Partner chooser constructed with the partner-code field, the number 15 and the company code.
	 * ctrl_all checks whatever code ends up in w_sifpart.
	 */
	public  Tpartner_Combo      Csifpart;
    // 
	public	int	insert_brojtk = 0;
	//
	//------------------------------------------------------------------------------------ 
	//konstruktor dijaloga
	//------------------------------------------------------------------------------------
	public Mp29p01_4(String[] args) throws ParseException {
		// Needs at least seven args, otherwise it throws ArrayIndexOutOfBoundsException. It builds
		// the form but opens no connection, so conn must be set by main_1 before Ok is pressed.
		super.setTitle("Unos u knjigu popisa");

		 p_poduzece  = args[0] ;
		 p_nivo      = args[1] ;
		 p_skladiste = args[2] ;
		 p_trgovina  = args[3] ;
		 p_godina    = args[4] ;
		 p_status    = args[5] ;
		 p_operater  = args[6] ;
		//
		//
		DecimalFormat f_redbr   = new DecimalFormat("#####0");
		// A '0' forces at least one digit and a '#' adds none, and no grouping character is given,
		// so a code of 1234 displays as 1234. f_kune always shows two decimals, so an amount of 5
		// displays as 5.00.
		DecimalFormat f_sifra   = new DecimalFormat("###0")  ;
		DecimalFormat f_kune    = new DecimalFormat("######0.00");
		// Each '*' accepts any character, so the field takes up to 30 characters. Its text is kept
		// at the mask's full length, padded with the placeholder, and dodaj_tk stores that full
		// text.
		MaskFormatter f_dostavnica = new MaskFormatter("******************************");
		//
		w_redbr      = new JFormattedTextField(f_redbr);
		// Reads the static dateFormat as it stands at construction time, so a configured pattern
		// applies only to frames built after main_1 has loaded the options.
		w_datum      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sifpart    = new JFormattedTextField(f_sifra);
	    w_bropri     = new JFormattedTextField(f_sifra);
	    w_dostavnica = new JFormattedTextField(f_dostavnica);
	    w_pdv_0      = new JFormattedTextField(f_kune);
	    w_pdv_22     = new JFormattedTextField(f_kune);
	    w_iznos      = new JFormattedTextField(f_kune);
		//
	    java.util.Calendar calendar 	= Calendar.getInstance();
	    // Today's date and zero values are the starting defaults, and the Ok handler restores the
	    // same defaults after each successful save.
	    w_datum.setValue( calendar.getTime() );
		//
	    w_redbr.setValue(new Integer(0));
	    w_sifpart.setValue(new Integer(0));
	    w_bropri.setValue(new Integer(0));
	    w_dostavnica.setValue(new String(""));
	    w_pdv_0.setValue(new Double(0.0));
	    w_pdv_22.setValue(new Double(0.0));
	    w_iznos.setValue(new Double(0.0));
	    //
	    // partner combo
	    Csifpart      = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		//
		// lable
		JLabel w_redbrLabel    = new JLabel(Fun.Convert("Redni broj ")); 
		JLabel w_datumLabel    = new JLabel(Fun.Convert("Datum     ")); 
		JLabel w_sifpartLabel  = new JLabel(Fun.Convert("[ifra partnera")); 
		JLabel w_bropriLabel    = new JLabel(Fun.Convert("Broj primke   ")); 
		JLabel w_dostavnicaLabel    = new JLabel(Fun.Convert("Dostavnica    "));
		JLabel w_pdv_0Label    = new JLabel(Fun.Convert("Porezna osnovica")); 
		JLabel w_pdv_22Label    = new JLabel(Fun.Convert("Iznos poreza    ")); 
		JLabel w_iznosLabel    = new JLabel(Fun.Convert("Ukupna vrijednost")); 
		//
		w_redbrLabel.setLabelFor(w_redbr);
		w_datumLabel.setLabelFor(w_datum);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_bropriLabel.setLabelFor(w_bropri);
		w_dostavnicaLabel.setLabelFor(w_dostavnica);
		w_pdv_0Label.setLabelFor(w_pdv_0);
		w_pdv_22Label.setLabelFor(w_pdv_22);
		w_iznosLabel.setLabelFor(w_iznos);
		//
		// tool tip
		w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa"));
		w_datum.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_sifpartLabel.setToolTipText(Fun.Convert("[ifra partnera"));
		w_bropriLabel.setToolTipText(Fun.Convert("Broj primke"));
		w_dostavnicaLabel.setToolTipText(Fun.Convert("Dostavnica"));
		w_pdv_0.setToolTipText(Fun.Convert("Porezna osnovica"));
		w_pdv_22.setToolTipText(Fun.Convert("Iznos poreza"));
		w_iznos.setToolTipText(Fun.Convert("Ukupni iznos"));
		// 
	    //
		//----------------------------------------------------------
		// Podesuvanje panela
		//----------------------------------------------------------
		w_redbr.setColumns(6);
		w_datum.setColumns(6);
		w_sifpart.setColumns(6);
		w_bropri.setColumns(6);
		w_dostavnica.setColumns(15);
		w_pdv_0.setColumns(10);
		w_pdv_22.setColumns(10);
		w_iznos.setColumns(10);
		// 
		w_redbr.setEditable(false);
		// 
		w_datum.requestFocus();
		// 
	    //
	    //----------------------------------------------------------
	    // poruka
	    //----------------------------------------------------------
		poruka = new JLabel("                                      ");
		// Red by default. insert_tk switches the colour to dark green on success and back to red
		// on failure.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// 
	    //
	    // panel sa poljima za unos
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// GridBagLayout.setConstraints copies the constraint values, so the single object c can be
		// changed and reused for every cell. The left inset of 5 set here therefore applies to all
		// of them.
		c.insets.left = 5;
		// 
		textControlsPane.setLayout(gridbag);
		//
	    //----------------------------------------------------------
	    // Redni broj
	    //----------------------------------------------------------
	    c.anchor=GridBagConstraints.WEST;
	    //
	    c.fill=GridBagConstraints.NONE;
	    // Labels go in column 0 and fields in column 1, on rows 1 to 8. Any setting not changed
	    // later carries over to the following cells.
	    c.weightx=0.0;
	    c.weighty=0.0;
	    c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_redbrLabel, c);
	    textControlsPane.add(w_redbrLabel);
	    //
	    c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_redbr, c);
	    textControlsPane.add(w_redbr);
	    //
		// Datum
		//
	    c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_datumLabel, c);
	    textControlsPane.add(w_datumLabel);
	    //
	    c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_datum, c);
	    textControlsPane.add(w_datum);
	    //
		// ifra partnera
		//
	    c.gridx=0;c.gridy=3;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_sifpartLabel, c);
	    textControlsPane.add(w_sifpartLabel);
	    //
	    c.gridx=1;c.gridy=3;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);
	    //
	    c.gridx=2;c.gridy=3;c.gridwidth=1;c.gridheight=1;
	    // The partner chooser sits in column 2, next to the code field. The fields on rows 4 to 8
	    // span two columns so that they reach the same right edge.
	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);
	    //
		// Broj primke
		//
	    c.gridx=0;c.gridy=4;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_bropriLabel, c);
	    textControlsPane.add(w_bropriLabel);
	    //
	    c.gridx=1;c.gridy=4;c.gridwidth=2;c.gridheight=1;
	    gridbag.setConstraints(w_bropri, c);
	    textControlsPane.add(w_bropri);
	    //
		// Dostavnica
		//
	    c.gridx=0;c.gridy=5;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_dostavnicaLabel, c);
	    textControlsPane.add(w_dostavnicaLabel);
	    //
	    c.gridx=1;c.gridy=5;c.gridwidth=2;c.gridheight=1;
	    gridbag.setConstraints(w_dostavnica, c);
	    textControlsPane.add(w_dostavnica);
	    //
		// pdv_0
		//
	    c.gridx=0;c.gridy=6;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_pdv_0Label, c);
	    textControlsPane.add(w_pdv_0Label);
	    //
	    c.gridx=1;c.gridy=6;c.gridwidth=2;c.gridheight=1;
	    gridbag.setConstraints(w_pdv_0, c);
	    textControlsPane.add(w_pdv_0);
	    //
		// pdv_22
		//
	    c.gridx=0;c.gridy=7;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_pdv_22Label, c);
	    textControlsPane.add(w_pdv_22Label);
	    //
	    c.gridx=1;c.gridy=7;c.gridwidth=2;c.gridheight=1;
	    gridbag.setConstraints(w_pdv_22, c);
	    textControlsPane.add(w_pdv_22);
	    //
		// Ukupna vrijednost
		//
	    c.gridx=0;c.gridy=8;c.gridwidth=1;c.gridheight=1;
	    gridbag.setConstraints(w_iznosLabel, c);
	    textControlsPane.add(w_iznosLabel);
	    //
	    c.gridx=1;c.gridy=8;c.gridwidth=2;c.gridheight=1;
	    gridbag.setConstraints(w_iznos, c);
	    textControlsPane.add(w_iznos);
	    //
	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	    // 
		//
	    JPanel leftPane = new JPanel();
	    // The form panel is stacked in a vertical box, which is then placed above the button row.
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    //
		// Ok
	    JPanel p = new JPanel();
	    // Ok runs the check-and-save sequence. The help button passes the path of a PDF named
	    // after w_prghelp to Fun.run.
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    //
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    //
	    //-------------------------------
	    // slusaci
	    //-------------------------------
	    //
	    wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The fields are reset to their defaults only after a successful save, so
				// a failed check or save leaves the entered values in place for correction.
				if ( ctrl_all() ) {
					// When insert_tk returns false, the entered values stay in the fields, and
					// insert_tk has already set the failure message.
					if ( ! insert_tk() ) return;
					Mp29p01.pomrefresh();
					// 
				    java.util.Calendar calendar 	= Calendar.getInstance();
				    w_datum.setValue( calendar.getTime() );
					// 
				    w_redbr.setValue(new Integer(0));
				    w_sifpart.setValue(new Integer(0));
				    w_bropri.setValue(new Integer(0));
				    w_dostavnica.setValue(new String(""));
				    w_pdv_0.setValue(new Double(0.0));
				    w_pdv_22.setValue(new Double(0.0));
				    w_iznos.setValue(new Double(0.0));
				}
			}
		} );
	    //
	    wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
			}
		});
	    //
	    whelp.addActionListener(new ActionListener() { 
	      public void actionPerformed(ActionEvent event){
			// Read from the options on every click, so with the key missing the path becomes
			// "N/A/Mp29p01_4.pdf".
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			String[] ppp  = new String[1];
			ppp[0]        = helpDirectory+"/"+w_prghelp+".pdf";
			try {
				// Any exception from Fun.run is printed, and the window stays open as it was.
				Fun.run(ppp);
			} 
			catch ( Exception e){
				e.printStackTrace();
			}
	      }	
	    });
	    
	    // Two buttons go into this row, and the BoxLayout set just below lays them out from left
	    // to right.
	    p.add(wok);
	    p.add(whelp);
	    //
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    //
		//
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
		//
	    contentPane.add(leftPane);
	    // One vertical box holds the form on top and the buttons underneath.
	    contentPane.add(p);
	    setContentPane(contentPane);
	}
	//-------------------------------------------------------
	//
	public void actionPerformed(ActionEvent e) {
	}
	//
	//------------------------------------------------------------------------------------
	// provjera postoji li partner
	//------------------------------------------------------------------------------------
	private boolean ctrl_all() {		
		//			
		try {
			
			// The check succeeds when at least one tpartner row matches both the entered code and
			// the company p_poduzece. The row's columns are never read, so for example code 17 in
			// company 1 passes as long as any such row exists.
			String  sql =  
					"select * from tpartner "  +
					"  where  sifpart = ?"  +  
					"   and poduzece = ?";			
		    //
		    PreparedStatement  stmt_read  =  conn.prepareStatement( sql );
		    // Throws NumberFormatException on empty or non-numeric text; that exception is caught
		    // below, and the method then returns false.
		    stmt_read.setInt( 1,Integer.parseInt(w_sifpart.getText().trim()) );
		    stmt_read.setInt( 2,Integer.parseInt(p_poduzece) );
		    ResultSet  rs         =  stmt_read.executeQuery();
		    //
		    if ( ! rs.next() ){	
				// With no matching row, the method closes both resources, moves focus back to the
				// partner code and shows the same message as the exception path.
				rs.close();
				stmt_read.close();
				//
				w_sifpart.requestFocus();
				//
				poruka.setText( Fun.Convert("Partner ne postoji !!!"));					
				return false;			    			
			}
		    rs.close();
			stmt_read.close();
		}		
		catch (Exception sqle) {
	         // Every failure, including a non-numeric company code or a missing connection, is
	         // reported to the user as an unknown partner.
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         w_sifpart.requestFocus();
	         poruka.setText( Fun.Convert("Partner ne postoji !!!"));
	         return false;
	    }		

		// Once the partner has been found, this clears any earlier error message.
		poruka.setText("                             ");		
		return true;
	}
	//
	//------------------------------------------------------------------------------------
	//  
	//------------------------------------------------------------------------------------
	private boolean insert_tk() {	
		
		// The order matters: the current counter is read into insert_brojtk, the stored counter is
		// then raised by one, and only then is the row inserted with the value that was read. Each
		// step catches its own errors and reports failure, and a failure stops the later steps.
		if ( ! citaj_broj_tk() || ! update_broj_tk() || ! dodaj_tk() ) {
			// Red is set again here because an earlier success leaves poruka green.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu dodani !!"));
			return false;
		}
		//
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Podaci dodani !!"));
		//
		return true;
	}
	//
	//------------------------------------------------------------------------------------
	//  
	//------------------------------------------------------------------------------------
	private boolean dodaj_tk () {
	   //
	   try
	   {		
		   // 
		   //*********************************************	
		   // INSERT INTO trgok
		   //*********************************************
		   //
			PreparedStatement  stmt  =  conn.prepareStatement( 
					"insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );
			
			// poduzece
			stmt.setInt( 1,Integer.parseInt(p_poduzece) );
		    // 
			// godina
			stmt.setInt( 2,Integer.parseInt(p_godina) );
		    // 
			// trgovina
			stmt.setInt( 3,Integer.parseInt(p_trgovina) );
		    // 
			// broj tk
			stmt.setInt(4,insert_brojtk);
		    //
			// w_datum
			try {
				// Parses the date text with the dateFormat setting and splits it in the
				// "dd/MM/yyyy" layout; for example "05/03/2024" gives day "05", month "03", year
				// "2024", which becomes "2024-03-05" for java.sql.Date.valueOf.
				String    ddd       = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datum.getText()));
				String    dday      = ddd.substring(0,2);
				String    dmonth    = ddd.substring(3,5);
				String    dyear     = ddd.substring(6);
				String    novi_datum = dyear + "-" +dmonth+ "-"  + dday;
				
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
		    }
	        catch (Exception sqlf) {
	        	 System.out.println(sqlf);
	        }
			//
			stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));    		
			// Both codes are parsed from their displayed text, so empty or non-numeric text
			// throws, and the catch below then makes the whole insert return false.
			stmt.setInt(7,Integer.parseInt(w_bropri.getText()));     		
			//
			stmt.setString(8,w_dostavnica.getText());     		
			// The amounts are taken from their displayed text, which f_kune formats using the
			// default locale's decimal separator, and MyDouble.parseDouble converts that text.
			stmt.setDouble(9,MyDouble.parseDouble(w_pdv_0.getText()));     		
			stmt.setDouble(10,MyDouble.parseDouble(w_pdv_22.getText()));     		
			stmt.setDouble(11,MyDouble.parseDouble(w_iznos.getText()));     		
			// Parameters 12 to 15 are fixed values. Because the insert lists no column names, all
			// fifteen parameters must follow the column order of trgok.
			stmt.setDouble(12,0);     		
			stmt.setInt(13,1);     		
			stmt.setInt(14,0);     		
			stmt.setInt(15,0);     		
			//
			stmt.executeUpdate();
			stmt.close();			    			
			// Returning true tells insert_tk that the row was written, and insert_tk then shows
			// the success message.
			return true;
															
	   }
	   catch ( Exception sqle )
	   { sqle.printStackTrace();
	     // By the time this runs, update_broj_tk has already stored the raised counter, and a
	     // failure here does not lower it again.
	     System.out.println ( sqle.getMessage() );
	     return false;
	   }
	}
	//
	//------------------------------------------------------------------------------------
	//  
	//------------------------------------------------------------------------------------
	private boolean citaj_broj_tk() {
		//			
		try {
			//
			// sifdok = 550
			//
			String sql = 
					"select broj" + 
					"          from tbroj" +
					"        where poduzece  = ?" +  
					"   and godina    = ?" +  
					"   and oj        = ?" +  
					"   and sifdok    =  550 ";
			//
		    PreparedStatement  stmt_read = conn.prepareStatement( sql );
		    // The counter row is keyed by company, year and p_trgovina (bound to the oj column),
		    // with the document type fixed at 550 in the SQL.
		    stmt_read.setInt( 1,Integer.parseInt(p_poduzece) );
		    stmt_read.setInt( 2,Integer.parseInt(p_godina) );
		    stmt_read.setInt( 3,Integer.parseInt(p_trgovina) );
		    // Only the first matching row is used, and its broj is read as text and parsed. For
		    // example, a stored 41 sets insert_brojtk to 41, update_broj_tk then writes 42, and
		    // dodaj_tk inserts the record as number 41.
		    ResultSet  rs =      stmt_read.executeQuery();
		    //
		    if ( rs.next() ){	
				// 
		    	insert_brojtk = Integer.parseInt(rs.getString(1));
			}
			else {
				// If the counter row is missing, insert_tk stops before both the counter update
				// and the insert.
				poruka.setForeground(Color.red);			    
				poruka.setText( Fun.Convert("Broj 550 misteriozno nestao :)) "));					
				rs.close();
				stmt_read.close();
				return false;
			}	
		    //
		    rs.close();
			stmt_read.close();
		}		
		catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	    }		
		return true;
	
	}
	//
	//------------------------------------------------------------------------------------
	//  
	//------------------------------------------------------------------------------------
	private boolean update_broj_tk() {	
		//			
		try {
		    //******************************************* 
		    // UPDATE tbroj
		    //*******************************************
			//
			// tip dokumenta 550
			//
			PreparedStatement stmt =
				conn.prepareStatement( "update tbroj    " + 
									   "     set broj = ?" +
									   "      where poduzece  = ?" +  
									   "   and godina    = ?" +  
									   "   and oj        = ?" +  
									   "   and sifdok    =  550 ");
			//
			stmt.setInt(1,insert_brojtk+1);     		
			// The value bound above is insert_brojtk + 1, so a counter read as 41 is stored as 42.
			// The key is the same company, year and oj that citaj_broj_tk read from.
			stmt.setInt(2,Integer.parseInt(p_poduzece));
			stmt.setInt(3,Integer.parseInt(p_godina));
			stmt.setInt(4,Integer.parseInt(p_trgovina));
			// citaj_broj_tk has just found the counter row under this key, so this update is aimed
			// at that row.
			stmt.executeUpdate(); 
		}
		catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	    }		
		
		return true;
	}
    //
	//-------------------------------------------------------
    //
	public  void  main_1( String[] args ) throws ParseException  {
		//
		p_poduzece  = args[0] ;
		// Copies args onto this instance again, using the same positions as the constructor.
		p_nivo      = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina  = args[3] ;
		p_godina    = args[4] ;
		p_status    = args[5] ;
		p_operater  = args[6] ;
	    //
		try {
			// Loads the options. If loading fails, the stack trace is printed and setup carries on
			// with the option reads below.
			IniXml.IniXml();		
		}		
		catch (Exception ep) { 
	       ep.printStackTrace();     
	    }
		//
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    //
		dbDriver   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl      = IniXml.opcije.get("dbUrl","N/A");
		dbUser     = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// Set before the frame below is constructed, so both its date field and dodaj_tk use the
		// configured pattern. The default is dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			// 
		sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
		// 
		// 
	      try
	      {
	         String   databaseDriverName = dbDriver;


	         // Loads and instantiates the configured JDBC driver class by name before
	         // DriverManager is asked for the connection. A failure in either step is printed, and
	         // conn receives no new connection.
	         Class.forName ( databaseDriverName ).newInstance ();

	         conn = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

	      }
	      catch ( Exception sqle )
	      {
	         sqle.printStackTrace();
	         System.out.println ( sqle.getMessage() );
	      }

		//
		frame = new Mp29p01_4(args);
		//
			frame.addWindowListener(new java.awt.event.WindowAdapter()
					{ public void windowClosing ( java.awt.event.WindowEvent e )
					  { try {
				  	    	// Closing the shown window closes the shared static connection, and
				  	    	// any error while closing is printed.
				  	    	conn.close();
						  }
						  catch ( Exception sqle )
						  { sqle.printStackTrace();
						    System.out.println ( sqle.getMessage() );
						  }
						}
				    }
				);
				//
				frame.setSize(500, 280);
				// The window gets a fixed size of 500 by 280 and is centred by Fun.center before
				// it becomes visible.
				Fun.center(frame);
				frame.setVisible(true);
	}
	//-------------------------------------------------------
    //
	public static void main( String[] args ) throws ParseException  {
      // Constructs an instance from args and calls main_1 on it. main_1 then loads the
      // configuration, opens the connection, and builds and shows the frame.
      Mp29p01_4 m = new Mp29p01_4(args);
      m.main_1(args);
	}
	  

}
