package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Goods-issue entry: validation of the header and insert of the lines and related records.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {

    /**
     * Shared JDBC connection; every control and insert method here prepares its statements on it,
     * so it must be open before any of them runs.
     */
    public Connection con;

    /* sifosl iz tobracpp */
    int tira_sifosl = 8;

    /* Sifra transakcije iz tobracpp */
    int tira_siftran = 0;

    public String p_poduzece = "0";
    String w_tipizda = "5";
    int w_dali_ira = 0;
    int oj_za_iru = 0;				
    JLabel poruka;
    public JFormattedTextField w_brojizd;                                            
    public JFormattedTextField w_datizd;                                             
    public final JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_dvo;
    public JTextArea w_komentar;                                                
    public JTextArea w_komentar1;                                               
    public JFormattedTextField w_sifval;
    public JFormattedTextField w_tecaj;
    public JFormattedTextField w_sifdrz;
    public JFormattedTextField w_redbr;                                              
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_artikal;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_nazartd;
    public JFormattedTextField w_jm;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_komada;
    public JFormattedTextField w_tezina;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_cijenad;
    public JFormattedTextField w_rabat;
    public JFormattedTextField w_iznos;
    public JFormattedTextField w_iznosd;
    public JFormattedTextField w_nadzor;

    Tpartner_Combo Csifpart;
    Tskladis_Combo Csifskla;
    TvrpromVpi_Combo Csifprom;				
    Tobracpp_Combo Cobracpp;
    Tvalute_Combo Csifval;
    Tdrzava_Combo Cdrzava;

    /* varijable za tablicu */						    
    private JTable jt;
    public int wbrojac = 299;
    public int w_broj_stavke = 0;

    public final JButton wkomentar;
    public final JButton wkomentar1;

    /* Dozvoljeni raspon partnera */
    public int w_partod = 0;
    public int w_partdo = 9999999;

    int tobracpp_dalipdv = 1;

    public String tartikli_ambalaza = "";
    
    String tpartner_nazpart = "";
    String tpartner_pdvbroj = "";
    int tpartner_vlapart = 0;
    String tpartner_dap = "";
    String tpartner_oib = "";
    private boolean ctrl_obracpp() {
	try{
    
	    /* Ocitavanje i kontrola */

	    String sql = 
		"select " + 
		"                  nazobrac, " +
		"        dalipdv ," + 
		"        sifosl ," + 
		"        siftran " +
		"    from tobracpp " +
		" where poduzece = ? " +
		"   and sifobrac = ?" ;

	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_obracpp.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Tip obracuna poreza misteriozno nestao !! ") );

		w_obracpp.requestFocus();

		rs.close();
		stmt_read.close();

		tobracpp_dalipdv = 1;
		return false;
	    }

	    // Read on every successful lookup, so a previous tax type's flag never carries over; on a
	    // missing row it is forced back to 1 instead.
	    tobracpp_dalipdv = Fun.myGetInt(rs,"dalipdv") ;

	    // A zero sifosl in tobracpp means "no override": the defaults 8 and 0 or the values from
	    // an earlier lookup stay in place.
	    if(Fun.myGetInt(rs,"sifosl") != 0) {

		tira_sifosl = Fun.myGetInt(rs,"sifosl");
		tira_siftran = Fun.myGetInt(rs,"siftran");
	    }

	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }
    private boolean ctrl_sifprom() {

	try {

	    String sql = 
		"select   "+
		"nazprom , "+ 
		"oznaka  , "+ 
		"dalicije, "+
		"zalumin , "+
		"vpcije  , "+
		"avans     "+ 
		" from tvrprom "+
		"where      poduzece = ? "+
		" and oznaka   =  2 "+
		" and sifprom  = ?";
	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifprom.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Vrsta prometa ne postoji !)) "));

		rs.close();
		stmt_read.close();

		w_sifprom.requestFocus();
		return false;
	    }

	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }		
    private boolean ctrl_sifskla() {

	try {
    
	    String sql = 
		"select " +
		"sifskla,         " +
		"nazskla,           " +
		"ira       " +
		" from tskladis "
		+ " where poduzece = ?"
		+ " and   sifskla   = ?"
		+" order by 1,2" ;

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifskla.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! "));

		w_sifskla.requestFocus();

		rs.close();
		stmt_read.close();

		return false;
	    }

	    // Remembered for the later invoice steps; a warehouse whose ira column is 0 leaves
	    // oj_za_iru at 0.
	    oj_za_iru = Fun.myGetInt(rs,"ira") ;					


	    rs.close();
	    stmt_read.close();

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  

    }
    private boolean ctrl_sifpart() {

	// Empty input is rejected before parseInt, which would otherwise throw on an empty string.
	if(w_sifpart.getText().trim().length()==0) {
	    w_sifpart.requestFocus(); 
	    poruka.setForeground(Color.RED); 
	    poruka.setText("Unos obavezan");
	    return(false);
	}

	// Six digits is at most 999999, so parseInt cannot overflow here; non-numeric text still
	// throws NumberFormatException, which is outside the try block below and propagates to the
	// caller.
	if(w_sifpart.getText().trim().length()>6) {
	    w_sifpart.requestFocus();
	    poruka.setForeground(Color.RED); 
	    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki"));
	    return(false);
	}

	int ccc=Integer.parseInt(w_sifpart.getText().trim());
	/* provjera da li partner ima ovlastenje ? */
	if(  ccc < w_partod || ccc > w_partdo ) {
	    w_sifpart.requestFocus(); 
	    poruka.setForeground(Color.RED); 
	    poruka.setText(Fun.Convert("Partner van ovla\u0161tenja - mo\u017ee od "+w_partod+" do "+w_partdo ));
	    return(false);
	}
    
	try{
	    String sql = 
		" select " +
		" sifpart ,  " +
		"nazpart1, " +
		"nazpart2, "+ 
		"ulpart  , "+ 
		"sifmje  , "+ 
		"sifdrz  , "+ 
		"vlapart ,  "+ 
		"oib ,  "+ 
		"pdvbroj   "+ 
		"from tpartner  " +
		"where poduzece = ?" +
		" " +
		"  and sifpart  = ? " ;
	    Fun.MyDebug(sql);

	    PreparedStatement stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, p_poduzece.trim());
	    stmt_read.setString(2, w_sifpart.getText().trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if ( ! rs.next()) {
		rs.close();
		stmt_read.close();

		poruka.setForeground(Color.RED); 
		poruka.setText(Fun.Convert("Partner ne postoji !!"));
		w_sifpart.requestFocus(); 
		return(false) ;
	    }

	    tpartner_nazpart = Fun.myGetString(rs,"nazpart1");
	    tpartner_vlapart = Fun.myGetInt(rs,"vlapart");
	    tpartner_pdvbroj = Fun.myGetString(rs,"pdvbroj");
	    tpartner_oib = Fun.myGetString(rs,"oib");

	    // Read with rs.getString, not Fun.myGetString, so a null sifmje reaches the tmjesto query
	    // and the later trim as null.
	    String w_opcina = rs.getString("sifmje");
	    String w_sifdrz = Fun.myGetString(rs,"sifdrz");
	    String w_oib = Fun.myGetString(rs,"oib");

	    // Builds the delivery address block one line at a time, each continuation line indented by
	    // four spaces; the second name line is added only when nazpart2 is non-blank.
	    tpartner_dap = "\n"+"DAP "+Fun.myGetString(rs,"nazpart1").trim()+"\n";
	    if( Fun.myGetString(rs,"nazpart2").trim().compareTo("") != 0 )
		tpartner_dap += "    "+Fun.myGetString(rs,"nazpart2").trim()+"\n";
	    tpartner_dap += "    "+Fun.myGetString(rs,"ulpart").trim()+"\n";

	    rs.close();
	    stmt_read.close();

	    /* nazmje */

	    sql = " select nazmje     " +
		"from tmjesto     " +
		"where sifmje  = ? " +
		"order by 1" ;

	    System.out.println(sql);

	    stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, w_opcina);
	    rs = stmt_read.executeQuery();
	    if ( rs.next()) {

		tpartner_dap += "    "+w_opcina.trim() + " "+Fun.myGetString(rs,"nazmje").trim()+ "\n";
	    }
	    else {
		// A place code missing from tmjesto does not fail the check; the block gets a " ????? "
		// marker so the gap stays visible on the document.
		tpartner_dap += " ????? "+w_opcina.trim() + " "  + "\n";
	    }
	    rs.close();
	    stmt_read.close();

	    /*  nazdrz       */

	    sql = "select nazdrz     " +
		"from tdrzava     " +
		"where sifdrz  = ?";

	    stmt_read =con.prepareStatement(sql);          
	    stmt_read.setString(1, w_sifdrz);
	    rs = stmt_read.executeQuery();
	    if ( rs.next()) {        				

		tpartner_dap += "    "+Fun.myGetString(rs,"nazdrz").trim() + "\n";
	    }
	    else {
		// Same for an unknown country code: the partner still passes validation.
		tpartner_dap += " ????? drzava="+w_sifdrz + "\n";
	    }
	    rs.close();
	    stmt_read.close();


	    tpartner_dap += "    "+w_oib.trim() + "\n";

	    poruka.setForeground(Color.RED);

	    return true;

	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  
    }

    /* Prvi slobodni redak u tablici */

    private boolean citaj_broj_stavke() {

	// Walks the table rows in order and stops at the first row whose column 1 (article code) is 0
	// or unparsable; column 0 of that row holds its line number.
	int i = 0;
	int ipart = 0;
    
	w_broj_stavke = 0;

	for (i=0; i<this.wbrojac; i++) {

	    try {
		ipart =  Integer.parseInt(jt.getValueAt(i, 1).toString());
	    }
	    catch (Exception sqle) {
		// Blank or non-numeric cells count as a free row, so an empty cell ends the search just
		// like a 0.
		ipart = 0;
	    }

	    if( ipart == 0) {

		w_broj_stavke = Integer.parseInt(jt.getValueAt(i, 0).toString().trim());
		break;
	    }
	}

	// If all wbrojac rows are taken, w_broj_stavke stays 0 and the caller gets false.
	if( w_broj_stavke == 0) {

	    poruka.setText(Fun.Convert(" Izdatnica moze imati 9999 stavaka. "));
	    return false;
	}

	poruka.setText(Fun.Convert(" "));

	return true;
    }
    
    /* Pomocne funkcije */

    private boolean protect_glava() {
	try {

	    // Once the first line is saved, the header is stored in the database, so every header
	    // field, combo and comment control is made read-only and unfocusable to keep the screen
	    // matching the stored header.
	    w_brojizd.setEditable(false);
	    w_brojizd.setFocusable(false);
	    
	    w_datizd.setEditable(false);
	    w_datizd.setFocusable(false);
	    
	    w_sifpart.setEditable(false);
	    w_sifpart.setFocusable(false);
	    
	    w_sifskla.setEditable(false);
	    w_sifskla.setFocusable(false);
	    
	    w_rabgla.setEditable(false);
	    w_rabgla.setFocusable(false);
	    
	    w_sifprom.setEditable(false);
	    w_sifprom.setFocusable(false);
	    
	    w_obracpp.setEditable(false);
	    w_obracpp.setFocusable(false);
	    
	    w_dvo.setEditable(false);
	    w_dvo.setFocusable(false);
	    
	    w_sifval.setEditable(false);
	    w_sifval.setFocusable(false);
	    
	    w_tecaj.setEditable(false);
	    w_tecaj.setFocusable(false);
	    
	    w_sifdrz.setEditable(false);
	    w_sifdrz.setFocusable(false);
	    
	    w_nadzor.setEditable(false);
	    w_nadzor.setFocusable(false);
	    
	    /* combo */

	    Csifpart.getComponent(0).setEnabled(false);
	    Csifpart.setFocusable(false);
	    
	    Csifskla.setEnabled(false);
	    Csifskla.setFocusable(false);
	    
	    Csifprom.getComponent(0).setEnabled(false);
	    Csifprom.setFocusable(false);
	    
	    Cobracpp.getComponent(0).setEnabled(false);
	    Cobracpp.setFocusable(false);
	    
	    Csifval.getComponent(0).setEnabled(false);
	    Csifval.setFocusable(false);

	    Cdrzava.getComponent(0).setEnabled(false);
	    Cdrzava.setFocusable(false);
        
	    /* button */

	    wkomentar.setEnabled(false);
	    wkomentar.setFocusable(false);

	    wkomentar1.setEnabled(false);
	    wkomentar1.setFocusable(false);

	    /* kom */

	    w_komentar1.setEnabled(false);
	    w_komentar1.setFocusable(false);

	    w_komentar.setEnabled(false);
	    w_komentar.setFocusable(false);

	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
    }

    /* 
     *  Unos u bazu
     */

    private boolean ins_data() {

	// Set but not read afterwards; true only when this call also created the header.
	boolean ideiglava = false;

	try {

	    // The document-number steps below run in a fixed order: each number is read, then the
	    // counter is updated before the header that uses it is inserted. Any failed step throws,
	    // so the code that moves the line into the table and clears the fields is skipped.
	    if ( ! citaj_dalioj()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_dalioj !!"));

		throw new Exception(" Greska !!");
	    }
	     
	    /* 
	     * Dokument
	     */

	    if( w_brojizd.getText().trim().compareTo("0") == 0) {

		ideiglava = true;

		Fun.MyDebug("Insertisem glafuuuu");

		/* Broj izdatnice */

		if ( ! citaj_broj_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}

		if ( ! update_broj_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}

		/* Broj fakture */

		if ( ! citaj_broj_fakture()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_fakture !!"));

		    throw new Exception(" Greska !!");
		}

		if ( ! update_broj_fakture()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_fakture !!"));

		    throw new Exception(" Greska !!");
		}

		/* Broj IRA */

		if (w_dali_ira == 1) {

		    if ( ! citaj_broj()) {

			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Gre\u0161ka kod citaj_broj_ira !!"));

			throw new Exception(" Greska !!");
		    }

		    if ( ! update_broj()) {

			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Gre\u0161ka kod update_broj_ira !!"));

			throw new Exception(" Greska !!");
		    }
		}

		/* Ubacuje glavu */

		if ( ! dodaj_glavu_izdatnice()) {

		    poruka.setForeground(Color.red);
		    // Unlike the other steps, this one sends its text only into the exception; the status
		    // label keeps its previous message in red.
		    throw new Exception("Gre\u0161ka kod dodaj_glavu_izdatnice !!");
		}

		if ( ! dodaj_glavud_izdatnice()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_glavud_izdatnice !!"));

		    throw new Exception(" Greska !!");
		}
	    }

	    /*
	     * Stavka
	     */

	    if ( ! ctrl_stavku_izdatnice()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod ctrl_stavku_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    if ( ! dodaj_stavku_izdatnice()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_stavku_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    if ( ! dodaj_stavkud_izdatnice()) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_stavkud_izdatnice() !!"));
    
		throw new Exception(" Greska !!");
	    }

	    /* 
	     * Ako se radi o artiklu promjeni zalihe
	     */

	    if( tartikli_ambalaza.compareTo("U") != 0 ) {

		if ( ! dodaj_zalihe()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_zalihe() !!"));

		    throw new Exception(" Greska !!");
		}
	    }

	    /*
	     * Ako se radi o IRI
	     */

	    System.out.println("================================="+w_dali_ira+"="+w_tipizda+"=");
		  
	    if( w_dali_ira==1) {

		/* Ubacuje slog IRA */
		if ( ! dodaj_slog_ira()) {

		    poruka.setForeground(Color.red);
		    poruka.setText( Fun.Convert("Gre\u0161ka kod dodaj_ira() !!"));

		    throw new Exception(" Greska kod dodaj_ira !!");
		}
	    }

	    /*
	     * Protect
	     */

	    if(  ! protect_glava() ) {

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("Gre\u0161ka kod protect_glava !!"));

		throw new Exception(" Greska kod protect glava !!");
	    }

	    /* 
	     * Micanje iz iostaka a pomicanje u jtabelu
	     */

	    /* redbr */

	    int pom = Integer.parseInt(w_redbr.getText());
	    // A line number of 0 means a new line: it takes the first free table row. A nonzero number
	    // overwrites the row it names.
	    if(pom == 0) {

		if ( ! citaj_broj_stavke()) return false;
	    }
	    // Table rows are 0-based and line numbers 1-based, so line 5 goes to row 4.
	    w_broj_stavke = Integer.parseInt(w_redbr.getText());

	    /* stavka u tablicu */

	    jt.setValueAt(w_sifart.getText(),
			  w_broj_stavke-1, 1);
	    jt.setValueAt(w_nazart.getText(),
			  w_broj_stavke-1, 2);
	    jt.setValueAt(w_jm.getText(),
			  w_broj_stavke-1, 3);

	    jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())),
			  w_broj_stavke-1, 4);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText())),
			  w_broj_stavke-1, 5);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_tezina.getText())),
			  w_broj_stavke-1, 6);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())),
			  w_broj_stavke-1, 7);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_cijenad.getText())),
			  w_broj_stavke-1, 8);
	    // Discount is stored as an Integer; a fractional value in w_rabat makes parseInt throw,
	    // and the line has already been written to the database by then.
	    jt.setValueAt(new Integer(Integer.parseInt(w_rabat.getText())),
			  w_broj_stavke-1, 9);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())),
			  w_broj_stavke-1, 10);
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())),
			  w_broj_stavke-1, 11);

	    /* 
	     * Cleaning 
	     */

	    w_redbr.setValue(new Integer(0));
	    w_sifart.setValue(new Integer(0));
	    w_artikal.setValue(new String(""));
	    w_nazart.setValue(new String(""));
	    w_nazartd.setValue(new String(""));
	    w_jm.setValue(new String(""));
	    w_kolicina.setValue(new Double(0));
	    w_komada.setValue(new Double(0));
	    w_tezina.setValue(new Double(0));
	    w_cijena.setValue(new Double(0));
	    w_cijenad.setValue(new Double(0));
	    // The line discount is reset to the header discount, so each new line starts from the
	    // header default rather than 0.
	    w_rabat.setValue(new Double(MyDouble.parseDouble(w_rabgla.getText())));
	    w_iznos.setValue(new Double(0));
	    w_iznosd.setValue(new Double(0));
	    
	    // Finds the next free row again so w_redbr suggests the next line number; its false result
	    // is ignored here, leaving 0 when the table is full.
	    citaj_broj_stavke();
	    w_redbr.setValue(new Integer(w_broj_stavke));

	    w_artikal.requestFocus();   
    
	    return true;
	}
	catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}  
    } /* End of ins_data */

}
