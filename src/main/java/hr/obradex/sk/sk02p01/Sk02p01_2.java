/*
 * Edits one row of the tkonto table, identified by a company number and an account number passed
 * on the command line, in a Swing form. main copies the arguments into static fields, loads
 * options through IniXml, opens the shared static JDBC connection and only then builds the frame,
 * because the constructor reads the row through that connection at once. The OK button runs the
 * ctrl_ validators in a fixed order and then calls ins_data. ins_data runs inside a transaction
 * that the button handler opens and then commits or rolls back. After the attempt the handler
 * calls Sk02p01.pomrefresh(). Closing the window closes the shared connection.
 */
package hr.obradex.sk.sk02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener, but its own actionPerformed does nothing; each
 * button gets its own anonymous listener in the constructor instead.
 */
public class Sk02p01_2 extends MyJFrame implements ActionListener{
        
 private NumberFormat cijeli_brojevi;

// Deklaracija varijabli --------------------------------

   public static  String  w_prghelp          = "Sk02p01_2";
   /**
    * These are filled by main from the IniXml options before the frame is created; of these, the
    * constructor only uses helpDirectory, to build the help PDF path.
    */
   public static  String  helpDirectory      = "";
   public static  String  databaseDirectory      = "";
   public static  String  sNameOfPdf         = "";
   public static  String  acrobatpath        = "";
   public static  String  pdfDirectory       = "";
   public static  String  dbDriver           = "";
   public static  String  dbUrl              = "";
   public static  String  dbUser             = "";
   public static  String  dbPassword         = "";

   /**
    * Opened once in main and shared by the constructor's read, the OK handler's transaction and
    * ins_data; the window-closing handler closes it.
    */
   public static   Connection  con;                     // DEFINE CONNECTION
   /**
    * Copied from args[0]; every query parses it with Integer.parseInt, so it must hold a plain
    * integer.
    */
   public static   String    p_poduzece  = "0";
   public static   String    p_nivo      = "0";
   public static   String    p_skladiste = "0";
   public static   String    p_trgovina  = "0";
   public static   String    p_godina    = "0";
   public static   String    p_status    = "0";
   public static   String    p_operater  = "";
   /**
    * Status line under the form: dark green for success, red for errors; the OK handler blanks it
    * before each attempt so old messages don't linger.
    */
   JLabel    poruka;

// globalne varijable
public String werrmsg     = "";

// 
  public  JFormattedTextField w_poduzece    ;
  public  JFormattedTextField w_konto       ;
  public  JFormattedTextField w_nazivk      ;
  public  JFormattedTextField w_kontop      ;
  public  JFormattedTextField w_ozk         ;
  public  JFormattedTextField w_ozv         ;
  public  JFormattedTextField w_ozp         ;
  public  JFormattedTextField w_vrsta       ;
  public  JFormattedTextField w_kupdob      ;
  

	
//  Konstruktor okvira
   public Sk02p01_2( final String[] args ) throws ParseException{
             super.setTitle("Mijenjanje konta");
             setSize( 580,300 );

             cijeli_brojevi = NumberFormat.getIntegerInstance();
             cijeli_brojevi.setGroupingUsed(false);

	// A '*' in a MaskFormatter accepts any character, so this allows exactly 40 free characters,
	// and mf_naziv1 allows exactly one.
	MaskFormatter mf_naziv40	= new MaskFormatter("****************************************");
	MaskFormatter mf_naziv1		= new MaskFormatter("*");

            // The patterns show integers without grouping separators, so a value such as 1200
            // appears as "1200". That text can later go straight into Integer.parseInt.
            DecimalFormat  poduzece = new DecimalFormat ( "###0" );
            DecimalFormat  konto    = new DecimalFormat ( "#####0" );
            DecimalFormat  ozp      = new DecimalFormat ( "##0" );
            DecimalFormat  oznaka   = new DecimalFormat ( "0" );

	w_poduzece	= new JFormattedTextField	(poduzece);
	w_konto    	= new JFormattedTextField	(konto);
	w_nazivk    = new JFormattedTextField	(mf_naziv40);
	w_kontop   	= new JFormattedTextField	(konto);
	w_ozk   	= new JFormattedTextField	(oznaka);
	w_ozv  		= new JFormattedTextField	(oznaka);
	w_ozp  		= new JFormattedTextField	(ozp);
	w_vrsta		= new JFormattedTextField	(mf_naziv1);
	w_kupdob	= new JFormattedTextField	(mf_naziv1);

            // Gives every field a typed starting value so the formatters have something valid to
            // show before the database read replaces them.
            w_poduzece 			.setValue( new Integer( 0 ));
            w_konto    			.setValue( new Integer( 0 ));
            w_nazivk   			.setValue( new String("")	);
            w_kontop   			.setValue( new Integer( 0 ));
            w_ozk   			.setValue( new Integer( 0 ));
            w_ozv   			.setValue( new Integer( 0 ));
            w_ozp  				.setValue( new Integer( 0 ));
            w_vrsta    			.setValue( new String("")	);
            w_kupdob    		.setValue( new String("")	);

//   labele uz polja za unos

       JLabel  l_poduzece = new JLabel( Fun.Convert("Poduze}e") );
       JLabel  l_konto    = new JLabel( Fun.Convert("Konto") );
       JLabel  l_nazivk   = new JLabel( Fun.Convert("Naziv konta") );
       JLabel  l_kontop   = new JLabel( Fun.Convert("Prelazni konto") );
       JLabel  l_ozk   	  = new JLabel( Fun.Convert("Oznaka konta") );
       JLabel  l_ozv  	  = new JLabel( Fun.Convert("Oznaka valute kta.") );
       JLabel  l_ozp  	  = new JLabel( Fun.Convert("Šifra pripadnosti") );
       JLabel  l_vrsta    = new JLabel( Fun.Convert("Vrsta kontnog plana") );
       JLabel  l_kupdob   = new JLabel( Fun.Convert("Kupci / Dobavljači") );
       

        l_poduzece  		.setLabelFor(  w_poduzece  );
        l_konto     		.setLabelFor(  w_konto     );
        l_nazivk    		.setLabelFor(  w_nazivk    );
        l_kontop    		.setLabelFor(  w_kontop    );
        l_ozk    			.setLabelFor(  w_ozk    );
        l_ozv    			.setLabelFor(  w_ozv    );
        l_ozp    			.setLabelFor(  w_ozp    );
        l_vrsta  			.setLabelFor(  w_vrsta  );
        l_kupdob  			.setLabelFor(  w_kupdob  );

        w_poduzece  		.setToolTipText( Fun.Convert("Poduze}e za koje radimo" ) );
        w_konto     		.setToolTipText( Fun.Convert("Konto" ) );
        w_nazivk    		.setToolTipText( Fun.Convert("Naziv konta" ) );
        w_kontop    		.setToolTipText( Fun.Convert("Prelazni konto" ) );
        w_ozk    			.setToolTipText( Fun.Convert("Oznaka konta može biti od 1 do 8" ) );
        w_ozv    			.setToolTipText( Fun.Convert("Oznaka valute kta 1-domaći konto 2-devizni konto " ) );
        w_ozp    			.setToolTipText( Fun.Convert("Šifra pripadnosti mora biti veća od 0" ) );
        w_vrsta  			.setToolTipText( Fun.Convert("Vrsta kontnog plana" ) );
        w_kupdob  			.setToolTipText( Fun.Convert("Vrsta konta K-kupci, D-dobavljači, 0-oboje " ) );
        

	// The account number comes from args[7], so the program needs at least eight arguments. A
	// non-numeric value throws here, outside the try block below, and the frame is never built.
	w_poduzece.setValue( new Integer( Integer.parseInt( p_poduzece )));
	w_konto   .setValue( new Integer( Integer.parseInt(args[7]) ));

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
   	poruka.setForeground(Color.green.darker() );

// ------------------- read data ----------------------
 try{
            // Loads the existing row. The account key is read back from w_konto's formatted text,
            // which was just set from args[7], so for 1200 the query uses 1200.
            String sql = "select * from tkonto where " +
            " poduzece = ? and  konto    = ?" ;
            PreparedStatement stmt_read    = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_konto.getText()));
            ResultSet rs = stmt_read.executeQuery();
            // At most one row is expected for the key; its columns overwrite the default values
            // set above.
            if (rs.next()) {
				w_nazivk   .setValue( new String(rs.getString("nazivk")) );
				w_kontop   .setValue( new Integer(rs.getInt("kontop")) );
				w_ozk  	   .setValue( new Integer(rs.getInt("ozk")) );
				w_ozv  	   .setValue( new Integer(rs.getInt("ozv")) );
				w_ozp  	   .setValue( new Integer(rs.getInt("ozp")) );
				w_vrsta    .setValue( new String(rs.getString("vrsta")) );
				w_kupdob   .setValue( new String(rs.getString("kupdob")) );

            } else {  
               // When no row matches, the message turns red and every field is made read-only, so
               // nothing can be typed into the form.
               poruka.setForeground(Color.red);
               poruka.setText("Podaci misteriozno nestali ");
               w_poduzece .setEditable(false);  
               w_konto    .setEditable(false);  
               w_nazivk   .setEditable(false);  
               w_kontop   .setEditable(false);  
               w_ozk   .setEditable(false);  
               w_ozv   .setEditable(false);  
               w_ozp   .setEditable(false);  
               w_vrsta    .setEditable(false);  
               w_kupdob   .setEditable(false);  
            }
         stmt_read.close();
       }catch ( Exception sqle ){
         // A failed read is only printed; the form still opens with the default values. If main
         // could not open the connection, con is null and the failure lands here.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
	// The account is part of the update's WHERE key and kontop is not among the updated columns,
	// so both stay read-only even after a successful read.
	w_konto   .setEditable(false);
	w_kontop   .setEditable(false);
// ------------------------------------------
	w_poduzece 	.setColumns(  5);
	w_konto    	.setColumns(  4);
	w_nazivk   	.setColumns( 35);
	w_kontop   	.setColumns(  4);
	w_ozk		.setColumns(  1);
	w_ozv		.setColumns(  1);
	w_ozp		.setColumns(  2);
	w_vrsta 	.setColumns(  1);
	w_kupdob   	.setColumns(  1);
	w_konto   	.requestFocus();

 	// Whenever w_konto gains focus, focus moves on to w_nazivk. Because of this, the requestFocus
 	// calls on w_konto in the constructor and in clear_data actually leave the cursor on the name
 	// field.
 	w_konto.addFocusListener( new FocusAdapter() {public void focusGained(FocusEvent e) { w_nazivk.requestFocus() ;  }
    } );

// ---- Panel -----------------------
   JPanel textControlsPane = new JPanel();
// ---- Gumb OK --------------------------
   final JButton wok = new JButton("OK") ;
   final JButton wcancel  = new JButton( Fun.Convert("Clear") );
   final JButton whelp  = new JButton( Fun.Convert("Pomo}") );
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   whelp.setMnemonic(KeyEvent.VK_H);

   wok.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // obavezno pocisti poruku
          poruka.setText(" ");
          // The validators run left to right and stop at the first failure, which has already set
          // the message and moved focus to the bad field; ctrl_konto always passes.
          if (! ctrl_konto() || ! ctrl_ozk() || ! ctrl_ozv() || ! ctrl_ozp() ||! ctrl_vrsta() || ! ctrl_kupdob()) return;
         try{
             // Autocommit is switched off so the re-read and the update in ins_data run in one
             // transaction. ins_data catches its own SQL errors and returns false, so a failed
             // update is rolled back here and only exceptions thrown outside it reach the
             // catch below.
             con.setAutoCommit(false);
	         if (ins_data()) con.commit(); else con.rollback();
         }catch ( Exception sqle ) {
            try{
               con.rollback();
               // Autocommit is switched back on here as well, in case the rollback itself fails.
               // Failures in this recovery step are swallowed.
               con.setAutoCommit(true);System.out.println("rollback");
               Fun.ErrDialog(null,sqle.getLocalizedMessage());
            } catch ( Exception ignore ) {}
         }
         // Restores autocommit on every path, so later statements on the shared connection commit
         // on their own again.
         try{con.setAutoCommit(true);}catch ( Exception ignore ) {}
         // Called after every attempt that passed validation, whether the save succeeded or not.
         Sk02p01.pomrefresh(); 
        }
      }
   );

   // Clear resets the fields through clear_data; clear_data's boolean result is ignored here.
   wcancel.addActionListener( new ActionListener() {public void actionPerformed( ActionEvent e){clear_data(); }
    } );

   whelp.addActionListener( 
     new ActionListener() {
		public void actionPerformed(final ActionEvent event) {
			// With w_prghelp unchanged, the path is helpDirectory + "/Sk02p01_2.pdf". It is passed
			// to Fun.run as a one-element array, and errors from that call are only printed.
			String[] ppp = {helpDirectory+"/"+ w_prghelp + ".pdf"};
			try{
				Fun.run(ppp);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
     }
    );

// panel za poruke
   JPanel por = new JPanel();
   // A one-cell GridLayout stretches the message label across the panel, so its centred text stays
   // centred.
   por .setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590, 20));

// ------ LAYOUT MANAGER ZA PANEL ARGUMENATA ---------------------------------------------   
   String[] constraints = {
   "l_konto.top=form.top+10",  	"l_konto.left=form.left+20",	"l_konto.right=l_vrsta.right",
   "w_konto.top=l_konto.top",  	"w_konto.left=l_konto.right+20",
   "l_kontop.top=w_konto.top",  "l_kontop.left=w_konto.right+20",
   "w_kontop.top=l_kontop.top", "w_kontop.left=l_kontop.right+20",
   "l_nazivk.top=l_kontop.bottom+10",  	"l_nazivk.left=form.left+20",	"l_nazivk.right=l_vrsta.right",
   "w_nazivk.top=l_nazivk.top",	"w_nazivk.left=l_nazivk.right+20",
   "l_ozk.top=l_nazivk.bottom+10",  	"l_ozk.left=form.left+20",	"l_ozk.right=l_vrsta.right",
   "w_ozk.top=l_ozk.top",	"w_ozk.left=l_ozk.right+20",
   "l_ozv.top=l_ozk.bottom+10",  		"l_ozv.left=form.left+20",	"l_ozv.right=l_vrsta.right",
   "w_ozv.top=l_ozv.top",	"w_ozv.left=l_ozv.right+20",
   "l_ozp.top=l_ozv.bottom+10",  		"l_ozp.left=form.left+20",	"l_ozp.right=l_vrsta.right",
   "w_ozp.top=l_ozp.top",	"w_ozp.left=l_ozp.right+20",
   "l_vrsta.top=l_ozp.bottom+10",  		"l_vrsta.left=form.left+20",
   "w_vrsta.top=l_vrsta.top",	"w_vrsta.left=l_vrsta.right+20",
   "l_kupdob.top=l_vrsta.bottom+10",  	"l_kupdob.left=form.left+20",	"l_kupdob.right=l_vrsta.right",
   "w_kupdob.top=l_kupdob.top",	"w_kupdob.left=l_kupdob.right+20",
   
   "por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter",
   "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
   "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
   "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
   };
    
   // Each constraint names components by the keys used in the add calls below, so a key renamed in
   // one place must be renamed in the other. Most label right edges are tied to l_vrsta.right,
   // which lines up the input fields in one column.
   XmFormLayout mfm = new XmFormLayout (constraints);
   mfm.setDebug(false);
   textControlsPane.setLayout(mfm);
   // PANEL SIZE
   textControlsPane.setPreferredSize(new Dimension(300,300));
   // label
   textControlsPane.add("l_konto",l_konto );
   textControlsPane.add("w_konto",w_konto );
   textControlsPane.add("l_kontop",l_kontop );
   textControlsPane.add("w_kontop",w_kontop );
   textControlsPane.add("l_nazivk",l_nazivk );
   textControlsPane.add("w_nazivk",w_nazivk );
   textControlsPane.add("l_ozk",l_ozk );
   textControlsPane.add("w_ozk",w_ozk );
   textControlsPane.add("l_ozv",l_ozv );
   textControlsPane.add("w_ozv",w_ozv );
   textControlsPane.add("l_ozp",l_ozp );
   textControlsPane.add("w_ozp",w_ozp );
   textControlsPane.add("l_vrsta",l_vrsta );
   textControlsPane.add("w_vrsta",w_vrsta );
   textControlsPane.add("l_kupdob",l_kupdob );
   textControlsPane.add("w_kupdob",w_kupdob );
   
   textControlsPane.add("por",por);
   textControlsPane.add("wcancel",wcancel  );
   textControlsPane.add("whelp",whelp  );
   textControlsPane.add("wok",wok  );
    
    // ------ GLAVNI PANEL ----------------------------------------    
    setContentPane(textControlsPane);
   
  } 	// kraj konstruktora


/**
 * This is the interface method and does nothing; the buttons never use it.
 */
public void actionPerformed( ActionEvent e) {
  return;
}
// ---------------------------------------------------------------------- CLEAR_DATA
 private   boolean clear_data(){
            // Restores the same defaults the constructor sets, including account 0. The message
            // label is left as it is, so a success text set just before stays visible.
            w_poduzece .setValue( new Integer( 0 ));
            w_konto    .setValue( new Integer( 0 ));
            w_nazivk   .setValue( new String("")	);
            w_kontop   .setValue( new Integer( 0 ));
            w_ozk      .setValue( new Integer( 0 ));
            w_ozv      .setValue( new Integer( 0 ));
            w_ozp      .setValue( new Integer( 0 ));
            w_vrsta    .setValue( new String("")	);
            w_kupdob   .setValue( new String("")	);
        w_konto  	.requestFocus();
 return true;
 }
// ---------------------------------------------------------------------- CTRL_konto
 private boolean ctrl_konto() {
 	// The account field is read-only, so no check is made here and this always returns true.
 	return true	;
 }
// ---------------------------------------------------------------------- CTRL_ozk
 private boolean ctrl_ozk() {
// mora biti od 1 do 8
   int pom;
	// Checks run in this order: the field must not be empty, must have at most one character, and
	// must parse to 1 through 8. For example, "9" passes the length check but fails the range
	// check.
	if( w_ozk .getText().trim().length() == 0) {
		w_ozk .requestFocus();
		poruka.setText(Fun.Convert("Unos oznake konta je obavezan !"));
		return false;
    	}
	if( w_ozk .getText().trim().length() > 1) {
		w_ozk .requestFocus();
		poruka.setText(Fun.Convert("Oznaka smije imati najvi{e 1 znamenku !"));
		return false;
    } 
    pom = Integer.parseInt(w_ozk.getText());
	if( pom < 1  || pom > 8) {
		w_ozk .requestFocus();
		poruka.setText(Fun.Convert("Oznaka moze biti od 1 do 8 !"));
		return false;
    } 
 	return true;
 }
// ---------------------------------------------------------------------- CTRL_ozv
 private boolean ctrl_ozv() {
// mora biti od 1 domaći  2 devizni
   int pom;
	// This follows the same pattern as ctrl_ozk, but only 1 or 2 pass the range check.
	if( w_ozv .getText().trim().length() == 0) {
		w_ozv .requestFocus();
		poruka.setText(Fun.Convert("Unos oznake valute je obavezan !"));
		return false;
    	}
	if( w_ozv .getText().trim().length() > 1) {
		w_ozv .requestFocus();
		poruka.setText(Fun.Convert("Oznaka valute  imati najvi{e 1 znamenku !"));
		return false;
    } 
    pom = Integer.parseInt(w_ozv.getText());
	if( pom < 1  || pom > 2) {
		w_ozv .requestFocus();
		poruka.setText(Fun.Convert("Oznaka moze biti od 1 - domaći konto ili 2 - devizni konto"));
		return false;
    } 
 	return true;
 }
// ---------------------------------------------------------------------- CTRL_ozp
 private boolean ctrl_ozp() {
// mora biti od 1 do 999
   int pom;
	// Up to three characters are allowed and the value must be 1 through 999. For example, "1000"
	// is rejected by the length check first, while "0" passes the length check and fails the range
	// check.
	if( w_ozp .getText().trim().length() == 0) {
		w_ozp .requestFocus();
		poruka.setText(Fun.Convert("Unos oznake grupiranja je obavezan !"));
		return false;
    	}
	if( w_ozp .getText().trim().length() > 3) {
		w_ozp .requestFocus();
		poruka.setText(Fun.Convert("Oznaka grupiranja smije imati najvi{e 3 znamenku !"));
		return false;
    } 
    pom = Integer.parseInt(w_ozp.getText());
	if( pom < 1  || pom > 999) {
		w_ozp .requestFocus();
		poruka.setText(Fun.Convert("Oznaka grupiranja mora biti veća od 0 i manja od 999 !"));
		return false;
    } 
 	return true;
 }
// ---------------------------------------------------------------------- CTRL_vrsta
 private boolean ctrl_vrsta() {
	// Only presence and a single character are checked; any character is accepted.
	if( w_vrsta .getText().trim().length() == 0) {
		w_vrsta .requestFocus();
		poruka.setText(Fun.Convert("Unos vrste kontnog plana je obavezan !"));
		return false;
    	}
	if( w_vrsta .getText().trim().length() > 1) {
		w_vrsta .requestFocus();
		poruka.setText(Fun.Convert("Vrsta kontnog plana smije imati najvi{e 1 mjesto !"));
		return false;
    } 
 	return true;
 }
// ---------------------------------------------------------------------- CTRL_kupdob
 private boolean ctrl_kupdob() {
	// After the presence and length checks, only K, D or O pass, in either case; ins_data stores
	// the value upper-cased.
	if( w_kupdob .getText().trim().length() == 0) {
		w_kupdob .requestFocus();
		poruka.setText(Fun.Convert("Unos je obavezan K-kupci, D-dobavljači, 0-oboje !"));
		return false;
    	}
	if( w_kupdob .getText().trim().length() > 1) {
		w_kupdob .requestFocus();
		poruka.setText(Fun.Convert("Kupci/Dobavljači mogu imati najvi{e 1 mjesto !"));
		return false;
    } 
	if( w_kupdob .getText().trim().compareToIgnoreCase("K") != 0  &&
	    w_kupdob .getText().trim().compareToIgnoreCase("D") != 0 && 
	    w_kupdob .getText().trim().compareToIgnoreCase("O") != 0) {
		w_kupdob .requestFocus();
		poruka.setText(Fun.Convert("Može samo K-kupci, D-dobavljači, 0-oboje !"));
		return false;
    } 
 	return true;
 }

// -------------------------------------------------------- zapisivanje podataka u bazu
 private   boolean ins_data(){
   try {
            // Only six columns are written: the name and the five ozk/ozv/ozp/vrsta/kupdob values.
            // The account and kontop are never changed here.
            PreparedStatement stmt = con.prepareStatement("update tkonto set      " +
            "        nazivk   = ? ,          " +
            "        ozk      = ? ,          " +
            "        ozv      = ? ,          " +
            "        ozp      = ? ,          " +
            "        vrsta    = ? ,          " +
            "        kupdob   = ?  " +
            " where " +
            " poduzece = ? and  konto  = ?" );
            // The key parameters 7 and 8 are bound before the existence check, and the same key is
            // used for both statements.
            stmt.setInt(7, Integer.parseInt(p_poduzece));
            stmt.setInt(8, Integer.parseInt(w_konto.getText()));
    // ------- provjeri postoji li konto -----------------------------------------------------
            String sql = "select * from tkonto where " +
            " poduzece = ? and  konto    = ?" ;
            // The row is read again inside the transaction opened by the OK handler. If it is
            // gone, this method returns false and the handler rolls back.
            PreparedStatement stmt_read    = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_konto.getText()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
				// The numeric fields are parsed from text that the ctrl_ checks have already
				// accepted. The one-character fields are trimmed and upper-cased, so "k" is stored
				// as "K".
				stmt.setString(1,w_nazivk   .getText() );
				stmt.setInt(2,Integer.parseInt(w_ozk.getText()	));
				stmt.setInt(3,Integer.parseInt(w_ozv.getText()	));
				stmt.setInt(4,Integer.parseInt(w_ozp.getText()	));
				stmt.setString(5,w_vrsta    .getText().trim().toUpperCase() );
				stmt.setString(6,w_kupdob   .getText().trim().toUpperCase() );
            	// The count of updated rows is not checked; reaching this line counts as success.
            	stmt.executeUpdate();
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");
                stmt_read.close();
				// After a successful save the fields are reset through clear_data, while the green
				// success message stays on screen.
				this.clear_data();
				return true;
            } else {  
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Konto misteriozno nestao postoji !! "));
			  stmt_read.close();
			  return false;
            }
       }catch ( Exception sqle ){
         // Any exception, including a failed parse, is shown in red and reported as false, so the
         // caller rolls back.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(sqle.getLocalizedMessage());
         return false;
       }
 }

// ---------------------------------------------------------------------- MAIN
 public static void main(String args[]) throws ParseException{
// ---------------------------------------------------------------------- MAIN  --- PARAMETRI
         p_poduzece  = args[0];
         // Arguments 0 to 6 go into static fields for the whole class; argument 7, the account, is
         // read later by the constructor.
         p_nivo      = args[1];
         p_skladiste = args[2];
         p_trgovina  = args[3];
         p_godina    = args[4];
         p_status    = args[5];
         p_operater  = args[6];

            // A failure to load the options is only printed; each lookup below then falls back to
            // "N/A".
            try {IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
			
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

// ------------------------------------------------------------------------START CONNECTION --------------------------
       try{
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name before getConnection. On any failure here con
            // stays null and the program continues to build the frame.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }catch ( Exception sqle ){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
// ----------------------------------------------------------------------- WINDOW DRIVER -----
	JFrame frame = new Sk02p01_2(args);
	// The closing handler only closes the shared connection; errors while closing are printed.
	frame.addWindowListener(
                new WindowAdapter() {
                        public void windowClosing( WindowEvent e ) {
                            try{
                                con.close();
                            }catch ( Exception sqle ){
                                           sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());
                            }
                         }
                    }
                    );
// ---------------------------------------------------------- SET WINDOW POSITION
	       frame.setLocation(110,130);
// ----------------------------------------------------------
	    	frame.setVisible(true);
	} // MAIN
} // PROGRAM
