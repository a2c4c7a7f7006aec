/*
 * Shows a Swing form for adding one account row to the tkonto table of the company given on the
 * command line. main stores seven positional arguments in static fields, reads options through
 * IniXml, opens the shared JDBC connection con and then builds the frame. When focus leaves the
 * account field, the transitional account is filled in. The OK button runs the field validators in
 * a fixed order and, if all pass, calls ins_data inside a manual transaction before calling
 * Sk02p01.pomrefresh. Validators and ins_data report to the user only through the shared poruka
 * label.
 */
package hr.obradex.sk.sk02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk02p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String        w_prghelp              = "Sk02p01_1";
	public static String        helpDirectory          = "";
	public static String        databaseDirectory      = "";
	public static String        sNameOfPdf             = "";
	public static String        acrobatpath            = "";
	public static String        pdfDirectory           = "";
    public static String        dbDriver               = "";
	public static String        dbUrl                  = "";
	public static String        dbUser                 = "";
	public static String        dbPassword             = "";
	/**
	 * Connection shared by every instance: opened in main, used by the OK handler and ins_data,
	 * and closed when the window closes. It stays null if opening it failed.
	 */
	public static Connection    con;
	/**
	 * Company code taken from args[0]; it becomes the initial value of w_poduzece and is the
	 * company key that ins_data uses for both the duplicate lookup and the insert.
	 */
	public static String        p_poduzece             = "0";
	public static String        p_nivo                 = "0";
	public static String        p_skladiste            = "0";
	public static String        p_trgovina             = "0";
	public static String        p_godina               = "0";
	public static String        p_status               = "0";
	public static String        p_operater             = "";
	/**
	 * Message line written by every ctrl_ method and by ins_data. Only ins_data changes its
	 * colour, so after a duplicate error later validator messages stay red until an insert
	 * succeeds.
	 */
	JLabel                      poruka;
	public String               werrmsg            = "";
	
	
	public JFormattedTextField	    w_poduzece;
	public JFormattedTextField	    w_konto;
	public JFormattedTextField	    w_nazivk;
	public JFormattedTextField		w_kontop;
	public JFormattedTextField		w_ozk;
	public JFormattedTextField		w_ozv;
	public JFormattedTextField		w_ozp;
	public JFormattedTextField		w_vrsta;
	public JFormattedTextField		w_kupdob;
	

	
	
	public Sk02p01_1() throws java.text.ParseException {
		super.setTitle("Dodavanje novog konta ");
		setSize(580, 300);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Forty '*' positions accept any characters; the same single-position mask is shared by
		// w_vrsta and w_kupdob so each holds exactly one character.
		MaskFormatter  mf_naziv40 = new MaskFormatter("****************************************");
		MaskFormatter  mf_naziv1 = new MaskFormatter("*");
		
		DecimalFormat  poduzece         = new DecimalFormat("###0");
		DecimalFormat  konto          = new DecimalFormat("#####0");
		DecimalFormat  ozp          = new DecimalFormat("##0");
		DecimalFormat  oznaka           = new DecimalFormat("0");
		
		w_poduzece          = new JFormattedTextField(poduzece);
		w_konto           = new JFormattedTextField(konto);
		w_nazivk            = new JFormattedTextField(mf_naziv40);
		w_kontop            = new JFormattedTextField(konto);
		w_ozk             = new JFormattedTextField(oznaka);
		w_ozv      = new JFormattedTextField(oznaka);
		w_ozp             = new JFormattedTextField(ozp);
		w_vrsta         = new JFormattedTextField(mf_naziv1);
		w_kupdob        = new JFormattedTextField(mf_naziv1);
		
		
		
		// The account starts at 0, which ctrl_konto rejects, so the user must type a real account
		// before OK can insert.
		w_poduzece.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_nazivk.setValue(new String(""));
		w_kontop.setValue(new Integer(0));
		w_ozk.setValue(new Integer(0));
		w_ozv.setValue(new Integer(0));
		w_ozp.setValue(new Integer(0));
		w_vrsta.setValue(new String(""));
		w_kupdob.setValue(new String(""));
		
		JLabel l_poduzece          = new JLabel(Fun.Convert("Poduze}e"));
		JLabel l_konto           = new JLabel(Fun.Convert("Konto"));
		JLabel l_nazivk            = new JLabel(Fun.Convert("Naziv konta"));
		JLabel l_kontop            = new JLabel(Fun.Convert("Prelazni konto"));
		JLabel l_ozk             = new JLabel(Fun.Convert("Oznaka konta"));
		JLabel l_ozv      = new JLabel(Fun.Convert("Oznaka valute kta."));
		JLabel l_ozp             = new JLabel(Fun.Convert("\u0160ifra pripadnosti"));
		JLabel l_vrsta         = new JLabel(Fun.Convert("Vrsta kontnog plana"));
		JLabel l_kupdob        = new JLabel(Fun.Convert("Kupci / Dobavlja\u010di"));
		

		l_poduzece.setLabelFor(w_poduzece);
		l_konto.setLabelFor(w_konto);
		l_nazivk.setLabelFor(w_nazivk);
		l_kontop.setLabelFor(w_kontop);
		l_ozk.setLabelFor(w_ozk);
		l_ozv.setLabelFor(w_ozv);
		l_ozp.setLabelFor(w_ozp);
		l_vrsta.setLabelFor(w_vrsta);
		l_kupdob.setLabelFor(w_kupdob);
		
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_nazivk.setToolTipText(Fun.Convert("Naziv konta"));
		w_kontop.setToolTipText(Fun.Convert("Prelazni konto"));
		w_ozk.setToolTipText(Fun.Convert("Oznaka konta mo\u017ee biti od 1 do 8"));
		w_ozv.setToolTipText(Fun.Convert("Oznaka valute kta 1-doma\u0107i konto 2-devizni konto "));
		w_ozp.setToolTipText(Fun.Convert("\u0160ifra pripadnosti mora biti ve\u0107a od 0"));
		w_vrsta.setToolTipText(Fun.Convert("Vrsta kontnog plana"));
		w_kupdob.setToolTipText(Fun.Convert("Vrsta konta K-kupci, D-dobavlja\u010di, 0-oboje "));
	
		// main must assign p_poduzece before constructing the frame; a non-numeric value throws
		// NumberFormatException here.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		
		// Read-only because its value is set only by the focus-lost handler on w_konto and by
		// clear_data.
		w_kontop.setEditable(false);
		w_poduzece.setColumns(5);
		w_konto.setColumns(4);
		w_nazivk.setColumns(35);
		w_kontop.setColumns(4);
		w_ozk.setColumns(1);
		w_ozv.setColumns(1);
		w_ozp.setColumns(2);
		w_vrsta.setColumns(1);
		w_kupdob.setColumns(1);
		
		w_konto.requestFocus();
		
		
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		// The transitional account is derived from the entered account
		w_konto.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (ctrl_konto() == true) {
					w_nazivk.requestFocus();
					int pom = Integer.parseInt(w_konto.getText());
					// The transitional account appends a 9 to the entered account, so 1234 gives
					// 12349, while ins_data stores the account itself as 12340.
					int pom1 = pom * 10 + 9;
					pom = pom * 10;
					w_kontop.setValue(new Integer(pom1));
				}
				else
					w_konto.requestFocus();
			}
		});
		
		
		JPanel textControlsPane = new JPanel();
		// Buttons...
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        
        
        wok.setMnemonic('O');
        wcancel.setMnemonic('C');
        whelp.setMnemonic('H');
        wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  // Clears the previous message so only the first failure of this click is shown.
			  poruka.setText(" "); 	
		      // The && chain stops at the first failing check, so only that field gets focus and
		      // its message; the order here is the order in which problems are reported.
		      if (ctrl_konto() == true &&
		    	  ctrl_ozk() == true &&
		    	  ctrl_ozv() == true &&
		    	  ctrl_ozp() == true &&
		    	  ctrl_vrsta() == true &&
		    	  ctrl_kupdob() == true) {
                 try {
				   	// Auto-commit is switched off so the duplicate lookup and insert in ins_data
				   	// form one transaction that commit or rollback ends.
				   	con.setAutoCommit(false);  
                    ins_data();
                    con.commit();
			     }
			     catch (Exception  sqle) {
			    	 // ins_data rethrows every failure as an unchecked exception, so this block
			    	 // rolls back and shows the message in an error dialog; errors from rollback
			    	 // itself are discarded.
			    	 try{ 
			    		 con.rollback(); 
			             con.setAutoCommit(true);
		    	         System.out.println("rollback");
		    	         Fun.ErrDialog(null, sqle.getLocalizedMessage());
			             }
			    	 catch (Exception e1){
			    		 }
			    	 }
			     // Auto-commit is restored on both the success and the failure path, so the
			     // connection is left in its default mode for later clicks.
			     try {
				   	con.setAutoCommit(true); 
			         }
			     catch (Exception  epp) {
			    	 }
			     // Reached whenever validation passed, whether the insert succeeded, found a
			     // duplicate or failed.
			     Sk02p01.pomrefresh(); //Refresh povratna komunikacija sa prvim programom
		        }
		       }
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
    	
        whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              String[] ppp = new String[1];
              // The help file is the PDF named after w_prghelp in helpDirectory, e.g.
              // helpDirectory + "/Sk02p01_1.pdf", passed as a one-element array to Fun.run.
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
              try {
            	  Fun.run(ppp);
              }
              catch (Exception e) {
            	  e.printStackTrace();	
              }
          }
        });

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
	
		// Lay out the fields, the message line and the buttons.
		String constraints[] = {
				"l_konto.top=form.top+10",
				"l_konto.left=form.left+20",
				"l_konto.right=l_vrsta.right",
				
				"w_konto.top=l_konto.top",
				"w_konto.left=l_konto.right+20",
                 
                "l_kontop.top=w_konto.top",
				"l_kontop.left=w_konto.right+20",
				
				"w_kontop.top=l_kontop.top",
				"w_kontop.left=l_kontop.right+20",
				
				
				
				"l_nazivk.top=l_kontop.bottom+10",
				"l_nazivk.left=form.left+20",
				"l_nazivk.right=l_vrsta.right",

				"w_nazivk.top=l_nazivk.top",
				"w_nazivk.left=l_nazivk.right+20",
                 
				"l_ozk.top=l_nazivk.bottom+10",
				"l_ozk.left=form.left+20",
				"l_ozk.right=l_vrsta.right",
				
				"w_ozk.top=l_ozk.top",
				"w_ozk.left=l_ozk.right+20",
				
				
				"l_ozv.top=l_ozk.bottom+10",
				"l_ozv.left=form.left+20",
				"l_ozv.right=l_vrsta.right",

				"w_ozv.top=l_ozv.top",
				"w_ozv.left=l_ozv.right+20",
                
                                
				"l_ozp.top=l_ozv.bottom+10",
				"l_ozp.left=form.left+20",
				"l_ozp.right=l_vrsta.right",

				"w_ozp.top=l_ozp.top",
				"w_ozp.left=l_ozp.right+20",
				
				
				
				"l_vrsta.top=l_ozp.bottom+10",
				"l_vrsta.left=form.left+20",
				
				"w_vrsta.top=l_vrsta.top",
				"w_vrsta.left=l_vrsta.right+20",
				
                "l_kupdob.top=l_vrsta.bottom+10",
				"l_kupdob.left=form.left+20",
				"l_kupdob.right=l_vrsta.right",
				
				"w_kupdob.top=l_kupdob.top",
				"w_kupdob.left=l_kupdob.right+20",
				
				
				// Por placement
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				
				// Button placement
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
		        "wcancel.left=wok.right+4",
		        "whelp.bottom=wcancel.bottom",
		        "whelp.top=wcancel.top",
		        "whelp.left=wcancel.right+4"
			};
			// Each constraint names a component by the key it is added under below, with form
			// meaning the panel itself; the label rules that align on l_vrsta.right give all
			// labels one right edge so the fields start in one column.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));
			
			
			textControlsPane.add("l_konto", l_konto);
			textControlsPane.add("w_konto", w_konto);
			
			textControlsPane.add("l_kontop", l_kontop);
			textControlsPane.add("w_kontop", w_kontop);		
			
			textControlsPane.add("l_nazivk", l_nazivk);
			textControlsPane.add("w_nazivk", w_nazivk);
			
			textControlsPane.add("l_ozk", l_ozk);
			textControlsPane.add("w_ozk", w_ozk);
			
			textControlsPane.add("l_ozv", l_ozv);
			textControlsPane.add("w_ozv", w_ozv);
			
			
			textControlsPane.add("l_ozp", l_ozp);
			textControlsPane.add("w_ozp", w_ozp);
			
			
			textControlsPane.add("l_vrsta", l_vrsta);
			textControlsPane.add("w_vrsta", w_vrsta);
			
			textControlsPane.add("l_kupdob", l_kupdob);
			textControlsPane.add("w_kupdob", w_kupdob);
			
			textControlsPane.add("por", por);
			textControlsPane.add("wcancel", wcancel);
			textControlsPane.add("whelp", whelp);
			
			textControlsPane.add("wok", wok);
		// Place everything on the window.
		setContentPane(textControlsPane);
	}
	
	
	public void actionPerformed(ActionEvent e) {}
	
	
	
	/**
	 * Resets every field to its starting value and returns focus to the account field. w_poduzece
	 * goes to 0 here, but ins_data reads p_poduzece, so the shown company does not change what is
	 * inserted. The result is always true and callers ignore it.
	 */
	private boolean clear_data(){
		w_poduzece.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_nazivk.setValue(new String(""));
		w_kontop.setValue(new Integer(0));
		w_ozk.setValue(new Integer(0));
		w_ozv.setValue(new Integer(0));
		w_ozp.setValue(new Integer(0));
		w_vrsta.setValue(new String(""));
		w_kupdob.setValue(new String(""));
		
		w_konto.requestFocus();
		
		return true;
	}
	
	
	/**
	 * Checks the trimmed text in three steps: it must not be empty, must not be "0", and must have
	 * at most 5 characters, so 12345 passes and 123456 fails.
	 */
	private boolean ctrl_konto(){
	 
		
		if (w_konto.getText().trim().length()==0){
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos konta je obavezan"));
			return false;
		}
		
		if (w_konto.getText().trim().compareTo("0")==0) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Konto ne mo`e biti 0 !"));
			return false;
		}
	
		if  (w_konto.getText().trim().length()>5){
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unosi se prvih 5 mjesta konta "));
			return false;
		}
		
		
		return true;
	}
	
	/**
	 * Accepts a single character that parses to 1 through 8; for example "9" passes the length
	 * check but fails the range check.
	 */
	private boolean ctrl_ozk(){
		
		if (w_ozk.getText().trim().length()==0){
			w_ozk.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake konta je obavezan !"));
			return false;
		}	
		
		if  (w_ozk.getText().trim().length()>1){
			w_ozk.requestFocus();
			poruka.setText(Fun.Convert("Oznaka smije imati najvi{e 1 znamenku !"));
			return false;
		}
		
		int pom = Integer.parseInt(w_ozk.getText());
	
		if (pom >= 1 && pom <=8) 
		return true;
		else
		{
			 w_ozk.requestFocus();
			 poruka.setText(Fun.Convert("Oznaka moze biti od 1 do 8 !")); 
			 return false;
		}
	}
	
	/**
	 * Same pattern as ctrl_ozk, but only 1 (domestic) or 2 (foreign currency) is accepted.
	 */
	private boolean ctrl_ozv(){
			
			if (w_ozv.getText().trim().length()==0){
				w_ozv.requestFocus();
				poruka.setText(Fun.Convert("Unos oznake valute je obavezan !"));
				return false;
			}	
			
			if  (w_ozv.getText().trim().length()>1){
				w_ozv.requestFocus();
				poruka.setText(Fun.Convert("Oznaka valute  imati najvi{e 1 znamenku !"));
				return false;
			}
			
			int pom = Integer.parseInt(w_ozv.getText());
		
			if (pom >= 1 && pom <=2) 
				return true;
			else
			{
				 w_ozv.requestFocus();
				 poruka.setText(Fun.Convert("Oznaka moze biti od 1 - doma\u0107i konto ili 2 - devizni konto")); 
				 return false;
			}
	}
	
	/**
	 * Allows up to three characters and a value from 1 to 999, so "0" is rejected by the range
	 * check and "1000" by the length check.
	 */
	private boolean ctrl_ozp(){
		
		if (w_ozp.getText().trim().length()==0){
			w_ozp.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake grupiranja je obavezan !"));
			return false;
		    }	
		    
		if  (w_ozp.getText().trim().length()>3){
			w_ozp.requestFocus();
			poruka.setText(Fun.Convert("Oznaka grupiranja smije imati najvi{e 3 znamenku !"));
			return false;
		    }
		
		int pom = Integer.parseInt(w_ozp.getText());
		
		if (pom >= 1 && pom <=999) 
			return true;
		else
		{
			 w_ozp.requestFocus();
			 poruka.setText(Fun.Convert("Oznaka grupiranja mora biti ve\u0107a od 0 i manja od 999 !")); 
			 return false;
		}
		
 	}
	
	/**
	 * Checks only that exactly one non-blank character was entered; any character is allowed, and
	 * ins_data stores it in upper case.
	 */
	private boolean ctrl_vrsta(){
		
		if (w_vrsta.getText().trim().length()==0){
			w_vrsta.requestFocus();
			poruka.setText(Fun.Convert("Unos vrste kontnog plana je obavezan !"));
			return false;
		    }	
		    
		if  (w_vrsta.getText().trim().length()>1){
			w_vrsta.requestFocus();
			poruka.setText(Fun.Convert("Vrsta kontnog plana smije imati najvi{e 1 mjesto !"));
			return false;
		    }
		
		return true;
		
	}
	
	/**
	 * After the length checks, only the letters K, D or O pass, in either case, since
	 * compareToIgnoreCase is used; ins_data stores the letter in upper case.
	 */
	private boolean ctrl_kupdob(){
		
		if (w_kupdob.getText().trim().length()==0){
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Unos je obavezan K-kupci, D-dobavlja\u010di, 0-oboje !"));
			return false;
		    }	
		    
		if  (w_kupdob.getText().trim().length()>1){
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Kupci/Dobavlja\u010di mogu imati najvi{e 1 mjesto !"));
			return false;
		    }
		if  (w_kupdob.getText().trim().compareToIgnoreCase("K")!=0 &&
		     w_kupdob.getText().trim().compareToIgnoreCase("D")!=0 &&
		     w_kupdob.getText().trim().compareToIgnoreCase("O")!=0 ) {
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Mo\u017e samo K-kupci, D-dobavlja\u010di, 0-oboje !"));
			return false;
		    }
		
		return true;
		
	}
	
	
	
	
	/**
	 * Inserts one account row. The entered account is multiplied by 10 before lookup and insert,
	 * so entering 1234 stores 12340. Returns false without inserting when that stored account
	 * already exists for the company. Any exception is printed and passed on unchecked, so the
	 * caller rolls back and shows the error.
	 */
	private boolean ins_data() {
		try{
			// The stored account has one more digit than the entered one
			int pom = Integer.parseInt(w_konto.getText());
			// The multiplied number is kept in pom and is not written back into w_konto. The
			// duplicate check and insert both use pom.
			pom = pom*10;
	
			// The nine placeholders are bound by position below, so their order must match the
			// column order of tkonto.
			PreparedStatement stmt 
		      = con.prepareStatement ("insert into tkonto"+ " values (?,?,?,?,?,?,?,?,?)");
			String sql = "select * from tkonto where" +
	        "      poduzece = ? " + 
	        "and  konto    = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	        stmt_read.setInt(2, pom);
	        ResultSet rs = stmt_read.executeQuery();
	        // Any existing row for the company and the multiplied account counts as a duplicate;
	        // nothing is inserted and the caller still commits the empty transaction.
	        if (rs.next()){
	         	poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Konto ve} postoji !! "));
		        stmt_read.close();
		        return false; 
			    }

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,pom);
			// The name is bound exactly as getText returns it, without trim, unlike the type and
			// customer/supplier fields.
			stmt.setString(3,w_nazivk.getText());
			stmt.setInt(4,Integer.parseInt(w_ozk.getText()));
			stmt.setInt(5,Integer.parseInt(w_ozv.getText()));
			stmt.setInt(6,Integer.parseInt(w_ozp.getText()));
			stmt.setString(7,w_vrsta.getText().trim().toUpperCase());
			stmt.setString(8,w_kupdob.getText().trim().toUpperCase());
			// The transitional account holds whatever the focus-lost handler on w_konto last set,
			// or 0 after clear_data.
			stmt.setInt(9,Integer.parseInt(w_kontop.getText().trim()));
			
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Clearing happens before the caller commits, so the form is emptied even if the
			// commit later fails.
			clear_data();
			return true;   
			}
		catch (Exception  sqle) {
			sqle.printStackTrace();
		
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
			}
	}
	
	
	
	/**
	 * Needs at least seven arguments in the order company, level, warehouse, shop, year, status
	 * and operator; with fewer, reading args throws ArrayIndexOutOfBoundsException before any
	 * window appears.
	 */
	public static void main(String[] args) throws java.text.ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
        p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// process ini file
			 try {
				 // A failure to read the ini file is only printed; each option lookup below then
				 // falls back to "N/A".
				 IniXml.IniXml();
			     } 
			 catch (Exception ep) {
				 ep.printStackTrace();	
			     }
			 helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
             databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
             pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
             acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

	         dbDriver         = IniXml.opcije.get("dbDriver", "N/A"); 
	         dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		     dbUser           = IniXml.opcije.get("dbUser", "N/A");
			 dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

		
		JFrame frame = null;
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the ini options is loaded before DriverManager is asked
			// for a connection. A failure is printed and the frame is still built, leaving con
			// null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} 
		catch (Exception  sqle) {
			sqle.printStackTrace();
		
			System.out.println(sqle.getMessage());
			}
		
		frame = new Sk02p01_1();
		// Closes the shared connection when the window is closed; any error, including a null
		// connection, is printed and not rethrown.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    try {
			    	con.close();
			    }
			    catch (Exception  sqle) {
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    }    
                  }
		});
		 frame.setLocation(110, 130);
		 frame.setVisible(true);
		}
	
}
