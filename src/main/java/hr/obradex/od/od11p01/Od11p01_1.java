/*
 * A Swing form that creates or edits one company's row in tpoduzec_od, keyed by the company number
 * passed on the command line. main stores seven positional arguments in static fields, loads
 * settings through IniXml, opens the shared JDBC connection con and only then builds the frame,
 * because the constructor queries con and reads p_poduzece and p_godina. The constructor loads the
 * company name from tpoduzece and pre-fills the fields from any existing tpoduzec_od row. The OK
 * button runs ctrl_all, then ins_data inside one transaction, and ins_data picks update_data or
 * insert_data depending on whether the row exists.
 */
package hr.obradex.od.od11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Od11p01_1 extends MyJFrame implements ActionListener{

	/**
	 * Integer format with grouping switched off, so a value such as 1234 is written as 1234 rather
	 * than with a thousands separator.
	 */
	private NumberFormat cijeli_brojevi; 

	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp  = "Od11p01_1"; 

	/**
	 * Filled from IniXml in main before the frame is built; "N/A" is the fallback value passed for
	 * every key.
	 */
	public static String helpDirectory     = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf        = "";
	public static String acrobatpath       = "";
	public static String pdfDirectory      = "";
	public static String dbDriver          = "";
    public static String dbUrl             = "";
    public static String dbUser            = "";
    public static String dbPassword        = "";
	/**
	 * One connection shared by the constructor, the validators and the save methods, opened in
	 * main and closed when the window closes. If opening fails it stays null, and each later use
	 * throws a NullPointerException that the surrounding catch blocks absorb.
	 */
	public static Connection con; 

	// Parameters passed by the calling program
	public static String   p_poduzece  = "0";  
	public static String   p_nivo      = "0";  
	public static String   p_skladiste = "0";  
	public static String   p_trgovina  = "0";  
	/**
	 * Must hold an integer, because GetNazpod parses it with Integer.parseInt to match the godina
	 * column; p_poduzece is parsed the same way in every query.
	 */
	public static String   p_godina    = "0";  
	public static String   p_status    = "0";  
	public static String   p_operater  = "" ;  

	/**
	 * Status line under the form: dark green after a save, red after the fatal company lookup,
	 * while validation messages keep whichever colour was last set.
	 */
	JLabel poruka;

	/**
	 * Ekran.
	 */
	public String   werrmsg = "";

	/**
	 * Numeric fields use DecimalFormat and hold Integer values; text fields use MaskFormatter
	 * masks of '*', where the number of stars fixes how many characters fit.
	 */
	public JFormattedTextField     w_poduzece;
	public JFormattedTextField     w_nazpod;
	public JFormattedTextField     w_sifpart;
	public JFormattedTextField     w_opcina;
	public JFormattedTextField     w_pnb;
	public JFormattedTextField     w_vrstap;
	public JFormattedTextField     w_matbroj;
	public JFormattedTextField     w_regdopr;
	public JFormattedTextField     w_zdrav;
	public JFormattedTextField     w_zdrav1;
	public JFormattedTextField     w_vobu;
	public JFormattedTextField     w_sifmba;
	public JFormattedTextField     w_obrtnica;
	public JFormattedTextField     w_porured;
	public JFormattedTextField     w_porispostava;
	public JFormattedTextField     w_maticnibr;
	public JFormattedTextField     w_matpodbr;
	public JFormattedTextField     w_invalidi;
	

	/**
	 * Lookup combos tied to the partner and municipality text fields; the partner combo is also
	 * given the company number.
	 */
	public Tpartner_Combo    Csifpart;
	public Topcine_Combo    Copcina;

	static int w_konto8 = 0;

	//Constructor
	public Od11p01_1() throws ParseException {  

		// Order matters here: the formatters are created first, then the fields, initial values
		// and labels, then the database reads, and the layout is applied last.
		super.setTitle("Unos poduzeća za OD");
		setSize(550,540); 
        Fun.center(this);
		
		cijeli_brojevi = NumberFormat.getIntegerInstance() ;
        cijeli_brojevi.setGroupingUsed(false) ;

	    // DecimalFormat patterns such as "#0" do not limit how many digits can be typed, so
	    // ctrl_all checks the length of pnb, vobu and sifmba separately.
	    DecimalFormat      f_poduzece      = new DecimalFormat("###0");
	    DecimalFormat      f_sifpart       = new DecimalFormat("#######0");
	    DecimalFormat      f_opcina        = new DecimalFormat("###0");
	    DecimalFormat      f_pnb           = new DecimalFormat("#0");
	    // '*' accepts any character. Positions that are not filled keep the mask placeholder,
	    // which is why every text value is trimmed before it is checked or saved.
	    MaskFormatter      f_vrstap        = new MaskFormatter("****");
	    MaskFormatter      f_matbroj       = new MaskFormatter("*************");
	    MaskFormatter      f_regdopr       = new MaskFormatter("**********");
	    MaskFormatter      f_zdrav         = new MaskFormatter("****************");
	    MaskFormatter      f_zdrav1        = new MaskFormatter("****************");
	    DecimalFormat      f_vobu          = new DecimalFormat("#0");
	    DecimalFormat      f_sifmba        = new DecimalFormat("#0");
	    MaskFormatter      f_obrtnica      = new MaskFormatter("*********");
	    MaskFormatter      f_nazpod        = new MaskFormatter("****************************************");
	    MaskFormatter      f_porured       = new MaskFormatter("****************************************************************");
	    DecimalFormat      f_porispostava  = new DecimalFormat("###0");
	    MaskFormatter 	   f_maticnibr	   = new MaskFormatter("********");
	    MaskFormatter 	   f_matpodbr	   = new MaskFormatter("***");
	    
	    w_poduzece      = new JFormattedTextField(f_poduzece);
	    w_nazpod        = new JFormattedTextField(f_nazpod);
	    w_sifpart       = new JFormattedTextField(f_sifpart);
	    w_opcina        = new JFormattedTextField(f_opcina);
	    w_pnb           = new JFormattedTextField(f_pnb);
	    w_vrstap        = new JFormattedTextField(f_vrstap);
	    w_matbroj       = new JFormattedTextField(f_matbroj);	
	    w_regdopr       = new JFormattedTextField(f_regdopr);
	    w_zdrav         = new JFormattedTextField(f_zdrav);
	    w_zdrav1        = new JFormattedTextField(f_zdrav1);
	    w_vobu          = new JFormattedTextField(f_vobu);
	    w_sifmba        = new JFormattedTextField(f_sifmba);
	    w_obrtnica      = new JFormattedTextField(f_obrtnica);
	    w_porured       = new JFormattedTextField(f_porured);
	    w_porispostava  = new JFormattedTextField(f_porispostava);
	    w_maticnibr		= new JFormattedTextField(f_maticnibr);
	    w_matpodbr		= new JFormattedTextField(f_matpodbr);
	    w_invalidi 		= new JFormattedTextField(f_pnb); //isti formatter kao pnb, dozvoljeno 0, 1 ili 2
	    
	    // Numeric fields start at Integer 0 and masked fields at an empty String, so the later
	    // parseInt calls find a number until the user clears a field.
	    w_poduzece       .setValue(new Integer(0));
	    w_sifpart        .setValue(new Integer(0));
	    w_opcina         .setValue(new Integer(0));
	    w_pnb            .setValue(new Integer(0));
	    w_vrstap         .setValue(new String("")); 
	    w_matbroj        .setValue(new String("")); 	
	    w_regdopr        .setValue(new String("")); 
	    w_zdrav          .setValue(new String("")); 
	    w_zdrav1         .setValue(new String("")); 
	    w_vobu           .setValue(new Integer(0));
	    w_sifmba         .setValue(new Integer(0));
	    w_obrtnica       .setValue(new String("")); 
	    w_nazpod         .setValue(new String("")); 
	    w_porured        .setValue(new String("")); 
	    w_porispostava   .setValue(new Integer(0));
	    w_maticnibr		 .setValue(new String("")); 
	    w_matpodbr		 .setValue(new String("")); 
	    w_invalidi		 .setValue(new Integer(0));
	    
	    Csifpart = new Tpartner_Combo(w_sifpart,       15,p_poduzece);
	    Copcina  = new Topcine_Combo(w_opcina,       15);

	    JLabel l_poduzece        = new JLabel(Fun.Convert("Poduzeće"));
	    JLabel l_sifpart         = new JLabel(Fun.Convert("Šifra partnera"));
	    JLabel l_opcina          = new JLabel(Fun.Convert("Općina"));
	    JLabel l_pnb             = new JLabel(Fun.Convert("Matični poduzeća"));
	    JLabel l_vrstap          = new JLabel(Fun.Convert(""));
	    JLabel l_matbroj		 = new JLabel(Fun.Convert(""));
	    JLabel l_regdopr         = new JLabel(Fun.Convert("Reg.za doprinose"));
	    JLabel l_zdrav           = new JLabel(Fun.Convert("Broj za zdravstvo"));
	    JLabel l_zdrav1          = new JLabel(Fun.Convert("Zdravstvo vl. obr."));
	    JLabel l_vobu            = new JLabel(Fun.Convert("Vrsta obveznika"));
	    JLabel l_sifmba          = new JLabel(Fun.Convert("Šifra mat. broja"));
	    JLabel l_obrtnica        = new JLabel(Fun.Convert("Obrtnica"));
	    JLabel l_porured		 = new JLabel("Područni ured");
	    JLabel l_porispostava	 = new JLabel("Ispostava");
	    JLabel l_maticnibr		 = new JLabel("Matični broj i podbroj");
	    JLabel l_invalidi        = new JLabel(Fun.Convert("Doprinos za zap. invalida")); 

	    l_poduzece.setLabelFor(w_poduzece);
	    l_sifpart.setLabelFor(w_poduzece);
	    l_opcina.setLabelFor(w_poduzece);
	    l_pnb.setLabelFor(w_poduzece);
	    l_vrstap.setLabelFor(w_poduzece);
	    l_matbroj.setLabelFor(w_poduzece);
	    l_regdopr.setLabelFor(w_poduzece);	
	    l_zdrav.setLabelFor(w_poduzece);	
	    l_zdrav1.setLabelFor(w_poduzece);	
	    l_vobu.setLabelFor(w_poduzece);	
	    l_sifmba.setLabelFor(w_poduzece);	
	    l_obrtnica.setLabelFor(w_poduzece);
	    l_porured.setLabelFor(w_porured);
	    l_porispostava.setLabelFor(w_porispostava);
	    l_maticnibr.setLabelFor(w_maticnibr);
	    l_invalidi.setLabelFor(w_invalidi);	
	    
	    w_poduzece      .setToolTipText(Fun.Convert("Poduzeće"));
	    w_sifpart       .setToolTipText(Fun.Convert("Šifra partnera"));
	    w_opcina        .setToolTipText(Fun.Convert("Općina"));
	    w_pnb           .setToolTipText(Fun.Convert("Matični poduzeća"));
	    w_vrstap        .setToolTipText(Fun.Convert(""));
	    w_matbroj		.setToolTipText(Fun.Convert("OIB poduzeća"));
	    w_regdopr       .setToolTipText(Fun.Convert("Reg.za doprinose"));
	    w_zdrav         .setToolTipText(Fun.Convert("Broj za zdravstvo"));
	    w_zdrav1        .setToolTipText(Fun.Convert("Zdravstvo vl. obr."));
	    w_vobu          .setToolTipText(Fun.Convert("Vrsta obveznika"));
	    w_sifmba        .setToolTipText(Fun.Convert("Šifra mat. broja"));
	    w_obrtnica      .setToolTipText(Fun.Convert("Obrtnica"));
	    w_porured       .setToolTipText("Područni ured nadležne porezne uprave");
	    w_porispostava  .setToolTipText("Šifra ispostave nadležne porezne uprave");
	    w_maticnibr		.setToolTipText(Fun.Convert("Matični broj poduzeća"));
	    w_matpodbr		.setToolTipText(Fun.Convert("Podbroj ili 000 ako nije definirano"));
	    w_invalidi      .setToolTipText(Fun.Convert("Doprinos za zap. invalida")); 

	    // Shows the company passed by the caller. A non-numeric p_poduzece throws
	    // NumberFormatException here and aborts construction.
	    w_poduzece       .setValue(new Integer(Integer.parseInt(p_poduzece)));

	    // The company number and name are display-only; the focus listeners below send focus on to
	    // the partner code.
	    w_poduzece       .setEditable(false);
	    w_nazpod         .setEditable(false);
	    
	    w_poduzece       .setColumns(3);
	    w_sifpart        .setColumns(6);
	    w_opcina         .setColumns(3);
	    w_pnb			 .setColumns(2);
	    w_vrstap         .setColumns(3);
	    w_matbroj        .setColumns(9);
	    w_regdopr        .setColumns(7);
	    w_zdrav          .setColumns(11);
	    w_zdrav1         .setColumns(11);
	    w_vobu           .setColumns(2);
	    w_sifmba         .setColumns(2);
	    w_obrtnica       .setColumns(6);
	    w_nazpod         .setColumns(20);
	    w_porured        .setColumns(20);
	    w_porispostava   .setColumns(4);
	    w_maticnibr		 .setColumns(8);
	    w_matpodbr		 .setColumns(3);
	    w_invalidi       .setColumns(2);
	    
	    w_sifpart.requestFocus();
	    
	    poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker()); 
		
		 w_poduzece.addFocusListener(new FocusAdapter() { 
	    	   public void focusGained(FocusEvent e) {  
	    		   w_sifpart.requestFocus();             // Polje nije za unos, fokus ide na šifru partnera
	    	   } 
	       });   
		 w_nazpod.addFocusListener(new FocusAdapter() { 
	    	   public void focusGained(FocusEvent e) {  
	    		   w_sifpart.requestFocus();             // Polje nije za unos, fokus ide na šifru partnera
	    	   } 
	       });   
	    
		// Panel za tekst kontrole.
		JPanel textControlsPane = new JPanel();

		/**
		 * Defining buttons and adding keys
		 */
	    JButton         wok        = new JButton("OK");
	    JButton         wcancel    = new JButton(Fun.Convert("Clear"));
	    JButton         whelp      = new JButton(Fun.Convert("Pomo}"));
	    
	    // Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
	    wok        .setMnemonic(KeyEvent.VK_O);
	    wcancel    .setMnemonic(KeyEvent.VK_C);
	    whelp      .setMnemonic(KeyEvent.VK_H);
	    
	    
	    // Nothing touches the database unless ctrl_all passes. Autocommit is switched off so the
	    // existence check and the insert or update in ins_data form one transaction, which is
	    // committed on success and rolled back on any failure. Autocommit is switched back on in
	    // both paths.
	    wok.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent e) { 
		    	   poruka.setText(" ");
			        if (ctrl_all()) {
			      	  try {
			      		 con.setAutoCommit(false);
			             // ins_data reports SQL errors by returning false rather than throwing, so
			             // this throw is what routes a failed save into the rollback branch.
			             if (!ins_data()) {
		            	    throw new Exception(" Greska kod dodavanja !!");
		                 }
			             con.commit();
			      	  }
			               catch (Exception sqle){
			      		    try {
			      			   con.rollback();
			      			   con.setAutoCommit(true);
			      			   System.out.println("rollback") ; 
			      			   // For a false return this shows " Greska kod dodavanja !!", because
			      			   // that is the message of the exception thrown above.
			      			   Fun.ErrDialog(null,sqle.getLocalizedMessage());
			      		 }catch (Exception e1) {}
			              }
			      	  try {
				      		 con.setAutoCommit(true);
				      	  }
				               catch (Exception e1){}
			      	  }
				      
			        };
		   });
	    wcancel.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent e) { 
			        };
		   });

	    // Builds a one-element argument array for Fun.run. With the helpDirectory key missing, the
	    // path becomes "N/A/Od11p01_1.pdf". Failures are only printed.
	    whelp.addActionListener(new ActionListener()
	       {   
	   	     public void actionPerformed(ActionEvent event)    
	   	     {   
	   	    	 String ppp[] = new String[1];
	   	    	 ppp[0] = helpDirectory +"/"+ w_prghelp + ".pdf"; 
	   	    	try {         
	   	    	     Fun.run(ppp);

	   	    	} catch (Exception e) { e.printStackTrace();}
	   	     }
	   	   });
		
	    // A GridLayout with a single component stretches the message label across the
	    // 590-pixel-wide panel.
	    JPanel por = new JPanel(); 
	    por.setLayout(new java.awt.GridLayout()); 
	    por.add( poruka ); 
	    por.setPreferredSize(new java.awt.Dimension(590, 20));

	    // If the company has no tpoduzece row for the given year, or the query fails, the form
	    // shows a red fatal message and clear_data locks every field and the OK button. The
	    // preload below still runs.
	    try {
	    	w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));
	    }
	    catch (Exception sqle) {
	    	   poruka.setForeground(Color.red); 	
	    	   poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!")); 	
	    	   clear_data(wok);
	    }
	    
	    //dohvati postoji li poduzece u tpoduzec_od, ako postoji, automatski popuni zapis
	    try {
	    	// Pre-fills the form when the company already has a row; otherwise the defaults stay
	    	// and OK will insert a new row.
	    	String  sql = "select * from tpoduzec_od where "
	    			+ "     poduzece = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	    	ResultSet rs = stmt_read.executeQuery ();      
	    	if (rs.next()) {
	    		w_sifpart      	.setValue(new Integer(rs.getInt("sifpart")));
	    		w_opcina      	.setValue(new Integer(rs.getInt("opcina")));
	    		w_pnb			.setValue(new Integer(rs.getInt("pnb")));
	    		w_vrstap        .setValue(new String(Fun.myGetString(rs,"vrstap").trim()));
		    	w_matbroj		.setValue(new String(Fun.myGetString(rs,"matbroj").trim()));
		    	w_regdopr       .setValue(new String(Fun.myGetString(rs,"regdopr").trim()));
		    	w_zdrav         .setValue(new String(Fun.myGetString(rs,"zdrav").trim()));
		    	w_zdrav1        .setValue(new String(Fun.myGetString(rs,"zdrav1").trim()));
		    	w_vobu          .setValue(new Integer(rs.getInt("vobu")));
		    	w_sifmba        .setValue(new Integer(rs.getInt("sifmba"))); 
		    	w_obrtnica      .setValue(new String(Fun.myGetString(rs,"obrtnica").trim()));
		    	w_porured       .setValue(new String(Fun.myGetString(rs,"porured").trim()));
		    	w_porispostava  .setValue(new Integer(Fun.myGetInt(rs,"porispostava")));
		    	w_invalidi       .setValue(new Integer(rs.getInt("invalidi")));
		    	
	    		// The stored matbrpodbr is left-padded with zeros, cut to 11 characters by
	    		// StrRight, then split at index 8 into the 8-character number and the 3-character
	    		// sub-number. If StrRight keeps the rightmost 11 characters, a stored 1234567001
	    		// becomes 01234567001, giving 01234567 and 001.
	    		String brpod = "00000000000" + Fun.myGetString(rs,"matbrpodbr").trim();
	    		brpod = RFormat.StrRight(brpod, 11);
	    		w_maticnibr .setValue(new String(brpod.substring(0, 8)));
	    		w_matpodbr	.setValue(new String(brpod.substring(8)));	    		
	    	}
	    	rs.close();            
	    	stmt_read.close(); 
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }

		// Each entry positions a component by the name it is added under below, so names here and
		// in the add calls must match exactly. Rows sit 15 px below the previous label. Most
		// inputs align to w_pnb.left, which itself follows the width of the "Matični poduzeća"
		// label. OK ends 20 px left of centre, with Clear and Help chained to its right, and the
		// message panel sits 10 px above Clear.
		String constraints[] = {
	                "l_poduzece.top=form.top+20",
	                "l_poduzece.left=form.left+20",
	                "w_poduzece.top=l_poduzece.top",
	                "w_poduzece.left=w_pnb.left",
	                "w_nazpod.top=l_poduzece.top",
	                "w_nazpod.right=Csifpart.right",
	                
	                "l_sifpart.top=l_poduzece.bottom+15",
	                "l_sifpart.left=form.left+20",
	                "w_sifpart.top=l_sifpart.top",
	                "w_sifpart.left=w_pnb.left",
	                "Csifpart.top=l_sifpart.top",
	                "Csifpart.left=w_sifpart.right+30",
	                
	                "l_opcina.top=l_sifpart.bottom+15",
	                "l_opcina.left=form.left+20",
	                "w_opcina.top=l_opcina.top",
	                "w_opcina.left=w_pnb.left",
	                "Copcina.top=l_opcina.top",
	                "Copcina.right=Csifpart.right",
	                
	                "l_pnb.top=l_opcina.bottom+15",
	                "l_pnb.left=form.left+20",
	                "w_pnb.top=l_pnb.top",
	                "w_pnb.left=l_pnb.right+20",
	                "w_vrstap.top=l_pnb.top",
	                "w_vrstap.left=w_pnb.right+20",
	                "w_matbroj.top=l_pnb.top",
	                "w_matbroj.left=w_vrstap.right+20",	
	                
	                "l_regdopr.top=l_pnb.bottom+15",
	                "l_regdopr.left=form.left+20",
	                "w_regdopr.top=l_regdopr.top",
	                "w_regdopr.left=w_pnb.left",
	                
	                "l_zdrav.top=l_regdopr.bottom+15",
	                "l_zdrav.left=form.left+20",
	                "w_zdrav.top=l_zdrav.top",
	                "w_zdrav.left=w_pnb.left",
	      
	                "l_zdrav1.top=l_zdrav.bottom+15",
	                "l_zdrav1.left=form.left+20",
	                "w_zdrav1.top=l_zdrav1.top",
	                "w_zdrav1.left=w_pnb.left",
	                
	                "l_vobu.top=l_zdrav1.bottom+15",
	                "l_vobu.left=form.left+20",
	                "w_vobu.top=l_vobu.top",
	                "w_vobu.left=w_pnb.left",
	      
	                "l_sifmba.top=l_vobu.bottom+15",
	                "l_sifmba.left=form.left+20",
	                "w_sifmba.top=l_sifmba.top",
	                "w_sifmba.left=w_pnb.left",
	      
	                "l_obrtnica.top=l_sifmba.top",
	                "l_obrtnica.left=form.vcenter",
	                "w_obrtnica.top=l_obrtnica.top",
	                "w_obrtnica.left=l_obrtnica.right+8",
	                
	                "l_porured.top=l_sifmba.bottom+15",
	                "l_porured.left=form.left+20",
	                "w_porured.top=l_porured.top",
	                "w_porured.left=w_pnb.left",
	      
	                "l_porispostava.top=l_porured.bottom+15",
	                "l_porispostava.left=form.left+20",
	                "w_porispostava.top=l_porispostava.top",
	                "w_porispostava.left=w_pnb.left",
	      
	                "l_maticnibr.top=l_porispostava.bottom+15",
	                "l_maticnibr.left=form.left+20",
	                "w_maticnibr.top=l_maticnibr.top",
	                "w_maticnibr.left=l_maticnibr.right+8",
	                "w_matpodbr.top=l_maticnibr.top",
	                "w_matpodbr.left=w_maticnibr.right+8",
	                
	                "l_invalidi.top=l_maticnibr.bottom+15",
	                "l_invalidi.left=form.left+20",
	                      
	                "w_invalidi.top=l_invalidi.top",
	                "w_invalidi.left=l_invalidi.right+8",
	                      
	                      "por.bottom=wcancel.top-10",
	                      "por.hcenter=form.hcenter",

	           	        "wok.bottom=form.bottom-8",
	           	        "wok.right=form.hcenter-20",
	           	        
	           	        "wcancel.bottom=wok.bottom",
	                    "wcancel.top=wok.top",
	                    "wcancel.left=wok.right+4",
	                      
				   	    "whelp.bottom=wcancel.bottom",
				   	    "whelp.top=wcancel.top",
				   	    "whelp.left=wcancel.right+4"
				   	    
	       };
		
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The first argument is the constraint name that XmFormLayout looks up in the array above.
		textControlsPane.add("l_poduzece",l_poduzece);
		textControlsPane.add("w_poduzece",w_poduzece);
		textControlsPane.add("w_nazpod",w_nazpod);
		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("l_opcina",l_opcina);
		textControlsPane.add("w_opcina",w_opcina);
		textControlsPane.add("l_pnb",l_pnb);
		textControlsPane.add("w_pnb",w_pnb);
		textControlsPane.add("w_vrstap",w_vrstap);
		textControlsPane.add("w_matbroj",w_matbroj);
		textControlsPane.add("l_regdopr",l_regdopr);
		textControlsPane.add("w_regdopr",w_regdopr);
		textControlsPane.add("l_zdrav",l_zdrav);
		textControlsPane.add("w_zdrav",w_zdrav);
		textControlsPane.add("l_zdrav1",l_zdrav1);
		textControlsPane.add("w_zdrav1",w_zdrav1);
		textControlsPane.add("l_vobu",l_vobu);
		textControlsPane.add("w_vobu",w_vobu);	
		textControlsPane.add("l_sifmba",l_sifmba);
		textControlsPane.add("w_sifmba",w_sifmba);	
		textControlsPane.add("l_obrtnica",l_obrtnica);
		textControlsPane.add("w_obrtnica",w_obrtnica);	
		textControlsPane.add("Csifpart",Csifpart);	
		textControlsPane.add("Copcina",Copcina);	
		textControlsPane.add("l_porured",l_porured);	
		textControlsPane.add("w_porured",w_porured);	
		textControlsPane.add("l_porispostava",l_porispostava);	
		textControlsPane.add("w_porispostava",w_porispostava);	
		textControlsPane.add("l_maticnibr",l_maticnibr);
		textControlsPane.add("w_maticnibr",w_maticnibr);	
		textControlsPane.add("w_matpodbr",w_matpodbr);	
		textControlsPane.add("l_invalidi",l_invalidi);	
		textControlsPane.add("w_invalidi",w_invalidi);	
		textControlsPane.add("por",por);	
		textControlsPane.add("wcancel",wcancel);	
	    textControlsPane.add("whelp",whelp);	
	    textControlsPane.add("wok",wok);	
	   
	    this.setContentPane(textControlsPane);
		
	}

	@Override
	public void actionPerformed(ActionEvent e){

	}

	/**
	 * Called when the company name cannot be read: every field becomes read-only and the OK button
	 * passed in is disabled, so no save can be attempted. The boolean result is always true and
	 * the caller ignores it.
	 */
	private boolean clear_data(JButton wok) {

		w_poduzece       .setEditable(false);
		w_sifpart        .setEditable(false);
		w_opcina         .setEditable(false);
		w_pnb            .setEditable(false);
		w_vrstap         .setEditable(false);
		w_matbroj        .setEditable(false);
		w_regdopr        .setEditable(false);
		w_zdrav          .setEditable(false);
		w_zdrav1         .setEditable(false);
		w_vobu           .setEditable(false);
		w_sifmba         .setEditable(false);
		w_obrtnica       .setEditable(false);
		w_nazpod         .setEditable(false);
		w_porured        .setEditable(false);
		w_porispostava   .setEditable(false);
		w_maticnibr	     .setEditable(false);
		w_matpodbr	 	 .setEditable(false);
		w_invalidi	     .setEditable(false);
		
		wok.setEnabled(false);
		return true;
	}	
	/**
	 *   Funkcija koja kontrolira
	 */
	private boolean ctrl_all() { 
		// Checks run in a fixed order and stop at the first failure, which gets the focus and the
		// message. The two database lookups come first, then the length checks, then the invalidi
		// range.
		if ( !Ctrl_sifpart() )  {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Pogrešna  šifra partnera ! "));
			return false;
		}
		if ( !Ctrl_opcina() )  {
			w_opcina.requestFocus();
			poruka.setText(Fun.Convert("Pogrešna  šifra općine ! "));
			return false;
		}
		// Each of the three codes may have at most two characters after trimming, so 12 passes and
		// 123 is rejected.
		if (w_pnb.getText().trim().length() > 2) {
			w_pnb.requestFocus();
			poruka.setText(Fun.Convert("Može samo 2 mjesta ! "));
			return false;
		}
		if (w_vobu.getText().trim().length() > 2) {
			w_vobu.requestFocus();
			poruka.setText(Fun.Convert("Može samo 2 mjesta ! "));
			return false;
		}
		if (w_sifmba.getText().trim().length() > 2) {
			w_sifmba.requestFocus();
			poruka.setText(Fun.Convert("Može samo 2 mjesta ! "));
			return false;
		}
		// Exactly 8 plus exactly 3 characters are required, so the combined matbrpodbr saved later
		// is always 11 characters; the tooltip asks for 000 when there is no sub-number.
		if (w_maticnibr.getText().trim().length() != 8) {
			w_maticnibr.requestFocus();
			poruka.setText(Fun.Convert("Matični broj mora imati 8 mjesta!"));
			return false;
		}
		if (w_matpodbr.getText().trim().length() != 3) {
			w_matpodbr.requestFocus();
			poruka.setText(Fun.Convert("Podbroj mora imati 3 mjesta!"));
			return false;
		}
		// Only 0, 1 or 2 is accepted; an empty or non-numeric text is treated as out of range,
		// so ctrl_all returns false with the message instead of throwing.
		int invalidi;
		try {
			invalidi = Integer.parseInt(w_invalidi.getText().trim());
		} catch (NumberFormatException nfe) {
			invalidi = -1;
		}
		if (invalidi < 0 || invalidi > 2) {
			w_invalidi.requestFocus();
			poruka.setText(Fun.Convert("Može samo 0 – podnositelj nije obveznik posebnog doprinosa "
					+ "za poticanje zapošljavanja osoba s invaliditetom, 1 – podnositelj obveznik po stopi od 0,1%"
					+ "2 – podnositelj obveznik po stopi od 0,2%,"));
			return false;
		}

		return true;
	}
	/**
	 * 
	 *  Insertiranje ili promjena zapisa
	 * 
	 */
	private boolean ins_data() {
		// Checks for the row again instead of relying on the constructor's preload, so inside the
		// caller's transaction the choice between update and insert reflects the current table.
		// Any exception becomes false.
		try {
			String  sql = "select * from tpoduzec_od where "
					+ "     poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery ();      

			if (rs.next()) {
				stmt_read.close();
				return update_data();
			} 
			stmt_read.close();
			return insert_data();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
    /**
     * 
     *  Upis zapisa.
     * 
     */
	private boolean insert_data() {
		// Binds the 16 placeholders in the column order listed. Fields that ctrl_all does not
		// check, such as porispostava, are still parsed with parseInt, so an emptied numeric field
		// throws, returns false and triggers the rollback.
		try{ 

			PreparedStatement stmt = con.prepareStatement ("insert into tpoduzec_od ( "
					+ "poduzece , "            
					+ "sifpart  , "   
					+ "opcina   , "   
					+ "matbroj  , "    
					+ "regdopr  , "   
					+ "zdrav    , "   
					+ "zdrav1   , "   
					+ "pnb      , "   
					+ "vrstap   , "  
					+ "vobu     , "   
					+ "sifmba   , "  
					+ "obrtnica , "  
					+ "porured  , "   
					+ "porispostava,  "   
					+ "matbrpodbr ,  "
					+ "invalidi    "   
					+ ") values (" 
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
					+ ")"
			);

			stmt.setInt    (1, Integer.parseInt(p_poduzece));
			stmt.setInt    (2, Integer.parseInt(w_sifpart.getText().trim()));		   
			stmt.setInt    (3, Integer.parseInt(w_opcina .getText().trim()));
			stmt.setString (4, w_matbroj.getText().trim()); 			
			stmt.setString (5, w_regdopr.getText().trim()); 		
			stmt.setString (6, w_zdrav  .getText().trim()); 
			stmt.setString (7, w_zdrav1 .getText().trim()); 
			stmt.setInt    (8, Integer.parseInt(w_pnb.getText().trim()));
			stmt.setString (9, w_vrstap.getText().trim()); 	
			stmt.setInt    (10, Integer.parseInt(w_vobu.getText().trim()));
			stmt.setInt    (11, Integer.parseInt(w_sifmba.getText().trim())); 
			stmt.setString (12, w_obrtnica.getText().trim()); 
			// 64 matches the 64-character porured mask.
			Fun.safeSetString (stmt, 13, w_porured.getText().trim(),64); 
			stmt.setInt    (14, Integer.parseInt(w_porispostava.getText().trim()));
			// Joins the 8-character number and the 3-character sub-number into one value, the
			// reverse of the split done when the form is pre-filled; 11 is their combined length.
			Fun.safeSetString (stmt, 15, w_maticnibr.getText().trim() + w_matpodbr.getText().trim(), 11); 
			stmt.setInt    (16, Integer.parseInt(w_invalidi.getText().trim()));
			
			stmt.executeUpdate ();
			stmt.close ();     
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 *  
	 *  Izmjena zapisa
	 * 
	 */
	private boolean update_data() {
		try{                   

			// Same columns as insert_data, but poduzece moves to the WHERE clause as parameter 16,
			// so every other index is one lower than in the insert; keep both lists in step when
			// adding a column.
			PreparedStatement stmt = con.prepareStatement ("update tpoduzec_od set "
					+ " sifpart  = ? , "   
					+ "opcina   = ? , "   
					+ "matbroj  = ? , "    
					+ "regdopr  = ? , "   
					+ "zdrav    = ? , "   
					+ "zdrav1   = ? , "   
					+ "pnb      = ? , "   
					+ "vrstap   = ? , "  
					+ "vobu     = ? , "   
					+ "sifmba   = ? , "  
					+ "obrtnica = ? , "  
					+ "porured  = ? , "   
					+ "porispostava = ?,  "   
					+ "matbrpodbr = ? ,  "
					+ "invalidi = ?   "
					+ "where       "
					+ "poduzece = ?");

			stmt.setInt           (1, Integer .parseInt(w_sifpart      .getText().trim()));		   
			stmt.setInt           (2, Integer .parseInt(w_opcina       .getText().trim()));			
			stmt.setString        (3, w_matbroj      .getText().trim());
			stmt.setString        (4, w_regdopr      .getText().trim());
			stmt.setString        (5, w_zdrav        .getText().trim()); 
			stmt.setString        (6, w_zdrav1       .getText().trim());
			stmt.setInt           (7, Integer .parseInt(w_pnb          .getText().trim()));
			stmt.setString        (8, w_vrstap       .getText().trim());
			stmt.setInt           (9, Integer .parseInt(w_vobu         .getText().trim()));
			stmt.setInt           (10, Integer .parseInt(w_sifmba       .getText().trim()));
			stmt.setString        (11, w_obrtnica     .getText().trim());
			Fun.safeSetString (stmt, 12, w_porured.getText().trim(),64);
			stmt.setInt           (13, Integer .parseInt(w_porispostava .getText().trim()));
			Fun.safeSetString (stmt, 14, w_maticnibr.getText().trim() + w_matpodbr.getText().trim(), 11); 
			stmt.setInt           (15, Integer .parseInt(w_invalidi    .getText().trim()));
			stmt.setInt           (16, Integer .parseInt(p_poduzece));
			
			stmt.executeUpdate ();
			stmt.close ();		  
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * 
	 *   Funkcija koja cita naziv poduzeća
	 * 
	 */
	private String GetNazpod(String poduzece,String godina) throws BMException	{
		String  naziv;
		// Looks up the company name by company and year and returns it trimmed. A missing row
		// throws BMException inside the try, and every exception, that one included, is caught and
		// rethrown as a new BMException carrying its message, so the constructor sees a single
		// exception type.
		try {
			String  sql = "select naziv   "  
					+ " from tpoduzece "
					+ " where        "
					+ "poduzece = ?" 
					+ "   and godina   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(godina));
			ResultSet rs = stmt_read.executeQuery ();           		// Check record
			if (rs.next()) {
				naziv = Fun.myGetString(rs,"naziv").trim();

				rs.close  ();
				stmt_read.close ();
				return naziv;
			} else {
				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!"); 
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); 
		}
	}
	/**
	 * 
	 *  Kontrola sifrepartnera 
	 * 
	 */
	private boolean Ctrl_sifpart() {
		// The partner must exist for the same company as the form. Empty or non-numeric text makes
		// parseInt throw, which is reported as false, so the user sees the wrong-partner message.
		try {
			String  sql = "select *   "  
					+ " from tpartner "
					+ " where        "
					+ "poduzece = ?" 
					+ "   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery ();           		// Check record
			if (rs.next()) {
				rs.close  ();
				stmt_read.close ();

				return true;
			} else {
				rs.close  ();
				stmt_read.close ();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/***
	 * Kontrola šifre općine
	 */
	private boolean Ctrl_opcina() {
		// The municipality code is checked against topcine by sifopc alone, with no company
		// filter. A non-numeric value returns false in the same way as a missing row.
		try {
			String  sql = "select *   "  
					+ " from topcine "
					+ " where        "
					+ "sifopc = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_opcina.getText().trim()));
			ResultSet rs = stmt_read.executeQuery ();           		// Check record
			if (rs.next()) {
				rs.close  ();
				stmt_read.close ();

				return true;
			} else {
				rs.close  ();
				stmt_read.close ();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	
	/**
	 * @param args
	 */
	public static void main(String[] args) throws ParseException{
	   	  // Exactly this positional order is expected; fewer than seven arguments throw
	   	  // ArrayIndexOutOfBoundsException before any window appears.
	   	  p_poduzece    = args[0];
	   	  p_nivo        = args[1];
	   	  p_skladiste   = args[2];
	      p_trgovina    = args[3];
	      p_godina      = args[4];
	   	  p_status      = args[5];
	   	  p_operater    = args[6];
	             
		// A settings load failure is only printed, and the gets below then fall back to "N/A".
		try {
			IniXml.IniXml();
        } 
        catch (Exception ep)
        {
            ep.printStackTrace(); 
        }
		
	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");      
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
			
			
		try { 
			   String databaseDriverName = dbDriver;  
		
			   // Loads the configured JDBC driver class before asking DriverManager for the
			   // connection. On failure con stays null, the form still opens, and the
			   // constructor's company lookup then fails into the locked red-message state.
			   Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		JFrame frame; 
		frame = new Od11p01_1();
		  // Closes the shared connection when the user closes the window; a close error is only
		  // logged.
		  frame.addWindowListener(new WindowAdapter() {

			  public void windowClosing(WindowEvent e) {
				  try {
					 con.close();  
		          }
		           catch (Exception sqle) {
				   sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			      }
			  }
		  });
		  				
		frame.setVisible(true);
		
	}
	
}
