/*
 * A Swing form that adds or edits one row of the tcheck table for one company, keyed by program
 * and id, with a value, a description, a control level and a help text. The constructor copies the
 * launch arguments into static parameters and builds the fields and an XmFormLayout layout. When
 * args[7] is not blank, it loads the existing row and locks the key fields, and for a control
 * level above 2 it locks the whole form. The OK button runs ctrl_program, then Kontrola_ispravka,
 * then ins_slog (update if the row exists, else insert), and then calls Mp40p01.pomrefresh(). All
 * SQL goes through the static Connection con, which main opens before building the frame and
 * closes when the window closes.
 */
package hr.obradex.mpvp.mp40p01;

import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener in the constructor, so the frame's own
 * actionPerformed below receives no button events.
 */
public class Mp40p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a company number such as 1234 is shown and
	 * parsed as plain digits with no locale separator.
	 */
	private NumberFormat cijeli_brojevi;                      
    /**
     * Base name of the help PDF: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public static String w_prghelp="Mp40p01_1";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";       
    public static String acrobatpath = "";             
    public static String pdfDirectory = "";
	public static String dbDriver = "";   
	public static String dbUrl = "";  
    public static String dbUser = "";   
    public static String dbPassword = "";   
	/**
	 * One static connection, opened in main and used by every query in this class; if it is still
	 * null, each query throws inside its own try block and only prints the error.
	 */
	public static Connection con = null;                
	/**
	 * Launch parameters taken from args[0] to args[6]; p_poduzece is joined straight into every
	 * SQL string and parsed with Integer.parseInt, so it must hold an integer.
	 */
	public static String p_poduzece    = "0"; 
	public static String p_nivo        = "0"; 
	public static String p_skladiste   = "0"; 
	public static String p_trgovina    = "0"; 
	public static String p_godina      = "0";
	public static String p_status      = "0"; 
	public static String p_operater    = ""; 
	
	protected JLabel poruka;
	public String werrmsg = "";
	
	public JFormattedTextField  w_poduzece;
	public JFormattedTextField  w_program;
	public JFormattedTextField  w_id;
	public JFormattedTextField  w_sifra;
	public JFormattedTextField  w_naziv;
	public JFormattedTextField  w_kontrola;
	JTextArea w_tip;

	public int w_mjenjanje=0; 
	/**
	 * Set by Kontrola_ispravka to the row's kontrola value, or to 99 before each lookup;
	 * dodaj_log_tekst uses it to choose which log string to append to.
	 */
	public int status =99;
	/**
	 * Four log buffers, one each for status 0, 1 and 2, while Log_3 collects every status above 2,
	 * including 99.
	 */
	public String Log_0 = " "; 
	public String Log_1 = " "; 
	public String Log_2 = " "; 
	public String Log_3 = " "; 
	
 /**
  * Expects at least nine arguments: indexes 0 to 6 are the parameters, 7 is the program and 8 the
  * id; a blank program means a new row, and args[8] is trimmed, so it must not be null.
  */
 public Mp40p01_1(String[] args) throws ParseException{

		super.setTitle("Održavanje check-ova"); 
		setSize(750,400);
	    Fun.center(this);

		//inicijalizacija parametara
	
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
	
		// In a MaskFormatter, '*' accepts any character, so each mask only fixes a length: 20
		// characters for the program, 16 for the id, and a far longer mask shared by sifra and
		// naziv.
		MaskFormatter mf_naziv  = new MaskFormatter("********************");
		MaskFormatter mf_id     = new MaskFormatter("****************");
		MaskFormatter mf_naziv250  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		// Pattern "0" formats the control level as a whole number with no grouping.
		DecimalFormat kontrola = new DecimalFormat("0");
				
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_program = new JFormattedTextField(mf_naziv);
		w_id = new JFormattedTextField(mf_id);
		w_sifra = new JFormattedTextField(mf_naziv250);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_kontrola = new JFormattedTextField(kontrola);
		
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		w_kontrola = new JFormattedTextField(kontrola);
		
		//Combo box
		Tprg1_Combo Cprg = new Tprg1_Combo(w_program,25,p_poduzece);
		
		JLabel    l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		JLabel    l_program = new JLabel(Fun.Convert("Program       "));
		JLabel    l_id = new JLabel(Fun.Convert("Id            "));
		JLabel    l_sifra = new JLabel(Fun.Convert("Vrijednost    "));
		JLabel    l_naziv = new JLabel(Fun.Convert("Opis          "));
		JLabel    l_kontrola = new JLabel(Fun.Convert("Nivo kontrole "));
		JLabel    l_tip = new JLabel(Fun.Convert("Pomoć "));

		l_poduzece.setLabelFor(w_poduzece);
		l_program.setLabelFor(w_program);
		l_id.setLabelFor(w_id);
		l_sifra.setLabelFor(w_sifra);
		l_naziv.setLabelFor(w_naziv);
	      
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
		w_naziv.setToolTipText(Fun.Convert("Opis"));
		// The tooltip lists levels 0 to 4, but the code itself only tells apart 0, 1, 2 and
		// anything above 2, both in the load path below and in Kontrola_ispravka.
		w_kontrola.setToolTipText("<html>Vrijednosti:Status :<br> 0-svako može ispravljati <br> 1-može ispravljati ali traži pass i radi log <br> 2-može ispravljati samo ko zna poseban pass <br> 3-zabranjeno diranje (fiskalizacijaa....) <br> 4-zabranjeno diranje * automatsko ažuriranje vrijednosti <br>  </html>");
		
		//detaljniji tekst o cemu se radi 
		w_tip = new JTextArea(3, 50);
		w_tip.setLineWrap(true);
		w_tip.setText(" ");
		w_tip.setToolTipText(Fun.Convert("Detaljnija pomoć "));
		JScrollPane tip_pane = new JScrollPane(w_tip);
				
        // The company field shows p_poduzece and cannot take focus; a non-numeric p_poduzece
        // throws NumberFormatException here, which the constructor does not catch.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setFocusable(false);
		w_poduzece.setColumns(5); 
		w_program.setColumns(15);
        w_id.setColumns(15); 
        w_sifra.setColumns(35);
        w_naziv.setColumns(35);
        w_kontrola.setColumns(1);
        
		// Single status line: red for errors and darker green for success, reset to a blank on
		// each OK press.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
	    JPanel p = new JPanel();
        JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C); 
	    whelp.setMnemonic(KeyEvent.VK_H); 

        // The && short-circuits: the program and control-level checks run first, the status gate,
        // which may open a dialog, runs only if they pass, and the save and refresh run only if
        // both return true.
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
			poruka.setText(" ");
			if ( ctrl_program() && Kontrola_ispravka(w_program.getText().trim(),w_id.getText().trim()) ){
			   ins_slog();
			   Mp40p01.pomrefresh();
            }
        }
        });
				
		// Clear resets the id and the data fields but keeps the company and the program, so
		// several ids can be entered under one program.
		wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
				clear_data();
        }});
		
		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent A) {
			// With helpDirectory set to "/help", Fun.run receives "/help/Mp40p01_1.pdf"; any
			// failure is only printed.
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		});
		
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// Lays the three buttons out in one horizontal row.
		BoxLayout leftBox = new BoxLayout(p, BoxLayout.X_AXIS );
		p.setLayout(leftBox);

		JPanel textControlsPane = new JPanel();

		/* upravljanje layoutom */
		int w_x_koord=30; //placanje koord x u prvom redu gumbi

		// Left offset shared by every input field, while each label sits at 20, which puts all
		// fields in one column.
		int w_x_koord1;	//placanje koord x u drugom redu labela i textfield
		w_x_koord1=150;
		
	    // Every name in these rules must match a name passed to textControlsPane.add below. Each
	    // row sits 15 below the bottom of the previous label, the combo stretches from 30 right of
	    // the program field to 30 short of the right edge, and the message bar sits 10 above the
	    // button row, which is pinned 8 above the bottom.
	    String[] constraints = { "l_poduzece.top=form.top+20",
							   "l_poduzece.left=form.left+20",

							   "w_poduzece.top=l_poduzece.top",
                               "w_poduzece.left=form.left+" + w_x_koord1,
							   
							   "l_program.top=l_poduzece.bottom+15",
							   "l_program.left=form.left+20",

							   "w_program.top=l_program.top",
							   "w_program.left=form.left+" + w_x_koord1,

							   "Cprg.top=l_program.top",
                               "Cprg.left=w_program.right+30",
                               "Cprg.right=form.right-30",

							   "l_id.top=l_program.bottom+15",
							   "l_id.left=form.left+20",
							   
							   "w_id.top=l_id.top",
                               "w_id.left=form.left+" + w_x_koord1,

							   "l_sifra.top=l_id.bottom+15",
							   "l_sifra.left=form.left+20",

							   "w_sifra.top=l_sifra.top",
							   "w_sifra.left=form.left+" + w_x_koord1,

							   "l_naziv.top=l_sifra.bottom+15",
							   "l_naziv.left=form.left+20",

							   "w_naziv.top=l_naziv.top",
						       "w_naziv.left=form.left+" + w_x_koord1,

							   "l_kontrola.top=l_naziv.bottom+15",
							   "l_kontrola.left=form.left+20",

							   "w_kontrola.top=l_kontrola.top",
						       "w_kontrola.left=form.left+" + w_x_koord1,
						       
							   "l_tip.top=l_kontrola.bottom+15",
							   "l_tip.left=form.left+20",

							   "tip_pane.top=l_tip.top",
						       "tip_pane.left=form.left+" + w_x_koord1,
						       "tip_pane.right=form.right-30",

						       "por.bottom=p.top-10",
                               "por.hcenter=form.hcenter",

                               "p.bottom=form.bottom-8",
                               "p.hcenter=form.hcenter", };

		// Builds the layout from the constraint strings, with its debug output turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
                             
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("l_program", l_program);
		textControlsPane.add("w_program", w_program);
		textControlsPane.add("Cprg", Cprg);
        textControlsPane.add("l_id", l_id);
		textControlsPane.add("w_id", w_id);
		textControlsPane.add("l_sifra", l_sifra);
		textControlsPane.add("w_sifra", w_sifra);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);
		textControlsPane.add("l_kontrola", l_kontrola);
		textControlsPane.add("w_kontrola", w_kontrola);
		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("tip_pane", tip_pane);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
        
		// Fills the key from the arguments: the program is set as given, and the id is trimmed
		// first.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_program.setValue( args[7] ); 
		w_id.setValue( new String(args[8].trim()) );
		
		//if program nije blank  znaci MJENJANJE  read  
 	    if ( (args[7].trim()).compareTo(""  ) != 0 ) {
			try {
				// The company is joined into the text, while program and id are bound as
				// parameters.
				String sql = "select * from tcheck where "+
					" poduzece     = " + p_poduzece + "" +
					" and program  = ?" +
					" and id      = ?" ;
				Fun.MyDebug("---->>>" + sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, args[7].trim());
				stmt_read.setString(2, args[8].trim());
				ResultSet rs = stmt_read.executeQuery();
				// Row found: its values are shown, the key fields and the combo are disabled so
				// the key cannot change, and focus moves to the value field.
				if(rs.next()) {
					w_sifra    .setValue(   rs.getString("sifra") );
					w_naziv    .setValue(   rs.getString("naziv") );
					w_kontrola .setValue( Fun.myGetInt(rs,"kontrola") );
					
					w_tip.setText(Fun.myGetString(rs,"tip")); 
					
					w_poduzece.setEnabled(false);
					w_program.setEnabled(false);
					
					Cprg.getComponent(0).setEnabled(false);
					
					w_id.setEnabled(false);
					w_sifra.requestFocus(); 
					
					
					// For kontrola 3 or higher, every field and the OK button are also disabled,
					// so only Clear and Help stay usable, and a message dialog shows the status.
					if( Fun.myGetInt(rs,"kontrola") > 2 ){
		 		       w_poduzece.setEnabled(false);
		 		       w_program.setEnabled(false);
		 		       Cprg.getComponent(0).setEnabled(false);
		 		       w_id.setEnabled(false);
		 		       
		 		       w_naziv.setEnabled(false);
		 		       w_sifra.setEnabled(false);
		 		       w_kontrola.setEnabled(false);
		 		      w_tip.setEnabled(false);
		 		  
		 		       wok.setEnabled(false);
		 	           poruka.setForeground(Color.red);
		 	           poruka.setText(Fun.Convert("Zabrana ispravka !!)) "));
		 	       
		 	     String ppp = "Stavka ima status  " + Fun.myGetInt(rs,"kontrola") +"  !" + " \n" +
		 	            "Status je zabranjeno mjenjati ! ";
		 	       // Gets the message, the shared connection and the launch arguments; its return
		 	       // value is not used.
		 	       FunDialog.DaNe_Poruka_Dialog(null,ppp,con,args);
					}
					
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Check misteriozno nestao :)) "));
				}
				rs.close();
				stmt_read.close(); 
							
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	}
 	
 	public void actionPerformed(ActionEvent e) { }

	/**
	 * Sets the control level to 0 rather than blank, so ctrl_program's required-level check passes
	 * after a Clear; it always returns true.
	 */
	private boolean clear_data() {

	    w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		w_kontrola.setValue(new Integer(0));
		w_tip.setText(new String(""));

		w_id.requestFocus();
		return true;
		
	}
    
	
	// STANDARDNE KONTROLE 
	private boolean ctrl_program() {
 		// A program that does not exist stops the check before the control level is looked at; the
 		// level is only checked for blankness here and is parsed as an int when saving.
 		if ( ctrl_prg() == false ) {
			return false;
		}
 		
 		if ( w_kontrola.getText().trim().length() == 0 ) {
			w_kontrola.requestFocus();
			poruka.setText(Fun.Convert("Nivoa kontrole je obavezan"));
			return( false );
		}
		return true;
	}

	/**
	 * Returns true when tprg holds any row for this company and the trimmed program text; no row
	 * sets focus and a message, while a SQL error prints and returns false without a message.
	 */
	private boolean ctrl_prg() {
		try {
			String sql = "select * from tprg where " +
		" poduzece =  " + p_poduzece + 
		" and prg  = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_program.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()){
				stmt_read.close();
				return true;
			}
			w_program.requestFocus();
			poruka.setText(Fun.Convert("Program ne postoji !"));
			stmt_read.close(); 
			return false;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	
	//Glavna subrutina: ako slog ne postoji insert, a ako postoji update  
	private boolean ins_slog() {
		
			// Looks the key up again at save time rather than trusting the mode the form opened
			// in, so a row added in the meantime is updated instead of inserted twice.
			try {
				String sql = "select * from tcheck where "+
					" poduzece     = " + p_poduzece + "" +
					" and program  = ?" +
					" and id      = ?" ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_program.getText().trim());
				stmt_read.setString(2, w_id.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
				if(rs.next()) {
					//mjenjanje
					mje_data();
				} else {           //insert
					ins_data();
				}
				stmt_read.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		return true;
		
	}
	
	/**
	 * Inserts a full row, with company and kontrola parsed as ints; a kontrola such as "x" throws
	 * NumberFormatException, which is caught and returns false. On success it shows a green
	 * message and calls clear_data.
	 */
	private boolean ins_data() {
      try{
		PreparedStatement stmt = con.prepareStatement(
		 "insert into tcheck ("                    + 
		"  poduzece "                             +
		",  program  "                             +
		",  id       "                             +
		",  sifra    "                             +
		",  naziv    "                             +
		",  kontrola "                             +
		",  tip        "                           +
		") values (?,?,?,?,?,?,?)" 
		);
		stmt.setInt(1,Integer.parseInt(p_poduzece) );
		stmt.setString(2,w_program.getText().trim());
		stmt.setString(3,w_id.getText().trim());
		stmt.setString(4,w_sifra.getText().trim());
		stmt.setString(5,w_naziv.getText().trim());
		stmt.setInt(6,Integer.parseInt(w_kontrola.getText()));
		stmt.setString(7,w_tip.getText());
		
		stmt.executeUpdate();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		clear_data();
		
       } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
      
        return true;
	}
	
	/**
	 * Updates only the non-key columns of the row matched by company, program and id; the key
	 * fields are bound last, as parameters 5 and 6.
	 */
	private boolean mje_data() {
      try{
		PreparedStatement stmt = con.prepareStatement(
				 "update tcheck  set " +
		"sifra    = ?"  +
		" , naziv     = ?"  +
		" , kontrola  = ?"  +
		" , tip       = ? "  +
		"  where            poduzece  = " + p_poduzece +
		" and program   = ?" +
		" and id        = ?" 
		); 
		 
		stmt.setString(1,w_sifra.getText().trim());
		stmt.setString(2,w_naziv.getText().trim());
		stmt.setInt(3,Integer.parseInt(w_kontrola.getText()));
		stmt.setString(4,w_tip.getText());
		stmt.setString(5,w_program.getText().trim());
		stmt.setString(6,w_id.getText().trim());
		
		//Popuniti poruku ispod
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		stmt.executeUpdate();
		stmt.close(); 

       } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
		return true;
	}

	/**
	 * Appends the text plus " \n " to the log for the current status: status 1 goes to Log_1,
	 * while 3 or 99 go to Log_3; it always returns true.
	 */
	public boolean dodaj_log_tekst(String tekst){     	
    	
    	if ( this.status==0 ) {this.Log_0 += tekst+" \n ";}
        if ( this.status==1 ) {this.Log_1 += tekst+" \n ";}
        if ( this.status==2 ) {this.Log_2 += tekst+" \n ";}  
        if ( this.status >2 ) {this.Log_3 += tekst+" \n ";}  
    	
    	return true;	
    }
    
    
    /**
     * Decides whether the row keyed by program and id may be saved, by reading its kontrola into
     * status and logging the old value before the status rules below.
     */
    public boolean Kontrola_ispravka(String program,String id){

    	try { 
		 String sql = "select * from tcheck where "+
									   " poduzece     = " + p_poduzece +
		                             " and program  = ?" +
									 " and id      = ?" ;
					Fun.MyDebug(sql);
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, program);
			     stmt_read.setString(2, id);
			     ResultSet rs = stmt_read.executeQuery();
			     // Reset before each lookup so a value from an earlier check is never reused.
			     status=99;

			     String tekst;
			       if( rs.next()){
			    	 // tip slog temeljni 
     			       this.status = Fun.myGetInt(rs,"kontrola");		     			        	
    
     			       tekst="Setiram "+program+" id ="+id+"  dosadašnji status = "+this.status ;
       			       dodaj_log_tekst(tekst);
			         
			            // Status 0 passes at once, 1 and 2 must pass a confirmation dialog first,
			            // and anything above 2 is refused; 99 stays only when no row is found,
			            // which the else branch below settles.
			            if ( this.status > 2  ) { 
			        	    poruka.setText("Zabranjeno mjenjanje !!"); 
			    		    poruka.setForeground(Color.RED);
			                return false;
			            } else if (this.status==0){
       			            return true; 
       			        }  else { // status 1,2
			            
	  			          
			               // PARAMETRI PROGRAMU
			   			     String[]    par =   {"","","","","","","","","","","","","","","","","","","","",""};          
					       	 par[0] = this.p_poduzece;
					       	 par[1] = this.p_nivo;
					       	 par[2] = this.p_skladiste;  	
					       	 par[3] = this.p_trgovina;   	
					       	 par[4] = this.p_godina;
					       	 par[5] = this.p_status;   
					       	 par[6] = "Mp20p01_1";	//samo da ima nesto
			               Mp20p01_10 ppp = new Mp20p01_10(par);				
			                
			               if ( this.status==1 ) {
			            	   if( ppp.DaNe_Kontrola_Dialog(null,"") ) return true;
			            	   else return false;
			               } else if ( this.status==2 ) {
			            	   if( ppp.DaNe_Kontrola_DialogS(null,"") ) return true;
			            	   else return false;
			               }
			               
					}
   			    } else {
   			    	// A still-enabled program field means the frame was opened for a new row: a key
   			    	// that no row has yet passes, while an existing row keeps its status check above.
   			    	if ( w_program.isEnabled() ) return true; //ubaceni novi slog
   			    	Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek=" + sql);
   			    	return false;
   			    } // kraj ako uopce postoji 

		        // Only a negative kontrola reaches this point, because every other status and the
		        // not-found case already returned; such a row, for example status -1, ends with
		        // false.
		        rs.close();
		        stmt_read.close();
			     
			     
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
     	return false;    	
    }

	
	/**
	 * Stores the same seven parameters as the constructor, then loads the settings; an IniXml
	 * failure is only printed, and each setting is then read by key from IniXml.opcije with "N/A"
	 * as the second argument.
	 */
	public static void main(String[] args) throws ParseException{
		
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		//Ini file
		try { 
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get( "helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get( "pdfDirectory" , "N/A");	
		acrobatpath        = IniXml.opcije.get( "acrobatpath" , "N/A");	
		dbDriver           = IniXml.opcije.get( "dbDriver" , "N/A");	
		dbUrl              = IniXml.opcije.get( "dbUrl" , "N/A");        
		dbUser             = IniXml.opcije.get( "dbUser" , "N/A");		
		dbPassword         = IniXml.opcije.get( "dbPassword" , "N/A");		
		try{
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before opening the connection; on failure con stays
			// null but the frame still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl , dbUser , dbPassword);
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		// Built only after con is set, because the constructor may read the row at once.
		JFrame frame = new Mp40p01_1(args);
		frame.addWindowListener( new WindowAdapter() {
			// Closes the shared connection when the window closes; an error is only printed.
			public void windowClosing( WindowEvent e ) {
                try {
	                con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});								
		frame.setVisible(true);
	}
}
