/*
 * Copies the item rows of an existing contract in table tugosta into a new contract. main fills
 * the static settings and the single JDBC connection con, then builds the frame. The constructor
 * takes the target warehouse, partner and date from args[7..9] and builds a form where the user
 * picks the source partner, warehouse and date. OK runs ctrl_sifpart to check that the source
 * partner and warehouse exist, then ins_ugovor to copy the rows. On success the parent Vp03p10_10
 * reloads through citaj_podatke and this frame is disposed. main has to run before the
 * constructor, because the constructor reads p_poduzece and every query uses con.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Button events are handled by anonymous listeners attached in the constructor, not by the class's
 * own actionPerformed.
 */
public class Vp03p10_14 extends MyJFrame implements ActionListener {
private NumberFormat  		cijeli_brojevi;
public static String        w_prghelp       = "Vp03p10_14";
/**
 * Filled by main from IniXml.opcije, with "N/A" when a key is missing; the help button builds its
 * PDF path from helpDirectory.
 */
public static String    	helpDirectory   = ""; //help files directory
public static String    	databaseDirectory = "";
public static String      	sNameOfPdf      = "";
public static String    	acrobatpath     = ""; //reader
public static String    	pdfDirectory    = "";

/**
 * The JDBC settings come from the ini in main. con is static, so every instance shares the one
 * connection that ctrl_sifpart and ins_ugovor query and that windowClosing closes.
 */
public static String    	dbDriver          = ""; 
public static String    	dbUrl             = ""; 
public static String    	dbUser            = "";
public static String    	dbPassword        = "";
public static Connection  	con    ;

/**
 * main overwrites this from the ini, with the default dd/MM/yyyy, before the frame is built.
 * ins_ugovor reads the date text by fixed offsets, so the pattern must keep the day at 0-1, the
 * month at 3-4 and the year from 6.
 */
public static String    	dateFormat        = "dd.MM.yyyy"  ;
    
/**
 * Context copied by main from args[0..6]. p_poduzece must parse as an integer, because the
 * warehouse combo and every query pass it through Integer.parseInt.
 */
public static String  		p_poduzece       ="0";       
public static String  		p_nivo           ="0"; 
public static String  		p_skladiste      ="0";
public static String  		p_trgovina       ="0";
public static String  		p_godina        ="0";
public static String  		p_status         ="0";
public static String  		p_operater       ="";
/**
 * Target of the copy, from args[7..9]: each copied row is written under these warehouse, partner
 * and date values instead of the source ones.
 */
public String  		    p_sifskla = "";
public  String  		    p_sifpart = "";
public  String  		    p_datvaz  = "";
/**
 * poruka shows the status in red or dark green; poruka1 is a blank label placed in grid row 7.
 */
protected JLabel    		poruka;
protected JLabel    		poruka1;
public 	  String    		werrmsg         ="";
 
/**
 * w_sifpart, w_sifskla and w_datvaz pick the source contract. The other fields are created and
 * initialised here, but the panel built below lays out only those three.
 */
public 	    JFormattedTextField				w_sifpart;
public 	    JFormattedTextField				w_sifskla;
public 	    JFormattedTextField				w_datvaz;
public 	    JFormattedTextField				w_rabat;
public 	    JFormattedTextField				w_dvo;
public 	    JFormattedTextField				w_dalikomentar;
public 	    JTextArea         				w_komentar;

public 	    Tpartner_Combo                  Csifpart; 
public 	    Tskladis_Combo                  Csifskla;

    //reference na app frame
    Vp03p10_14 f1;
	Vp03p10_10 parent;

public Vp03p10_14(String[] args, Vp03p10_10 prnt)
{
    super.setTitle("Prihvat podataka iz ugovora");
	f1 = this;
	parent = prnt;
	
	// If args has fewer than ten entries, the index exception sets all three target values to
	// empty strings. In ins_ugovor, parseInt("") then throws inside the loop, so every source row
	// fails to insert.
	try{
	p_sifskla =           args[7];
	p_sifpart =           args[8];
	p_datvaz =            args[9];
	}catch(Exception ep){
	p_sifskla =           "";
	p_sifpart =           "";
	p_datvaz =            "";
	}
	//Entry fields:
	cijeli_brojevi  = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
	
	SimpleDateFormat  f_datum    = new SimpleDateFormat(dateFormat);
	
	// None of these patterns uses a grouping separator, so code 12345 shows as "12345" and the
	// Integer.parseInt(getText()) calls in the queries can read it back.
	DecimalFormat f_sifpart =  new DecimalFormat("#####0");
	DecimalFormat f_sifskla =  new DecimalFormat("###0");
	DecimalFormat f_dvo     =  new DecimalFormat("##0");
	DecimalFormat f_rabat   =  new DecimalFormat("##0.00");
	DecimalFormat f_dalikomentar = new DecimalFormat("0");
	
	w_sifpart	        = new JFormattedTextField(f_sifpart);
	w_sifskla	        = new JFormattedTextField(f_sifskla);

	w_datvaz	        = new JFormattedTextField(f_datum);
	w_rabat	        	= new JFormattedTextField(f_rabat);
	w_dvo     	        = new JFormattedTextField(f_dvo);
	w_dalikomentar      = new JFormattedTextField(f_dalikomentar);
	w_komentar 	        = new JTextArea(2,50); 
	w_komentar.setLineWrap(false);
	w_komentar.setText(" ");
	 
	// Start values are code 0 and today's date; clear_data restores the same values.
	w_sifpart.setValue(new Integer(0));
	w_sifskla.setValue(new Integer(0));
	
	w_datvaz.setValue(new Date());
	
	w_rabat.setValue(new Double(0.00D));
	w_dvo.setValue(new Integer(0));
	w_dalikomentar.setValue(new Integer(0));
	
	// Both combos receive their code field and the company code from main; with the default "0",
	// the warehouse combo gets 0.
	Csifpart =  new Tpartner_Combo(w_sifpart,15,p_poduzece); 
	Csifskla =  new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece)); 
	
	//Labels to identify the fields
	JLabel w_sifpartLabel        = new JLabel("Šifra partnera  ");
	JLabel w_sifsklaLabel        = new JLabel("Šifra skladišta  ");
	
    JLabel w_datvazLabel         = new JLabel("Datum važenja ");
	JLabel w_rabatLabel          = new JLabel("Rabat ");
	JLabel w_dvoLabel            = new JLabel("Rok plaćanja ");
	//Associate the labels with the fields
	w_sifpartLabel.setLabelFor(w_sifpart);
	w_sifsklaLabel.setLabelFor(w_sifskla);
	
	w_datvazLabel.setLabelFor(w_datvaz);
	w_rabatLabel.setLabelFor(w_rabat);
	w_dvoLabel.setLabelFor(w_dvo);
	
	w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
	w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
	
	w_datvaz.setToolTipText("Datum važenja");
	w_rabat.setToolTipText("Rabat u postotku");
	w_dvo.setToolTipText("Broj dana do dospijeća");
	w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
	w_komentar.setToolTipText("Komentar na dokumentu");	
	
	//set the width of the text attribute 
	w_sifpart.setColumns(5);
	w_sifskla.setColumns(3);
	
	w_datvaz.setColumns(6);
	w_rabat.setColumns(4);
	w_dvo.setColumns(3);
		
	//Create a message area, label and error message and add it to panel poruka
	poruka1 = new JLabel(" "); 
	poruka = new JLabel(" "); 
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	//Put the controls in a separate panel on the left
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag2 = new GridBagLayout();
	GridBagConstraints c2 = new GridBagConstraints();
	c2.insets.left = 5;
	textControlsPane.setLayout(gridbag2);
	
	// These settings carry over to every later setConstraints call, because GridBagLayout copies
	// the constraints object each time and later code only changes grid positions.
	c2.anchor = GridBagConstraints.WEST;
	c2.fill = GridBagConstraints.NONE;      //reset to default
	c2.weightx = 0.0;                       //reset to default
	c2.weighty = 0.0;                       //reset to default
	
	//  PARTNER :  Label  + wsifpart + w_csifpart
	c2.gridx = 0;
	c2.gridy = 0;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_sifpartLabel, c2);
	textControlsPane.add(w_sifpartLabel);
	c2.gridx = 1;
	c2.gridy = 0;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_sifpart, c2);
	textControlsPane.add(w_sifpart);
	c2.gridx = 2;
	c2.gridy = 0;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(Csifpart, c2);
	textControlsPane.add(Csifpart);
	
	//  SKLADISTE :  Label  + w_sifskla + Csifskla
	c2.gridx = 0;
	c2.gridy = 1;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_sifsklaLabel, c2);
	textControlsPane.add(w_sifsklaLabel);
	c2.gridx = 1;
	c2.gridy = 1;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_sifskla, c2);
	textControlsPane.add(w_sifskla);
	c2.gridx = 2;
	c2.gridy = 1;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(Csifskla, c2);
	textControlsPane.add(Csifskla);
	
	//  Label  + w_datvaz
	c2.gridx = 0;
	c2.gridy = 2;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_datvazLabel, c2);
	textControlsPane.add(w_datvazLabel);
	c2.gridx = 1;
	c2.gridy = 2;
	c2.gridwidth = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(w_datvaz, c2);
	textControlsPane.add(w_datvaz);
	
	//Add the message labels poruka1 and poruka
	c2.gridx = 0;	
	c2.gridy = 7;	
	c2.gridwidth  = 1;
	c2.gridheight = 1;
	gridbag2.setConstraints(poruka1, c2);;
	textControlsPane.add(poruka1);
	// REMAINDER and CENTER stay in effect from here on; poruka is the last component added, so
	// nothing else picks them up.
	c2.gridwidth = GridBagConstraints.REMAINDER;
	c2.anchor = GridBagConstraints.CENTER;
	c2.gridx = 0;	
	c2.gridy = 8;	
	gridbag2.setConstraints(poruka, c2);;
	textControlsPane.add(poruka);
	
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
	
	//Put the controls panel into a vertical BoxLayout panel
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	
	JPanel p = new JPanel();
	
//	Create the buttons to OK, CLEAR, HELP 
	JButton wok     = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	
	//define keyboard short-cuts
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	
	// *** OK EVENT ************	
	wok.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) { 
		poruka.setText(" ");
		String [] par = {"","","","","","","","","","" };
		par[0] = p_poduzece ;
		par[1] = p_nivo ;    
		par[2] = p_skladiste ;
		par[3] = p_trgovina ;
		par[4] = p_godina ;
		par[5] = p_status ;
		par[6] = "Vp03p10_14" ;
		
		if (ctrl_sifpart() == true ){
			
		par[6] = Vp03p10_13.w_operater ;
		par[7] = p_sifskla ;
		par[8] = p_sifpart ;
		par[9] = p_datvaz ;		
		
		// On success the parent reloads before this frame is hidden and disposed.
		if ( ins_ugovor(par) == true ) {
			parent.citaj_podatke();
	        f1.setVisible(false);
			f1.dispose();
			clear_data();
		} else {
			poruka.setForeground(Color.red);
			// This text is shown for every false from ins_ugovor, including parse, date and
			// database errors, and it replaces any message ins_ugovor set.
			poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
		}
		// poziv objekta na parent formi (MAIN FORM)
		Vp03p10.pomrefresh();	
			
		}
		}
		});//wok.addActionListener
		
// *** CANCEL / CONTINUE EVENT ************
		wcancel.addActionListener(new ActionListener() { 
			// Only resets the fields to their start values; no database work is done.
			public void actionPerformed(ActionEvent e) { 
			 clear_data();
		}});
		
// *** HELP EVENT^ ************
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			// Builds helpDirectory + "/Vp03p10_14.pdf" and hands it to Fun.run; any exception is
			// only printed.
			String [] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
   			try{
   			Fun.run(ppp) ;
  			}catch(Exception e){e.printStackTrace();}			
		}});
		 
		p.add(wok);      
		p.add(wcancel);   
		p.add(whelp);  
			
		//lay the buttons out horizontally
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		// Put leftPane and the button panel in the content pane.
		JPanel contentPane = new JPanel();
		BoxLayout box = 
		new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
			
		this.setContentPane(contentPane);
		
} // CONSTRUCTOR
/**
 * Required by ActionListener and left empty, since each button has its own listener.
 */
public void actionPerformed(ActionEvent e) {
}
	
/**
 * Resets the five formatted fields to the constructor's start values; w_dalikomentar and
 * w_komentar keep their contents. Always returns true.
 */
private boolean clear_data() {	
	w_sifpart.setValue(new Integer(0));
	w_sifskla.setValue(new Integer(0));
	w_datvaz.setValue(new Date());
	w_rabat.setValue(new Double(0.00D));
	w_dvo.setValue(new Integer(0));	
	return true;
}

/**
 * Returns true only if tpartner has the typed partner for the company and tskladis has the typed
 * warehouse. A missing row sets a red message and moves focus to that field. A parse or SQL
 * exception is printed and returns false without setting a message.
 */
private boolean ctrl_sifpart(){
	String sql;
	try {
		sql = " select * from tpartner "+
		       " where sifpart  = ?" +
				"   and poduzece = ?" ;       

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// If the field text is not an integer, for example empty, parseInt throws and control goes
		// to the catch below.
		stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		ResultSet rs    = stmt_read.executeQuery();
		if (! rs.next()) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
			w_sifpart.requestFocus();
			rs.close () ; 
			stmt_read.close();
			return false;
		}
		rs.close () ;	 
		stmt_read.close();
		}
		catch (Exception sqle) {
		  sqle.printStackTrace(); 
		  System.out.println(sqle.getMessage()); 
		  return false;
		} //kraj catch greške 
		
		// Runs only after the partner check has passed, so focus goes to at most one field.
		try{
		 sql   = "select sifskla, "+
		         "       nazskla " +  
				 "  from tskladis "+
				 " where poduzece = ?" +
				 " and   sifskla   = ?" +
				 " order by 1,2" ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs    = stmt_read.executeQuery();
		if (! rs.next()) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
			w_sifskla.requestFocus();
			rs.close () ; 
			stmt_read.close();
			return false;
		} 
		rs.close () ;	 
		stmt_read.close();
		return true;
		}
		catch (Exception sqle) {
		  sqle.printStackTrace(); 
		  System.out.println(sqle.getMessage()); 
		  return false;
		} //kraj catch greške 
	 
}
/**
 * Copies the items of an existing contract to a new one. The source rows in tugosta are picked by
 * the partner, warehouse and date typed into the fields. Each copy is written under p_sifpart,
 * p_sifskla and p_datvaz, which come from args[7..9]. Returns false when an exception reaches
 * the outer catch or when an item insert fails.
 */
private boolean ins_ugovor(String [] args){	
	try {
		String  novi_datum      = "" ;
		// Converts the field text into the yyyy-MM-dd form that java.sql.Date.valueOf needs, by
		// position: characters 0-1 are the day, 3-4 the month and 6 onward the year, so any
		// separator works. For example "dd.MM.yyyy" becomes "yyyy-MM-dd". If the text is too
		// short, novi_datum stays empty and valueOf below throws into the outer catch.
		try{
		 String ddd              = w_datvaz.getText()        ;
		 String dday  = ddd.substring(0,2)  ;
		 String dmonth= ddd.substring(3,5)  ;      
		 String dyear = ddd.substring(6)    ;      
		 novi_datum = dyear+"-"+dmonth+"-"+dday ;   	
		}
		 catch(Exception  sqlf){ System.out.println(sqlf); }

		// Selects all items of the source contract, using the company, the typed partner and
		// warehouse, and the converted date.
		String sql = "select * from tugosta "+
		" where  poduzece = ?" +	
		" and sifpart = ?" +
		" and sifskla = ?" +  
		" and datvaz  = ?" +
		" order by sifpart " ;        

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
		ResultSet rs    = stmt_read.executeQuery();

		 // Applies the same positional conversion to the target date p_datvaz. If it fails,
		 // novi_datum stays empty, valueOf throws inside each insert, and sve_ok becomes false.
		 novi_datum     = "";              
		try{
		 String ddd     = p_datvaz        ; 
		 String dday  = ddd.substring(0,2)  ;  
		 String dmonth= ddd.substring(3,5)  ;        
		 String dyear = ddd.substring(6)    ;        
		 novi_datum = dyear+"-"+dmonth+"-"+dday ;  
		}  // KRAJ try 
		 catch(Exception  sqlf){ System.out.println(sqlf); }  //kraj catch 
		 
		 int brojac = 0 ;
		 boolean sve_ok = true ;
		 
		 while( rs.next() ){	 
		// A failed insert for one item is printed and marks the copy as failed; the loop goes on to the next item.
		// brojac counts the rows read, not the rows inserted.
		try{
		 brojac = brojac + 1 ;
		 
		// A new statement is prepared for each source row. The copy takes the target partner,
		// warehouse and date but keeps the row's sifart, cijena, rabat and nazcije.
		PreparedStatement stmt = con.prepareStatement(
		"insert into tugosta (                                                  "+
		" poduzece ,                                                            "+
		" sifpart  ,                                                            "+
		" datvaz   ,                                                            "+
		" sifskla  ,                                                            "+
		" sifart   ,                                                            "+
		" cijena   ,                                                            "+
		" rabat    ,                                                            "+
		" nazcije   )                                                           "+
		" values (                                                              "+
		" ?,                                                                    "+
		" ?,                                                                    "+
		" ?,                                                                    "+
		" ?,                                                                    "+
		" ?,                                                                    "+  
		" ?,                                                                    "+
		" ?,                                                                    "+
		" ?                                                                     "+
		" )  ");
		
		 stmt.setInt(1 , Integer.parseInt(p_poduzece ));
		 stmt.setInt(2 , Integer.parseInt(p_sifpart));
		 stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
		 stmt.setInt(4 , Integer.parseInt(p_sifskla));
		 stmt.setInt(5 , rs.getInt("sifart"));
		 stmt.setDouble(6,   rs.getDouble("cijena")      );
		 stmt.setDouble(7,   rs.getDouble("rabat")       );
		 stmt.setString(8, rs.getString("nazcije")      );
		 
		stmt.executeUpdate();       
		stmt.close();    
		}catch (Exception sqle){
			 sve_ok = false;
			 System.out.println(sqle.getMessage()); 
		}		 
		} //while ...		
		 rs.close () ;
		 // The success text is set first and replaced when no rows were read. With zero rows
		 // sve_ok stays true, so the method returns true while the message reports that there are
		 // no items. If some inserts failed, the OK handler overwrites this text with its own
		 // failure message.
		 poruka.setForeground(Color.green.darker());
	     poruka.setText("Podaci dodani");	
	     
	     if (brojac == 0) {
	    	 poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert("Dodavanje neuspje{no => ugovor nema stavaka"));
		     rs.close();
	     }
		stmt_read.close();
		return sve_ok ;
		} catch (Exception sqle) {
		  sqle.printStackTrace(); 
		  System.out.println(sqle.getMessage()); 
		  return false;
		} //kraj catch greške 		
}	

// *** MAIN ********************************************
	public static void main( String[] args , Vp03p10_10  prnt) {
	p_poduzece=           args[0];
	p_nivo=               args[1];
	p_skladiste=          args[2];
	p_trgovina =          args[3];
	p_godina   =          args[4];
	p_status   =          args[5];
	p_operater =          args[6];
	
	try{
		// If this throws, the error is printed and the lookups below still run against
		// IniXml.opcije.
		IniXml.IniXml() ;
		}catch(Exception ep){ep.printStackTrace();}
		
		helpDirectory=      IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver          = IniXml.opcije.get("dbDriver",  	"N/A"); 
		dbUrl             = IniXml.opcije.get("dbUrl",	    "N/A"); 
		dbUser            = IniXml.opcije.get("dbUser",	    "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",	"N/A");
		
		dateFormat        = IniXml.opcije.get("dateFormat",	"dd/MM/yyyy");
		
		/// *** DATABASE CONNECTION
		try {
		String  databaseDriverName = dbDriver;

		// Loads the driver class named in the ini. On any failure the exception is only printed,
		// con keeps its previous value, and later queries end in their catch blocks.
		Class.forName(databaseDriverName).newInstance();              
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);	
			} catch (Exception sqle) {
			  sqle.printStackTrace(); 
			  System.out.println(sqle.getMessage());         
		} // kraj catcha od ucitavanja drivera

	JFrame frame = new Vp03p10_14(args,prnt);	
		// The OK path calls dispose, which does not fire windowClosing, so con is closed only when
		// the user closes the window. Because con is static, closing it here affects every
		// instance.
		frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		try{
		con.close();
		}catch (Exception sqle){
		  sqle.printStackTrace(); 
		  System.out.println(sqle.getMessage());  
		}
		}
		});  
		// Fixed 700 by 200 size, centred by Fun.center before the frame is shown.
		frame.setSize(700,200);
		Fun.center(frame);
		frame.setVisible(true);		
	}// MAIN
}
