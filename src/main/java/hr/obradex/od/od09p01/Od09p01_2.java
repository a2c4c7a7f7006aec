/*
 * Opens a window for editing one existing row of table tdoprino, chosen by the company code in
 * p_poduzece and the key passed as the eighth program argument. main copies the first seven
 * arguments into the static p_ fields, loads options through IniXml and opens the shared static
 * Connection con. It builds the frame only after that, because the constructor reads those statics
 * and queries con at once. The constructor creates the formatted fields, fills them from the row
 * and lays them out by name with XmFormLayout. The OK button runs ctrl_all, which calls
 * ctrl_sifnam, and then ins_data inside a manual transaction; Clear resets the fields through
 * clear_data, and closing the window closes con.
 */
package hr.obradex.od.od09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Ide_Combo;
import hr.obradex.util.Indik_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.IzNaBruto_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.OpRadSta_Combo;
import hr.obradex.util.Tdopjop_Combo;
import hr.obradex.util.TipPoziva_Combo;
import hr.obradex.util.Tnamplac_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * A JFrame whose state is shared static configuration and connection plus one set of per-instance
 * input fields; all database work goes through the static con, so every instance in one JVM shares
 * one connection and its transaction state.
 */
public class Od09p01_2 extends MyJFrame implements ActionListener {

//(((((((( DECLARATIONS  )))))))))

   private java.text.NumberFormat cijeli_brojevi; 

	/* globals */
	public static String w_prghelp        = "Od09p01_2";
	/**
	 * Directory of help PDFs; the help button builds helpDirectory + "/" + w_prghelp + ".pdf", so
	 * with main's default "N/A" the path becomes N/A/Od09p01_2.pdf.
	 */
	public static String helpDirectory    = "";
	public static String databaseDirectory    = "";
	public static String sNameOfPdf       = "";
	public static String acrobatpath      = "";
	public static String pdfDirectory     = "";

	/**
	 * JDBC settings filled by main from IniXml options, each defaulting to "N/A"; main loads
	 * dbDriver by class name and passes the other three to DriverManager.getConnection.
	 */
	public static String dbDriver    = "";
	public static String dbUrl       = "";
	public static String dbUser      = "";
	public static String dbPassword  = "";

	/**
	 * Single connection opened in main and used by the constructor's read, ctrl_sifnam and
	 * ins_data; it stays null if the attempt in main fails, and the window listener closes it when
	 * the window is closing.
	 */
	public static  Connection con;

	/**
	 * Session values copied from args[0] to args[6] in main; p_poduzece is parsed as an int for
	 * the lookup combos and spliced into the SELECT and UPDATE, so it must hold an integer before
	 * the constructor runs.
	 */
	public static String p_poduzece   = "0";
	public static String p_nivo       = "0";
	public static String p_skladiste  = "0";
	public static String p_trgovina   = "0";
	public static String p_godina     = "0";
	public static String p_status     = "0";
	public static String p_operater = ""; 

	 /**
	  * Status line under the form: green for success, red for load or lookup errors; ctrl_all
	  * changes only its text, so its validation messages keep whatever colour was set last.
	  */
	 JLabel poruka;
	 public String  werrmsg = "";

    /**
     * Input fields, one per tdoprino column of the same name, with w_sifdop holding the key
     * sifdop; ctrl_all and ins_data parse their display text rather than their value objects.
     */
    public   JFormattedTextField  w_sifdop;
    public   JFormattedTextField  w_nazdop;
    public   JFormattedTextField  w_tipvir;
    public   JFormattedTextField  w_nazvir;
    public   JFormattedTextField  w_izna;
    public   JFormattedTextField  w_opradsta;
    public   JFormattedTextField  w_matmirb;
    public   JFormattedTextField  w_ide;
    public   JFormattedTextField  w_indik;
    public   JFormattedTextField  w_opis1;
    public   JFormattedTextField  w_opis2;
    public   JFormattedTextField  w_stopa;
    public   JFormattedTextField  w_zirorac;
    public   JFormattedTextField  w_pozivbr1;
    public   JFormattedTextField  w_pozivbr2;
    public   JFormattedTextField  w_iban;
    public   JFormattedTextField  w_sifnam;
    /**
     * Holds column sifjoppd; it is built with the same DecimalFormat instance as w_sifdop and must
     * pass the 121 to 129 range check in ctrl_all.
     */
    JFormattedTextField  w_sifjoppd;


    
    /**
     * Mirrors column sakristopu: selected when the stored value is 1, and written back as 1 or 0.
     */
    JCheckBox bsakrijstope= new JCheckBox("Ne prikazuj iznos stope za platnoj listi");

	/**
	 * Lookup controls built around w_sifnam and w_sifjoppd; kept as fields because ins_data
	 * touches Cdopjop after a successful update.
	 */
	Tnamplac_Combo          Cnamplac;  
	Tdopjop_Combo           Cdopjop;

static   int w_konto8 =0;
	
   /**
    * Expects args[7] to be the integer key sifdop; a missing or non-numeric eighth argument makes
    * Integer.parseInt throw out of the constructor before any data is read.
    */
   public Od09p01_2(String args[]) throws ParseException
      {
		  super.setTitle("Mijenjanje doprinosa");
        setSize(700,600);
		  Fun.center(this);

		   cijeli_brojevi  =  java.text.NumberFormat.getIntegerInstance();
		   cijeli_brojevi.setGroupingUsed(false);


    // The DecimalFormat patterns set the digits shown ("##0.000" gives three decimals, so a rate
    // of 2.5 shows as 2.500). Each MaskFormatter's length caps the text, with '*' taking any
    // character and 'U' taking a letter shown in upper case; w_iban gets the 21-character mask and
    // w_sifnam the four-letter one.
    DecimalFormat           f_sifdop = new DecimalFormat ( "##0"             );
    MaskFormatter           f_nazdop = new MaskFormatter (  "******************************"    ); 
    DecimalFormat           f_tipvir = new DecimalFormat ( "##0"             );
    MaskFormatter           f_nazvir = new MaskFormatter (  "******************************"    ); 
    MaskFormatter           f_naziv21 = new MaskFormatter (  "*********************"    ); 
    MaskFormatter           f_naziv3 = new MaskFormatter (  "UUUU"    ); 
    DecimalFormat           f_izna = new DecimalFormat ( "0"             );
    DecimalFormat           f_opradsta = new DecimalFormat ( "0"             );
    DecimalFormat           f_matmirb = new DecimalFormat ( "0"             );
    DecimalFormat           f_ide = new DecimalFormat ( "#0"             );
    DecimalFormat           f_indik = new DecimalFormat ( "##0"             );
    MaskFormatter           f_opis1 = new MaskFormatter (  "******"    ); 
    MaskFormatter           f_opis2 = new MaskFormatter (  "******"    ); 
    DecimalFormat           f_stopa = new DecimalFormat ( "##0.000"             );
    MaskFormatter           f_zirorac = new MaskFormatter (  "*************************"    ); 
    DecimalFormat           f_pozivbr1 = new DecimalFormat ( "#0"             );
    MaskFormatter           f_pozivbr2 = new MaskFormatter (  "****"    ); 
         w_sifdop = new  JFormattedTextField ( f_sifdop );
         w_nazdop = new  JFormattedTextField ( f_nazdop );
         w_tipvir = new  JFormattedTextField ( f_tipvir );
         w_nazvir = new  JFormattedTextField ( f_nazvir );
         w_izna = new  JFormattedTextField ( f_izna );
         w_opradsta = new  JFormattedTextField ( f_opradsta );
         w_matmirb = new  JFormattedTextField ( f_matmirb );
         w_ide = new  JFormattedTextField ( f_ide );
         w_indik = new  JFormattedTextField ( f_indik );
         w_opis1 = new  JFormattedTextField ( f_opis1 );
         w_opis2 = new  JFormattedTextField ( f_opis2 );
         w_stopa = new  JFormattedTextField ( f_stopa );
         w_zirorac = new  JFormattedTextField ( f_zirorac );
         w_pozivbr1 = new  JFormattedTextField ( f_pozivbr1 );
         w_pozivbr2 = new  JFormattedTextField ( f_pozivbr2 );
         w_iban = new  JFormattedTextField ( f_naziv21 );
         w_sifnam = new  JFormattedTextField ( f_naziv3 );

         w_sifjoppd = new  JFormattedTextField ( f_sifdop );

         // Defaults before the row is read, which also remain when the row is missing or the read
         // fails. w_iban starts as a single space that trim turns into an empty string when saved;
         // w_sifnam starts as OTHR, the one code ctrl_sifnam accepts without a lookup.
         w_sifdop.setValue(new Integer(0));
         w_nazdop.setValue(new String(""));
         w_tipvir.setValue(new Integer(0));
         w_nazvir.setValue(new String(""));
         w_izna.setValue(new Integer(0));
         w_opradsta.setValue(new Integer(0));
         w_matmirb.setValue(new Integer(0));
         w_ide.setValue(new Integer(0));
         w_indik.setValue(new Integer(0));
         w_opis1.setValue(new String(""));
         w_opis2.setValue(new String(""));
         w_stopa.setValue(new Double(0));
         w_zirorac.setValue(new String(""));
         w_pozivbr1.setValue(new Integer(0));
         w_pozivbr2.setValue(new String(""));
         w_iban.setValue(new String(" "));
         w_sifnam.setValue(new String("OTHR"));
         w_sifjoppd.setValue(new Integer(0));
	 // Each combo receives the field it is paired with; the five below also receive the company
	 // code parsed from p_poduzece, which throws NumberFormatException if main did not set it to
	 // an integer.
	 Cnamplac     = new Tnamplac_Combo(w_sifnam, 35);
	 Cdopjop      = new Tdopjop_Combo(w_sifjoppd, 55);

     IzNaBruto_Combo Ciznabruto =new IzNaBruto_Combo(w_izna, 25,Integer.parseInt(p_poduzece)); 
     OpRadSta_Combo Copradsta =new OpRadSta_Combo(w_opradsta, 25,Integer.parseInt(p_poduzece)); 
     TipPoziva_Combo Ctippoziva =new TipPoziva_Combo(w_matmirb, 25,Integer.parseInt(p_poduzece)); 
     Ide_Combo Cide =new Ide_Combo(w_ide, 25,Integer.parseInt(p_poduzece)); 
     Indik_Combo Cindik =new Indik_Combo(w_indik, 25,Integer.parseInt(p_poduzece)); 


		  JLabel l_sifdop                     = new JLabel( Fun.Convert("Šifra doprinosa")                   );

		  JLabel l_nazdop                     = new JLabel( Fun.Convert("Naziv doprinosa")                   );

		  JLabel l_tipvir                     = new JLabel( Fun.Convert("Tip virmana")                   );

		  JLabel l_nazvir                     = new JLabel( Fun.Convert("Naziv virmana")                   );

		  JLabel l_izna                     = new JLabel( Fun.Convert("Računa se")                   );

		  JLabel l_opradsta                     = new JLabel( Fun.Convert("Prema općini")                   );

		  JLabel l_matmirb                     = new JLabel( Fun.Convert("Tip poziva na broj")                   );

		  JLabel l_ide                     = new JLabel( Fun.Convert("Broj za ID obrazac")                   );

		  JLabel l_indik                     = new JLabel( Fun.Convert("Indikator stupa")                   );

		  JLabel l_opis1                     = new JLabel( Fun.Convert("")                   );

		  JLabel l_opis2                     = new JLabel( Fun.Convert("")                   );

		  JLabel l_stopa                     = new JLabel( Fun.Convert("Stopa doprinosa")                   );

		  JLabel l_zirorac                     = new JLabel( Fun.Convert("Žiro račun")                   );

		  JLabel l_pozivbr1                     = new JLabel( Fun.Convert("Poziv na broj od")                   );

		  JLabel l_pozivbr2                     = new JLabel( Fun.Convert("Poziv na broj")                   );

		  JLabel l_iban                     = new JLabel( Fun.Convert("IBAN ")                   );

		  JLabel l_sifnam                     = new JLabel( Fun.Convert("Šifra namjere")                   );

		  JLabel l_sifjoppd                     = new JLabel( Fun.Convert("Kolona JOPPD_a")                   );

		  l_sifdop.setLabelFor(w_sifdop);
		  l_nazdop.setLabelFor(w_nazdop);
		  l_tipvir.setLabelFor(w_tipvir);
		  l_nazvir.setLabelFor(w_nazvir);
		  l_izna.setLabelFor(w_izna);
		  l_opradsta.setLabelFor(w_opradsta);
		  l_matmirb.setLabelFor(w_matmirb);
		  l_ide.setLabelFor(w_ide);
		  l_indik.setLabelFor(w_indik);
		  l_opis1.setLabelFor(w_opis1);
		  l_opis2.setLabelFor(w_opis2);
		  l_stopa.setLabelFor(w_stopa);
		  l_zirorac.setLabelFor(w_zirorac);
		  l_pozivbr1.setLabelFor(w_pozivbr1);
		  l_pozivbr2.setLabelFor(w_pozivbr2);
		  l_iban.setLabelFor(w_iban);
		  l_sifnam.setLabelFor(w_sifnam);
		  l_sifjoppd.setLabelFor(w_sifjoppd);

		  w_sifdop.setToolTipText(Fun.Convert("Šifra doprinosa"));
		  w_nazdop.setToolTipText(Fun.Convert("Naziv doprinosa"));
		  w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
		  w_nazvir.setToolTipText(Fun.Convert("Naziv virmana"));
		  w_izna.setToolTipText(Fun.Convert("Računa se"));
		  w_opradsta.setToolTipText(Fun.Convert("Prema općini"));
		  w_matmirb.setToolTipText(Fun.Convert("Tip poziva na broj"));
		  w_ide.setToolTipText(Fun.Convert("Broj za ID obrazac"));
		  w_indik.setToolTipText(Fun.Convert("Indikator stupa"));
		  w_opis1.setToolTipText(Fun.Convert(""));
		  w_opis2.setToolTipText(Fun.Convert(""));
		  w_stopa.setToolTipText(Fun.Convert("Stopa doprinosa"));
		  w_zirorac.setToolTipText(Fun.Convert("Žiro račun"));
		  w_pozivbr1.setToolTipText(Fun.Convert("Poziv na broj od"));
		  w_pozivbr2.setToolTipText(Fun.Convert("Poziv na broj"));
		  w_iban.setToolTipText(Fun.Convert("IBAN"));
		  w_sifnam.setToolTipText(Fun.Convert("Šifra namjere"));
		  w_sifjoppd.setToolTipText(Fun.Convert("Kolona JOPPD_a"));


   // The key must be set before the SELECT because the query takes it from w_sifdop's display
   // text; for example args[7] = "5" yields "and t1.sifdop = 5".
   w_sifdop.setValue(new Integer(Integer.parseInt(args[7]))) ;

		  poruka               = new JLabel( " " );
		  poruka.setHorizontalAlignment(JTextField.CENTER);
        poruka.setForeground(Color.green.darker());

// Reads the row for this company and key; the SQL is assembled by concatenation, so p_poduzece and
// the key text appear in it as literals.
try {
	  String sql = new StringBuilder().append(" select ")
        .append("        t1.poduzece , t1.sifdop   , t1.nazdop   , t1.tipvir   , t1.nazvir   , t1.izna     , t1.opradsta , t1.matmirb  , t1.ide      , t1.indik    , t1.opis1    , t1.opis2    , t1.stopa    , t1.zirorac  , t1.pozivbr1 , t1.pozivbr2 , t1.iban     , t1.sifnam   ,  t1.sifjoppd , t1.sakristopu ")
        .append(" from tdoprino t1 ")
        .append(" where  ")
        .append("               t1.poduzece = ").append( p_poduzece )
        .append("  and   t1.sifdop   = ").append( w_sifdop.getText()  )
        .append(" order by t1.poduzece,t1.sifdop")
        .toString();
		  Statement stmt_read = con.createStatement(); 
		  ResultSet rs = stmt_read.executeQuery ( sql ); 
		  // Only the first row returned is used. Fun.myGetString and Fun.myGetInt read the text
		  // columns and sakristopu, while the other columns use plain getInt or getDouble, which
		  // give 0 for SQL NULL.
		  if ( rs.next() ) {

         w_nazdop.setValue(new String(Fun.myGetString(rs, "nazdop")));
         w_tipvir.setValue(new Integer(rs.getInt("tipvir")));
         w_nazvir.setValue(new String(Fun.myGetString(rs, "nazvir")));
         w_izna.setValue(new Integer(rs.getInt("izna")));
         w_opradsta.setValue(new Integer(rs.getInt("opradsta")));
         w_matmirb.setValue(new Integer(rs.getInt("matmirb")));
         w_ide.setValue(new Integer(rs.getInt("ide")));
         w_indik.setValue(new Integer(rs.getInt("indik")));
         w_opis1.setValue(new String(Fun.myGetString(rs, "opis1")));
         w_opis2.setValue(new String(Fun.myGetString(rs, "opis2")));
         w_stopa.setValue(new Double(rs.getDouble("stopa")));
         w_zirorac.setValue(new String(Fun.myGetString(rs, "zirorac")));
         w_pozivbr1.setValue(new Integer(rs.getInt("pozivbr1")));
         w_pozivbr2.setValue(new String(Fun.myGetString(rs, "pozivbr2")));
         w_iban.setValue(new String(Fun.myGetString(rs, "iban")));
         w_sifnam.setValue(new String(Fun.myGetString(rs, "sifnam")));
         w_sifjoppd.setValue(new Integer(rs.getInt("sifjoppd")));
           bsakrijstope.setSelected(Fun.myGetInt(rs, "sakristopu")==1);  
		  } else {
			   // No row for this key: the fields keep their defaults and the status line turns
			   // red.
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Podaci nestali !!!)) "));
   	  }
rs.close();
stmt_read.close();
} catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Greška kod čitanja podataka !! "));}
      // The key cannot be typed over, so the WHERE clause in ins_data keeps pointing at the row
      // read above.
      w_sifdop.setEditable(false);
		  // Column counts only set preferred widths; the masks above are what limit text length.
		  w_sifdop.setColumns(2);
		  w_nazdop.setColumns(20);
		  w_tipvir.setColumns(2);
		  w_nazvir.setColumns(20);
		  w_izna.setColumns(1);
		  w_opradsta.setColumns(1);
		  w_matmirb.setColumns(1);
		  w_ide.setColumns(2);
		  w_indik.setColumns(2);
		  w_opis1.setColumns(20);
		  w_opis2.setColumns(20);
		  w_stopa.setColumns(4);
		  w_zirorac.setColumns(20);
		  w_pozivbr1.setColumns(2);
		  w_pozivbr2.setColumns(3);
		  w_iban.setColumns(21);
		  w_sifnam.setColumns(4);
		  w_sifjoppd.setColumns(4);
		  w_sifdop.requestFocus();


		// the key field is read-only, so focus moves on to the name
		w_sifdop.addFocusListener( new FocusAdapter() {
			public void focusGained( FocusEvent e )   {w_nazdop.requestFocus();}
		});
		

		  JPanel            textControlsPane        = new JPanel();
		
		/* Check Control Pane */
		  JButton           wok             = new JButton( "OK"             );
		  JButton           wcancel         = new JButton( Fun.Convert("Clear")      );
		  JButton           whelp           = new JButton( Fun.Convert("Pomo}")       );

			// Alt-key mnemonics O, C and H for the three buttons.
			wok.setMnemonic( KeyEvent.VK_O);
			wcancel.setMnemonic( KeyEvent.VK_C);
			whelp.setMnemonic( KeyEvent.VK_H);

		wok.addActionListener( new ActionListener() { 
		public void actionPerformed( ActionEvent e ) { 
		   poruka.setText(" ");
			// Validation happens before any database change; if ctrl_all fails, nothing is written
			// and pomrefresh is not called.
			if ( ctrl_all() ) {

			   // Autocommit is switched off so the update is committed only when ins_data reports
			   // success. ins_data returns false rather than throwing, so its false result is
			   // turned into an exception here to reach the rollback branch.
			   try { con.setAutoCommit ( false );
	   				if (!ins_data()) throw new Exception ( " Greska kod mijenjanja !!" ); 
                     con.commit(); } 
	   		catch (Exception sqle) {
					// On failure the transaction is rolled back and the exception message is shown
					// in a dialog; errors raised while rolling back are ignored.
					try {con.rollback();con.setAutoCommit ( true );System.out.println("rollback");
                   Fun.ErrDialog(null , sqle.getLocalizedMessage());} 
			   catch (Exception e1)  {}
			}
		   // Autocommit is restored on every path after validation, so later statements on the
		   // shared con are not left inside an open transaction.
		   try { con.setAutoCommit ( true ); } catch (Exception e1)  {}

			   // Called after every validated attempt, whether or not the update succeeded.
			   Od09p01.pomrefresh();
			}
	 	}	 
	  });	 

		wcancel.addActionListener( new ActionListener() { 
		public void actionPerformed( ActionEvent e ) { 
		   // Resets all fields to the constructor's defaults and clears the checkbox; nothing is
		   // written to the database.
		   clear_data();
		   }	
		});	 

		whelp.addActionListener( new ActionListener() 
		   { public void actionPerformed( ActionEvent A) { 
		     // Single-element argument array for Fun.run; for example helpDirectory "/help" gives
		     // "/help/Od09p01_2.pdf". A failure to launch is only printed.
		     String [] ppp = new String [1];  	 	          
			  ppp[0]= helpDirectory+"/"+w_prghelp+".pdf";
            try { Fun.run ( ppp ); } catch ( Exception e ) { e.printStackTrace(); }
              }				  
		   });	 

		
			// Holds the status line in a one-cell GridLayout, so the label fills a 590 by 20 strip
			// placed just above the buttons.
			JPanel por=new JPanel();
			por.setLayout(new GridLayout());				  
		   por.add(poruka);
		   por.setPreferredSize(new java.awt.Dimension(590,20));
		
		// XmFormLayout rules refer to components by the names given to textControlsPane.add below,
		// so a renamed or unadded component breaks every rule that mentions it. Labels sit in a
		// column at form.left+20, each row 10 pixels below the one before. Every input lines up at
		// w_sifdop.left, which follows w_nazdop.left. w_nazvir and the lookup combos are
		// right-aligned with Cindik, whose left edge is 20 pixels past w_indik.
		String [] constraints = {
		    "l_sifdop.top=form.top+10","l_sifdop.left=form.left+20", 
	       "w_sifdop.top=l_sifdop.top","w_sifdop.left=w_nazdop.left",
	       "l_nazdop.top=l_sifdop.bottom+10","l_nazdop.left=form.left+20", 
	       "w_nazdop.top=l_nazdop.top","w_nazdop.left=l_nazdop.right+20","w_nazdop.right=form.right-20",
	       "l_tipvir.top=l_nazdop.bottom+10","l_tipvir.left=form.left+20", 
	       "w_tipvir.top=l_tipvir.top","w_tipvir.left=w_sifdop.left",
	       "w_nazvir.top=l_tipvir.top","w_nazvir.right=Cindik.right",
	       "l_izna.top=w_nazvir.bottom+10","l_izna.left=form.left+20", 
	       "w_izna.top=l_izna.top","w_izna.left=w_sifdop.left",
	       "Ciznabruto.top=l_izna.top","Ciznabruto.right=Cindik.right",
	       "l_opradsta.top=w_izna.bottom+10","l_opradsta.left=form.left+20", 
	       "w_opradsta.top=l_opradsta.top","w_opradsta.left=w_sifdop.left",
	       "Copradsta.top=l_opradsta.top","Copradsta.right=Cindik.right",
	       "l_matmirb.top=w_opradsta.bottom+10","l_matmirb.left=form.left+20", 
	       "w_matmirb.top=l_matmirb.top","w_matmirb.left=w_sifdop.left",
	       "Ctippoziva.top=l_matmirb.top","Ctippoziva.right=Cindik.right",
	       "l_ide.top=w_matmirb.bottom+10","l_ide.left=form.left+20", 
	       "w_ide.top=l_ide.top","w_ide.left=w_sifdop.left",
	       "Cide.top=l_ide.top","Cide.right=Cindik.right",
	       "l_indik.top=w_ide.bottom+10","l_indik.left=form.left+20", 
	       "w_indik.top=l_indik.top","w_indik.left=w_sifdop.left",
	       "Cindik.top=l_indik.top","Cindik.left=w_indik.right+20",
	       "l_stopa.top=w_indik.bottom+10","l_stopa.left=form.left+20", 
	       "w_stopa.top=l_stopa.top","w_stopa.left=w_sifdop.left",
	       "bsakrijstope.top=l_stopa.bottom+10","bsakrijstope.left=form.left+20", 
	       "l_zirorac.top=bsakrijstope.bottom+10","l_zirorac.left=form.left+20", 
	       "w_zirorac.top=l_zirorac.top","w_zirorac.left=w_sifdop.left",
	       "l_pozivbr1.top=w_zirorac.bottom+10","l_pozivbr1.left=form.left+20", 
	       "w_pozivbr1.top=l_pozivbr1.top","w_pozivbr1.left=w_sifdop.left",
	       "l_pozivbr2.top=w_pozivbr1.bottom+10","l_pozivbr2.left=form.left+20", 
	       "w_pozivbr2.top=l_pozivbr2.top","w_pozivbr2.left=w_sifdop.left",
	       "l_iban.top=w_pozivbr2.bottom+10","l_iban.left=form.left+20", 
	       "w_iban.top=l_iban.top","w_iban.left=w_sifdop.left",
	       "l_sifnam.top=w_iban.bottom+10","l_sifnam.left=form.left+20", 
	       "w_sifnam.top=l_sifnam.top","w_sifnam.left=w_sifdop.left",
	       "Cnamplac.top=l_sifnam.top","Cnamplac.right=w_nazdop.right",
	       "l_sifjoppd.top=w_sifnam.bottom+10","l_sifjoppd.left=form.left+20", 
	       "w_sifjoppd.top=l_sifjoppd.top","w_sifjoppd.left=w_sifdop.left",
	       "Cdopjop.top=l_sifjoppd.top","Cdopjop.right=w_nazdop.right",

          "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
		 //=============
		  "wok.bottom=form.bottom-8","wok.right=form.hcenter-20", 
		  "wcancel.bottom=wok.bottom","wcancel.top=wok.top",    
		  "wcancel.left=wok.right+4","whelp.bottom=wcancel.bottom","whelp.top=wcancel.top",    
		  "whelp.left=wcancel.right+4"   
		  //=============
		};
		
		  // Layout debugging is off; the 300 by 300 preferred size is only a hint, as the
		  // constructor sizes the frame to 700 by 600.
		  XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);  
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		// The opis1 and opis2 fields and labels are never added, so they stay hidden and ins_data
		// writes back exactly what the read put in them.
		textControlsPane.add( "l_sifdop"           , l_sifdop           );    
		textControlsPane.add( "w_sifdop"           , w_sifdop           );
		textControlsPane.add( "l_nazdop"           , l_nazdop           );    
		textControlsPane.add( "w_nazdop"           , w_nazdop           );
		textControlsPane.add( "l_tipvir"           , l_tipvir           );    
		textControlsPane.add( "w_tipvir"           , w_tipvir           );
		textControlsPane.add( "w_nazvir"           , w_nazvir           );
		textControlsPane.add( "l_izna"           , l_izna           );    
		textControlsPane.add( "w_izna"           , w_izna           );
		textControlsPane.add( "Ciznabruto"           , Ciznabruto           );
		textControlsPane.add( "l_opradsta"           , l_opradsta           );    
		textControlsPane.add( "w_opradsta"           , w_opradsta           );
		textControlsPane.add( "Copradsta"           , Copradsta           );
		textControlsPane.add( "l_matmirb"           , l_matmirb           );    
		textControlsPane.add( "w_matmirb"           , w_matmirb           );
		textControlsPane.add( "Ctippoziva"           , Ctippoziva           );
		textControlsPane.add( "l_ide"           , l_ide           );    
		textControlsPane.add( "w_ide"           , w_ide           );
		textControlsPane.add( "Cide"           , Cide           );
		textControlsPane.add( "l_indik"           , l_indik           );    
		textControlsPane.add( "w_indik"           , w_indik           );
		textControlsPane.add( "Cindik"           , Cindik           );
		textControlsPane.add( "l_stopa"           , l_stopa           );    
		textControlsPane.add( "w_stopa"           , w_stopa           );
		textControlsPane.add( "bsakrijstope"           ,bsakrijstope           );
		textControlsPane.add( "l_zirorac"           , l_zirorac           );    
		textControlsPane.add( "w_zirorac"           , w_zirorac           );
		textControlsPane.add( "l_pozivbr1"           , l_pozivbr1           );    
		textControlsPane.add( "w_pozivbr1"           , w_pozivbr1           );
		textControlsPane.add( "l_pozivbr2"           , l_pozivbr2           );    
		textControlsPane.add( "w_pozivbr2"           , w_pozivbr2           );
		textControlsPane.add( "l_iban"           , l_iban           );    
		textControlsPane.add( "w_iban"           , w_iban           );
		textControlsPane.add( "l_sifnam"           , l_sifnam           );    
		textControlsPane.add( "w_sifnam"           , w_sifnam           );
		textControlsPane.add( "Cnamplac"           , Cnamplac           );
		textControlsPane.add( "l_sifjoppd"           , l_sifjoppd           );    
		textControlsPane.add( "w_sifjoppd"           , w_sifjoppd           );
		textControlsPane.add( "Cdopjop"           , Cdopjop           );
		//=============
		textControlsPane.add( "por"     , por           );       

		// Buttons are added last; their rules depend only on the form and on each other, with OK
		// ending 20 pixels left of centre and Clear and help following it 4 pixels apart.
		textControlsPane.add("wcancel" , wcancel); 
		textControlsPane.add("whelp"   , whelp); 
		textControlsPane.add("wok"     , wok);

		//=============
		setContentPane(textControlsPane);

	} // KONSTRUKTOR	




/**
 * Required by the ActionListener interface; each button registers its own anonymous listener
 * instead.
 */
public void actionPerformed (ActionEvent e) {}

/**
 * Sets the same defaults as the constructor, including key 0, and moves focus to w_sifdop, which
 * the focus listener forwards to w_nazdop; it always returns true.
 */
private boolean clear_data(){
 
    w_sifdop.setValue(new Integer(0));
    w_nazdop.setValue(new String(""));
    w_tipvir.setValue(new Integer(0));
    w_nazvir.setValue(new String(""));
    w_izna.setValue(new Integer(0));
    w_opradsta.setValue(new Integer(0));
    w_matmirb.setValue(new Integer(0));
    w_ide.setValue(new Integer(0));
    w_indik.setValue(new Integer(0));
    w_opis1.setValue(new String(""));
    w_opis2.setValue(new String(""));
    w_stopa.setValue(new Double(0));
    w_zirorac.setValue(new String(""));
    w_pozivbr1.setValue(new Integer(0));
    w_pozivbr2.setValue(new String(""));
    w_iban.setValue(new String(" "));
    w_sifnam.setValue(new String("OTHR"));
    w_sifjoppd.setValue(new Integer(0));
    w_sifdop.requestFocus();
    
 
	 bsakrijstope.setSelected(false);
    
 return(true);

}					 


/**
 * Checks the fields in screen order and stops at the first failure, focusing that field and
 * writing its message to poruka. Numeric fields are parsed from their trimmed text with
 * Integer.parseInt, so text that is not a plain integer throws NumberFormatException out of the OK
 * handler instead of returning false.
 */
private boolean ctrl_all() {


//------------------------------------------------
if( Integer.parseInt(w_sifdop.getText().trim())==0) 
    { w_sifdop.requestFocus();
       poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! "));
       return(false);
    }

if( w_nazdop.getText().trim().length()==0 )    
    { w_nazdop.requestFocus();
       poruka.setText(Fun.Convert("Unos naziva doprinosa je obavezan ! "));
       return(false);
    }
    
if( Integer.parseInt(w_tipvir.getText().trim())==0) 
    { w_tipvir.requestFocus();
       poruka.setText(Fun.Convert("Unos tipa virmana obavezan ! "));
       return(false);
    }
    
if( w_nazvir.getText().trim().length()==0 )    
    { w_nazvir.requestFocus();
       poruka.setText(Fun.Convert("Unos naziva virmana je obavezan ! "));
       return(false);
    }

// w_izna, w_opradsta and w_matmirb each allow only 1 or 2; for example w_izna = 3 fails here with
// the first of the three messages.
if( Integer.parseInt(w_izna.getText().trim())<1||Integer.parseInt(w_izna.getText().trim())>2) 
    { w_izna.requestFocus();
       poruka.setText(Fun.Convert("Može 1-Iz bruto  ili 2-Na bruto ! "));
       return(false);
    }
if( Integer.parseInt(w_opradsta.getText().trim())<1||Integer.parseInt(w_opradsta.getText().trim())>2) 
    { w_opradsta.requestFocus();
       poruka.setText(Fun.Convert("Može 1-Rada  ili 2-Stanovanja ! "));
       return(false);
    }
if( Integer.parseInt(w_matmirb.getText().trim())<1||Integer.parseInt(w_matmirb.getText().trim())>2) 
    { w_matmirb.requestFocus();
       poruka.setText(Fun.Convert("Može 1-Matični P.  ili 2-Mirovinski ! "));
       return(false);
    }
    
// w_ide must lie between 1 and 12 inclusive.
if( Integer.parseInt(w_ide.getText().trim())<1||Integer.parseInt(w_ide.getText().trim())>12) 
    { w_ide.requestFocus();
       poruka.setText(Fun.Convert("Može od 1 do 12 ! "));
       return(false);
    }

// The four nested ifs reject a value only when it differs from 0, 1, 11 and 21; for example 5
// passes all four tests and is rejected, while 11 stops at the third and is accepted.
if( Integer.parseInt(w_indik.getText().trim())!=0 )    
    if( Integer.parseInt(w_indik.getText().trim())!=1 )    
    if( Integer.parseInt(w_indik.getText().trim())!=11)
    if( Integer.parseInt(w_indik.getText().trim())!=21 )   
    { w_indik.requestFocus();
       poruka.setText(Fun.Convert("Može samo  0,1,11,21 ! "));
       return(false);
    }


// The giro account is required; w_iban and w_pozivbr2 are not checked and may be empty.
if( w_zirorac.getText().trim().length()==0 )    
    { w_zirorac.requestFocus();
       poruka.setText(Fun.Convert("Unos žiro računa je obavezan ! "));
       return(false);
    }

// The purpose code is checked against the database; ctrl_sifnam sets its own red message when the
// code is unknown.
if (!ctrl_sifnam()) return(false);


    // Fun.Str2Int parses the JOPPD column and the bounds are inclusive, so 121 and 129 pass while
    // 120 or 130 fail.
    int ijoppd= Fun.Str2Int  ( w_sifjoppd.getText()   );
    
	 if ( ijoppd<121 || ijoppd>129 ) {
           w_sifjoppd.requestFocus();
           poruka.setText(Fun.Convert("Kolona u JOPPD obrascu mora biti u intervalu 121  ... 129 !"));
           return(false);
	 }

return true;
}

/**
 * Accepts OTHR at once; any other code must exist as sifnam in tnamplac. The OTHR test compares
 * trimmed text, but the lookup binds the untrimmed text. A database error prints its trace and
 * returns false without setting a message, so OK then shows nothing new.
 */
private boolean ctrl_sifnam(){   

    if ( w_sifnam.getText().trim().compareTo("OTHR")==0 ) return true;
try {
String sql=new StringBuilder().append( "select * from tnamplac where " )
               .append("  sifnam = ? ")
               .toString();
PreparedStatement stmt_read=con.prepareStatement(sql); 
stmt_read.setString(1, w_sifnam.getText());
ResultSet rs = stmt_read.executeQuery(); 
    // Closing the statement also closes its result set under JDBC rules, so rs is not closed
    // separately.
    if(rs.next()) {stmt_read.close();
	                  return true;
                  }else{
                       w_sifnam.requestFocusInWindow();
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
                       stmt_read.close();
                    return false;
                        }  
           
} catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());} 
   return false;
}

/**
 * Writes every editable column back to the row for p_poduzece and the current key; the 18
 * placeholders are bound in SET-list order, and the WHERE values are concatenated into the SQL. It
 * returns false on any exception, leaving commit or rollback to the OK handler, which owns the
 * transaction.
 */
private boolean ins_data(){

try { PreparedStatement stmt = con.prepareStatement(
	   new StringBuilder().append( "update  tdoprino set " )
        .append("  nazdop   = ? , tipvir   = ? , nazvir   = ? , izna     = ? , opradsta = ? , matmirb  = ? , ide      = ? , indik    = ? , opis1    = ? , opis2    = ? , stopa    = ? , zirorac  = ? , pozivbr1 = ? , pozivbr2 = ? ,  iban     = ? , sifnam   = ? ,  sifjoppd = ?,  sakristopu = ? ")
        .append(" where ")
        .append("                poduzece = ").append( p_poduzece )
        .append("  and   sifdop   = ").append( w_sifdop.getText() )
        .toString());

         stmt.setString(1, w_nazdop.getText().trim() );
         stmt.setInt  (2, Integer.parseInt(w_tipvir.getText().trim()) );
         stmt.setString(3, w_nazvir.getText().trim() );
         stmt.setInt  (4, Integer.parseInt(w_izna.getText().trim()) );
         stmt.setInt  (5, Integer.parseInt(w_opradsta.getText().trim()) );
         stmt.setInt  (6, Integer.parseInt(w_matmirb.getText().trim()) );
         stmt.setInt  (7, Integer.parseInt(w_ide.getText().trim()) );
         stmt.setInt  (8, Integer.parseInt(w_indik.getText().trim()) );
         stmt.setString(9, w_opis1.getText().trim() );
         stmt.setString(10, w_opis2.getText().trim() );
         // The rate is parsed from its displayed text by MyDouble.parseDouble rather than taken
         // from getValue.
         stmt.setDouble(11, MyDouble.parseDouble(w_stopa.getText().trim()) );
         stmt.setString(12, w_zirorac.getText().trim() );
         stmt.setInt  (13, Integer.parseInt(w_pozivbr1.getText().trim()) );
         stmt.setString(14, w_pozivbr2.getText().trim() );
         stmt.setString(15, w_iban.getText().trim() );
         stmt.setString(16, w_sifnam.getText().trim() );
         stmt.setInt  (17, Integer.parseInt(w_sifjoppd.getText().trim()) );
         // sakristopu is stored as 1 when the checkbox is selected and 0 otherwise, matching the
         // ==1 test used when reading.
         stmt.setInt  (18,bsakrijstope.isSelected() ? 1:0);

          // The affected row count is not examined; reaching this point returns true.
          stmt.executeUpdate();
          stmt.close();
       // After a successful update the first child component of Cdopjop is disabled and a green
       // confirmation is shown.
       Cdopjop.getComponent(0).setEnabled(false);
       poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
         return true;}
   catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());} 
        return false;
}



/**
 * Expects at least eight arguments: args[0] to args[6] fill the p_ statics, and the whole array
 * goes to the constructor, which reads args[7] as the key.
 */
public static void main(String[] args) throws ParseException { 

	 p_poduzece  = args[0];
	 p_nivo      = args[1];
	 p_skladiste = args[2];
	 p_trgovina  = args[3];
	 p_godina    = args[4];
	 p_status    = args[5];
        p_operater  = args[6];

 // Options are loaded before any of them is read; a failed load is only printed, and each get
 // below supplies "N/A" when its key is absent.
 try       { IniXml.IniXml(); } catch ( Exception ep ) { ep.printStackTrace(); } 

	 helpDirectory         = IniXml.opcije.get ( "helpDirectory"       , "N/A" );
	 databaseDirectory     = IniXml.opcije.get ( "databaseDirectory"       , "N/A" );
	 pdfDirectory          = IniXml.opcije.get ( "pdfDirectory"        , "N/A" );

	 acrobatpath           = IniXml.opcije.get ( "acrobatpath",   "N/A"  );

	 dbDriver              = IniXml.opcije.get ( "dbDriver"    , "N/A"    );  
    dbUrl                 = IniXml.opcije.get ( "dbUrl"       , "N/A"    );  
    dbUser                = IniXml.opcije.get ( "dbUser"      , "N/A"    );  
    dbPassword            = IniXml.opcije.get ( "dbPassword"  , "N/A"    );  


		 // Loads the driver class by name and opens con; a failure is printed and con stays null,
		 // so the constructor's read then falls into its error message.
		 try { String databaseDriverName = dbDriver;

			       Class.forName(databaseDriverName).newInstance();
			       con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword);
		   } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());} 

// The frame is built only after con and the statics are set, because its constructor queries the
// database at once.
JFrame frame = new  Od09p01_2(args);
frame.addWindowListener( new WindowAdapter() {
public void windowClosing( WindowEvent e ) {
             // Closing the window closes the shared connection; an error while closing is only
             // printed.
             try {con.close(); } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());} 
                    }
                       });

       frame.setVisible(true);
}//  main
}// class
